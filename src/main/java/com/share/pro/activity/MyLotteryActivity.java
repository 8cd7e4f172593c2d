/*
 * Lists the user's lottery purchases in a pull-to-refresh list, 20 rows per page. Pulling down
 * resets the page counter and reloads from the first page, while the footer button asks for the
 * next page only after a full page has come back. Each request of type "2203" sends an offset of
 * start * count. The reply, a MyLotterryBean delivered on the main thread, either replaces or
 * extends mData, the list the adapter shows, and advances start. Tapping a row opens
 * MyLotterryDetailActivity with the row's id as the "orderIdM" extra.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.MyLotterryAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.MyLotterryBean;
import com.share.pro.bean.MyLotterryItemBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyLotteryActivity  extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ImageView mTitleBack;
	/**
	 * Holds every row shown so far. The adapter is built on this same list object and is given it
	 * again after each reply.
	 */
	private List<MyLotterryItemBean> mData;
	/**
	 * Holds only the latest reply's rows; its size decides whether another page may exist.
	 */
	private List<MyLotterryItemBean> mReqData;

	TextView title;
	TextView  prenticeCount;
	LinearLayout addlayout;

	/**
	 * Zero-based page index. It goes up by one on each reply and is reset to 0 on pull-to-refresh.
	 */
	int start = 0;

	int count = 20;
	LinearLayout emptlayout=null;
	TextView emptyLayout;
	String type;
	String name;
	MyLotterryAdapter mAdapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.task_index_layout);

		mContext=this;
		
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		// Only pull-down refresh is enabled; further pages come from the footer button instead.
		mSharelist.setMode(com.share.pro.widgets.pulltorefresh.PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

		mlistView = mSharelist.getRefreshableView();
		mlistView.setOnItemClickListener(this);

		((TextView) findViewById(R.id.title_name)).setText("我的彩票");

		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// 设置空数据布局
		View layout = LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
		// The empty view is built now but attached to the list only after a reply leaves mData
		// empty.
		emptlayout = (LinearLayout)layout.findViewById(R.id.emptlayout);
		TextView emptyText = (TextView)layout.findViewById(R.id.emptyText);
		emptyText.setText("无购买记录");

		// 刷新底部
		initExpFooter();

		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 判断当前网络是否正常
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络",
							Toast.LENGTH_SHORT).show();
					// With no network, no request is sent, and the refresh indicator is closed
					// after 300 ms.
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					// Resetting start to page 0 and setting isrefresh makes the reply handler
					// clear mData before adding the new first page.
					start = 0;
					isrefresh = true;
					getMainRequest();
				}
			}
		});

		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A visible progress bar marks a page request still in flight, so repeated taps
				// send no second request.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// A further page is requested only when at least 20 rows are shown and the
					// last reply held 20 or more. A shorter last page means the end was reached.
					if ((mData != null) && (mData.size() >= 20)) {
						// 判断请求存在数据
						if ((mReqData != null)
								&& (mReqData.size() >= 20)) {
							// 进行请求
							getMainRequest();
						} else {
							Toast.makeText(mContext,
									"无更多数据",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			}
		});

		mData = new ArrayList<MyLotterryItemBean>();

		mAdapter = new MyLotterryAdapter(mContext, mData);
		mlistView.setAdapter(mAdapter);

		// 如果没有注册则注册
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// The first load counts as a refresh, so the handler starts mData from empty.
		isrefresh = true;
		refreshFooterView(false);
		showLoadingDialog();

		// 初始化数据
		getMainRequest();
	}

	
	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 请求我的彩票列表
	 */
	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2203";

		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);

		// Example: after two replies start is 2, so the offset is 2 * 20 = 40 and rows 40 to 59
		// are asked for.
		body.start = start * count;
		body.count = count;
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, MyLotterryBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(MyLotterryBean event) {

		// Only replies of type "2203" for this class are handled.
		if (event != null && event.currentClass == getClass()
				&& "2203".equals(event.getT())) {

			closeLoadingDialog();

			// 下拉刷新
			mSharelist.onRefreshComplete();

			// 刷新或第一次重新布局
			if (isrefresh && (mData != null)) {
				mData.clear();
			}
			// Advancing the page here means the next footer request asks for the following offset.
			start++;
			// 刷新标记false
			isrefresh = false;

			mSharelist.onRefreshComplete();

			mReqData = event.list;

			// 上拉分页停止
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);

			// A page shorter than 20 rows calls refreshFooterView(false), and a full page calls it
			// with true.
			if (mReqData != null && mReqData.size() < 20) {
				// 刷新底部
				refreshFooterView(false);
			} else {
				// 刷新底部
				refreshFooterView(true);
			}

			// Example: a first page of 20 rows meets an empty mData and replaces it. A second page
			// of 7 then meets 20 rows and is appended, giving 27. While mData holds fewer than 20
			// rows, each reply replaces its content.
			if (mData.size() >= 20) {
				if (mReqData != null) {
					mData.addAll(mReqData);
				}
			} else {
				mData.clear();
				if (mReqData != null) {
					mData.addAll(mReqData);
				}
			}

			if (mData.size() <= 0) {
				// 刷新底部
				refreshFooterView(false);
				// Used only when nothing is left to list, and the footer is switched off first.
				mlistView.setEmptyView(emptlayout);
			}

			mAdapter.setItem(mData);
			// 刷新列表
			mAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (event != null && event.currentClass == getClass()
				&& "2203".equals(event.t)) {
			closeLoadingDialog();
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
			}
			// 调用父类处理错误消息
			super.onEventMainThread(event);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {

			// 点击打开详情页
			if (mData != null && mData.size() > 0) {
				// The tapped position is shifted down by one before indexing mData. An
				// out-of-range index, such as position 0 giving -1, throws and is swallowed by the
				// empty catch, so the tap does nothing.
				MyLotterryItemBean bb = mData.get(position - 1);

				if (bb != null) {
					Intent intent = new Intent(mContext,
							MyLotterryDetailActivity.class);
					// The detail screen reads this value as its order id and sends it in its
					// "2204" request.
					intent.putExtra("orderIdM", bb.id);
					mContext.startActivity(intent);
				}

			}

		} catch (Exception e) {
		}
	}
}
