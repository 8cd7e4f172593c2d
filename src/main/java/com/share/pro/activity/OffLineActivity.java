/*
 * Shows the user's downline screen: a list header with the invitation code, the superior's
 * nickname, earnings figures and links, above a pull-to-refresh list of subordinate earnings
 * loaded one page at a time. getMainRequest posts request type "35" for the current page, and the
 * OffLineBean reply comes back through EventBus to onEventMainThread, which fills the header and
 * then replaces or extends the rows depending on isrefresh. Pulling down resets start to 0 and
 * sets isrefresh, while a footer click advances start by one page. Adding a superior runs from
 * showYZM's dialog to getYQMRequest (type "47") and then to the YQMBean handler, which updates the
 * nickname and uid.
 */
package com.share.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.OffLineAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.OffLineBean;
import com.share.pro.bean.OffLineListBean;
import com.share.pro.bean.YQMBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widget.UpdateNameDialog;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is its own click listener for the header views and the footer, and onClick dispatches
 * on the view id.
 */
public class OffLineActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Rows the adapter shows. They build up across footer loads and are cleared only when a
	 * pull-down refresh reply arrives.
	 */
	private List<OffLineListBean> mData;
	/**
	 * Rows from the most recent reply only. Their size decides whether a footer click may ask for
	 * another page.
	 */
	private List<OffLineListBean> mReqData;
	private ImageView mTitleBack;
	private ImageView mTitleGod;
	OffLineAdapter mAdapter = null;
	
	TextView subordinateText;//下级列表显示：下级收益【2级分红】
	TextView devRuleText;//页面底部显示：收益的开发者分发规则如下
	TextView yesterdayEarnCoin;//昨日下级分成
	TextView superNickName;//上级昵称
	TextView prenticeCount;//徒弟个数
	TextView dailyEarnCoin;//每日一级收益
	TextView traineeEarning;//徒弟收益
	TextView copytext;//邀请码
	TextView lookDetal;//查看明细
	TextView day30EarnCoin;//30日收益
	TextView emptyLayout;//空布局
	TextView fwdLayout;//分赛规定
	TextView tuijianlayout;//入口添加上级
	TextView ruleLayout;//底部规则
	TextView earnValue;
	TextView title;
	LinearLayout shareoffbt;//分享领收益
	LinearLayout closeLayout;
	ImageView closebt;//关闭
	ImageView copyIm;//复制
	String type;
	String name;
	String uid;//成功添加上级后，显示上级用户信息的入口->传入用户id
	/**
	 * Page index, not an item offset; getMainRequest multiplies it by count, so page 3 asks for
	 * items starting at 60.
	 */
	int start = 0;
	/**
	 * Page size sent to the server. The reply handler and onClick compare against a literal 20, so
	 * a change here must be made there too.
	 */
	int count = 20;
	String fengchuanName;
	String fengchuanImg;
	/**
	 * Created anew by each showYZM call. The YQMBean handler reads it again to take the entered
	 * code as the new uid.
	 */
	UpdateNameDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_layout);
		mContext = this;
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		((TextView)(findViewById(R.id.title_name))).setText(getResources().getString(R.string.offline_title));
		
		
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setImageResource(R.drawable.offlineperson_selected);
		mTitleGod.setVisibility(View.VISIBLE);
		//跳转到下线明细
		mTitleGod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext,OffLineDetailActivity.class);
				startActivity(in);
				getDaDian("10035");
			}
		});
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// 设置刷新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 刷新数据
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					// With no network no request is sent, so no reply will end the spinner; it is
					// closed here after 300 ms instead.
					Toast.makeText(mContext, "网络有问题，请检查网络",
							Toast.LENGTH_SHORT).show();
					// 停止刷新
					mSharelist.postDelayed(new Runnable() {
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					// Go back to the first page and mark this as a refresh, so the reply handler
					// drops the old rows before it adds the new page.
					start = 0;
					isrefresh = true;
					getMainRequest();
				}
			}

		});
		
		
		// The header is added before setAdapter because ListView on older Android versions rejects
		// header views added after an adapter is set.
		initHeadView();
		initExpFooter();
		mSearchMoreBtn.setOnClickListener(this);
		mData = new ArrayList<OffLineListBean>();
		mAdapter = new OffLineAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		// EventBus throws if the same subscriber registers twice, so registration happens only
		// when it is not already registered.
		if (!EventBus.getDefault().isRegistered(this)) {// 加上判断
			EventBus.getDefault().register(this);
		}
		// Only the first load shows the loading dialog; the reply handler closes it.
		showLoadingDialog();
		getMainRequest();
	}
	
	private void initHeadView(){
		// Inflated with no parent and added as a list header, so it scrolls together with the
		// rows.
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.offline_head_layout,null);
		subordinateText = (TextView) convertView.findViewById(R.id.subordinateText);
		devRuleText = (TextView) convertView.findViewById(R.id.devRuleText);
		yesterdayEarnCoin = (TextView) convertView.findViewById(R.id.yesterdayEarnCoin);
		superNickName = (TextView) convertView.findViewById(R.id.superNickName);
		// setFlags replaces the whole flag set with the underline flag alone, which gives the text
		// a link-like look.
		superNickName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		superNickName.setOnClickListener(this);
		prenticeCount = (TextView) convertView.findViewById(R.id.prenticeCount);
		dailyEarnCoin = (TextView) convertView.findViewById(R.id.dailyEarnCoin);
		traineeEarning = (TextView) convertView.findViewById(R.id.traineeEarning);
		copytext = (TextView) convertView.findViewById(R.id.copytext);
		lookDetal = (TextView) convertView.findViewById(R.id.lookDetal);
		lookDetal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		lookDetal.setOnClickListener(this);
		yesterdayEarnCoin = (TextView) convertView.findViewById(R.id.yesterdayEarnCoin);
		day30EarnCoin = (TextView) convertView.findViewById(R.id.day30EarnCoin);
		emptyLayout = (TextView) convertView.findViewById(R.id.emptyLayout);
		fwdLayout = (TextView) convertView.findViewById(R.id.fwdLayout);
		tuijianlayout = (TextView) convertView.findViewById(R.id.tuijianlayout);
		tuijianlayout.setOnClickListener(this);
		tuijianlayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		fwdLayout.setOnClickListener(this);
		fwdLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		ruleLayout = (TextView) convertView.findViewById(R.id.ruleLayout);
		ruleLayout.setOnClickListener(this);
		ruleLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		shareoffbt = (LinearLayout) convertView.findViewById(R.id.shareoffbt);
		shareoffbt.setOnClickListener(this);
		closebt = (ImageView) convertView.findViewById(R.id.closebt);
		closebt.setOnClickListener(this);
		copyIm = (ImageView) convertView.findViewById(R.id.copyIm);
		copyIm.setOnClickListener(this);
		closeLayout = (LinearLayout) convertView.findViewById(R.id.closeLayout);
		mlistView.addHeaderView(convertView);
	}
	
	private void getMainRequest(){
		
		BaseRequestBean bean = new BaseRequestBean();
		// Type "35" selects the downline query, and its reply is parsed as OffLineBean.
		bean.t = "35";
		BodyRequestBean body = new BodyRequestBean();
		// start 为页码，换算成条目偏移
		body.start = start * count;
		// With count 20, page 2 gives an offset of 40 and asks for items 40 to 59.
		body.count = count;
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,AppConfig.REST_URL,
				bean,OffLineBean.class, mConfigParamTrue,this,body,false);
		
	}

	public void onEventMainThread(OffLineBean event) {
		// Replies tagged with another class are ignored, so OffLineBean events meant for other
		// screens do not touch this page.
		if(event != null && (event.currentClass == getClass())) {
			closeLoadingDialog();
			//分赛名称
			fengchuanName = event.getFengchuanName();
			//分赛图片
			fengchuanImg = event.getFengchuanImg();
			//邀请码
			if(!TextUtils.isEmpty(event.getInvitationCode())){
				copytext.setText(String.valueOf(event.getInvitationCode()));
			}
			
			//isShowRecom   1:显示入口  其他:不显示
			if(!TextUtils.isEmpty(event.getIsShowRecom())){
				if("1".equals(event.getIsShowRecom())){
					tuijianlayout.setVisibility(View.VISIBLE);
				}else{
					tuijianlayout.setVisibility(View.GONE);
				}
			}
			//推荐人uid
			uid = (event.getRecommUserId());
			
			//徒弟收益
			if(!TextUtils.isEmpty(event.getTraineeEarning())){
				traineeEarning.setText(String.valueOf(event.getTraineeEarning()));
			} 
			//下级列表显示
			if(!TextUtils.isEmpty(event.getSubordinateText())){
				subordinateText.setText(String.valueOf(event.getSubordinateText()));
			}
			//页面底部显示
			if(!TextUtils.isEmpty(event.getDevRuleText())){
				devRuleText.setText(String.valueOf(event.getDevRuleText()));
			}
			//昨日下级分成
			if(!TextUtils.isEmpty(event.getYesterdayEarnCoin())){
				yesterdayEarnCoin.setText(String.valueOf(event.getYesterdayEarnCoin()));
			}
			//上级昵称
			if(!TextUtils.isEmpty(event.getSuperNickName())){
				superNickName.setText(String.valueOf(event.getSuperNickName()));
			}
			//徒弟个数
			if(!TextUtils.isEmpty(event.getPrenticeCount())){
				prenticeCount.setText(String.valueOf(event.getPrenticeCount()));
			}
			//每日一级收益
			if(!TextUtils.isEmpty(event.getDailyEarnCoin())){
				dailyEarnCoin.setText(String.valueOf(event.getDailyEarnCoin()));
			}
			
			if(!TextUtils.isEmpty(event.getYesterdayEarnCoin())){
				yesterdayEarnCoin.setText(String.valueOf(event.getYesterdayEarnCoin()));
			} 
			
			if(!TextUtils.isEmpty(event.getDay30EarnCoin())){
				day30EarnCoin.setText(String.valueOf(event.getDay30EarnCoin()));
			} 
			// Puts the footer back from its loading state, which a footer click started.
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			// Ends the pull-down spinner for both refresh replies and page replies.
			mSharelist.onRefreshComplete();
			mReqData = event.getListSubEarnings();
			// After a pull-down, the first page replaces the old rows; otherwise the page is added
			// after the existing rows.
			if (isrefresh == true) {
				if (mData != null)
					mData.clear();
			}
			// A short page marks the end. For example, 7 rows turns the footer off, while exactly
			// 20 keeps it on even if the next page turns out empty.
			if(mReqData.size() < 20){
				refreshFooterView(false);
			}else{
				refreshFooterView(true);
			}
			isrefresh = false;
			mData.addAll(mReqData);
			// An empty result on every page so far turns off both pulling and the footer and shows
			// the empty text.
			if (mData.size() <= 0) {
				refreshFooterView(false);
				mSharelist.setMode(PullToRefreshBase.Mode.DISABLED);
				emptyLayout.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
			} else {
				mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
				emptyLayout.setVisibility(View.GONE);
				
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer:
			// A visible progress bar means a page load is still in flight, so repeat clicks are
			// ignored.
			if (mSearchProgress.getVisibility() == View.VISIBLE) {
				return;
			} else {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
			}
			// The next page is asked for only when at least 20 rows are shown and the last reply
			// was a full page of 20; start moves forward before the request reads it.
			if (mData != null && mData.size() >= 20) {
				if (mReqData != null && mReqData.size() >= 20) {
					start++;
					getMainRequest();
				} else {
					Toast.makeText(mContext,"无更多数据", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.lookDetal:
			//跳转下线明细
			Intent in = new Intent(mContext,OffLineDetailActivity.class);
			startActivity(in);
			getDaDian("10034");
			break;
		case R.id.closebt:
			//关闭入口布局
			closeLayout.setVisibility(View.GONE);
			break;
		case R.id.ruleLayout:
			//规则
			Intent ruleIn = new Intent(mContext,RuleActivity.class); 
			startActivity(ruleIn);
			getDaDian("10032");
			break;
		case R.id.shareoffbt:
			//跳转分享下线
			Intent intent = new Intent(mContext,RuleActivity.class); 
			// fengchuanName and fengchuanImg come from the last OffLineBean reply and are null if
			// none has arrived yet.
			intent.putExtra("weburl", getResources().getString(R.string.offline_share_bt));
			intent.putExtra("fengchuanName", fengchuanName);
			intent.putExtra("fengchuanImg", fengchuanImg);
			startActivity(intent);
			getDaDian("10033");
			break;
		case R.id.copyIm:
			//复制邀请码
			String valu = copytext.getText().toString();
			if(!TextUtils.isEmpty(valu)){
				copy(valu, mContext);
				Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.superNickName:
			//跳转到他人信息页面
			if (!TextUtils.isEmpty(uid)){
				Intent other = new Intent(mContext, OtherPersonDetailActivity.class);
				other.putExtra("uid", uid);
				startActivity(other);
			}
			break;
		case R.id.tuijianlayout:
			//入口添加上级
			showYZM();
			getDaDian("10037");
			break;
		case R.id.fwdLayout:
			//分赛规定
			Intent jinIn = new Intent(mContext,OneRankingActivity.class);
			startActivity(jinIn);
			getDaDian("10036");
		default:
			break;
		}

	}
	
	private void getYQMRequest(String yqm){
		
		BaseRequestBean bean = new BaseRequestBean();
		// Type "47" submits an invitation code for the stored user, and the reply is parsed as
		// YQMBean.
		bean.t = "47";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.invitationCode = yqm;
		HttpExcutor.getInstance().excutePostRequest(mContext,AppConfig.REST_URL,
				bean,YQMBean.class, mConfigParamTrue,this,body,false);
		
	}
	
	public void onEventMainThread(YQMBean event){
		// The same class check as the downline reply keeps other screens' YQMBean events out.
		if(event != null && (event.currentClass == getClass())){
			closeLoadingDialog();
			Toast.makeText(mContext, "您已经成功的设置推荐人", Toast.LENGTH_SHORT).show();
			if(!TextUtils.isEmpty(event.getRecommNickName())){
				superNickName.setText(String.valueOf(event.getRecommNickName()));
			}
			// The invitation code is the inviter's user id (QRActivity shows the user id as it).
			uid = dialog.getYzm().trim();
			// The superior is now set, so the entry that adds one is hidden.
			tuijianlayout.setVisibility(View.GONE);
		}
	}
	
	private void showYZM(){
		// A new dialog replaces the field each time, and the listener reads the input through that
		// field.
		dialog = new UpdateNameDialog(mContext, R.style.dialog_yzm, new UpdateNameDialog.LeaveMeetingDialogListener() {
			@Override
			public void onClick(View vv) {
				switch (vv.getId()) {
				case R.id.btn_one:
					//点击确认
					String yzm =  dialog.getYzm();
					// Blank input sends no request, but the dialog still closes below.
					if(!TextUtils.isEmpty(yzm)){
						getYQMRequest(yzm.trim());
					}
					dialog.cancel();
					break;
				case R.id.cancle:
					//取消
					dialog.cancel();
					break;
				}
			}
		});
		dialog.show();
	}
	/**
	 * 复制单条信息到切换板
	 * @param content
	 *                  要复制的内容
	 * @param context
	 *                  上下文
	 */
	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Stores the text trimmed through the older text-only clipboard API.
		cmb.setText(content.trim());
	}
	/**
	 * 从剪贴板中获取内容
	 * @param context
	 *                  上下文
	 */
	@SuppressWarnings("deprecation")
	public static String paste(Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = cmb.getText();
		// An empty clipboard gives an empty string rather than null.
		return text == null ? "" : text.toString().trim();
	}

}
