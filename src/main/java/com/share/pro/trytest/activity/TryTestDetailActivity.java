/*
 * Shows the detail screen for one trial product. onCreate binds the views and reads goodsId from
 * the launching intent. Each onResume posts request type 72, and its TryDetailBean reply arrives
 * through EventBus on the main thread and fills the texts, state button, process image and HTML
 * picture. The reply's subTime seeds currentTime, which a Timer task lowers once per second; a
 * Handler redraws the six countdown digits and requests the detail again at zero. A rules/shipped
 * tab pair swaps the rules area for a list of shipped users, fetched with request type 76 on first
 * view.
 */
package com.share.pro.trytest.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.activity.OtherPersonDetailActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.HasSendBean;
import com.share.pro.bean.SendItemBean;
import com.share.pro.bean.TryDetailBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

/**
 * @ClassName: TryTestDetailActivity
 * @Description: 试用中心详情界面
 */
@TargetApi(8)
public class TryTestDetailActivity extends BaseActivity implements View.OnClickListener {
	WebView pic;//商品图片
	/**
	 * Static loader used for avatars in the shipped list; onCreate points it at the application's
	 * loader and sets head_default as the failure image.
	 */
	protected static FinalBitmap mheandFinalBitmap;
	Button btnText;//商品状态按钮
	ImageView mTitleGod;
	ImageView tryProcessImg;//试用流程图片
	TextView tryProcessTxt;//试用流程文字
	
	
	
	private TextView hour1;//显示剩余时间：小时（十位）
	private TextView hour2;//显示剩余时间：小时（个位）
	private TextView mini1;//显示剩余时间：分钟（十位）
	private TextView mini2;//显示剩余时间：分钟（个位）
	private TextView miao1;//显示剩余时间：秒（十位）
	private TextView miao2;//显示剩余时间：秒（个位）
	private TextView title;//商品标题
	private TextView rulelayout;//规则说明按钮
	private TextView sendLayout;//已发货按钮
	
	private TextView hasCollcetedBt;//已收藏按钮
	private TextView noCollcetedBt;//未收藏按钮
	
	private TextView allCountTxt;//一共有多少个可以试用
	private TextView dailyRemainCountTxt;//每日剩余数量
	private TextView stateRemark;//商品当前状态描述
	private TextView priceTxt;//商品价格
	private TextView allPriceTxt;//原价多少钱
	
	int start = 0;
	int count = 20;
	/**
	 * State string from the last type-72 reply ("1" to "4", or null when empty); taps on btnText
	 * branch on it.
	 */
	private String currentState = null;
	/**
	 * Active tab: 0 shows the rules container, 1 shows the shipped-user list; onCreate resets it
	 * to 0.
	 */
	private int currentTag = 0;
	private LinearLayout linearLayout_collected,linearLayout_ing;
	
