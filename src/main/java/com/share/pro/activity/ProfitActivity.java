/*
 * Shows the user's earnings screen: a header of summary figures above a pull-to-refresh list of
 * earnings rows, loaded in pages of 20. onCreate builds the views, registers with EventBus and
 * calls getMainRequest, which posts a paged request. The reply arrives as a ProfitBean in
 * onEventMainThread, which fills the header, replaces or appends list rows and decides whether the
 * load-more footer stays active. The refresh listener, the footer click and the event handler
 * share start, isrefresh, mData and mReqData, so a refresh must reset start and set isrefresh
 * before it requests. Underlined header links open the detail, today's-earnings and downline
 * screens.
 */
package com.share.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.ProfitAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ProfitBean;
import com.share.pro.bean.ProfitListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.Mode;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProfitActivity extends BaseActivity implements OnClickListener {
    TextView title;
    String name;
    String type;
    TextView todayIpCount; // 今日IP数
    TextView oneSelfEarning; // 今日(任务)邀友赚币
    TextView yesterdayEarnCoin;// 昨日赚币
    TextView yesterdayIpCount; // 昨日有效IP数
    TextView accountBalance; // 账户余额
    TextView allIpCount;// 累计IP数
    TextView dailyEarnCoin; // 日均赚币
    TextView day30EarnCoin;// 30日赚币
    TextView day30IpCount; // 30日IP数
	
	TextView emptyLayout; // 无数据时出现
	TextView lookDetail ; //查看收益明细
	TextView todayEarn ; //查看今日收益
	TextView offLineText ; //查看下线数量
	/**
	 * Rows bound to the adapter; they build up across pages and are cleared only when a refresh
	 * reply arrives.
	 */
	private List<ProfitListBean> mData;
	/**
	 * The page most recently returned by the server; its size decides whether more pages may
	 * exist.
	 */
	private List<ProfitListBean> mReqData;
	private ImageView mTitleBack;
	private ImageView mTitleGod;

	ProfitAdapter mAdapter = null;
	/**
	 * Zero-based page index; the request offset is start*count, so page 2 asks for rows from
	 * offset 40.
	 */
	int start=0;
	int count=20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profit_layout);
		mContext = this;
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();

		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.fwd_pro));
		mTitleBack = (ImageView)findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});	
		mTitleGod = (ImageView)findViewById(R.id.title_god);
		mTitleGod.setImageResource(R.drawable.fwaddetail_selected);
		mTitleGod.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, FowardActivity.class);
				startActivity(in);
			}
		});	
		
		// Each pull stamps the current date and time as the last-updated label before it checks
		// the network.
		mSharelist.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Without a network the pull is ended after a 300 ms delay rather than at once;
				// with a network, paging restarts at page 0 and isrefresh tells the reply handler
				// to drop the old rows.
				if(!CommonUtil.checkNetWorkStatus(mContext)){
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300L);
				}else{
					start=0;
					isrefresh=true;
					getMainRequest();	
				}
			}
		});
		
		// The header is added before setAdapter below, because older ListView versions reject
		// addHeaderView once an adapter is set.
		initHeadView();
		initExpFooter();
		// Footer clicks go to this activity's onClick, where the R.id.footer case loads the next
		// page.
		mSearchMoreBtn.setOnClickListener(this);
		
		mData = new ArrayList<ProfitListBean>();
		// The adapter gets the same list object that the event handler later clears and fills.
		mAdapter = new ProfitAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		//注册服务
        if(!EventBus.getDefault().isRegistered(this)) {
        	EventBus.getDefault().register(this);
        }
        // The dialog stays up until the first matching reply calls closeLoadingDialog.
        showLoadingDialog();
		getMainRequest();
	}

/**
 * Inflates the summary header and keeps references to its figure views for the event handler. It
 * underlines the three link texts and sends their clicks to onClick.
 */
