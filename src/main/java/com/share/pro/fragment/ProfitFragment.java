/*
 * Shows the user's earnings screen as a pull-to-refresh list with a header of summary figures and
 * a footer for loading more pages. onCreate builds the views, registers with EventBus and sends
 * the first request. getMainRequest posts a paged request, and the reply arrives as a ProfitBean
 * in onEventMainThread, which fills the header and either replaces or extends the list. The page
 * index start and the inherited isrefresh flag are shared by the refresh listener, the footer
 * click and the reply handler: together they decide which page is asked for and whether old rows
 * are cleared first.
 */
package com.share.pro.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.FowardActivity;
import com.share.pro.activity.OffLineActivity;
import com.share.pro.activity.ShareMainActivity2;
import com.share.pro.activity.TodayEarnActivity;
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
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProfitFragment extends BaseFragment2 implements View.OnClickListener {

	private ImageView mTitleBack;// 主页按钮
	private ImageView mTitleGod;	// 跳转收益按钮
	/**
	 * mData holds every row shown so far, built up across pages; mReqData holds only the last
	 * reply's page, and the footer click checks its size to decide whether another page may exist.
	 */
	private List<ProfitListBean> mData;
	private List<ProfitListBean> mReqData;
	ProfitAdapter mAdapter = null;
	/**
	 * start is a page index, not a row offset: the request sends start * count, so with count 20,
	 * start 2 asks for rows from 40.
	 */
	int start = 0;
	int count = 20;
	String name;
	String type;
	TextView title;
	TextView todayIpCount,oneSelfEarning,yesterdayEarnCoin;
	TextView yesterdayIpCount,accountBalance,allIpCount;
	TextView dailyEarnCoin,day30EarnCoin,day30IpCount;
	TextView emptyLayout,lookDetail,offLineText,todayEarn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profit_layout);	// 动态加载布局进容器中
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		// Only pull-down is enabled; further pages are loaded through the footer click instead.
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();

		((TextView) findViewById(R.id.title_name)).setText(getResources()
				.getString(R.string.profit_title));
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setVisibility(View.GONE);
		mTitleBack.setImageResource(R.drawable.title_slidingmenu);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((ShareMainActivity2) getActivity()).showMenu();
				getDaDian("2002");
			}
		});
		mTitleGod = (ImageView)findViewById(R.id.title_god);
		mTitleGod.setImageResource(R.drawable.fwaddetail_selected);
		mTitleGod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(mContext,FowardActivity.class);
				startActivity(in);
				getDaDian("2011"); // 跳转页面打点
			}
		});
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL); // 刷新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// With no network no request is sent, so the refresh indicator is stopped here
				// after a 300 ms delay; otherwise it would keep spinning, since no reply will
				// arrive to end it.
				if (!CommonUtil.checkNetWorkStatus(mContext)) { // 刷新请求网络检测
					Toast.makeText(mContext, "网络有问题，请检查网络",
							Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {

						public void run() {
							mSharelist.onRefreshComplete(); // 停止刷新
						}
					}, 300);
				} else {
					// Resets to the first page and sets isrefresh so the reply handler clears the
					// old rows before adding the new page.
					start = 0;
					isrefresh = true;
					getMainRequest();
				}
			}
		});
		initHeadView();	// 初始化头部
		initExpFooter(); // 初始化底部
		mSearchMoreBtn.setOnClickListener(this);
		mData = new ArrayList<ProfitListBean>();
		mAdapter = new ProfitAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		/* 注册事件总线 */
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The loading dialog shown here is closed by onEventMainThread once the reply arrives.
		showLoadingDialog();
		getMainRequest();	// 请求收益数据
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Inflated with no parent and added as a list header; onCreate calls this before setAdapter,
	 * which addHeaderView requires on older platform versions.
	 */
	private void initHeadView() {	// 初始化头部数据
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.profit_head_layout, null);
		todayIpCount = (TextView)convertView.findViewById(R.id.todayIpCount);
		oneSelfEarning = (TextView)convertView.findViewById(R.id.oneSelfEarning);
		yesterdayEarnCoin = (TextView)convertView.findViewById(R.id.yesterdayEarnCoin);
		yesterdayIpCount = (TextView)convertView.findViewById(R.id.yesterdayIpCount);
		accountBalance = (TextView)convertView.findViewById(R.id.accountBalance);
		allIpCount = (TextView)convertView.findViewById(R.id.allIpCount);
		dailyEarnCoin = (TextView)convertView.findViewById(R.id.dailyEarnCoin);
		day30EarnCoin = (TextView)convertView.findViewById(R.id.day30EarnCoin);
		day30IpCount = (TextView)convertView.findViewById(R.id.day30IpCount);
		emptyLayout = (TextView)convertView.findViewById(R.id.emptyLayout);
		lookDetail = (TextView)convertView.findViewById(R.id.lookDetail);
		// setFlags replaces the whole flag set of the paint with only the underline flag, rather
		// than adding it to the existing flags.
		lookDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		todayEarn = (TextView)convertView.findViewById(R.id.todayEarn);
		todayEarn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		todayEarn.setOnClickListener(this);
		offLineText = (TextView)convertView.findViewById(R.id.offLineText);
		offLineText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		lookDetail.setOnClickListener(this);
		offLineText.setOnClickListener(this);
		mlistView.addHeaderView(convertView);
	}

	/**
	 * content must not be null, because trim is called on it; the trimmed text replaces the
	 * clipboard contents.
	 */
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "36";
		BodyRequestBean body = new BodyRequestBean();
		// Offset is the page index times the page size, e.g. start 1 and count 20 give offset 20,
		// which is the second page.
		body.start = start * count;
		body.count = count;
		// The returned instance is discarded; the call is made only before the static read of the
		// stored user id.
		Preferences.getInstance(mContext);	// 实例化preference
		body.userId = Preferences.readlocalUserId(mContext); // 获取本地用户id
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, ProfitBean.class,
				mConfigParamTrue, this, body, false);
	}

	// 收益页面数据请求成功后回调
	public void onEventMainThread(ProfitBean event) {
		// Replies of this bean type reach every registered subscriber, so events whose
		// currentClass is not this fragment's class are ignored.
		if (event == null || event.currentClass != getClass()) {
			return;
		}
		closeLoadingDialog();
		// Each header field is overwritten only when the reply has a non-empty value, so a blank
		// field keeps the text already shown.
		if (!TextUtils.isEmpty(event.getTodayIpCount())) {
			todayIpCount.setText(String.valueOf(event.getTodayIpCount()));
		}
		if (!TextUtils.isEmpty(event.getOneSelfEarning())) {
			oneSelfEarning.setText(String.valueOf(event.getOneSelfEarning()));
		}
		if (!TextUtils.isEmpty(event.getYesterdayEarnCoin())) {
			yesterdayEarnCoin.setText(String.valueOf(event.getYesterdayEarnCoin()));
		}
		if (!TextUtils.isEmpty(event.getYesterdayIpCount())) {
			yesterdayIpCount.setText(String.valueOf(event.getYesterdayIpCount()));
		}
		if (!TextUtils.isEmpty(event.getAccountBalance())) {
			accountBalance.setText(String.valueOf(event.getAccountBalance()));
		}
		if (!TextUtils.isEmpty(event.getAllIpCount())) {
			allIpCount.setText(String.valueOf(event.getAllIpCount()));
		}
		if (!TextUtils.isEmpty(event.getDailyEarnCoin())) {
			dailyEarnCoin.setText(String.valueOf(event.getDailyEarnCoin()));
		}
		if (!TextUtils.isEmpty(event.getDay30EarnCoin())) {
			day30EarnCoin.setText(String.valueOf(event.getDay30EarnCoin()));
		}
		if (!TextUtils.isEmpty(event.getDay30IpCount())) {
			day30IpCount.setText(String.valueOf(event.getDay30IpCount()));
		}
		// Puts the footer back from its spinner to its text, undoing the footer click's state
		// change.
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		mSharelist.onRefreshComplete();
		mReqData = event.getListShareEarnings(); // 获取收益列表数据
		// Rows are cleared only for a pull-down refresh; a footer load appends to the existing
		// rows.
		if (isrefresh && mData != null) {
			mData.clear();
		}
		// A page shorter than 20 rows is treated as the last one, so the footer is set to its
		// no-more state; 20 matches count.
		if (mReqData.size() < 20) {
			refreshFooterView(false);
		} else {
			refreshFooterView(true);
		}
		isrefresh = false;
		mData.addAll(mReqData);
		if (mData.size() <= 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			mAdapter.notifyDataSetChanged();
		} else {
			emptyLayout.setVisibility(View.GONE);
			if (mData.size() <= 0) { // 没有数据底部进度条不显示
				refreshFooterView(false);
			} else {
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Handles the footer (load more), the three header links, and the title icons set up in
	 * onCreate.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer:	// 点击底部加载更多
			// While the spinner is visible a load is already running, so repeated taps are ignored
			// until the reply arrives.
			if (mSearchProgress.getVisibility() != View.VISIBLE) {
				mSearchMoreText.setVisibility(View.GONE);
				mSearchProgress.setVisibility(View.VISIBLE);
				// A further page is requested only when at least 20 rows are shown and the last
				// page was full. For example, after two full pages start goes from 1 to 2 and the
				// request asks for rows from 40.
				if (mData != null && mData.size() >= 20) {
					if (mReqData != null && mReqData.size() >= 20) {
						start++;
						getMainRequest(); // 加载更多时 请求数据
					} else { // 没有数据了
						Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			break;

			// lookDetail opens the same activity as the title icon, but passes a different code to
			// getDaDian.
			case R.id.lookDetail:
				Intent in = new Intent(mContext,FowardActivity.class);
		        startActivity(in);
		        getDaDian("2012"); // 个人收益界面 查看明细 打点
				break;
			case R.id.todayEarn:
				Intent in1 = new Intent(mContext,TodayEarnActivity.class);
		        startActivity(in1);
				 getDaDian("10031"); // 个人收益界面 今日收益 打点
				break;
			case R.id.offLineText:
				Intent in2 = new Intent(mContext,OffLineActivity.class);
		        startActivity(in2);
		        getDaDian("2013"); // 个人收益界面 下线详情 打点
				break;
		}

	}

}
