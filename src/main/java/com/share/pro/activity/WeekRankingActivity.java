/*
 * Shows the user's first-level fan ranking as a pull-to-refresh list, with a header showing the
 * current rank and the fan count. onCreate builds the list and header, binds the adapter to mData,
 * registers on EventBus, then sends request type "55" with the stored user id. The reply comes
 * back in onEventMainThread, which fills the header, replaces or extends mData, and redraws the
 * list. Pulling down resets the paging start, flags a refresh and repeats the request. When
 * offline, a toast is shown and the refresh indicator is ended instead.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.share.pro.adapter.WeekRankAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.OneRankItemBean;
import com.share.pro.bean.WeekRankBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WeekRankingActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mTitleBack;
	private ImageView mTitleGod;
	WeekRankAdapter mAdapter = null;
	/**
	 * mData is the list the adapter was built on; mReqData holds only the rows from the latest
	 * reply.
	 */
	private List<OneRankItemBean> mData;
	private List<OneRankItemBean> mReqData;
	TextView prenticeCount;
	TextView peopleCount;
	TextView currentRank;
	TextView emptyLayout;
	TextView title;
	LinearLayout addlayout;
	int start = 0;
	int count = 20;
	String type;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onerank_layout);
		mContext = this;

		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		// initHeadView needs mlistView, so it must follow getRefreshableView. It also runs before
		// setAdapter, which older ListView versions require for header views.
		initHeadView();
		((TextView)findViewById(R.id.title_name)).setText(getResources().getString(R.string.one_rank_title)); // 一级排行
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeekRankingActivity.this.onBackPressed();
			}
		});
		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setImageResource(R.drawable.rule_selected);
		// The rule icon is hidden, so its click listener cannot fire while the icon stays GONE.
		mTitleGod.setVisibility(View.GONE);
		mTitleGod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext, RuleActivity.class);
				startActivity(in);
			}
		});
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// When online, the refresh flag makes the next reply replace the rows rather than
				// append to them.
				if (CommonUtil.checkNetWorkStatus(mContext)) {
					start = 0;
					isrefresh = true;
					getMainRequest();
				} else {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					// When offline, the refresh indicator is ended after 300 ms, so the pull
					// gesture does not stay stuck in its loading state.
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				}
			}
		});
		mData = new ArrayList<OneRankItemBean>();
		mAdapter = new WeekRankAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		// The guard keeps a repeated onCreate path from registering this activity twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		showLoadingDialog();
		getMainRequest();

	}

	private void initHeadView() {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.onerank_head_layout, null);

		currentRank = (TextView) convertView.findViewById(R.id.currentRank);
		peopleCount = (TextView) convertView.findViewById(R.id.peopleCount);

		mlistView.addHeaderView(convertView);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The body carries only the stored user id. WeekRankBean is the reply type that HttpExcutor
	 * posts back to this activity.
	 */
	private void getMainRequest() {

		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "55";

		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, WeekRankBean.class, mConfigParamTrue, this, body, false);

	}

	public void onEventMainThread(WeekRankBean event) {

		// Replies tagged with another class are ignored, so screens sharing this event type do not
		// react to each other's requests.
		if (event != null && event.currentClass == this.getClass()) {
			closeLoadingDialog();
			mSharelist.onRefreshComplete();
			// Each header line changes only when the reply carries a non-empty value; otherwise
			// the earlier text stays.
			if (!TextUtils.isEmpty(event.getRankingWeekOneLowerPre())) {
				currentRank.setText("您的当前排名：" + event.getRankingWeekOneLowerPre());
			}
			if (!TextUtils.isEmpty(event.getDayOneLowerPreNum())) {
				peopleCount.setText("一级粉丝：" + event.getDayOneLowerPreNum() + "人");
			}

			// On refresh the old rows are cleared first. For example, 20 shown rows and a 20-row
			// reply give 20 rows, not 40.
			if (isrefresh && mData != null) {
				mData.clear();
			}

			mReqData = event.getListWeekOneLowerPreSort();
			// The flag is cleared so that later replies append unless another pull-down sets it
			// again.
			isrefresh = false;
			if (mReqData != null) {
				mData.addAll(mReqData);
			}
		
		
			
			// Empty result: a toast, and the adapter hears that its rows are gone.
			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				mAdapter.notifyDataSetChanged();
			}else{
				// When there are rows, the list is passed to the adapter through setItem and then
				// redrawn.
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
	public void onClick(View v) {
		v.getId();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
