/*
 * Shows a paged list of share items for the type id passed in the intent, sorted as hot
 * (currentTag 2) or latest (currentTag 1). Requests go through HttpExcutor, and results come back
 * as a ShareTypeBean delivered to onEventMainThread through EventBus. onCreate, pull-down refresh
 * and the two sort tabs reset to the first page and set isrefresh; the footer "more" button
 * advances start. Each request asks the server for shared ids ("1") only when none are stored
 * locally, and any ids returned are written to Preferences. Tapping an item opens WebActivity
 * unless its click type is "2".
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
import com.share.pro.adapter.ListShareTypeAdapter;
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

/**
 * 热门榜单
 */
public class ShareTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	ListShareTypeAdapter mAdapter = null;
	private List<ShareTypeListBean> mData;
	ShareTypeListBean bean = null;
	private List<ShareTypeListBean> mReqData;
	/**
	 * start counts pages, not items; getMainRequest sends start * count as the offset, e.g. start
	 * 2 with count 20 gives offset 40.
	 */
	int start = 0;
	int count = 20;
	String type;
	private TextView lastbt;
	private TextView hotbt;
	/**
	 * Sent as sortType: 2 means the hot tab and 1 the latest tab. It starts at 2 to match the
	 * mosthot background set in onCreate.
	 */
	int currentTag = 2;
	private PopupWindow morePopupWindow;
	private ImageView mTitleBack;
	String isShowAdBanner;
	String name;
	private LinearLayout choselayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharetype_layout);
		mContext = this;
		choselayout = (LinearLayout) findViewById(R.id.choselayout);
		choselayout.setBackgroundResource(R.drawable.mosthot);
		hotbt = (TextView) findViewById(R.id.hotbt);
		hotbt.setOnClickListener(this);
		lastbt = (TextView) findViewById(R.id.lastbt);
		lastbt.setOnClickListener(this);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		mSharelist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Without a network no request is made; the refresh animation is ended
						// after 300 ms, and start and isrefresh are left unchanged.
						if (!CommonUtil.checkNetWorkStatus(mContext)) {
							Toast.makeText(mContext, "网络有问题，请检查网络",
									Toast.LENGTH_SHORT).show();
							mSharelist.postDelayed(new Runnable() {
								@Override
								public void run() {
									mSharelist.onRefreshComplete();
								}
							}, 300L);
						} else {
							start = 0;
							isrefresh = true;
							Preferences.getInstance(mContext);
							String sharedIds = Preferences
									.readHasShared(mContext);
							// "0" tells the server that shared ids are already stored locally, and
							// "1" asks for them; every request site repeats this choice.
							if (!TextUtils.isEmpty(sharedIds)) {
								getMainRequest("0");
							} else {
								getMainRequest("1");
							}
						}

					}

				});
		initExpFooter();
		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A visible progress bar means a load is pending, so repeated taps do not start a
				// second request.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// More is fetched only when the list holds at least 20 items and the last
					// response held at least 20; a shorter last page is taken as the end of the
					// data.
					if (mData != null && mData.size() >= 20) {
						if (mReqData != null && mReqData.size() >= 20) {
							start++;
							Preferences.getInstance(mContext);
							String sharedIds = Preferences
									.readHasShared(mContext);
							if (!TextUtils.isEmpty(sharedIds)) {
								getMainRequest("0");
							} else {
								getMainRequest("1");
							}
						} else {
							Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}
			}
		});
		mData = new ArrayList<ShareTypeListBean>();
		mAdapter = new ListShareTypeAdapter(mContext, mData, mFinalBitmap);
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
		type = getIntent().getStringExtra("type");
		// Type "-1" shows a fixed title and hides the sort tabs; any other value, including a
		// missing one, shows the tabs and hides the title.
		if(!TextUtils.isEmpty(type)&&type.equals("-1")){
			title_name.setText("随便看看");
			title_name.setVisibility(View.VISIBLE);
			choselayout.setVisibility(View.GONE);
		}else{
			title_name.setVisibility(View.GONE);
			choselayout.setVisibility(View.VISIBLE);
		}
		// Registration is what lets onEventMainThread receive the ShareTypeBean that HttpExcutor
		// produces; the isRegistered check stops a second registration from throwing.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		showLoadingDialog();
		Preferences.getInstance(mContext);
		String sharedIds = Preferences.readHasShared(mContext);
		if (!TextUtils.isEmpty(sharedIds)) {
			getMainRequest("0");
		} else {
			getMainRequest("1");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mData != null && mData.size() > 0) {
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * isNeed is sent as isQuerySharedIds; the response is parsed into ShareTypeBean and arrives at
	 * onEventMainThread.
	 */
	private void getMainRequest(String isNeed) {
		BaseRequestBean requestBean = new BaseRequestBean();
		requestBean.t = "23";
		BodyRequestBean body = new BodyRequestBean();
		body.start = start * count;
		body.count = count;
		body.typeId = type;
		body.sortType = String.valueOf(currentTag);
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.isQuerySharedIds = isNeed;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, requestBean, ShareTypeBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(ShareTypeBean event) {
		// Responses are accepted only when currentClass is this activity's class, so a
		// ShareTypeBean posted for another screen is ignored.
		if (event != null && event.currentClass == ShareTypeActivity.this
				.getClass()) {
			closeLoadingDialog();
			// 如果是刷新
			if (isrefresh) {
				// A refresh or tab switch empties the list first, so the new page replaces the old
				// rows instead of being appended to them.
				if (mData != null)
					mData.clear();
			}
			if (!TextUtils.isEmpty(event.getIsWxDirectShare())) {
				Utility.isZhangChangShowWXPYOU = event.getIsWxDirectShare();
			}
			if (!TextUtils.isEmpty(event.getIsShowBaiduAdBanner())) {// 是否显示百度广告
				isShowAdBanner = event.getIsShowBaiduAdBanner();
			}
			if (!TextUtils.isEmpty(event.getHideShareSp())) {// 是否需要判断不能重复分享
				Utility.hideShareSp = event.getHideShareSp();
			}
			if (!TextUtils.isEmpty(event.getSharedIds())) {
				Preferences.getInstance(mContext);
				Preferences.writeHasShared(mContext, event.getSharedIds());
			}
			// Cleared here so that the next "more" response is merged and not treated as a
			// refresh.
			isrefresh = false;
			mSharelist.onRefreshComplete();
			mReqData = event.getListShareContent();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			// The footer is hidden when the page holds fewer than 20 items, which ends paging.
			if (mReqData.size() < 20) {
				refreshFooterView(false);// 底部隐藏
			} else {
				refreshFooterView(true);
			}
			// Example: after a refresh the list is empty, so a page of 20 replaces it. A following
			// page of 15 is appended because the list already held 20, which gives 35.
			if (mData.size() >= 20) {
				mData.addAll(mReqData);
			} else {
				mData.clear();
				mData.addAll(mReqData);
			}
			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				refreshFooterView(false);// 底部隐藏
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter.setType(type);
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Uses external storage when it is mounted and the app cache directory otherwise. It appends
	 * "/share/downLoad/", creates the directories if absent, and returns the path with its
	 * trailing slash.
	 */
	public static String getDownloadDir2(Context context) {
		String filepath;
		if (checkSDCard()) {
			filepath = new StringBuilder()
					.append(Environment.getExternalStorageDirectory())
					.append("/share/downLoad/").toString();
		} else {
			filepath = new StringBuilder(String.valueOf(context.getCacheDir()
					.getAbsolutePath())).append("/share/downLoad/").toString();
		}
		File file = new File(filepath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return filepath;
	}

	/**
	 * 获取sd卡的可用性
	 */
	public static boolean checkSDCard() {
		String status = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as available; read-only and every other state return false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mData != null && mData.size() > 0) {
			// The position is reduced by one before indexing mData, so the code assumes a single
			// list row comes before the data rows.
			bean = mData.get(position - 1);
			if (bean != null) {
				if (TextUtils.isEmpty(bean.getClickType())
						|| !bean.getClickType().equals("2")) {
					Intent in = new Intent(mContext, WebActivity.class);
					in.putExtra("bean", bean);
					in.putExtra("isShowAdBanner", isShowAdBanner);
					mContext.startActivity(in);
				}
				// Reported on every tap of a non-null item, including click type "2" items that do
				// not open a page.
				getDaDian("10014");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotbt:
			// Tapping the tab already selected does nothing. Switching tabs resets to the first
			// page, marks a refresh and reloads with the new sortType.
			if (currentTag != 2) {
				choselayout.setBackgroundResource(R.drawable.mosthot);
				isrefresh = true;
				start = 0;
				currentTag = 2;
				Preferences.getInstance(mContext);
				String sharedIds = Preferences.readHasShared(mContext);
				if (!TextUtils.isEmpty(sharedIds)) {
					getMainRequest("0");
				} else {
					getMainRequest("1");
				}
				getDaDian("10016");
			}
			break;
		case R.id.lastbt:
			if (currentTag != 1) {
				choselayout.setBackgroundResource(R.drawable.mostlast);
				isrefresh = true;
				start = 0;
				currentTag = 1;
				Preferences.getInstance(mContext);
				String sharedIds = Preferences.readHasShared(mContext);
				if (!TextUtils.isEmpty(sharedIds)) {
					getMainRequest("0");
				} else {
					getMainRequest("1");
				}
				getDaDian("10015");	
			}
			break;
		default:
			break;
		}

	}
}
