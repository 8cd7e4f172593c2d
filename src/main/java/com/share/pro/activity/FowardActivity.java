/*
 * Shows a paged, pull-to-refresh list for the current user, fetched with a type "37" request and
 * answered through EventBus as a FowardBean. A page index, start, and a page size, count, drive
 * the request offset. Pull-to-refresh resets start to 0 and marks the next reply to replace the
 * list, while the footer advances start so the next page is appended. Each reply updates the share
 * count text, the footer state and the empty view. Tapping a row logs it through getDaDianBody3
 * and opens WebActivity with the row's share content id.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.FowardAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.FowardBean;
import com.share.pro.bean.FowardListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FowardActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView mTitleBack;
	FowardAdapter mAdapter = null;
	/**
	 * mData holds every row shown and is the list the adapter was built with.
	 */
	private List<FowardListBean> mData;
	/**
	 * Holds only the most recent page; its size decides whether more can be loaded.
	 */
	private List<FowardListBean> mReqData;
	String type, name;
	TextView title,shareCountTxt;
	LinearLayout emptyLayout;
	/**
	 * start is a page index, not a row offset; getMainRequest multiplies it by count.
	 */
	int start = 0;
	int count = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foward_layout);
		mContext = this;

		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		title = (TextView) findViewById(R.id.title_name);
		title.setText(getResources().getString(R.string.offline_fowad_title));
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		mlistView.setOnItemClickListener(this);
		shareCountTxt = (TextView) findViewById(R.id.shareCountTxt);
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// When offline, the request is skipped and the spinner is stopped after 300 ms,
				// leaving start and the data unchanged.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络",
							Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					// Resetting start and setting isrefresh makes the reply replace the list
					// instead of appending to it.
					start = 0;
					isrefresh = true;
					getMainRequest();
				}
			}
		});

		initExpFooter();
		mSearchMoreBtn.setOnClickListener(this);
		mData = new ArrayList<FowardListBean>();

		mAdapter = new FowardAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);

		if (!EventBus.getDefault().isRegistered(this)) {
		EventBus.getDefault().register(this);
	}
		showLoadingDialog();
		getMainRequest();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void getMainRequest() {
		BaseRequestBean baseRequestBean = new BaseRequestBean();

		baseRequestBean.t = "37";

		BodyRequestBean bodybean = new BodyRequestBean();
		// For example, on the third page start is 2, so the server is asked for 20 rows from
		// offset 40.
		bodybean.start = start * count;
		bodybean.count = count;
		Preferences.getInstance(mContext);
		bodybean.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, baseRequestBean, FowardBean.class,
				mConfigParamTrue, this, bodybean, false);

	}

	public void onEventMainThread(FowardBean event) {
		// Replies posted for other classes are ignored.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			mSharelist.onRefreshComplete();
			mReqData = event.getListEarningInfo();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(event.getShareCountTxt())){
				shareCountTxt.setText(String.valueOf(event.getShareCountTxt()));
			}
			// The list is cleared when the reply arrives, not on pull, so the old rows stay
			// visible until new data is in.
			if (isrefresh) {
				if (mData != null) {
					mData.clear();
				}
			}
			// A short page means the end was reached, so the load-more footer is turned off; a
			// full page of 20 keeps it on.
			if (mReqData.size() < count) {
				refreshFooterView(false);
			} else {
				refreshFooterView(true);
			}
			isrefresh = false;
			mData.addAll(mReqData);
			// The empty view depends on the total list, not the last page, so an empty later page
			// keeps earlier rows on screen.
			if (mData.size() <= 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				refreshFooterView(false);
				mAdapter.notifyDataSetChanged();
			} else {
				emptyLayout.setVisibility(View.GONE);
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

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer:
			// The progress check blocks a second load while one is already running.
			if (!(mSearchProgress.getVisibility() == View
					.VISIBLE)) {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				// More is requested only when both the shown list and the last page hold at least
				// count rows; a last page shorter than count means the server has no more.
				if (mData != null && mData.size() >= count) {
					if (mReqData != null && mReqData.size() >= count) {
						start++;
						getMainRequest();
					} else {
						Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT)
								.show();
					}

				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		if (mData != null && mData.size() > 0) {
			// pos - 1 assumes one row sits above the data in the list, so the first data row maps
			// to index 0.
			FowardListBean bean = mData.get(pos - 1);
			getDaDianBody3("2059", String.valueOf(bean.getShareContentId()),
					String.valueOf(bean.getName()),
					String.valueOf(bean.getSmallType()));
			Intent in = new Intent(mContext, WebActivity.class);
			in.putExtra("shareID",
					bean.getShareContentId());

			mContext.startActivity(in);

		}
	}
	

}
