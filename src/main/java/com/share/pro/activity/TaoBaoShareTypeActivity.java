/*
 * Paged, pull-to-refresh list of share items, fetched in pages of count (20) rows. Pulling down or
 * switching the sort resets start to 0 and sets isrefresh, so the next reply replaces the list.
 * The footer's more button increments start to fetch the next page. Replies arrive as
 * ShareTypeBean through EventBus and are merged into mData, which backs the adapter. Tapping a row
 * sends a user with no stored user id to LoginActivity; otherwise it opens sharing for that item
 * and sends a second request through getDaDianBody2.
 */
package com.share.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.TaoBaoListShareTypeAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ShareTypeBean;
import com.share.pro.bean.ShareTypeListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaoBaoShareTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	private LinearLayout backbt,choselayout;
	private TextView hotbt;
	private TextView lastbt;
	TaoBaoListShareTypeAdapter mAdapter = null;
	String isShowAdBanner;
	ShareTypeListBean bean = null;
	String name;
	private PopupWindow morePopupWindow;
	/**
	 * mData is what the list shows. mReqData is the last page received, and it decides whether
	 * another page may exist.
	 */
	private List<ShareTypeListBean> mData;
	private List<ShareTypeListBean> mReqData;
	 private ImageView mTitleBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharetype_layout);
		mContext = this;
		choselayout=(LinearLayout) findViewById(R.id.choselayout);
		choselayout.setBackgroundResource(R.drawable.mosthot);
		hotbt=(TextView) findViewById(R.id.hotbt);
		hotbt.setOnClickListener(this);
		lastbt=(TextView) findViewById(R.id.lastbt);
		lastbt.setOnClickListener(this);
		TextView title_name=(TextView) findViewById(R.id.title_name);
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// When offline, no request is made: start and isrefresh stay as they were, and the
				// spinner is closed after 300 ms through postDelayed.
				if(CommonUtil.checkNetWorkStatus(mContext)){
				// Returns to the first page and flags the reply to clear mData before adding rows.
				start = 0;
				isrefresh = true;
				getMainRequest();
				}else{
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {

						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				}
			}
		});
		initExpFooter();
		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A visible progress indicator means a page request is already running, so
				// repeated taps do nothing.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// Another page is requested only when both the shown list and the last page
					// hold at least 20 rows. A last page shorter than 20 means nothing is left, so
					// a toast is shown instead.
					if (mData != null && mData.size() >= 20) {
						if (mReqData != null && mReqData.size() >= 20) {
							start++;
							getMainRequest();
						} else {
							Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
			}
		});
		mData = new ArrayList<ShareTypeListBean>();
		mAdapter = new TaoBaoListShareTypeAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		mlistView.setOnItemClickListener(this);
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setImageResource(R.drawable.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		title_name.setText("双倍金币任务");
		title_name.setVisibility(View.VISIBLE);
		choselayout.setVisibility(View.GONE);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		showLoadingDialog();
		getMainRequest();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (mData != null && mData.size() > 0) {
			mAdapter.notifyDataSetChanged();
		}
	}
	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
			bean.t = "23";
		BodyRequestBean body = new BodyRequestBean();
		// The offset is the page index times the page size: start 2 with count 20 asks from row
		// 40. sortType carries currentTag.
		body.start = start * count;
		body.count = count;
		body.typeId = type;
		body.extendType="2";
		body.sortType=String.valueOf(currentTag);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				bean, ShareTypeBean.class, mConfigParamTrue, this, body, false);
	}
	int start = 0;
	int count=20;
	// 2 = most popular, 1 = latest
	int currentTag=2;
	public void onEventMainThread(ShareTypeBean event) {
		if (event != null && event.currentClass == this.getClass()) {
			closeLoadingDialog();
			// Clearing here, before the merge below, lets a refresh or a sort change replace the
			// old rows instead of appending to them.
			if (isrefresh&&mData!=null) {
				mData.clear();
			}
			if(!TextUtils.isEmpty(event.getIsShowBaiduAdBanner())){
				isShowAdBanner=event.getIsShowBaiduAdBanner();
			}
			if(!TextUtils.isEmpty(event.getHideShareSp())){
				Utility.hideShareSp=event.getHideShareSp();
			}
			// Reset straight after use, so later "more" pages append instead of clearing.
			isrefresh = false;
			mSharelist.onRefreshComplete();
			mReqData=event.getListShareContent();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			// The footer stays active only when a full page of 20 came back, since a shorter page
			// is the last one.
			if(mReqData.size()<20){
				refreshFooterView(false);
			}else{
				refreshFooterView(true);
			}
			// Merge rule: with 20 or more rows already shown, the page is appended; otherwise the
			// list is replaced. Example: after a refresh mData is empty, so 20 new rows replace
			// it; the next page then finds 20 rows and appends, giving 40.
			if(mData.size()>=20){
				mData.addAll(mReqData);
			}else{
				mData.clear();
				mData.addAll(mReqData);
			}
			// An empty result shows a toast, hides the footer and tells the adapter its list is empty.
			if(mData.size()<=0){
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				refreshFooterView(false);
				mAdapter.notifyDataSetChanged();
			}else{
				mAdapter.setType(type);
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Uses external storage when it is mounted, otherwise the app's cache directory, and creates
	 * the directory if it is missing. The returned path ends in "/share/downLoad/" either way.
	 */
	public static String getDownloadDir2(Context context) {
		String downloadDir = "";
		if (checkSDCard()) {
			downloadDir = Environment
					.getExternalStorageDirectory() + "/share/downLoad/";
		} else {
			String cacheDir = context.getCacheDir().getAbsolutePath();
			downloadDir = cacheDir + "/share/downLoad/";
		}
		File destDir = new File(downloadDir);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		return downloadDir;
	}

	public static boolean checkSDCard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mData != null && mData.size() > 0) {
			// the pull-to-refresh header occupies position 0
			bean = mData.get(position-1);
			if (bean != null) {
				Preferences.getInstance(mContext);
				// An empty stored user id leads to LoginActivity, and neither sharing nor the
				// second request happens.
				String uerid = Preferences.readlocalUserId(mContext);
				if (TextUtils.isEmpty(uerid)) {
					Intent in = new Intent(mContext, LoginActivity.class);
					startActivity(in);
				} else {
					showShare(bean.getShareContentId(),bean.getImg(),bean.getName(),bean);
					// The second request carries the item's id, name and small type together with
					// the current type.
					getDaDianBody2("1502", String.valueOf(bean.getShareContentId()),String.valueOf(bean.getName()),String.valueOf(bean.getSmallType()),type);
				}
			}
		}
	}
	@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.hotbt:
					getDaDianBody("2053",type);
					if(currentTag!=2){
						choselayout.setBackgroundResource(R.drawable.mosthot);
						isrefresh=true;
						start=0;
						currentTag=2;
						getMainRequest();
					}
					break;
				case R.id.lastbt:
					getDaDianBody("2052",type);
					if(currentTag!=1){
						choselayout.setBackgroundResource(R.drawable.mostlast);
						isrefresh=true;
						start=0;
						currentTag=1;
						getMainRequest();
					}
					break;
				default:
					break;
				}
			}
}
