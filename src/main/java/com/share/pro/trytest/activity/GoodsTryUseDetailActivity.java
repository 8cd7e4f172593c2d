/*
 * Shows one trial order's detail screen and moves it through its server-side states. onResume
 * posts a type 79 request for the order named by the "orderId" intent extra. The
 * GoodsTryDetailBean reply arrives on the main thread through EventBus, fills the shared header
 * views and passes the numeric state to showView, which hides every state area and rebuilds the
 * one for that state. The panel buttons post further typed requests (77, 78, 81, 82), and one
 * BaseResponseBean handler matches their replies by type code. States 1, 2 and 4 also start a
 * Timer that decrements currentTime once a second and posts to a main-thread Handler for display;
 * when the count reaches zero, the Handler requests the details again.
 */
package com.share.pro.trytest.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.GoodsTryDetailBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 商品试用详情
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class GoodsTryUseDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Six digit views passed together to Utility.getMinData. showView binds them in states 1, 2
	 * and 4 before getWating starts the countdown that draws into them.
	 */
	TextView hour1;
	TextView hour2;
	TextView miao1;
	TextView miao2;
	TextView mini1;
	TextView mini2;
	TextView title;
	TextView priceTxt;
	TextView allPriceTxt;
	TextView title_name;
	/**
	 * Two links to the same operation record screen. Each detail reply shows exactly one of them,
	 * chosen by Preferences.readDoActionCount.
	 */
	TextView right_name,right_name2;
	ImageView img;
	
	/**
	 * showView hides both panels at the start of every call. orderWating serves states 1, 2 and 4,
	 * and orderFail serves states 5 to 7.
	 */
	LinearLayout orderWating;
	LinearLayout orderFail;
	TextView stateTxt;
	TextView stateRemark,orderFailText1,orderFailText2;
	
	/**
	 * State 3 panel. Its save and update sub-layouts are toggled so that only one of them is
	 * visible at a time.
	 */
	LinearLayout orderfinishlayout;
	TextView orderfinish;
	EditText zhifubaoText;
	LinearLayout savezhifulayout;
	TextView updatezhifuText = null;
	LinearLayout updateZhifuLayout;
	/**
	 * Read once from the intent in onCreate and sent as body.orderId in every request. It is null
	 * if the extra is missing.
	 */
	String orderId = null;
	TextView btnText = null;
	TextView updateorderText = null;
	
	/**
	 * State 1 pair: the entry form and the read-only display of the outside order number. They are
	 * swapped by the update button and by the type 78 reply.
	 */
	LinearLayout addorderLayout = null;
	LinearLayout updateOrderLayout = null;
	EditText orderEdite = null;
	
	LinearLayout botomLayout;
	
	 Button saveOrderFinishbt = null;
	 Button updateorderbt = null;
	 Button saveFinishbt = null;
	 Button updatezhifubt = null;
	
	 /**
	  * Written by the Timer thread and read by the Handler on the main thread; volatile makes each
	  * decrement visible to the reader. It is changed under the activity's lock, together with
	  * task.
	  */
	 volatile long currentTime = 0;
	    /**
	     * A new Timer replaces this whenever a detail reply carries a positive remaining time. It
	     * is cancelled by getWating, by the Handler at zero and in onDestroy.
	     */
	    private Timer timer = null;
		private TimerTask task = null;	
	/**
	 * Binds the header views and back button and registers with EventBus once; the isRegistered
	 * check prevents a double registration. It opens the loading dialog, which the first detail
	 * reply or an HTTP error closes. No request is sent here; onResume sends it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_try_detail_layout);
		orderId = getIntent().getStringExtra("orderId");
		right_name = (TextView) findViewById(R.id.right_name);
		right_name.setText("操作记录");
		right_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		right_name.setVisibility(View.VISIBLE);
		right_name.setOnClickListener(this);
		
		right_name2 = (TextView) findViewById(R.id.right_name2);
		right_name2.setText("操作记录");
		right_name2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		right_name2.setVisibility(View.GONE);
		right_name2.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		img = (ImageView) findViewById(R.id.img);
		
		stateRemark = (TextView)findViewById(R.id.stateRemark);
		
		priceTxt = (TextView)findViewById(R.id.priceTxt);
		allPriceTxt = (TextView)findViewById(R.id.allPriceTxt);
		
		title = (TextView)findViewById(R.id.title);
		orderWating = (LinearLayout)findViewById(R.id.orderWating);
		
		orderFail = (LinearLayout)findViewById(R.id.orderFail);
		// 点击返回，回到上一个Activity
		ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		if (!EventBus.getDefault().isRegistered(GoodsTryUseDetailActivity.this))
			EventBus.getDefault().register(GoodsTryUseDetailActivity.this);
		showLoadingDialog();
	}

	/**
	 * Requests the details on every resume, so returning from the record screen or any other
	 * screen redraws the current state and restarts the countdown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getMainRequest();
	}
	/**
	 *获取商品试用详情
	 */
	private void getMainRequest() {
		// 创建参数包
				BaseRequestBean bean = new BaseRequestBean();
				// Type 79 carries only the user id and order id. Its reply is parsed as
				// GoodsTryDetailBean and delivered to onEventMainThread(GoodsTryDetailBean).
				// Preferences.getInstance is called before readlocalUserId here and in every other
				// request builder.
				bean.t = "79";
				BodyRequestBean body = new BodyRequestBean();
				Preferences.getInstance(mContext);
				body.userId = Preferences.readlocalUserId(mContext);
				body.orderId = orderId;
				// 发送POST请求
				HttpExcutor.getInstance().excutePostRequest(mContext,
						AppConfig.REST_URL, bean, GoodsTryDetailBean.class,
						mConfigParamTrue, this, body, false);
	}


	 /**
	  *保存支付宝账号
	  */
	private void getSaveZhiBaoRequest(String zhifubao) {
		// 创建参数包
				BaseRequestBean bean = new BaseRequestBean();
				// Type 82 sends the account typed in state 3. The loading dialog opened by the
				// caller is closed in the 82 branch of the BaseResponseBean handler.
				bean.t = "82";
				BodyRequestBean body = new BodyRequestBean();
				Preferences.getInstance(mContext);
				body.userId = Preferences.readlocalUserId(mContext);
				body.alipayAccount = zhifubao;
				body.orderId = orderId;
				// 发送POST请求
				HttpExcutor.getInstance().excutePostRequest(mContext,
						AppConfig.REST_URL, bean, BaseResponseBean.class,
						mConfigParamTrue, this, body, false);
	}
	
	
	 /**
	  *确认完成任务
	  */
	private void getTaskFinishRequest() {
		// 创建参数包
				BaseRequestBean bean = new BaseRequestBean();
				// Type 81 sends only the user and order id. Its reply only shows the server
				// message, and the screen keeps its state until the next detail request.
				bean.t = "81";
				BodyRequestBean body = new BodyRequestBean();
				Preferences.getInstance(mContext);
				body.userId = Preferences.readlocalUserId(mContext);
				body.orderId = orderId;
				// 发送POST请求
				HttpExcutor.getInstance().excutePostRequest(mContext,
						AppConfig.REST_URL, bean, BaseResponseBean.class,
						mConfigParamTrue, this, body, false);
	}
	
	/**
	 * HTTP failures from every request end the same way: the loading dialog closes and the
	 * message, if any, is shown as a toast. The panels keep whatever they last displayed.
	 */
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		super.onEventMainThread(event);
		closeLoadingDialog();
		if (!TextUtils.isEmpty(event.msg)) {
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shared by states 1, 2 and 4. It draws the remaining time at once, restarts the countdown
	 * when that time is positive, and shows or hides the web view depending on whether the reply
	 * has demand HTML. A remaining time of 0 draws once and starts no timer. A parse failure is
	 * swallowed, and the web view part still runs.
	 */
	private void getWating(GoodsTryDetailBean event,WebView webview){
		
		if(!TextUtils.isEmpty(event.getRemainTime())){
			try{
			Utility.getMinData(hour1, hour2, mini1, mini2, miao1, miao2,Long.parseLong(event.getRemainTime()));
			// currentTime counts down in steps of 1 per second from the server's remaining time.
			// Every detail response passes through here, and onResume requests one each time the
			// page returns. The old timer is cancelled first so only one countdown runs.
			synchronized (this) {
				if(timer != null){
					timer.cancel();
				}
				task = null;
				currentTime = Long.parseLong(event.getRemainTime());
			}
			// Worked example: a remaining time of 3 is drawn first. The task then runs at once
			// (delay 0) and shows 2, shows 1 after one second and 0 after two, at which point the
			// Handler stops the timer and requests the details again.
			if(Long.parseLong(event.getRemainTime())>0 ){
				timer = new Timer();
		    	initTask();
			}
			} catch (Exception e) {
			}
		}
		
		// 使用说明
		if(!TextUtils.isEmpty(event.getDemandHtml())){
			webview.setVisibility(View.VISIBLE);
			// An empty base URL with the MIMETYPE and ENCODING constants renders the HTML as a
			// local page. In state 1 loadWeb has already configured this view; states 2 and 4 load
			// into it with whatever settings it already has.
			webview.loadDataWithBaseURL("",event.getDemandHtml(), MIMETYPE, ENCODING, "");
		}else{
			webview.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides all four state areas first, so a state change never leaves an earlier panel visible,
	 * then rebuilds only the area for stat. Views are looked up again on every call. Click
	 * listeners are replaced rather than stacked, because setOnClickListener keeps only one. A
	 * stat outside 1 to 7 matches no case and leaves every area hidden.
	 */
	private void showView(int stat,final GoodsTryDetailBean event){
		orderWating.setVisibility(View.GONE);
		orderFail.setVisibility(View.GONE);
		findViewById(R.id.orderfinishlayout).setVisibility(View.GONE);
		findViewById(R.id.botomLayout).setVisibility(View.GONE);
		switch (stat) {
		case 1: // 等待领取
			title_name.setText("等待领取");
			orderWating.setVisibility(View.VISIBLE);
			stateRemark = (TextView)findViewById(R.id.stateRemark);
			
			hour1 = (TextView)findViewById(R.id.hour1);
			hour2 = (TextView)findViewById(R.id.hour2);
			mini1 = (TextView)findViewById(R.id.mini1);
			mini2 = (TextView)findViewById(R.id.mini2);
			miao1 = (TextView)findViewById(R.id.miao1);
			miao2 = (TextView)findViewById(R.id.miao2);
			title = (TextView)findViewById(R.id.title);
			stateTxt = (TextView)findViewById(R.id.stateTxt);
			
			btnText = (TextView)findViewById(R.id.btnText);
			
			
			stateRemark = (TextView)findViewById(R.id.stateRemark);
			
			addorderLayout = (LinearLayout)findViewById(R.id.addorderLayout);
			orderEdite = (EditText)findViewById(R.id.orderEdite);
			saveOrderFinishbt = (Button)findViewById(R.id.saveOrderFinishbt);
			 // Sends type 78 with the typed text. updateorderText is set before the reply arrives,
			 // and the type 78 reply then swaps the entry form for the display.
			 saveOrderFinishbt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					String orderTemp = orderEdite.getText().toString();
					if(!TextUtils.isEmpty(orderTemp)){
						showLoadingDialog();
						updateorderText.setText(orderTemp);
						getMainUpdateRequest(orderTemp);
					}else{
						Toast.makeText(mContext, "请输入订单编号", Toast.LENGTH_SHORT).show();
					}
					
					
				}
			});
			
			updateOrderLayout = (LinearLayout)findViewById(R.id.updateOrderLayout);
			updateorderText = (TextView)findViewById(R.id.updateorderText);
			updateorderbt =(Button) findViewById(R.id.updateorderbt);
			// When the server already holds a number, the screen starts in the read-only display
			// with the edit field prefilled, so the update button reopens the form with the old
			// value ready to edit.
			if(!TextUtils.isEmpty(event.getOutsideOrderNo())){
				addorderLayout.setVisibility(View.GONE);
				updateOrderLayout.setVisibility(View.VISIBLE);
				orderEdite.setText(event.getOutsideOrderNo());
				updateorderText.setText(event.getOutsideOrderNo());
			}else{
				addorderLayout.setVisibility(View.VISIBLE);
				updateOrderLayout.setVisibility(View.GONE);
			}
			updateorderbt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					updateOrderLayout.setVisibility(View.GONE);
					addorderLayout.setVisibility(View.VISIBLE);
				}
			});
			
			WebView webview = (WebView)findViewById(R.id.weblayout);
			if(!TextUtils.isEmpty(event.getDemandHtml())){
				loadWeb(webview);
			}
			
			
			btnText.setText("确认完成任务");
			botomLayout = (LinearLayout)findViewById(R.id.botomLayout);
			botomLayout.setVisibility(View.VISIBLE);
			// The state 1 bottom bar does not send anything directly. It opens the confirmation
			// dialog with the server's alert remark followed by the typed order number, and only
			// the dialog's positive button sends type 77.
			botomLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					 String orderTemp = orderEdite.getText().toString();
					if(!TextUtils.isEmpty(orderTemp)){
						dialog(event.getAlertRemark()+"您填写的订单编号为："+orderTemp);
					}else{
						Toast.makeText(mContext, "请输入订单编号", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			
			if(!TextUtils.isEmpty(event.getStateTitle())){
				stateTxt.setText(event.getStateTitle());
			}else{
				stateTxt.setText("");
			}
			if(!TextUtils.isEmpty(event.getStateRemark())){
				stateRemark.setText(event.getStateRemark());
			}else{
				stateRemark.setText("");
			}
			getWating(event,webview);
			break;
		case 2:// 等待商家确认
			title_name.setText("等待商家确认");
			orderWating.setVisibility(View.VISIBLE);
			stateRemark = (TextView)findViewById(R.id.stateRemark);
			
			hour1 = (TextView)findViewById(R.id.hour1);
			hour2 = (TextView)findViewById(R.id.hour2);
			mini1 = (TextView)findViewById(R.id.mini1);
			mini2 = (TextView)findViewById(R.id.mini2);
			miao1 = (TextView)findViewById(R.id.miao1);
			miao2 = (TextView)findViewById(R.id.miao2);
			title = (TextView)findViewById(R.id.title);
			stateTxt = (TextView)findViewById(R.id.stateTxt);
			
			btnText = (TextView)findViewById(R.id.btnText);
			// State 2 sets the button text but hides the bar that carries it.
			btnText.setText("修改订单编号");
			
			botomLayout = (LinearLayout)findViewById(R.id.botomLayout);
			botomLayout.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(event.getStateTitle())){
				stateTxt.setText(event.getStateTitle());
			}else{
				stateTxt.setText("");
			}
			if(!TextUtils.isEmpty(event.getStateRemark())){
				stateRemark.setText(event.getStateRemark());
			}else{
				stateRemark.setText("");
			}
			WebView weblayout = (WebView)findViewById(R.id.weblayout);
			getWating(event,weblayout);
			break;
		case 3:// 等待完成任务
			title_name.setText("等待完成任务");
			orderfinishlayout = (LinearLayout)findViewById(R.id.orderfinishlayout);
			savezhifulayout = (LinearLayout)findViewById(R.id.savezhifulayout);
			orderfinishlayout.setVisibility(View.VISIBLE);
			orderfinish = (TextView)findViewById(R.id.orderfinish);
			zhifubaoText = (EditText)findViewById(R.id.zhifubaoText);
			saveFinishbt = (Button)findViewById(R.id.saveFinishbt);
			
			updateZhifuLayout = (LinearLayout)findViewById(R.id.updateZhifuLayout);
			updatezhifuText = (TextView)findViewById(R.id.updatezhifuText);
			updatezhifubt = (Button)findViewById(R.id.updatezhifubt);
			
			// A saved account shows the read-only display and prefills the edit field; otherwise
			// the entry form is shown.
			String zhibao = event.getAlipayAccount();
			if(!TextUtils.isEmpty(zhibao)){
				zhifubaoText.setText(zhibao);
				updatezhifuText.setText(zhibao);
				savezhifulayout.setVisibility(View.GONE);
				updateZhifuLayout.setVisibility(View.VISIBLE);
			}else{
				savezhifulayout.setVisibility(View.VISIBLE);
				updateZhifuLayout.setVisibility(View.GONE);
			}
			
			updatezhifubt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					updateZhifuLayout.setVisibility(View.GONE);
					savezhifulayout.setVisibility(View.VISIBLE);
				}
			});
			
			saveFinishbt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					String zhibao = zhifubaoText.getText().toString();
					if(!TextUtils.isEmpty(zhibao)){
						// By Java precedence this reads (all digits and 11 long) or contains "@":
						// "12345678901" and "a@b" pass, while "12345" fails. Only the length and
						// "@" checks use the trimmed text; the digit check and the saved value use
						// it untrimmed.
						if(isNumeric1(zhibao) && zhibao.toString().trim().length()==11 || zhibao.toString().trim().contains("@")){
							showLoadingDialog();
							Preferences.getInstance(mContext);
							// The account is written to Preferences with the argument 2 before the
							// request is sent, so it is stored locally whatever the reply.
							Preferences.writeNumPay(mContext, zhibao, 2);
							getSaveZhiBaoRequest(zhibao);
						}else{
							Toast.makeText(mContext, "支付宝格式不正确~", Toast.LENGTH_SHORT).show();
						}
						
					}else{
						Toast.makeText(mContext, "支付宝不能为空~", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
			
			TextView zhifubaoTitle = (TextView)findViewById(R.id.zhifubaoTitle);
			
			if(!TextUtils.isEmpty(event.getStateTitle())){
				zhifubaoTitle.setText(event.getStateTitle());
			}else{
				zhifubaoTitle.setText("");
			}
			
			if(!TextUtils.isEmpty(event.getStateRemark())){
				orderfinish.setText(event.getStateRemark());
			}else{
				orderfinish.setText("");
			}
			
			btnText = (TextView)findViewById(R.id.btnText);
			
			
			btnText.setText("确认完成任务");
			
			
			botomLayout = (LinearLayout)findViewById(R.id.botomLayout);
			botomLayout.setVisibility(View.VISIBLE);
			WebView weblayoutzhifu = (WebView) findViewById(R.id.weblayoutzhifu);
			// The HTML is loaded here right after loadWeb, into a separate web view from the one
			// used in states 1, 2 and 4.
			if(!TextUtils.isEmpty(event.getDemandHtml())){
				weblayoutzhifu.setVisibility(View.VISIBLE);
				loadWeb(weblayoutzhifu);
				weblayoutzhifu.loadDataWithBaseURL("",event.getDemandHtml(), MIMETYPE, ENCODING, "");
			}else{
				weblayoutzhifu.setVisibility(View.GONE);
			}
			// The only check here is that the edit field holds text; the format test of the save
			// button is not applied. It then sends type 81.
			botomLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					String zhibao = zhifubaoText.getText().toString();
					if(!TextUtils.isEmpty(zhibao)){
						showLoadingDialog();
						getTaskFinishRequest();
					}else{
						Toast.makeText(mContext, "请先填入支付宝账号~", Toast.LENGTH_SHORT).show();
					}
					
				}
			});
		
			break;
		case 4:// 等待商家验收
			title_name.setText("等待商家验收");
			orderWating.setVisibility(View.VISIBLE);
			stateRemark = (TextView)findViewById(R.id.stateRemark);
			
			hour1 = (TextView)findViewById(R.id.hour1);
			hour2 = (TextView)findViewById(R.id.hour2);
			mini1 = (TextView)findViewById(R.id.mini1);
			mini2 = (TextView)findViewById(R.id.mini2);
			miao1 = (TextView)findViewById(R.id.miao1);
			miao2 = (TextView)findViewById(R.id.miao2);
			title = (TextView)findViewById(R.id.title);
			stateTxt = (TextView)findViewById(R.id.stateTxt);
			if(!TextUtils.isEmpty(event.getStateTitle())){
				stateTxt.setText(event.getStateTitle());
			}else{
				stateTxt.setText("");
			}
			if(!TextUtils.isEmpty(event.getStateRemark())){
				stateRemark.setText(event.getStateRemark());
			}else{
				stateRemark.setText("");
			}
			WebView weblayout2 = (WebView)findViewById(R.id.weblayout);
			
			getWating(event,weblayout2);
			break;
		case 5:// 等待平台返款
			title_name.setText("等待平台返款");
			orderFail.setVisibility(View.VISIBLE);
			orderFailText1 = (TextView)findViewById(R.id.orderFailText1);
			orderFailText2 = (TextView)findViewById(R.id.orderFailText2);
			if(!TextUtils.isEmpty(event.getStateTitle())){
				// State 5 puts the title, parsed as HTML, in the first text and the account text
				// in the second; states 6 and 7 use the opposite order.
				orderFailText1.setText(Html.fromHtml(event.getStateTitle()));
			}else{
				orderFailText1.setText("");
			}
			if(!TextUtils.isEmpty(event.getAlipayAccountTxt())){
				orderFailText2.setText(event.getAlipayAccountTxt());
			}else{
				orderFailText2.setText("");
			}
			WebView weblayoutfinish = (WebView) findViewById(R.id.weblayoutfinish);
			if(!TextUtils.isEmpty(event.getDemandHtml())){
				weblayoutfinish.setVisibility(View.VISIBLE);
				loadWeb(weblayoutfinish);
				weblayoutfinish.loadDataWithBaseURL("",event.getDemandHtml(), MIMETYPE, ENCODING, "");
			}else{
				weblayoutfinish.setVisibility(View.GONE);
			}
			break;
		case 6:// 平台返款完成
			title_name.setText("平台返款完成");
			orderFail.setVisibility(View.VISIBLE);
			orderFailText1 = (TextView)findViewById(R.id.orderFailText1);
			orderFailText2 = (TextView)findViewById(R.id.orderFailText2);
			
			// Here the HTML title goes to the second text and the account text to the first, and
			// no demand HTML is loaded.
			if(!TextUtils.isEmpty(event.getStateTitle())){
				orderFailText2.setText(Html.fromHtml(event.getStateTitle()));
			}else{
				orderFailText2.setText("");
			}
			
			if(!TextUtils.isEmpty(event.getAlipayAccountTxt())){
				orderFailText1.setText(event.getAlipayAccountTxt());
			}else{
				orderFailText1.setText("");
			}
			break;
			
		case 7:// 任务取消
			title_name.setText("任务取消");
			orderFail.setVisibility(View.VISIBLE);
			orderFailText1 = (TextView)findViewById(R.id.orderFailText1);
			orderFailText2 = (TextView)findViewById(R.id.orderFailText2);
			
			// Like state 6, but the first text shows the state remark instead of the account text.
			if(!TextUtils.isEmpty(event.getStateTitle())){
				orderFailText2.setText(Html.fromHtml(event.getStateTitle()));
			}else{
				orderFailText2.setText("");
			}
			
			if(!TextUtils.isEmpty(event.getStateRemark())){
				orderFailText1.setText(event.getStateRemark());
			}else{
				orderFailText1.setText("");
			}
			break;
		}
	}
	
	/**
	 *判断是否全为数字
	 *@param str
	 *@return boolean
	 */
     public  static boolean isNumeric1(String str){
                 // The pattern allows zero digits, so an empty string returns true; the caller
                 // checks for emptiness first.
                 Pattern pattern = Pattern.compile("[0-9]*");
              return pattern.matcher(str).matches();
     }
	/**
	 * Handles the replies to types 77, 78, 81 and 82. EventBus delivers each BaseResponseBean to
	 * all its subscribers, so the currentClass check drops replies meant for other screens. An
	 * exception inside the branches is swallowed.
	 */
	@SuppressWarnings("static-access")
	public void onEventMainThread(BaseResponseBean event) {
		if (event != null) {
			
			if (event.currentClass == getClass()) {
				try {
				if ("81".equals(event.getT())){ // 确定任务完成
					closeLoadingDialog();
					if(!TextUtils.isEmpty(event.getMsg())){
						Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT).show();
					}
					
				}
				if ("82".equals(event.getT())){  // 保存支付宝
					closeLoadingDialog();
					// The text the field holds when the reply arrives is written back into both
					// the edit field and the display.
					String zhifuTemp = zhifubaoText.getText().toString();
					savezhifulayout.setVisibility(View.GONE);
					updateZhifuLayout.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(zhifuTemp)){
						zhifubaoText.setText(zhifuTemp);
						updatezhifuText.setText(zhifuTemp);
					}
					if(!TextUtils.isEmpty(event.getMsg())){
						Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT).show();
					}
					
				}
				
				if ("78".equals(event.getT())){  //更新订单编号
					closeLoadingDialog();
					String orderTemp = orderEdite.getText().toString();
					updateOrderLayout.setVisibility(View.VISIBLE);
					addorderLayout.setVisibility(View.GONE);
					if(!TextUtils.isEmpty(orderTemp)){
						orderEdite.setText(orderTemp);
						updateorderText.setText(orderTemp);
					}
					if(!TextUtils.isEmpty(event.getMsg())){
						Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT).show();
					}
					
				}
				// A type 77 reply leaves this screen: the trial list opens and this activity
				// finishes.
				if ("77".equals(event.getT())) {
					Intent in = new Intent(mContext, MyTryListActivity.class);
					startActivity(in);
					finish();
				}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Consumes only type 79 replies addressed to this class. The state is parsed and rendered
	 * first, then the shared header: picture, record link choice, title and both price texts. A
	 * non-numeric state, or an exception in showView, is swallowed, and the header is still
	 * filled.
	 */
	public void onEventMainThread(GoodsTryDetailBean event) {
		if (event != null) {
			if (event.currentClass == getClass()) {
				if (event.getT().equals("79")) {
					closeLoadingDialog();
					if(!TextUtils.isEmpty(event.getState())){
						try {
							int stateTemp = Integer.parseInt(event.getState());
							showView(stateTemp,event);
						} catch (Exception e) {
						}
						
					}
					
					// mFinalBitmap is inherited. It is given the image view and the reply's
					// picture address.
					mFinalBitmap.display(img, event.getPicOrder());
					// Preferences decides from the reply's control count and this order id which
					// of the two identical links to show; true selects right_name2.
					boolean isShow = Preferences.readDoActionCount(mContext,
							event.getControlCount(),orderId);
					if (isShow) {
						right_name.setVisibility(View.GONE);
						right_name2.setVisibility(View.VISIBLE);
					} else {
						right_name.setVisibility(View.VISIBLE);
						right_name2.setVisibility(View.GONE);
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
	}
	
	  /**
	   * Schedules a fresh task on the current timer with no initial delay and a one second period.
	   * Each run decrements under the activity's lock, then posts message 1 to the Handler outside
	   * the lock, so display and refresh happen on the main thread.
	   */
	  private void initTask() {
	    	task = new TimerTask() {
		         public void run() {
		        	 synchronized (GoodsTryUseDetailActivity.this) {
		        		 // A task that is no longer the one held in task returns without counting.
		        		 // This stops a run from a cancelled timer from taking an extra step off
		        		 // the new count.
		        		 if (task != this) {
		        			 return;
		        		 }
		        		 currentTime = currentTime-1;
		        	 }
		        	 Message message = new Message();
		             message.what = 1;
		             handler.sendMessage(message);
		             }
		         };
		         timer.schedule(task, 0, 1000);
		}
	  
	  /**
	   * Cancelling here stops further scheduled runs from posting to the Handler once the screen
	   * is destroyed.
	   */
	  @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	if(timer != null){
		    	timer.cancel();
		    	timer = null;
		    	}
	    }

	      // 每秒刷新倒计时，结束后重新请求详情
	      Handler handler = new Handler() {  
	            
	            // Runs on the main thread for each tick and draws currentTime into the six digit
	            // views. At zero or below it stops the timer, sets the inherited isrefresh flag
	            // and requests the details; that reply may start a new countdown.
	            public void handleMessage(Message msg) {   
	            	Utility.getMinData(hour1, hour2, mini1, mini2, miao1, miao2,currentTime);
	            	if(currentTime <=0){
	            		timer.cancel();
	            		isrefresh = true;
	        			getMainRequest();
	            	}else{
	            		super.handleMessage(msg);    
	            	}
	            	
	            }    
	            
	 };
	 
	 

	 	/**
	 	 * Used with loadDataWithBaseURL for every web view on this screen.
	 	 */
	 	public static final String MIMETYPE = "text/html";
		public static final String ENCODING = "utf-8";

		 /**
		  * Configures a web view for the demand HTML: cookies are accepted and synced, JavaScript,
		  * DOM storage and the app cache are enabled with the cache under getDownloadDir2, and the
		  * wide-viewport overview layout is used. It opens the loading dialog, which the client
		  * below closes when a page finishes or fails.
		  */
		 private void loadWeb(WebView webview){
			 CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(GoodsTryUseDetailActivity.this);  
			 CookieManager cookieManager = CookieManager.getInstance();
			 cookieManager.setAcceptCookie(true);  
			 cookieSyncManager.sync();  
			 
			 
	    	showLoadingDialog();
			// A failure while setting the plugin state is ignored, so the remaining settings still
			// apply.
			try {
				webview.getSettings().setPluginState(WebSettings.PluginState.ON);
			} catch (Exception e) {
			} 
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setDomStorageEnabled(true);
			webview.getSettings().setAppCacheEnabled(true);
			webview.getSettings().setAppCachePath(new String(getDownloadDir2(mContext) + "/app_cache"));
			webview.getSettings().setLoadWithOverviewMode(true); 
			webview.getSettings().setUseWideViewPort(true); 
			webview.getSettings().setDefaultTextEncodingName("UTF-8");
			   //支持不修改URL加载新的页面,使用Webview自身载入  
	        webview.setWebViewClient(new WebViewClient(){  
	        	
	        	// Links clicked inside the page load in the same view, and returning true keeps
	        	// other apps from handling them. A new empty WebChromeClient is set before each
	        	// such load.
	        	@Override
	        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        		view.setWebChromeClient(new WebChromeClient(){
	        			
					});
	        		 view.loadUrl(url);  
	                 
	                  return true;  
	        	}
	        	@Override
	        	public void onPageFinished(WebView view, String url) {
	        		closeLoadingDialog();
	        	            super.onPageFinished(view, url);
	        	        }
	        	 @Override
	        	 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)  
	        	 {  
	        	        closeLoadingDialog();
	        	 }  
	        });  
	      
		}
		 /**
		  * Uses external storage when it is mounted and the app cache directory otherwise, appends
		  * "/share/downLoad/" and creates the folders if they are absent. The returned path ends
		  * in a slash and is returned whether or not mkdirs succeeds.
		  */
		 public static String getDownloadDir2(Context context) {
		    
				String filePath = null;
		        if (checkSDCard()) {  
		        	filePath = Environment.getExternalStorageDirectory()  
		                    + "/share/downLoad/";
		        } else {  
		        	filePath = context.getCacheDir().getAbsolutePath()  
		                    + "/share/downLoad/";
		        }
		        File file = new File(filePath);
		        if (!file.exists()) {
		        	file.mkdirs();
		        }
		        return filePath;

		    }
		 /**
		  * Only the MEDIA_MOUNTED state counts; a read-only or removed card returns false.
		  */
		 public static boolean checkSDCard() {  
		        String flag = Environment.getExternalStorageState();  
		        if (flag.equals(Environment.MEDIA_MOUNTED)) {  
		            return true;  
		        }  
		        return false;  
		    }
	/**
	 * Both record links open the same screen with the order id. String.valueOf turns a null order
	 * id into the text "null".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_name://操作记录
			Intent in = new Intent(mContext,PeopleDoActionActivity.class);
			in.putExtra("orderId", String.valueOf(orderId));
			startActivity(in);
			break;
		case R.id.right_name2://操作记录
			Intent in2 = new Intent(mContext,PeopleDoActionActivity.class);
			in2.putExtra("orderId", String.valueOf(orderId));
			startActivity(in2);
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 *更新订单编号
	 *@param outsideOrderNoTemp
	 */
	private void getMainUpdateRequest(String outsideOrderNoTemp) {
		// 创建参数包
				BaseRequestBean bean = new BaseRequestBean();
				// Type 78 sends the typed outside order number; its reply is handled in the 78
				// branch of the BaseResponseBean handler.
				bean.t = "78";
				BodyRequestBean body = new BodyRequestBean();
				body.orderId = orderId;
				Preferences.getInstance(mContext);
				body.userId = Preferences.readlocalUserId(mContext);
				body.outsideOrderNo = outsideOrderNoTemp;
				
				HttpExcutor.getInstance().excutePostRequest(mContext,
						AppConfig.REST_URL, bean, BaseResponseBean.class,
						mConfigParamTrue, this, body, false);
	}
	
	
	/**
	 *保存订单编号
	 *@param outsideOrderNoTemp
	 */
	private void getMainRequest(String outsideOrderNoTemp) {
		// 创建参数包
				BaseRequestBean bean = new BaseRequestBean();
				// Overloads the no-argument detail request with a different type: type 77 sends
				// the outside order number, and its reply leaves this screen. It is called only
				// from the dialog's positive button.
				bean.t = "77";
				BodyRequestBean body = new BodyRequestBean();
				body.orderId = orderId;
				Preferences.getInstance(mContext);
				body.userId = Preferences.readlocalUserId(mContext);
				body.outsideOrderNo = outsideOrderNoTemp;
				
				HttpExcutor.getInstance().excutePostRequest(mContext,
						AppConfig.REST_URL, bean, BaseResponseBean.class,
						mConfigParamTrue, this, body, false);
	}
	
	/**
	 * Reads the order number at the moment of confirmation, not when the dialog opened, then opens
	 * the loading dialog and sends type 77.
	 */
	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	        String orderTemp = orderEdite.getText().toString();
	        showLoadingDialog();
			getMainRequest(orderTemp);
	    }
	};
	/**
	 * Only dismisses the dialog; nothing is sent and the form keeps its text.
	 */
	public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	    }
	};
	
	/**
	 * Builds a two-button confirmation with the given message. The listeners are fields, so one
	 * instance of each serves every dialog.
	 */
	protected void dialog(String content) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	    builder.setMessage(content);
	    builder.setTitle("提示");
	    builder.setPositiveButton("确认提交", positiveButtonListener);
	    builder.setNegativeButton("取 消", negativeButtonListener);
	    builder.create().show();
	}

	
}
