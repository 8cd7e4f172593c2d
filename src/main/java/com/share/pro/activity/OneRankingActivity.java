/*
 * Shows ranking lists under three tabs, total, day and week, each backed by its own request code
 * and reply bean. currentTag holds the selected tab's TextView; tab clicks and pull-to-refresh use
 * it to pick which request to send. Each EventBus handler applies its bean only while its tab is
 * still selected, so a late reply for a tab the user has left is dropped. The isrefresh flag
 * decides whether a reply replaces or extends mData. The first request, for the total tab, is sent
 * from onCreate behind a loading dialog.
 */
package com.share.pro.activity;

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
import com.share.pro.adapter.OneRankAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DayRankBean;
import com.share.pro.bean.OneRankBean;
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

public class OneRankingActivity extends BaseActivity implements View.OnClickListener{

	private ImageView mTitleBack;
	private ImageView mTitleGod;
	/**
	 * Holds whichever of totalBt, dayBt or weekBt is selected; compared by reference in onClick,
	 * the refresh listener and every event handler.
	 */
	TextView currentTag;
	TextView totalBt;
	TextView dayBt;
	TextView weekBt;
	OneRankAdapter mAdapter = null;
	TextView currentRank;
	TextView peopleCount;
	TextView title;
	LinearLayout addlayout;
	LinearLayout navBglayout;
	int start = 0;
	int count = 20;
	String type;
	String name;
	TextView emptyLayout;
	/**
	 * mData is the list the adapter shows; mReqData only holds the latest reply's list before it
	 * is appended.
	 */
	private List<OneRankItemBean> mData ;
	private List<OneRankItemBean> mReqData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onerank_layout);
		mContext = this;

		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		// The header is added before setAdapter below, which older ListView versions require; it
		// holds the rank and fan count labels.
		initHeadView();
		TextView mTitleView = (TextView) findViewById(R.id.title_name);
		mTitleView.setText(getResources().getString(R.string.one_rank_title));
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		totalBt = (TextView) findViewById(R.id.totalBt);
		totalBt.setOnClickListener(this);
		dayBt = (TextView) findViewById(R.id.dayBt);
		dayBt.setOnClickListener(this);
		weekBt = (TextView) findViewById(R.id.weekBt);
		weekBt.setOnClickListener(this);
		currentTag = totalBt;
		navBglayout = (LinearLayout) findViewById(R.id.navBglayout);
		// initColor codes are 1 for day, 2 for week and 3 for total, so 3 matches currentTag
		// starting as totalBt.
		initColor(3);
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 下面是刷新的代码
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
					// isrefresh makes the matching handler clear mData before adding the reply, so
					// a refresh replaces the list instead of appending to it.
					start = 0;
					isrefresh = true;
					if (currentTag==totalBt) {
						getTotalMainRequest();
					}else if (currentTag==weekBt) {
						getWeekMainRequest();
					}else {
						getDayMainRequest();	
					}
			
				}
			}
		});

		mData = new ArrayList<OneRankItemBean>();
		mAdapter = new OneRankAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);


		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		showLoadingDialog();
		getTotalMainRequest();
	}

	/**
	 * Colors the selected tab with navbg, leaves the other two white, and swaps the navBglayout
	 * background to match that tab's position.
	 */
	private void initColor(int tag) {
		switch (tag) {
		case 1:
			totalBt.setTextColor(getResources().getColor(R.color.white));
			dayBt.setTextColor(getResources().getColor(R.color.navbg));
			weekBt.setTextColor(getResources().getColor(R.color.white));
			navBglayout.setBackgroundResource(R.drawable.middlebg);
			break;
		case 2:
			totalBt.setTextColor(getResources().getColor(R.color.white));
			dayBt.setTextColor(getResources().getColor(R.color.white));
			weekBt.setTextColor(getResources().getColor(R.color.navbg));
			navBglayout.setBackgroundResource(R.drawable.afterbg);
			break;
		case 3:
			totalBt.setTextColor(getResources().getColor(R.color.navbg));
			dayBt.setTextColor(getResources().getColor(R.color.white));
			weekBt.setTextColor(getResources().getColor(R.color.white));
			navBglayout.setBackgroundResource(R.drawable.beforbg);
			break;
		default:
			break;
		}

	}

	private void initHeadView() {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.onerank_head_layout, null);
		currentRank = (TextView) convertView.findViewById(R.id.currentRank);
		peopleCount = (TextView) convertView.findViewById(R.id.peopleCount);
		mlistView.addHeaderView(convertView);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The three request methods differ only in bean.t and the reply class; each sends the user id
	 * read from Preferences, and the reply class decides which onEventMainThread overload receives
	 * it.
	 */
	private void getTotalMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();

		bean.t = "48";
		BodyRequestBean body = new BodyRequestBean();

		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, OneRankBean.class,
				mConfigParamTrue, this, body, false);
	}
	
	private void getDayMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();

		bean.t = "54";
		BodyRequestBean body = new BodyRequestBean();

		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, DayRankBean.class,
				mConfigParamTrue, this, body, false);
	}
	
	private void getWeekMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();

		bean.t = "55";
		BodyRequestBean body = new BodyRequestBean();

		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, WeekRankBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(OneRankBean event) {

		// The currentTag check drops a total reply that arrives after the user switched tabs; the
		// day and week handlers use the same guard.
		if (event != null && event.currentClass == getClass() && currentTag == totalBt) {
			closeLoadingDialog();
			mSharelist.onRefreshComplete();
			// Labels change only when the reply has a value, so an empty field leaves the previous
			// text on screen.
			if (!TextUtils.isEmpty(event.getRankingOneLowerPre())) {
				currentRank
				.setText("您的当前排名："+event.getRankingOneLowerPre());
			}
		
			if (!TextUtils.isEmpty(event.getOneLowerPreNum())) {
				peopleCount
				.setText("一级粉丝："+event.getOneLowerPreNum()+"人");
			}
			// Clears only after a refresh or tab change; isrefresh is reset right after, so any
			// further reply for the same tab is appended.
			if (isrefresh && mData != null) {
				mData.clear();
			}
			mReqData = event.getListOneLowerPreSort();
			isrefresh = false;
			mData.addAll(mReqData);

			// An empty result toasts and still notifies the adapter, so a just-cleared list is
			// drawn empty.
			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}


	/**
	 * Same steps as the total handler, using the day fields of DayRankBean and applied only while
	 * dayBt is selected.
	 */
	public void onEventMainThread(DayRankBean event) {

		if (event != null && event.currentClass == getClass() && currentTag == dayBt) {
			closeLoadingDialog();
			mSharelist.onRefreshComplete();
			if (!TextUtils.isEmpty(event.getRankingDayOneLowerPre())) {
				currentRank
				.setText("您的当前排名："+event.getRankingDayOneLowerPre());
			}
		
			if (!TextUtils.isEmpty(event.getDayOneLowerPreNum())) {
				peopleCount
				.setText("一级粉丝："+event.getDayOneLowerPreNum()+"人");
			}
			if (isrefresh && mData != null) {
				mData.clear();
			}
			mReqData = event.getListDayOneLowerPreSort();
			isrefresh = false;
			mData.addAll(mReqData);

			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Same steps again, applied only while weekBt is selected.
	 */
	public void onEventMainThread(WeekRankBean event) {

		if (event != null && event.currentClass == getClass() && currentTag == weekBt) {
			closeLoadingDialog();
			mSharelist.onRefreshComplete();
			if (!TextUtils.isEmpty(event.getRankingWeekOneLowerPre())) {
				currentRank
				.setText("您的当前排名："+event.getRankingWeekOneLowerPre());
			}
		
			if (!TextUtils.isEmpty(event.getDayOneLowerPreNum())) {
				peopleCount
				.setText("一级粉丝："+event.getDayOneLowerPreNum()+"人");
			}
			if (isrefresh && mData != null) {
				mData.clear();
			}
			mReqData = event.getListWeekOneLowerPreSort();
			isrefresh = false;
			mData.addAll(mReqData);

			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.totalBt:
			// Clicking the already selected tab does nothing; otherwise currentTag changes before
			// the request so its reply passes the handler guard, isrefresh makes it replace the
			// old list, and getDaDian records the click with a per-tab code.
			if (currentTag != totalBt) {
				currentTag = totalBt;
				initColor(3);
				showLoadingDialog();
				isrefresh = true;
				getTotalMainRequest();
				getDaDian("10076");
			}

			break;
		case R.id.dayBt:
			if (currentTag != dayBt) {

				currentTag = dayBt;
				initColor(1);
				showLoadingDialog();
				isrefresh = true;
				getDayMainRequest();
				getDaDian("10077");
			}
			break;
		case R.id.weekBt:
			if (currentTag != weekBt) {

				currentTag = weekBt;
				initColor(2);
				showLoadingDialog();
				isrefresh = true;
				getWeekMainRequest();
				getDaDian("10078");
			}
			break;
		default:
			break;
		}

	}
}
