/*
 * Lists the users who have received the trial item whose id comes from the "goodsId" intent extra,
 * 20 rows per page. Each request has type "76" and asks for count rows from offset start * count;
 * the HasSendBean reply is handled in onEventMainThread, which merges the rows into mData,
 * advances start and shows or hides the footer's "more" button depending on whether a full page
 * came back. A pull-down resets start to 0 and sets isrefresh so the old rows are dropped. The
 * footer button loads the next page, and tapping a row opens OtherPersonDetailActivity for that
 * user.
 */
package com.share.pro.trytest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.share.pro.http.HttpExcutor;
import com.share.pro.trytest.adapter.SendPeopleAdapter;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 试用领取名单界面 -- 已经领取了
 *
 */
public class SendPeopleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	SendPeopleAdapter mAdapter = null;
	SendItemBean bean = null;

	/**
	 * start is a page index, not a row offset; with count 20, start 2 sends offset 40.
	 */
	int start = 0, count = 20;

	String goodsId = null, url = null;

	private ImageView mTitleBack;
	private List<SendItemBean> mReqData, mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_list_layout);
		mContext = this;
		((TextView) findViewById(R.id.title_name)).setText("领取名单");
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();

		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_ABBREV_ALL |
								DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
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
					// A refresh goes back to the first page.
					start = 0;
					isrefresh = true;
					getRequestSend();
				}
			}
		});

		goodsId = getIntent().getStringExtra("goodsId");

		// 初始化底部按钮。
		initExpFooter();

		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A visible progress bar means a request is already in flight, so the click is
				// ignored.
				if (mSearchProgress.getVisibility() != View.VISIBLE) { // 正在加载状态，直接跳过，不处理点击时间。
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// Fewer than 20 rows in total means only one page exists, so nothing is
					// requested.
					if (mData == null || (mData != null && mData.size() < 20)) {

					} else {
						// If the last reply held fewer than 20 rows, the end of the list has been
						// reached.
						if (mReqData == null || (mReqData != null && mReqData.size() < 20)) {
							Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
						} else {
							Preferences.getInstance(mContext);
							Preferences.readHasShared(mContext);
							getRequestSend();
						}
					}
				}
			}
		});
		mData = new ArrayList<SendItemBean>();
		mAdapter = new SendPeopleAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		mlistView.setOnItemClickListener(this);
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}

		});

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// 开启loading动画，加载数据之后关闭
		showLoadingDialog();
		getRequestSend();

	}

	@Override
	protected void onResume() {
		super.onResume();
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (mData != null && mData.size() > 0) {
			// The position is one higher than the mData index because of a leading item above the
			// rows, so position 1 maps to mData index 0.
			SendItemBean bb = mData.get(arg2 - 1);
			if (bb != null) {
				Intent in = new Intent(mContext, OtherPersonDetailActivity.class);
				in.putExtra("uid", String.valueOf(bb.getUserid()));
				startActivity(in);
			}
		}
	}

	private void getRequestSend() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "76";
		BodyRequestBean body = new BodyRequestBean();
		body.goodsId = goodsId;
		// The page index becomes a row offset: on the first load start is 0, giving offset 0;
		// after one reply it is 1, giving offset 20.
		body.start = start * count;
		body.count = count;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, HasSendBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(HasSendBean event) {
		if (event == null || event.currentClass != this.getClass()) {
			return;
		}
		if (event.getT().equals("76")) {
			closeLoadingDialog();
			if (isrefresh && mData != null) {
				mData.clear();
			}
			// start advances after every reply, so the next "more" click requests the following
			// page.
			start++;
			// Clearing the flag here makes later pages append instead of replacing the list.
			isrefresh = false;
			mSharelist.onRefreshComplete();
			mReqData = event.getListUserNick();
			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);
			if (mReqData.size() < 20) { // 默认每次加载20条数据，只要小于20说明已经到最后了。
				refreshFooterView(false);
			} else {
				refreshFooterView(true);
			}
			// When mData already holds at least a full page, the new page is appended: 20 rows
			// plus 20 more gives 40. Otherwise the list is replaced, so a first load of 12 rows
			// leaves exactly 12.
			if (mData.size() >= 20) {
				mData.addAll(mReqData);
			} else {
				mData.clear();
				mData.addAll(mReqData);
			}
			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				refreshFooterView(false);
				mAdapter.notifyDataSetChanged();
			} else {
				// The type value inherited from the base activity is passed on to the adapter
				// before it gets the rows.
				mAdapter.setType(type);
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}

		}
	}

}
