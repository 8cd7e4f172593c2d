/*
 * Shows the user's VIP level summary in a list header, with a paged list of entries below it.
 * onCreate sets up the pull-to-refresh list, inflates the header, attaches the adapter over mData,
 * registers with EventBus and loads the first page. Each VipBean reply tagged with this class
 * fills the header views and progress bar, then appends the list entries. When a pull-down refresh
 * started the load, the old entries are cleared first. Two static helpers resolve and create a
 * download directory.
 */
package com.share.pro.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.VipAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.VipBean;
import com.share.pro.bean.VipListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VipActivity extends BaseActivity implements View.OnClickListener {
	VipAdapter mAdapter = null;
	private List<VipListBean> mData;
	/**
	 * Holds the entries of the latest reply before they are copied into mData, the list the
	 * adapter displays.
	 */
	private List<VipListBean> mReqData;
	private ImageView mTitleBack;
	/**
	 * start is a page index and count is the page size. The request offset is their product, so
	 * page 0 asks for rows from 0 and page 2 would ask from 40.
	 */
	int start = 0;
	int count = 20;
	TextView title;
	ProgressBar myProgress;
	LinearLayout closeLayout;
	TextView vipLevelText;
	TextView levelName;
	TextView levelEarn;
	TextView day30IpCount;
	TextView nextLevelText;
	ImageView closebt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_layout);
		mContext = this;
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		// Only pull-down is enabled, and each pull-down reloads from page 0.
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		mlistView = mSharelist.getRefreshableView();
		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(getResources().getString(R.string.vip_title));
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// When offline, no request is sent and the refresh indicator is ended after 300
				// ms.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					// Resetting the page and setting isrefresh makes the reply replace the list
					// rather than add to it.
					start = 0;
					isrefresh = true;
					getMainRequest();
				}
			}
		});
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		initHeadView();
		mData = new ArrayList<VipListBean>();
		mAdapter = new VipAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this); 
		}
		showLoadingDialog();
		getMainRequest();
	}

	/**
	 * Inflates the header without a parent and keeps references to its views, which the VipBean
	 * handler fills. The close button hides only closeLayout inside the header.
	 */
	private void initHeadView() {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.vip_head_layout, null);
		vipLevelText = (TextView)convertView.findViewById(R.id.vipLevelText);
		levelName = (TextView)convertView.findViewById(R.id.levelName);
		levelEarn = (TextView)convertView.findViewById(R.id.levelEarn);
		day30IpCount = (TextView)convertView.findViewById(R.id.day30IpCount);
		nextLevelText = (TextView)convertView.findViewById(R.id.nextLevelText);
		myProgress = (ProgressBar)convertView.findViewById(R.id.progress);
		closebt = (ImageView)convertView.findViewById(R.id.closebt);
		closeLayout = (LinearLayout)convertView.findViewById(R.id.closeLayout);
		closebt.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				closeLayout.setVisibility(View.GONE);
			}
		});
		mlistView.addHeaderView(convertView);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sends the page request with offset start*count, page size count and the stored user id.
	 * Passing this activity lets the reply be matched by class.
	 */
	private void getMainRequest(){
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "34";
		BodyRequestBean body = new BodyRequestBean();
		body.start = start * count;
		body.count = count;
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, VipBean.class,mConfigParamTrue, this, body,false);
	}
	String name;
	String type;
	public void onEventMainThread(VipBean event) {
		if (event != null && event.currentClass == this.getClass()) {
				closeLoadingDialog();
				if(!TextUtils.isEmpty(event.getVipLevelText())){
					vipLevelText.setText(String.valueOf(event.getVipLevelText()));
				}
				if(!TextUtils.isEmpty(event.getLevelName())){
					// The scale value is appended directly after the level name, and the
					// next-level text below is built the same way.
					levelName.setText(String.valueOf(event.getLevelName())+event.getSelfScale());
				}
				if(!TextUtils.isEmpty(event.getLevelEarn())){
					levelEarn.setText(String.valueOf(event.getLevelEarn()));
				}
				// Progress uses a 0 to 100 scale, so a value of 40 fills 40 percent of the bar.
				myProgress.setMax(100);
				myProgress.setProgress(event.getProgress());
				if(!TextUtils.isEmpty(event.getDay30IpCount())){
					day30IpCount.setText(String.valueOf(event.getDay30IpCount()));
				}
				if(!TextUtils.isEmpty(event.getNextLevelText())){
					nextLevelText.setText(String.valueOf(event.getNextLevelText())+event.getNextSelfScale());
				}
				// The refresh indicator is stopped before the list is rebuilt, whether the load
				// came from a pull-down or from onCreate.
				mSharelist.onRefreshComplete();
				mReqData = event.getListIp30CountObj();
				if (isrefresh && mData != null) {
					mData.clear();
				}
				// isrefresh is cleared after use, so a later reply without a new pull-down adds to
				// the list instead of clearing it.
				isrefresh = false;
				mData.addAll(mReqData);
				
				// With no rows the adapter is notified of the empty list, a toast is shown and the
				// footer is hidden.
				if (mData.size() <= 0) {
					mAdapter.notifyDataSetChanged();
					Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
					this.refreshFooterView(false);
				} else {
					// setItem gives mData to the adapter again before the redraw is requested.
					mAdapter.setItem(mData);
					mAdapter.notifyDataSetChanged();
				}
		}
		
	}
	
	/**
	 * Uses external storage when it is mounted, otherwise the app cache directory, and appends
	 * "/share/downLoad/". Missing folders are created, and the path is returned with its trailing
	 * slash.
	 */
	public static String getDownloadDir2(Context context) {
		String path = null;
		if (checkSDCard()) {
			path = Environment.getExternalStorageDirectory() + "/share/downLoad/";
		} else {
			path = context.getCacheDir().getAbsolutePath() + "/share/downLoad/";
		}
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}

	/**
	 * Returns true only when the external storage state equals MEDIA_MOUNTED, so a read-only mount
	 * counts as unavailable.
	 */
	public static boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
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
		default:
			break;
		}
	}

	
}