	/**
	 * Down and up coordinates written by pic's touch listener to tell a tap from a horizontal
	 * move.
	 */
	float x_temp01 = 0.0F;
	float y_temp01 = 0.0F;
	float x_temp02 = 0.0F;
	float y_temp02 = 0.0F;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.try_detail_layout);
		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.VISIBLE);
		mTitleGod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showPop();
			}
		});
		
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		mheandFinalBitmap =  mApplication.getFinalBitmap();	
		mheandFinalBitmap.configLoadfailImage(R.drawable.head_default);
		
		currentTag = 0;
		
		ruleTaglayout = (LinearLayout) this.findViewById(R.id.ruleTaglayout);
		addSendLayout = (LinearLayout) this.findViewById(R.id.addSendLayout);
		middlayout = (LinearLayout)this.findViewById(R.id.middlayout);
		startLinlayout = (LinearLayout)this.findViewById(R.id.startLinlayout);
		btnText = (Button) this.findViewById(R.id.btnText);
		btnText.setOnClickListener(this);
		
		TextView titleText = (TextView) this.findViewById(R.id.title_name);
		titleText.setText("商品详情");
		
		pic =(WebView) findViewById(R.id.pic);
		// Only configures the WebView here; its content is loaded later from the reply's pic HTML.
		loadWeb(pic);
		// Returns true for every action, so this listener consumes all touches on the picture.
		pic.setOnTouchListener(new View.OnTouchListener() {
			float x;
			float y;
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				x=event.getX();
				y=event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x_temp01 =x;
					y_temp01 =y;
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					x_temp02 =x;
					y_temp02 =y;
					// A down event recorded at x or y of exactly 0 is ignored.
					if(x_temp01 == 0 || y_temp01 ==0){
						
					}else{
						if(x_temp01 > x_temp02){
							
						}else if(x_temp01 < x_temp02){
							
						}else if(x_temp01 == x_temp02){//点击动作
							// Only an up at exactly the same x as the down counts as a tap. It
							// opens the product link with a title only while the last reply's
							// isGeted is "0" and a link was sent.
							if("0".equals(isGetGoods) && !TextUtils.isEmpty(picTaobao)){
								Intent in = new Intent(mContext,TryRuleWebActivity.class);
								in.putExtra("weburl", picTaobao);
								in.putExtra("titleStr", "淘宝详情");
								startActivity(in);
							}
						}
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				default:
					break;
				}
				return true;
			}
		});
		pic.setOnClickListener(this);
		
		tryProcessImg = (ImageView) this.findViewById(R.id.tryProcessImg);
		tryProcessImg.setOnClickListener(this);
		
		tryProcessTxt = (TextView) this.findViewById(R.id.tryProcessTxt);
		
		hour1 = (TextView) this.findViewById(R.id.hour1);
		hour2 = (TextView) this.findViewById(R.id.hour2);
		mini1 = (TextView) this.findViewById(R.id.mini1);
		mini2 = (TextView) this.findViewById(R.id.mini2);
		miao1 = (TextView) this.findViewById(R.id.miao1);
		miao2 = (TextView) this.findViewById(R.id.miao2);
		title = (TextView) this.findViewById(R.id.title);	
		
		rulelayout = (TextView) this.findViewById(R.id.rulelayout);
		rulelayout.setOnClickListener(this);	
		
		sendLayout = (TextView) this.findViewById(R.id.sendLayout);
		sendLayout.setOnClickListener(this);
		
		noCollcetedBt = (TextView) this.findViewById(R.id.noCollcetedBt);
		noCollcetedBt.setOnClickListener(this);		
		hasCollcetedBt = (TextView) this.findViewById(R.id.hasCollcetedBt);
		hasCollcetedBt.setOnClickListener(this);
		allCountTxt = (TextView) this.findViewById(R.id.allCountTxt);
		dailyRemainCountTxt = (TextView) this.findViewById(R.id.dailyRemainCountTxt);
		stateRemark = (TextView) this.findViewById(R.id.stateRemark);
		priceTxt = (TextView) this.findViewById(R.id.priceTxt);
		allPriceTxt = (TextView) this.findViewById(R.id.allPriceTxt);
				
		// Null when the extra is absent; it is then sent as-is in both requests.
		goodsId = getIntent().getStringExtra("goodsId");
		
		// Registers this activity for its three onEventMainThread overloads. The check keeps a
		// second register call from being made.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}			
		// Closed again by the detail reply, an error event, or the WebView finishing or failing a
		// page.
		showLoadingDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before each refresh so picture taps open no link until the new reply sets it
		// again.
		isGetGoods = null;
		getMainRequest();
	}


	
	String picTaobao = null;
	public static final String MIMETYPE ="text/html";
	public static final String ENCODING = "utf-8";
	String bitMapStr = null;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views. At zero or below it cancels the timer and requests fresh detail; example: subTime 2
	 * gives ticks showing 1, then 0, and the 0 tick triggers getMainRequest.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Utility.getMinData(hour1, hour2,
					mini1, mini2, miao1, miao2,currentTime);
			if(currentTime<=0){
				timer.cancel();
				start = 0;
				isrefresh = true;
				getMainRequest();
			}else {
				super.handleMessage(msg);
			}
			
		}
	};
	private LinearLayout ruleTaglayout;//规则说明的外容器
	private LinearLayout addSendLayout;//显示已发货的用户列表
	private LinearLayout middlayout;
	LinearLayout startLinlayout;
	
	/**
	 * Builds a fresh popup on each call; its two rows dismiss it and then open the collected list
	 * or the in-progress list.
	 */
	private PopupWindow makePopupWindow(Context cx) {
		// 加载布局
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_popwindow, null);
		// 初始化Popupwindow
		final PopupWindow window = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setContentView(contentView);
		
		linearLayout_collected = (LinearLayout) contentView.findViewById(R.id.linearLayout_collected);
		linearLayout_collected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				window.dismiss();
				Intent in = new Intent(mContext,MyCollectionTryListActivity.class);
				startActivity(in);
			}
		});
		
		linearLayout_ing = (LinearLayout) contentView.findViewById(R.id.linearLayout_ing);
		linearLayout_ing.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				window.dismiss();
				Intent in = new Intent(mContext,MyTryListActivity.class);
				startActivity(in);
			}
		});
		// 设置Popupwindow的背景为空。
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true); // 获取焦点
		// 设置Popupwindow的窗口是否可以点击
		window.setTouchable(true);
		// 当点击disPopupwindow以外视为对Popupwindow的取消。
		window.setOutsideTouchable(true);
		window.update();
		return window;
	}

	/**
	 * Shows the popup directly under the title icon with no offset; xy is filled but not used for
	 * placement.
	 */
	private void showPop() {
		PopupWindow popupWindow = makePopupWindow(mContext);
		int[] xy = new int[2];
		mTitleGod.getLocationOnScreen(xy);
		popupWindow.showAsDropDown(mTitleGod, 0, 0);
	}
	
	/**
	 * Detail request type 72 carrying the stored user id and goodsId; the reply is parsed as
	 * TryDetailBean and delivered to onEventMainThread.
	 */
	private void getMainRequest() {// 主接口
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "72";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.goodsId = goodsId;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,
				TryDetailBean.class, mConfigParamTrue, this, body,false);

	}
	
	String url = null;
	/**
	 * Written by the Timer thread and read by the Handler, so it is volatile; decrements and
	 * resets happen under the activity lock.
	 */
	volatile long currentTime = 0L;
	/**
	 * Replaced on each reply with a positive subTime; after cancel a Timer cannot be reused, hence
	 * the new instance.
	 */
	private Timer timer = null;
	private TimerTask task = null;
	private String goodsId;
	String isGetGoods = null;

	
	/**
	 * Handles only type-72 replies tagged with this class. Each non-empty field overwrites its
	 * view, and most empty fields clear it.
	 */
	public void onEventMainThread(TryDetailBean event) {
		if (event != null && event.currentClass == getClass()) {
			if (event.getT().equals("72")) {
				closeLoadingDialog();
				// Long.parseLong throws on a null or non-numeric subTime, which aborts the rest of
				// this update.
				Utility.getMinData(hour1, hour2,
						mini1, mini2, miao1, miao2,Long.parseLong(event.getSubTime()));
				
				// Cancelling the old timer and nulling task under the same lock the task uses
				// means a tick already running sees task != this and skips its decrement.
				// currentTime is then reset before any new task can start.
				synchronized (TryTestDetailActivity.this) {
					if (timer!=null) {
						timer.cancel();				
					}
					task = null;
					currentTime = Long.parseLong(event.getSubTime());
				}
				// With subTime of 0 or less no new timer starts; the digits keep what getMinData
				// just drew.
				if (Long.parseLong(event.getSubTime())>0) {				
					timer = new Timer();
					initTask();
				}
				Preferences.getInstance(mContext);
				String nowCollected  = Preferences.readHasCollected(mContext);
				// Collected state comes from the local Preferences list, not from the reply; an
				// empty stored list means "not collected".
				if(!TextUtils.isEmpty(goodsId)){
					if(!TextUtils.isEmpty(nowCollected)){
						// Membership looks for the whole id between commas. When goodsId is
						// empty, neither button is changed.
						if((","+nowCollected+",").contains(","+goodsId+",")){
							hasCollcetedBt.setVisibility(View.VISIBLE);
							noCollcetedBt.setVisibility(View.GONE);
						}else{
							hasCollcetedBt.setVisibility(View.GONE);
							noCollcetedBt.setVisibility(View.VISIBLE);
						}
					}else{
						hasCollcetedBt.setVisibility(View.GONE);
						noCollcetedBt.setVisibility(View.VISIBLE);
					}
				}
				
				if(!TextUtils.isEmpty(event.getRuleBtnTxt())){
					sendLayout.setText(event.getRuleBtnTxt());
				}else{
					sendLayout.setText("");
				}
				
				if(!TextUtils.isEmpty(event.getStateBtnTxt())){
					btnText.setText(event.getStateBtnTxt());
				}else{
					btnText.setText("");
				}
				
				// The rules container is only shown again when the rules tab is active, so a
				// refresh does not reveal it under the shipped tab.
				if(currentTag == 0){
					ruleTaglayout.setVisibility(View.VISIBLE);
				}
				
				if(!TextUtils.isEmpty(event.getTryProcessTxt())){
					tryProcessTxt.setText(event.getTryProcessTxt());
				} else{
					tryProcessTxt.setVisibility(View.GONE);
				}
				if(!TextUtils.isEmpty(event.getTryProcessImg())){
					// Kept as the cache key that the process-image tap looks up.
					bitMapStr = event.getTryProcessImg();
					mFinalBitmap.display(tryProcessImg, event.getTryProcessImg());
				}
				if(!TextUtils.isEmpty(event.getLinkUrl())){
					picTaobao = event.getLinkUrl();
				}else{
					picTaobao = null;
				}
				// isGetGoods drives both the picture tap rule and the btnText branch for state
				// "2".
				isGetGoods = event.getIsGeted();
				
				
				// States "1" and "2" share styling: grey with the start row hidden when isGeted is
				// "1", highlighted otherwise. "3" and "4" are always grey. Any other non-empty
				// value is stored without changing styles.
				if(!TextUtils.isEmpty(event.getState())){
					currentState = event.getState();
					if("1".equals(event.getState())){//准备开始
						if("1".equals(event.getIsGeted())){
							btnText.setBackgroundResource(R.drawable.bottom_other);
							btnText.setTextColor(getResources().getColor(R.color.bottom_detail_color));
							startLinlayout.setVisibility(View.GONE);
							stateRemark.setTextColor(getResources().getColor(R.color.bottom_detail_color));
						}else{
							btnText.setBackgroundResource(R.drawable.bottom_start);
							btnText.setTextColor(getResources().getColor(R.color.white));
							startLinlayout.setVisibility(View.VISIBLE);
							stateRemark.setTextColor(getResources().getColor(R.color.grey_detail_color));
						}					
					}else if("2".equals(event.getState())){//立即试用
						if("1".equals(event.getIsGeted())){
							btnText.setBackgroundResource(R.drawable.bottom_other);
							btnText.setTextColor(getResources().getColor(R.color.bottom_detail_color));
							startLinlayout.setVisibility(View.GONE);
							stateRemark.setTextColor(getResources().getColor(R.color.bottom_detail_color));
						}else{
							btnText.setBackgroundResource(R.drawable.bottom_start);
							btnText.setTextColor(getResources().getColor(R.color.white));
							startLinlayout.setVisibility(View.VISIBLE);
							stateRemark.setTextColor(getResources().getColor(R.color.grey_detail_color));
						}		
						
					}else if("3".equals(event.getState())){//库存不足,灰色状态。
						btnText.setBackgroundResource(R.drawable.bottom_other);
						btnText.setTextColor(getResources().getColor(R.color.bottom_detail_color));
						startLinlayout.setVisibility(View.GONE);
						stateRemark.setTextColor(getResources().getColor(R.color.bottom_detail_color));
					}else if("4".equals(event.getState())){//试用结束
						btnText.setBackgroundResource(R.drawable.bottom_other);
						btnText.setTextColor(getResources().getColor(R.color.bottom_detail_color));
						startLinlayout.setVisibility(View.GONE);
						stateRemark.setTextColor(getResources().getColor(R.color.bottom_detail_color));
					}
				}else{
					currentState =null;
				}
				

				if(!TextUtils.isEmpty(event.getPic())){
					pic.setVisibility(View.VISIBLE);
					// The HTML string is loaded with an empty base URL as text/html in utf-8.
					pic.loadDataWithBaseURL("",event.getPic(), MIMETYPE, ENCODING, "");
				}else{
					pic.setVisibility(View.GONE);
				}
				
				if(!TextUtils.isEmpty(event.getStateRemark())){
					stateRemark.setText(event.getStateRemark());
				}else{
					stateRemark.setText("");
				}
				
				if(!TextUtils.isEmpty(event.getAllCountTxt())){
					allCountTxt.setText(event.getAllCountTxt());
				}else{
					allCountTxt.setText("");
				}
				
				if(!TextUtils.isEmpty(event.getDailyRemainCountTxt())){
					// The daily remaining count is rendered as HTML markup rather than plain text.
					dailyRemainCountTxt.setText(Html.fromHtml(event.getDailyRemainCountTxt()));
				}else{
					dailyRemainCountTxt.setText("");
				}
				
				if(!TextUtils.isEmpty(event.getTitle())){
					title.setText(event.getTitle());
				}else{
					title.setText("");
				}
				
				if(!TextUtils.isEmpty(event.getPriceTxt())){
					priceTxt.setText(event.getPriceTxt());
				}else{
					priceTxt.setText("");
				}
				
				if(!TextUtils.isEmpty(event.getAllPriceTxt())){
					allPriceTxt.setText(event.getAllPriceTxt());
				}else{
					allPriceTxt.setText("");
				}
	
			}
		}
	}
	/**
	 * 开启倒计时定时器，每秒刷新一次
	 */
	private void initTask() {
		// The first run happens immediately and then every 1000 ms, each lowering currentTime by
		// one and posting message 1 to the Handler.
		task = new TimerTask() {
			@Override
			public void run() {
				synchronized (TryTestDetailActivity.this) {
					// A task replaced by a newer reply stops counting here instead of lowering the
					// fresh currentTime.
					if (task != this) {
						return;
					}
					currentTime -= 1;
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 0, 1000);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks so the Handler is no longer fed after the activity is destroyed.
		if (timer!=null) {
			timer.cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tryProcessImg:
			
			// Zooms only when the image is already in mFinalBitmap's cache, passing the Bitmap
			// itself as an extra; otherwise the tap does nothing.
			Bitmap myRuleBitmap = mFinalBitmap.getBitmapFromCache(bitMapStr);
			if(myRuleBitmap !=null){
				Intent in = new Intent(mContext,ZoomImageActivity.class);
				in.putExtra("bitmap", myRuleBitmap);
				startActivity(in);
			}
			break;
		case R.id.btnText:
			// State "1" only shows a toast. State "2" goes to the user's trial list if already
			// obtained, else to YZMActivity. States "3" and "4" return to the trial list.
			if("1".equals(currentState)){//准备开始
				Toast.makeText(mContext, "还未开始，请耐心等待~", 0).show();
			}else if("2".equals(currentState)){//立即试用	
				if("1".equals(isGetGoods)){
					Intent in = new Intent(mContext,MyTryListActivity.class);
					startActivity(in);
				}else{
					Intent in = new Intent(mContext,YZMActivity.class);
					// The extra key here is "goodId". String.valueOf turns a null goodsId into the
					// text "null".
					in.putExtra("goodId", String.valueOf(goodsId));
					startActivity(in);
				}
			} else if("3".equals(currentState) || "4".equals(currentState)){//库存不足
				Intent in = new Intent(mContext,TryListActivity.class);
				startActivity(in);
				// Finishing keeps back navigation from returning to this closed-out product.
				finish();
			}
			break;
		
		case R.id.pic:
			// Same rule as the touch tap, but without the title extra.
			if("0".equals(isGetGoods) && !TextUtils.isEmpty(picTaobao)){
				Intent in = new Intent(mContext,TryRuleWebActivity.class);
				in.putExtra("weburl", picTaobao);
				startActivity(in);
			}
			break;
		case R.id.noCollcetedBt:
			Preferences.getInstance(mContext);
			// Only local Preferences change; the buttons flip immediately and no request is sent.
			Preferences.writeHasAreadyCollected(mContext, goodsId);
			noCollcetedBt.setVisibility(View.GONE);
			hasCollcetedBt.setVisibility(View.VISIBLE);
			break;
		case R.id.hasCollcetedBt:
			Preferences.getInstance(mContext);
			Preferences.RemoveCollectedId(mContext, goodsId);
			noCollcetedBt.setVisibility(View.VISIBLE);
			hasCollcetedBt.setVisibility(View.GONE);
			break;
		case R.id.rulelayout:
			// Tab switches are ignored when the tab is already active, so the background and
			// colors are set only on a real change.
			if(currentTag !=0){
				currentTag = 0;
				ruleTaglayout.setVisibility(View.VISIBLE);
				addSendLayout.setVisibility(View.GONE);
				middlayout.setBackgroundResource(R.drawable.rule_detail);
				rulelayout.setTextColor(getResources().getColor(R.color.white));
				sendLayout.setTextColor(getResources().getColor(R.color.grey_detail_color));
			}
			break;
		case R.id.sendLayout:
			if(currentTag != 1){
				currentTag = 1;
				ruleTaglayout.setVisibility(View.GONE);
				addSendLayout.setVisibility(View.VISIBLE);
				middlayout.setBackgroundResource(R.drawable.send_detail);
				rulelayout.setTextColor(getResources().getColor(R.color.grey_detail_color));
				sendLayout.setTextColor(getResources().getColor(R.color.white));
				// The shipped list is fetched only while its container is empty, so later tab
				// switches reuse the built rows.
				if(addSendLayout.getChildCount()<=0){
					getRequestSend();
				}
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, 0).show();
			}
			super.onEventMainThread(event);
		}
	}
	
	
	//以下是已发货界面需要的方法
	private void getRequestSend() { // 已发货用户列表接口，取前10条
		
		// Shipped-user request type 76 for goodsId, always from offset 0 with at most 10 rows.
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "76";
		BodyRequestBean body = new BodyRequestBean();
		body.goodsId = goodsId;
		body.start = 0;
		body.count = 10;

		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,
				HasSendBean.class, mConfigParamTrue, this, body,false);
	}
	String userid = null;
	/**
	 * Rebuilds the shipped list from a type-76 reply, one inflated row per non-null entry with
	 * avatar, nickname and time; tapping a row opens that user's detail.
	 */
	public void onEventMainThread(HasSendBean event) {
		if (event != null && event.currentClass == getClass()) {
			if (event.getT().equals("76")) {
				Preferences.getInstance(mContext);
				userid = Preferences.readlocalUserId(mContext);
				closeLoadingDialog();
				// Clearing first keeps a repeated reply from stacking duplicate rows.
				addSendLayout.removeAllViews();
				
				List<SendItemBean> ddlist = event.getListUserNick();
				if (ddlist != null && ddlist.size() > 0) {
					for (SendItemBean sb : ddlist) {
						if (sb != null) {
							View convertView = LayoutInflater.from(mContext).inflate(
									R.layout.senditem_layout, null);
							ImageView img = (ImageView) convertView.findViewById(R.id.img);
							TextView nickName = (TextView) convertView.findViewById(R.id.nickName);

							TextView timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
							// The avatar URL prefix is read from Preferences once and reused; each
							// avatar URL is that prefix followed by the user id.
							if (TextUtils.isEmpty(url)) {
								url = Preferences.readuserPicPathText(mContext);
							}
							// The viewer's own row gets a "?v=" suffix of Utility.mmTime, so its
							// URL differs from the plain one used for other users.
							if(!TextUtils.isEmpty(userid) &&!TextUtils.isEmpty(sb.getUserid()) &&userid.equals(sb.getUserid())){
								mheandFinalBitmap.display(img, url + sb.getUserid()+"?v="+Utility.mmTime);
							}else{
								mheandFinalBitmap.display(img, url + sb.getUserid());
							}
							if (!TextUtils.isEmpty(sb.getNick())) {
								nickName.setText(sb.getNick());
							} else {
								nickName.setText("");
							}
							
							if (!TextUtils.isEmpty(sb.getCreateTimeTxt())) {
								timeTxt.setText(sb.getCreateTimeTxt());
							} else {
								timeTxt.setText("");
							}
							// The row's bean is stored as its tag so the click listener reads the
							// user id from the clicked view.
							convertView.setTag(sb);
					
							convertView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									SendItemBean ss = (SendItemBean) v.getTag();
									if(ss!=null){
										Intent in = new Intent(mContext, OtherPersonDetailActivity.class);
										in.putExtra("uid", String.valueOf(ss.getUserid()));
										startActivity(in);
									}
								}
							});
							addSendLayout.addView(convertView);
						}
						// Checked after every entry, so with ten entries the footer is appended
						// after the tenth (child count 10, then 11); its button opens the full
						// list for goodsId.
						if (addSendLayout.getChildCount()>0 && addSendLayout.getChildCount() >= 10) {
							initExpTryFooter();
							addSendLayout.addView(mFooterView);
							mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent in = new Intent(mContext,SendPeopleActivity.class);
									in.putExtra("goodsId", goodsId);
									startActivity(in);
								}
							});
						}
					}
				}
				// With rows present the rules container is removed; with none it stays hidden but
				// keeps its space.
				if(addSendLayout.getChildCount()>0){
					ruleTaglayout.setVisibility(View.GONE);
				}else{
					ruleTaglayout.setVisibility(View.INVISIBLE);
				}

			}
		}
	}
	/**
	 * Enables cookies, JavaScript, DOM storage and an app cache under the download directory, and
	 * fits wide content to the view. The client keeps link navigation inside this WebView and
	 * closes the loading dialog on page finish or error.
	 */
	private void loadWeb(WebView webview) {
		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieSyncManager.sync();
		showLoadingDialog();
		// Any exception from setting the plugin state is swallowed so the rest of the setup still
		// runs.
		try {
			webview.getSettings().setPluginState(
					WebSettings.PluginState.ON);
		} catch (Exception ex) {
		}
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setAppCacheEnabled(true);
		String appCachePath = new String(
				TryTestDetailActivity.getDownloadDir2(mContext) + "/app_cache");
		webview.getSettings().setAppCachePath(appCachePath);
		webview.getSettings().setLoadWithOverviewMode(true);//使图片适合webview
		webview.getSettings().setUseWideViewPort(true);// 把图片调整到适合WebView的大小
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,String url) {
				view.setWebChromeClient(new WebChromeClient());
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView mywebView, String murl) {
				TryTestDetailActivity.this.closeLoadingDialog();
				super.onPageFinished(mywebView, murl);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				TryTestDetailActivity.this.closeLoadingDialog();
			}
		});

	}
	/**
	 * Returns ".../share/downLoad/" under external storage when it is mounted, else under the app
	 * cache dir, creating the folders if missing. The trailing slash is part of the result.
	 */
	public static String getDownloadDir2(Context context) {
		String filePath;
		if (checkSDCard()) {
			filePath = Environment.getExternalStorageDirectory()
					+ "/share" + "/downLoad/";
		} else {
			filePath = context.getCacheDir().getAbsolutePath() + "/share"
					+ "/downLoad/";
		}
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
		return filePath;
	}
	/**
	 * True only when the external storage state equals MEDIA_MOUNTED; read-only or removed media
	 * counts as false.
	 */
	public static boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}
}
