/*
 * Shows an offline disciple list: a header with the disciple count and one tappable row per level,
 * above a paged list of FactionListBean entries. onCreate wires the title buttons,
 * pull-to-refresh, the header and the footer, registers on EventBus and sends the first request.
 * getMainRequest posts a page request, and the reply comes back through onEventMainThread as an
 * OffLineDetailBean, which rebuilds the header rows and either replaces or extends the list. The
 * refresh listener, the footer click and the reply handler share state through start, isrefresh,
 * mData and mReqData.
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

import com.normelia.chatuidemo.activity.IMMainActivity;
import com.ellelin.share.R;
import com.share.pro.adapter.OfflineDetailAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.FactionListBean;
import com.share.pro.bean.OffLineDetailBean;
import com.share.pro.bean.PeopleListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：徒弟名单(线下)
 */
public class OffLineDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView mTitleBack;
	private ImageView mTitleGod;

	OfflineDetailAdapter mAdapter = null;
	/**
	 * Page index, not an item offset: getMainRequest multiplies it by count, so start 2 asks for
	 * items from offset 40.
	 */
	int start = 0;
	/**
	 * Page size sent to the server; the reply handler and the footer click compare sizes with the
	 * literal 20, so they agree only while count stays 20.
	 */
	int count = 20;

	/**
	 * mData holds every row shown so far and backs the adapter; mReqData holds only the last page
	 * received, which the footer uses to decide whether to fetch another.
	 */
	private List<FactionListBean> mData;
	private List<FactionListBean> mReqData;

	LinearLayout addlayout;
	TextView prenticeCount; // 徒弟数量
	TextView emptyLayout; // 徒弟数量为0时，提示

	String name;

	TextView title;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlinedetail_layout);
		mContext = this;
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();

		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(getResources().getString(R.string.offline_pepole_detail));
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.VISIBLE);
		mTitleGod.setImageResource(R.drawable.button_imm_bg);
		mTitleGod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// With no stored chat user id this opens the login screen, otherwise the chat main
				// screen; getDaDian with code 10038 is called in both branches.
				String uerid = Preferences
						.getInstance(mContext).readlocalHxUserId(mContext);
				if (TextUtils.isEmpty(uerid)) {
					Intent in = new Intent(mContext, LoginActivity.class);
					startActivity(in);
				} else {
					Intent in = new Intent(mContext, IMMainActivity.class);
					startActivity(in);
				}

				getDaDian("10038");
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

				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);

				// When the network check fails, the spinner is closed after 300 ms and start and
				// the list are left as they were.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT)
							.show();

					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);

				} else {
					// A pull restarts at page 0 and sets isrefresh so the reply handler clears
					// mData before adding the new page.
					start = 0;
					isrefresh = true;
					getMainRequest();
				}
			}

		});

		initHeadView();

		initExpFooter();
		// Footer clicks reach onClick below, which fetches the next page.
		mSearchMoreBtn.setOnClickListener(this);
		mData = new ArrayList<FactionListBean>();
		// The adapter is built on the same mData list that later steps clear and extend before
		// calling notifyDataSetChanged.
		mAdapter = new OfflineDetailAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		mlistView.setOnItemClickListener(this);

		// The check skips a second registration; once registered, onEventMainThread receives the
		// replies.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// The loading dialog shown here is closed in onEventMainThread when the first reply
		// arrives.
		showLoadingDialog();
		getMainRequest();

	}

	private void initHeadView() {
		View convertView = LayoutInflater.from(mContext)
				.inflate(R.layout.offlinedetail_head_layout, null);

		addlayout = (LinearLayout) convertView.findViewById(R.id.addlayout);

		prenticeCount = (TextView) convertView.findViewById(R.id.prenticeCount);

		emptyLayout = (TextView) convertView.findViewById(R.id.emptyLayout);

		// This header is added in onCreate before setAdapter is called, and it sits after the
		// pull-to-refresh header, which gives the offset of 2 used in onItemClick.
		mlistView.addHeaderView(convertView);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 请求主干
	 */
	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "39";

		BodyRequestBean body = new BodyRequestBean();
		// The offset is start * count, so start 1 with count 20 sends 20, paired with the stored
		// user id below.
		body.start = start * count;
		body.count = count;

		body.userId = Preferences.getInstance(mContext)
				.readlocalUserId(mContext);

		// The reply is handled in onEventMainThread, not here.
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, OffLineDetailBean.class,
				mConfigParamTrue, this, body, false);

	}

	public void onEventMainThread(final OffLineDetailBean event) {

		// Replies carrying another class in currentClass are ignored, so other screens that use
		// the same bean type do not update this one.
		if (event != null && event.currentClass == getClass()) {

			closeLoadingDialog();
			mSharelist.onRefreshComplete();

			mReqData = event.getListFactionLog();

			mSearchProgress.setVisibility(View.GONE);
			mSearchMoreText.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(event.getPrenticeCount())) {
				prenticeCount.setText(String.valueOf(event.getPrenticeCount()));
			}

			List<PeopleListBean> listFactionPeople = event
					.getListFactionPeople();
			if (listFactionPeople != null && listFactionPeople.size() > 0) {

				// The level rows are rebuilt from scratch on each reply that carries people, so a
				// refresh does not leave duplicate rows.
				addlayout.removeAllViews();
				emptyLayout.setVisibility(View.GONE);
				for (int i = 0; i < listFactionPeople.size(); i++) {

					PeopleListBean bean = listFactionPeople.get(i);

					if (bean != null) {
						View factionView = LayoutInflater
								.from(mContext)
								.inflate(R.layout.offlinedetailitem,
										null);
						TextView subLevelValueTxt = (TextView) factionView
								.findViewById(R.id.subLevelValueTxt);
						TextView peopleNum = (TextView) factionView
								.findViewById(R.id.peopleNum);
						TextView scaleTxt = (TextView) factionView
								.findViewById(R.id.scaleTxt);

						if (!TextUtils.isEmpty(bean.getSubLevelValueTxt())) {
							subLevelValueTxt.setText(String.valueOf(bean
									.getSubLevelValueTxt()));
						}
						if (!TextUtils.isEmpty(bean.getPeopleNum())) {
							peopleNum.setText(String.valueOf(bean
									.getPeopleNum()));
						}
						if (!TextUtils.isEmpty(bean.getScaleTxt())) {
							scaleTxt.setText(String.valueOf(bean.getScaleTxt()));
						}

						// temp captures the loop index, so a tap on the third row passes type "3".
						// Null entries are skipped but still advance i, so the type follows the
						// position in the server list, not the visible row order.
						final int temp = i;
						factionView.setTag(bean);

						factionView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PeopleListBean sfs = (PeopleListBean) v
										.getTag();

								Intent in = new Intent(mContext,
										OfflineContactActivity.class);
								in.putExtra("type", String.valueOf(temp + 1));
								in.putExtra("titleName", sfs.getSubLevelValueTxt());
								startActivity(in);
								
								getDaDianBody("10039",String.valueOf(temp+1));
								
							}
						});

						addlayout.addView(factionView);
					}

				}

			} else {
				emptyLayout.setVisibility(View.VISIBLE);
			}

			// The list is cleared only on a pull-to-refresh; a footer load appends to what is
			// already shown.
			if (isrefresh && mData != null) {
				mData.clear();
			}

			// A page shorter than 20 is taken as the last one, so false is passed to
			// refreshFooterView.
			if (mReqData.size() < 20) {
				refreshFooterView(false);
			} else {
				refreshFooterView(true);
			}

			// Reset here so later footer pages append instead of replacing.
			isrefresh = false;

			mData.addAll(mReqData);

			// With no rows at all, the footer is turned off no matter what the size check above
			// decided.
			if (mData.size() <= 0) {
				refreshFooterView(false);
				mAdapter.notifyDataSetChanged();
			} else {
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
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.footer:
			// A visible progress bar means a load is already running, so repeated taps are ignored
			// until the reply hides it.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				// The next page is requested only when at least one full page is shown and the
				// last reply was full; a short last reply shows a toast instead.
				if (mData != null && mData.size() >= 20) {

					if (mReqData != null && mReqData.size() >= 20) {
						
						// start goes up before the request, so moving from 0 to 1 fetches offset
						// 20.
						start++;
						getMainRequest();
					} else {
						Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
			long arg3) {
		// Any exception is swallowed; for example, tapping a header row at position 0 or 1 gives
		// index -2 or -1 and throws an IndexOutOfBoundsException, which is discarded.
		try {
			if (mData != null && mData.size() > 0) {
				// two header views (pull-to-refresh header and the head layout) precede the data rows
				FactionListBean bb = (FactionListBean) mData.get(postion - 2);
				if (bb != null) {
					Intent in = new Intent(mContext,
							OtherPersonDetailActivity.class);
					// This opens the profile for the tapped row's user id, then calls getDaDian
					// with code 10040 and that same id.
					in.putExtra("uid", bb.getUserId());
					startActivity(in);

					getDaDian("10040",bb.getUserId());
				}
			}
		} catch (Exception ex) {

		}
	}

}
