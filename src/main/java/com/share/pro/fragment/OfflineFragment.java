/*
 * Shows a pull-to-refresh list of earnings rows under a list header of summary figures, an
 * invitation code and links to other screens. onCreate builds the views and sends the first
 * request. getMainRequest posts request type "35", and onEventMainThread(OffLineBean) fills the
 * header and either replaces or appends the rows. The paging state start, count and isrefresh is
 * shared: pull-down resets it to page 0 and the footer click advances start. Tapping the
 * recommender link opens a dialog whose code is sent as request type "47", and the YQMBean reply
 * updates the header name and uid.
 */
package com.share.pro.fragment;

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
import com.share.pro.activity.OffLineDetailActivity;
import com.share.pro.activity.OneRankingActivity;
import com.share.pro.activity.OtherPersonDetailActivity;
import com.share.pro.activity.RuleActivity;
import com.share.pro.activity.ShareMainActivity2;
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

public class OfflineFragment extends BaseFragment2 implements View.OnClickListener{
	
	OffLineAdapter mAdapter=null;
	/**
	 * Page index, not a row offset: the request sends start*count, so start=2 with count=20 asks
	 * from row 40.
	 */
	int start=0;
	/**
	 * Page size sent to the server; the "full page" checks elsewhere compare against the literal
	 * 20, which matches only while this stays 20.
	 */
	int count=20;
	private List<OffLineListBean> mData;
	/**
	 * Rows from the most recent reply only; the footer click reads its size to decide whether
	 * another page can exist.
	 */
	private List<OffLineListBean> mReqData;
	LinearLayout closeLayout,shareoffbt;
	TextView emptyLayout;
	TextView superNickName,lookDetal,ruleLayout,copytext,subordinateText,devRuleText,yesterdayEarnCoin,day30EarnCoin,traineeEarning;
	TextView tuijianlayout,fwdLayout,prenticeCount,dailyEarnCoin;
	TextView title;
	ImageView closebt,copyIm;
	/**
	 * Recommender user id opened by tapping superNickName; it is set to null when the reply says
	 * the recommender link should be shown, so the tap then shows a toast instead.
	 */
	String uid;
	String name;
	String type;
    private ImageView mTitleBack;
    private ImageView mTitleGod;
    UpdateNameDialog dialog=null;
	/**
	 * Kept from the latest OffLineBean and passed as extras when the share button opens
	 * RuleActivity.
	 */
	String fengchuanName;
	String fengchuanImg;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_layout);
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		// Only pull-down is enabled; further pages are loaded through the footer button instead.
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.offline_title));
    	mTitleBack = (ImageView) findViewById(R.id.title_back);
    	mTitleBack.setImageResource(R.drawable.title_slidingmenu);
		mTitleBack.setVisibility(View.GONE);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((ShareMainActivity2) getActivity()).showMenu();
			}
		});
		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setImageResource(R.drawable.offlineperson_selected);
		mTitleGod.setVisibility(View.VISIBLE);
		mTitleGod.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in=new Intent(mContext, OffLineDetailActivity.class);
				startActivity(in);
				getDaDian("10035");
			}
		});
		
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the refresh header with the current date and time as the last-updated
				// label.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Without a network no request is sent, and the refresh animation is ended 300 ms
				// later so the list does not stay in the refreshing state.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT)
							.show();
					mSharelist.postDelayed(new Runnable() {
						public void run() {
							mSharelist.onRefreshComplete();
						}

					}, 300);
					return;
				}
				
				// Back to page 0 with isrefresh set, so the reply handler clears the old rows
				// before adding the new ones.
				start = 0;
				isrefresh=true;
				getMainRequest();
			}
		});
		
		// The header must be added before setAdapter on older Android versions, which is why
		// initHeadView runs ahead of the adapter being set.
		initHeadView();
		initExpFooter();
		mSearchMoreBtn.setOnClickListener(this);
		mData = new ArrayList<OffLineListBean>();
		
		mAdapter = new OffLineAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		// The guard avoids a second registration; once registered, the onEventMainThread methods
		// receive the request replies.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);

		}
		// Initial load of page 0, same as a pull-down refresh but with the loading dialog shown.
		showLoadingDialog();
		start = 0;
		isrefresh=true;
		getMainRequest();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initHeadView(){

		//listview 头部
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.offline_head_layout, null);
		subordinateText=(TextView)convertView.findViewById(R.id.subordinateText);
		devRuleText=(TextView)convertView.findViewById(R.id.devRuleText);
		yesterdayEarnCoin=(TextView)convertView.findViewById(R.id.yesterdayEarnCoin);
		superNickName=(TextView)convertView.findViewById(R.id.superNickName);
		superNickName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		superNickName.setOnClickListener(this);
		prenticeCount=(TextView)convertView.findViewById(R.id.prenticeCount);
		dailyEarnCoin=(TextView)convertView.findViewById(R.id.dailyEarnCoin);
		traineeEarning=(TextView)convertView.findViewById(R.id.traineeEarning);
		lookDetal=(TextView)convertView.findViewById(R.id.lookDetal);
		lookDetal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		lookDetal.setOnClickListener(this);
		copytext=(TextView)convertView.findViewById(R.id.copytext);
		yesterdayEarnCoin=(TextView)convertView.findViewById(R.id.yesterdayEarnCoin);
		day30EarnCoin=(TextView)convertView.findViewById(R.id.day30EarnCoin);
		emptyLayout=(TextView)convertView.findViewById(R.id.emptyLayout);
		fwdLayout=(TextView)convertView.findViewById(R.id.fwdLayout);
		tuijianlayout=(TextView)convertView.findViewById(R.id.tuijianlayout);
		tuijianlayout.setOnClickListener(this);
		tuijianlayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		fwdLayout.setOnClickListener(this);
		fwdLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		ruleLayout=(TextView)convertView.findViewById(R.id.ruleLayout);
		ruleLayout.setOnClickListener(this);
		ruleLayout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		shareoffbt=(LinearLayout)convertView.findViewById(R.id.shareoffbt);
		shareoffbt.setOnClickListener(this);
		closebt=(ImageView)convertView.findViewById(R.id.closebt);
		closebt.setOnClickListener(this);
		copyIm=(ImageView)convertView.findViewById(R.id.copyIm);
		copyIm.setOnClickListener(this);
		closeLayout=(LinearLayout)convertView.findViewById(R.id.closeLayout);
		mlistView.addHeaderView(convertView);
		
	}
	


	@Override
	public void onResume() {
		super.onResume();
	}

	//获取主界面数据
	private void getMainRequest() {
		// Request type "35" asks for the summary and one page of rows: with start=1 and count=20,
		// body.start is 20.
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "35";
		BodyRequestBean body=new BodyRequestBean();
		body.start=start*count;
		body.count=count;
		
		// 登陆人id
		Preferences.getInstance(mContext);
		body.userId = Preferences
				.readlocalUserId(mContext);
		
		// The reply is handled by onEventMainThread(OffLineBean) below, which drops any event
		// whose currentClass is not this fragment's class.
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL,bean, OffLineBean.class,
				mConfigParamTrue, this, body, false);
	}
	public void onEventMainThread(OffLineBean event) {
		if (event == null) {
			return;
		}
		// Other screens can receive the same bean type; only replies tagged with this class update
		// this view.
		if (event.currentClass != getClass()) {
			return;
		}
		closeLoadingDialog();
		fengchuanName=event.getFengchuanName();
		fengchuanImg=event.getFengchuanImg();
		// Each header field is overwritten only when the reply value is non-empty, so a blank
		// value keeps the text already shown.
		if (!TextUtils.isEmpty(event.getInvitationCode())) {
			copytext.setText(String.valueOf(event.getInvitationCode()));
		}
		// "1" means the recommender link is shown and uid is cleared; any other non-empty value
		// hides the link and stores the recommender id. An empty value leaves both uid and the
		// link unchanged.
		if (!TextUtils.isEmpty(event.getIsShowRecom())) {
			if("1".equals(event.getIsShowRecom())){
				uid=null;
				tuijianlayout.setVisibility(View.VISIBLE);
			}else{
				uid=event.getRecommUserId();
				tuijianlayout.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(event.getTraineeEarning())) {
			traineeEarning.setText(String.valueOf(event.getTraineeEarning()));
		}
		if (!TextUtils.isEmpty(event.getSubordinateText())) {
			subordinateText.setText(String.valueOf(event.getSubordinateText()));
		}
		if (!TextUtils.isEmpty(event.getDevRuleText())) {
			devRuleText.setText(String.valueOf(event.getDevRuleText()));
		}
		if (!TextUtils.isEmpty(event.getYesterdayEarnCoin())) {
			yesterdayEarnCoin.setText(String.valueOf(event.getYesterdayEarnCoin()));
		}
		if (!TextUtils.isEmpty(event.getSuperNickName())) {
			superNickName.setText(String.valueOf(event.getSuperNickName()));
		}
		if (!TextUtils.isEmpty(event.getPrenticeCount())) {
			prenticeCount.setText(String.valueOf(event.getPrenticeCount()));
		}
		if (!TextUtils.isEmpty(event.getDailyEarnCoin())) {
			dailyEarnCoin.setText(String.valueOf(event.getDailyEarnCoin()));
		}
		if (!TextUtils.isEmpty(event.getYesterdayEarnCoin())) {
			yesterdayEarnCoin.setText(String.valueOf(event.getYesterdayEarnCoin()));
		}
		if (!TextUtils.isEmpty(event.getDay30EarnCoin())) {
			day30EarnCoin.setText(String.valueOf(event.getDay30EarnCoin()));
		}
		// Takes the footer out of its loading state and ends any pull-down refresh in progress.
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		mSharelist.onRefreshComplete();
		mReqData = event.getListSubEarnings();
		// A refresh replaces the rows, while a footer load (isrefresh false) appends to them.
		if (isrefresh && mData != null){
			mData.clear();
		}
		// A reply shorter than a full page is taken as the last page: 15 rows passes false, and 20
		// rows passes true.
		if (mReqData.size()<20) {
			refreshFooterView(false);
		}else {
			refreshFooterView(true);
		}
		// Cleared so that later footer loads append instead of replacing rows.
		isrefresh=false;
		mData.addAll(mReqData);
		// An empty result clears the adapter's rows and shows the empty text in the header
		// instead.
		if (mData.size()<=0) {
			refreshFooterView(false);
			emptyLayout.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		}else {
			emptyLayout.setVisibility(View.GONE);
			// Hands the adapter the same list it was built with, now holding the merged rows.
			mAdapter.setItem(mData);
			mAdapter.notifyDataSetChanged();
		}		
		
		
		
	}

	@Override
	public void onClick(View arg0) {
		Intent in;
		switch (arg0.getId()) {
		
		case R.id.footer:
			// A second tap while a page is already loading is ignored.
			if (mSearchProgress.getVisibility() == View.VISIBLE) {
				return;
			}
			mSearchMoreText.setVisibility(View.GONE);
			mSearchProgress.setVisibility(View.VISIBLE);
			// With fewer than 20 rows in total there is only one short page, so no request is
			// sent.
			if (mData == null || mData.size() < 20) {
				return;
			}
			// The next page is requested only if the last reply was full: after page 0 returns 20
			// rows, start becomes 1 and the request asks from row 20.
			if (mReqData != null && mReqData.size() >= 20) {
				start++;
				getMainRequest();
			} else {
				Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.lookDetal:
			in =new Intent(mContext, OffLineDetailActivity.class);
			startActivity(in);
			getDaDian("10034");
			break;
		case R.id.closebt:
			closeLayout.setVisibility(View.GONE);
			break;
		case R.id.ruleLayout:
			in =new Intent(mContext, RuleActivity.class);
			startActivity(in);
			getDaDian("10032");
			break;
		case R.id.shareoffbt://分享
			in =new Intent(mContext, RuleActivity.class);
			// Opens the share page with the web address string and the name and image from the
			// latest summary reply.
			in.putExtra("weburl",getResources().getString(R.string.offline_share_bt));
			in.putExtra("fengchuanName",fengchuanName);
			in.putExtra("fengchuanImg",fengchuanImg);
			startActivity(in);
			getDaDian("10033");
			break;
		case R.id.copyIm:
			// Copies whatever the header shows as the invitation code; until a reply supplies one,
			// the layout's initial text is used.
			String valu=copytext.getText().toString();
			if(!TextUtils.isEmpty(valu)){
				copy(valu, mContext);
				Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.superNickName:
			// uid is empty whenever the reply asked for the recommender link to be shown, or
			// before any reply has set it.
			if (!TextUtils.isEmpty(uid)) {
				in =new Intent(mContext, OtherPersonDetailActivity.class);
				in.putExtra("uid", uid);
				startActivity(in);
			}else {
				Toast.makeText(mContext, "无推荐人", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tuijianlayout:
			showYZM();
			getDaDian("10037");
			break;
		case R.id.fwdLayout:
			in =new Intent(mContext, OneRankingActivity.class);
			startActivity(in);
			getDaDian("10036");
			break;
		}
	}
	
//设置推荐人
	private void getYQMRequest(String yqm) {
		// Request type "47" sends the logged-in user id together with the entered code; the reply
		// arrives as a YQMBean.
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "47";
		BodyRequestBean body=new BodyRequestBean();
		
		// 登陆人id
		Preferences.getInstance(mContext);
		body.userId = Preferences
				.readlocalUserId(mContext);
		body.invitationCode=yqm;
		
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL,bean, YQMBean.class,
				mConfigParamTrue, this, body, false);
	}
	public void onEventMainThread(YQMBean event) {
		if (event == null) {
			return;
		}
		// Same class check as the summary reply, so only requests from this fragment are handled.
		if (event.currentClass != getClass()) {
			return;
		}
		closeLoadingDialog();
		Toast.makeText(mContext, "您已经成功的设置推荐人", Toast.LENGTH_SHORT).show();
		if (!TextUtils.isEmpty(event.getRecommNickName())) {
			// Shows the new recommender's name in place of the old header value, when the reply
			// carries one.
			superNickName.setText(String.valueOf(event.getRecommNickName()));
		}
		// Once a recommender is set, the entry link is hidden. The invitation code is the
		// inviter's user id (QRActivity shows the user id as it).
		uid = dialog.getYzm().trim();
		tuijianlayout.setVisibility(View.GONE);
	}
	
	private void showYZM() {
		// A new dialog is created and stored on each tap. btn_one sends the trimmed code only if
		// it is non-empty, and both buttons close the dialog.
		dialog = new UpdateNameDialog(mContext, R.style.dialog_yzm, new UpdateNameDialog.LeaveMeetingDialogListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.btn_one:
					String yzm=dialog.getYzm();
					if (!TextUtils.isEmpty(yzm)) {
						getYQMRequest(yzm.trim());
					}
					dialog.cancel();
						break;
	
				case R.id.cancle:
					dialog.cancel();
					break;
	
				default:
					break;
				}
			}

		});
		dialog.show();
	}

	/**
	 * 复制内容到剪切板
	 * 
	 * @param content
	 *            需要复制的内容
	 * @param context
	 */
	public static void copy(String content, Context context) {
		// Uses the text-only ClipboardManager API and trims the content before storing it, so
		// content must not be null.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	/**
	 * 获取剪切板的内容
	 * 
	 * @param context
	 * @return
	 */
	public static String paste(Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Returns the clipboard text with surrounding whitespace trimmed.
		return cmb.getText().toString().trim();
	}
	


}