private void initHeadView(){
		
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.profit_head_layout, null);
		todayIpCount = (TextView) convertView.findViewById(R.id.todayIpCount);
		oneSelfEarning = (TextView) convertView.findViewById(R.id.oneSelfEarning);
		yesterdayEarnCoin = (TextView) convertView.findViewById(R.id.yesterdayEarnCoin);
		yesterdayIpCount = (TextView) convertView.findViewById(R.id.yesterdayIpCount);
		accountBalance = (TextView) convertView.findViewById(R.id.accountBalance);
		allIpCount = (TextView) convertView.findViewById(R.id.allIpCount);
		dailyEarnCoin = (TextView) convertView.findViewById(R.id.dailyEarnCoin);
		day30EarnCoin = (TextView) convertView.findViewById(R.id.day30EarnCoin);
		day30IpCount = (TextView) convertView.findViewById(R.id.day30IpCount);
		emptyLayout = (TextView) convertView.findViewById(R.id.emptyLayout);
		lookDetail = (TextView) convertView.findViewById(R.id.lookDetail);
		todayEarn = (TextView) convertView.findViewById(R.id.todayEarn);
		
	
		// setFlags replaces all of the paint's flags with the underline flag alone.
		lookDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		todayEarn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		offLineText = (TextView) convertView.findViewById(R.id.offLineText);
		offLineText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		lookDetail.setOnClickListener(this);
		offLineText.setOnClickListener(this);
		todayEarn.setOnClickListener(this);
		mlistView.addHeaderView(convertView);
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * Builds a request from the current start and count plus the locally stored user id and posts
	 * it through HttpExcutor; the result comes back as a ProfitBean event, not as a return value.
	 */
	private void getMainRequest(){	
		BaseRequestBean bean = new BaseRequestBean();
		bean.t="36";
		BodyRequestBean body = new BodyRequestBean();
		body.start=start*count;
		body.count=count;
		
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,bean, 
				ProfitBean.class, mConfigParamTrue, this, body, false);
	}

	/**
	 * 收益数据
	 * @param event
	 */
	public void onEventMainThread(ProfitBean event) {
		// Handles only events tagged with this activity's class, so ProfitBean replies meant for
		// other screens are ignored.
		if(event!=null && event.currentClass == getClass()){
		closeLoadingDialog();	

			// Each figure is written only when the reply carries a non-empty value, so a missing
			// field keeps the text already shown.
			if(!TextUtils.isEmpty(event.getTodayIpCount())){
				todayIpCount.setText(String.valueOf(event.getTodayIpCount()));
			}
			if(!TextUtils.isEmpty(event.getOneSelfEarning())){
				oneSelfEarning.setText(String.valueOf(event.getOneSelfEarning()));
			}
			if(!TextUtils.isEmpty(event.getYesterdayEarnCoin())){
				yesterdayEarnCoin.setText(String.valueOf(event.getYesterdayEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getYesterdayIpCount())){
				yesterdayIpCount.setText(String.valueOf(event.getYesterdayIpCount()));
			}
			if(!TextUtils.isEmpty(event.getAccountBalance())){
				accountBalance.setText(String.valueOf(event.getAccountBalance()));
			}
			if(!TextUtils.isEmpty(event.getAllIpCount())){
				allIpCount.setText(String.valueOf(event.getAllIpCount()));
			}
			if(!TextUtils.isEmpty(event.getDailyEarnCoin())){
				dailyEarnCoin.setText(String.valueOf(event.getDailyEarnCoin()));
			}
			if(!TextUtils.isEmpty(event.getDay30EarnCoin())){
				day30EarnCoin.setText(String.valueOf(event.getDay30EarnCoin()));
			}if(!TextUtils.isEmpty(event.getDay30IpCount())){
				day30IpCount.setText(String.valueOf(event.getDay30IpCount()));
			}

		// Resets the footer from its spinner back to its text, whatever the reply holds.
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		mSharelist.onRefreshComplete();
		mReqData=event.getListShareEarnings();
	
		// On a refresh reply the old rows are dropped so that the new first page replaces them; on
		// a load-more reply the page is appended.
		if(isrefresh && mData!=null){
			mData.clear();
		};
		// A short page, for example 12 rows when count is 20, means the end has been reached and
		// the footer is switched off; a full page of 20 keeps it active.
		if(mReqData.size()<count){
			refreshFooterView(false);
		}else{
			refreshFooterView(true);
		}
		isrefresh=false;
		mData.addAll(mReqData);
		// With no rows at all, pull-to-refresh is disabled and the empty notice inside the header
		// is shown.
		if(mData.size()<=0){
			mSharelist.setMode(Mode.DISABLED);
			emptyLayout.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		
		}else{
			// Turns pull-to-refresh back on in case an earlier empty reply disabled it.
			mSharelist.setMode(Mode.PULL_DOWN_TO_REFRESH);
			emptyLayout.setVisibility(View.GONE);
			if(mData.size()<=0){
				refreshFooterView(false);
			}
			else{
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	 }
	}
	
    /**
     * Uses a share/downLoad folder on external storage when it is mounted, or under the app cache
     * directory otherwise. It creates the folder if it is absent and returns the path with a
     * trailing slash.
     */
    public static String getDownloadDir2(Context ctx) {
	   String tempPath;
	   if(checkSDCard()){
	     tempPath = Environment.getExternalStorageDirectory()+"/share/downLoad/";
	   }
	   else
	   {
	     tempPath=ctx.getCacheDir().getAbsolutePath()+"/share/downLoad/";
	   }
	   File file = new File(tempPath );
	   if ( !file.exists() )
	   {
	    file.mkdirs();
	   }
	   return tempPath;
  }
	   /**
	    * True only when external storage reports the mounted state.
	    */
	   public static boolean checkSDCard() {
	   return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());     
  }
  
  
  @Override
	protected void onDestroy() {

		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();	

	}
@Override
public void onBackPressed() {
	super.onBackPressed();
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer: 
			 // The footer acts only while no load is in progress, and it switches to the spinner
			 // before it decides whether to request.
			 if(mSearchProgress.getVisibility() != View.VISIBLE){
				 mSearchMoreText.setVisibility(View.GONE);
				 mSearchProgress.setVisibility(View.VISIBLE);
				// Fewer than 20 rows in total means the first page was already short, so nothing
				// more is requested.
				if(mData==null || mData.size()<20){
					return;
				}
				// A new page is requested only when the previous page came back full; otherwise
				// the user is told there is no more data.
				if(mReqData!=null && mReqData.size()>=20){
					start++;
					getMainRequest();
				}else{
					Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
				}
			 }
			break;
		case R.id.lookDetail:
				Intent in = new Intent(mContext, FowardActivity.class);
				startActivity(in);
			
			break;
		// Opens the today's-earnings screen and also passes the code 10031 to getDaDian.
		case R.id.todayEarn:
			Intent in1 = new Intent(mContext, TodayEarnActivity.class);
			startActivity(in1);
			getDaDian("10031");
			break;
		case R.id.offLineText:
			Intent in2 = new Intent(mContext, OffLineActivity.class);
			startActivity(in2);
			
			break;
		default:
			break;
		}
	}
}
