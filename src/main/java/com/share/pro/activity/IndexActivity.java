/*
 * Shows the home screen: a pull-to-refresh list of share categories loaded from the server
 * (request "51"), headed by a ViewPager of icon grids built locally in initData. Requests go out
 * through HttpExcutor, and their results come back on the main thread as EventBus events, handled
 * by the onEventMainThread overloads. Each handler acts only when the event's currentClass is this
 * activity. Taps on list rows, grid icons and layout buttons open other activities, most of them
 * only when a local user id is stored, and most send a click code through getDaDian. onCreate must
 * run createView, initData and initHeadView in that order, because each one uses the fields the
 * one before it set.
 */
package com.share.pro.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelia.chatuidemo.activity.IMMainActivity;
import com.ellelin.share.R;
import com.pro.share.red.activity.RedTaskIndexActivity;
import com.share.pro.adapter.IndexAdapter;
import com.share.pro.adapter.IndexGridAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.GetISHasTaskBean;
import com.share.pro.bean.IndexADBean;
import com.share.pro.bean.IndexBean;
import com.share.pro.bean.LuckStartBean;
import com.share.pro.bean.ScorllBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.view.TaobaoListActivity;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.trytest.activity.TryListActivity;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.CirclePageIndicator;
import com.share.pro.widget.CustomListAlertDialog;
import com.share.pro.widget.PMDTextView;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the list's item listener and the click listener for the three layouts
 * handled in onClick.
 */
public class IndexActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

    private PMDTextView pmdText;

	LinearLayout pmdLayout;

	private LinearLayout backbt;
	IndexAdapter mAdapter = null;
	/**
	 * Holds the category rows from the latest "51" response; the same list object is handed to
	 * IndexAdapter, so changing it and calling notifyDataSetChanged redraws the list.
	 */
	IndexADBean bean = null;
	// 分享按钮
	private LinearLayout sharebt;
	private String updateUrl;

	private ImageView mTitleBack;

	private ImageView mTitleGod;

	MainViewPagerAdapter companyAdpater;

	private ViewPager mViewPager;
	ViewPager mPager;
	TextView title;

	// 请求数据的开始与条数
	int start = 0;
	int count = 20;

	TextView accountBalance;
	TextView todayIpCount;
	TextView earnValue;
	/**
	 * Task count from the last "2084" response, passed to every IndexGridAdapter the pager
	 * creates; null until that response arrives.
	 */
	String indexWeiTaskCnt;
	// 活动规则的真实图片
	String fengchuanImg;
	// 活动名称
	String fengchuanName;
	String type;
	String name;

	/**
	 * 请求的网络数据
	 */
	private List<IndexADBean> mReqData;

	/**
	 * 接收后台数据集合
	 */
	private List<IndexADBean> mData;

	/**
	 * One cached GridView per pager page, indexed like listdataMap; sized in
	 * MainViewPagerAdapter's constructor.
	 */
	private GridView views[];
	CirclePageIndicator mPageIndicator = null;
	/**
	 * Pager page index (0, 1, 2) mapped to that page's icons; filled by initData and read by the
	 * pager adapter.
	 */
	public Map<Integer, List<ScorllBean>> listdataMap = null;

	/**
	 * Routes a tap on a category row by its extendType and always reports click code "10013" for a
	 * row with an id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		try {

			if (mData != null && mData.size() > 0) {
				// The list position is shifted by two to skip the rows placed before the data,
				// including the grid header from initHeadView; a tap on a header gives a negative
				// index, and the surrounding catch silently absorbs the resulting exception.
				IndexADBean bb = mData.get(position - 2);

				if (bb != null && !TextUtils.isEmpty(bb.getId())) {
					// 只遍历选择2 淘宝 和类型1 分类的点击跳转
					if (bb.getExtendType() == 2) {
						Intent intent = new Intent(mContext,
								TaoBaoShareTypeActivity.class);
						intent.putExtra("type", bb.getId());
						intent.putExtra("name", bb.getName());
						mContext.startActivity(intent);
					} else if (bb.getExtendType() == 1) {
						Intent intent = new Intent(mContext,
								ShareTypeActivity.class);
						intent.putExtra("type", bb.getId());
						intent.putExtra("name", bb.getName());
						mContext.startActivity(intent);
					}

					// 各个热门分享的点击率 点击了才回传点击率
					getDaDianBody("10013", bb.getId(), null);
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Inflates the icon-pager header and adds it to the list, which must happen before onCreate
	 * calls setAdapter. It needs createView to have set mlistView, and initData to have filled
	 * listdataMap, because the pager adapter's constructor sizes its page array from that map.
	 */
	private void initHeadView() {
		View layout = LayoutInflater.from(mContext).inflate(
				R.layout.grid_index_layout, null);
		mlistView.addHeaderView(layout);
		companyAdpater = new MainViewPagerAdapter();
		mViewPager = (ViewPager) layout.findViewById(R.id.mainviewpager);
		mPageIndicator = (CirclePageIndicator) layout
				.findViewById(R.id.hot_pager_indicator);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_layout);
		mContext = this;

		createView();
		initData();
		initHeadView();
		// The list is created after the header is attached and is shared with the adapter; later
		// responses change its contents instead of replacing it.
		mData = new ArrayList<IndexADBean>();

		mAdapter = new IndexAdapter(mContext, mData, mFinalBitmap);

		mlistView.setAdapter(mAdapter);
		mlistView.setOnItemClickListener(this);

		// The guard keeps a recreated or repeated onCreate from registering twice, which EventBus
		// rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// The loading dialog stays up until onEventMainThread(IndexBean) closes it.
		showLoadingDialog();
		getMainRequest();
	}

	protected void onConnectSuccess() {

	}

	protected void onConnectFail() {

	}

	/**
	 * Binds the title bar, the marquee views and the pull-to-refresh list, and sets mlistView,
	 * which initHeadView and onCreate use afterwards.
	 */
	@SuppressLint("ResourceAsColor")
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void createView() {
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		// Only pull-down refresh is enabled, so this screen has no pull-up paging.
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		TextView title = ((TextView) findViewById(R.id.title_name));
		title.setText(getResources().getString(R.string.index_title_str));

		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setImageResource(R.drawable.title_slidingmenu);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		pmdLayout=(LinearLayout)findViewById(R.id.pmdLayout);
        pmdText=(PMDTextView)findViewById(R.id.pmdText);

		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.VISIBLE);
		// Opens login when no user id is stored, or the exchange screen otherwise; click code
		// "10011" is sent in both cases.
		mTitleGod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 未登录先去登录，否则进入兑换页面
                Preferences.getInstance(mContext);
				String uerid = Preferences.readlocalUserId(mContext);
				if (TextUtils.isEmpty(uerid)) {
					Intent in = new Intent(mContext, LoginActivity.class);
					startActivity(in);
				} else {
					Intent in = new Intent(mContext, ExchangeActivity.class);
					startActivity(in);
				}

                getDaDian("10011");
			}
		});
		earnValue=(TextView)findViewById(R.id.earnValue);

		// On pull-down, the last-updated label is set to the current time, and the full index
		// request is sent again.
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				String label = DateUtils.formatDateTime(
						mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 检测网络连接 有网络才能刷新
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络",
							Toast.LENGTH_SHORT).show();
					// Without network there is no request to finish the refresh, so the header is
					// closed 300 ms later from a posted Runnable.
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					start = 0;
					// isrefresh makes the next IndexBean handler clear the old rows before it adds
					// the new ones.
					isrefresh = true;
					// The task count is fetched again only when Utility.isAlertCanTask is "1" and
					// a user is logged in.
					if (!TextUtils.isEmpty(Utility.isAlertCanTask)
							&& "1".equals(Utility.isAlertCanTask)) {
                        Preferences.getInstance(mContext);
						String usid = Preferences.readlocalUserId(mContext);
						if (!TextUtils.isEmpty(usid)) {
							getCheckedRequest();
						}
					}
					getMainRequest();
				}

			}
		});

	}

	/**
	 * Redraws the list in case the shared rows changed while another screen was showing, and
	 * repeats the same gated task-count check as the pull-down refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mData != null && mData.size() > 0) {
			mAdapter.notifyDataSetChanged();
		}

		if (!TextUtils.isEmpty(Utility.isAlertCanTask)
				&& "1".equals(Utility.isAlertCanTask)) {
            Preferences.getInstance(mContext);
			String usid = Preferences.readlocalUserId(mContext);
			if (!TextUtils.isEmpty(usid)) {
				getCheckedRequest();
			}
		}

	}

	/**
	 * 初始化网络请求
	 * */
	private void getMainRequest() {

		// 构造固定的请求参数对象
		BaseRequestBean bean = new BaseRequestBean();
		// Request type "51" returns an IndexBean; the user id may be empty when nobody is logged
		// in.
		bean.t = "51";

		BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);

		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, IndexBean.class, mConfigParamTrue,
				this, body, false);

	}

	/**
	 * Handles the index response: closes the loading dialog, ends any pull-down refresh, and
	 * replaces every row with the response's listShareType.
	 */
	public void onEventMainThread(IndexBean event) {
		if (event != null && event.currentClass == getClass()) {
			// 判断是否是刷新才去刷新listview集合
			closeLoadingDialog();
			if (isrefresh && mData != null) {
				mData.clear();
			}
			// The fengchuan name and image are updated only when non-empty, so a blank value keeps
			// the one from an earlier response; onClick passes both on to RuleActivity.
			if (!TextUtils.isEmpty(event.getFengchuanName())) {
				fengchuanName = event.getFengchuanName();
			}
			if (!TextUtils.isEmpty(event.getFengchuanImg())) {
				fengchuanImg = event.getFengchuanImg();
			}
			isrefresh = false;
			mSharelist.onRefreshComplete();
			mReqData = event.getListShareType();

			// 将获取的新数据添加到列表
			mData.clear();

			mData.addAll(mReqData);
			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();

				refreshFooterView(false);
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter.setType(type);
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();

				// The pager adapter is attached, and the indicator bound, each time a non-empty
				// response arrives.
				mViewPager.setAdapter(companyAdpater);
				mPageIndicator.setViewPager(mViewPager);
			}

		}

	}

	/**
	 * Each of the three layouts opens its screen for a logged-in user, or opens login otherwise;
	 * no click code is sent from here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_indexLayout:
			// 线下分享按钮跳转到规则页
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			} else {
				Intent in = new Intent(mContext, RuleActivity.class);
				in.putExtra("weburl",
						getResources().getString(R.string.offline_share_bt));
				// These extras come from the last index response and are null if it has not
				// arrived yet.
				in.putExtra("fengchuanName", fengchuanName);
				in.putExtra("fengchuanImg", fengchuanImg);
				startActivity(in);
			}

			break;
		case R.id.rank_indexLayout:
			// 排名
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			} else {
				Intent in = new Intent(mContext, OneRankingActivity.class);
				startActivity(in);
			}

			break;
		case R.id.person_indexLayout:
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			} else {
				Intent in = new Intent(mContext, PersonalActivity.class);
				startActivity(in);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 初始化滚动图标列表数据
	 */
	private void initData() {
		listdataMap = new HashMap<Integer, List<ScorllBean>>();

		List<ScorllBean> temp1 = new ArrayList<ScorllBean>();
		ScorllBean sb1 = new ScorllBean();
		sb1.setResourseid(R.drawable.offline_index_x);
		sb1.setDescrib("发展粉丝");
		sb1.setType(1);
		temp1.add(sb1);

		ScorllBean sb11 = new ScorllBean();
		sb11.setResourseid(R.drawable.search_x);
		sb11.setDescrib("微任务");
		sb11.setType(11);
		temp1.add(sb11);

		ScorllBean sb2 = new ScorllBean();
		sb2.setResourseid(R.drawable.fast_index_x);
		sb2.setDescrib("快速赚钱");
		sb2.setType(2);
		temp1.add(sb2);

		ScorllBean sb12 = new ScorllBean();
		sb12.setResourseid(R.drawable.red_index_x);
		sb12.setDescrib("红包任务");
		sb12.setType(12);
		temp1.add(sb12);

		listdataMap.put(0, temp1);

		List<ScorllBean> temp2 = new ArrayList<ScorllBean>();
		ScorllBean sb8 = new ScorllBean();
		sb8.setResourseid(R.drawable.wx_index_x);
		sb8.setDescrib("朋友圈转发");
		sb8.setType(8);
		temp2.add(sb8);

		ScorllBean sb9 = new ScorllBean();
		sb9.setResourseid(R.drawable.luck_x);
		sb9.setDescrib("疯豆抽奖");
		sb9.setType(9);
		temp2.add(sb9);

		ScorllBean sb3 = new ScorllBean();
		sb3.setResourseid(R.drawable.rank_index_x);
		sb3.setDescrib("粉丝排行");
		sb3.setType(5);
		temp2.add(sb3);

		ScorllBean sb6 = new ScorllBean();
		sb6.setResourseid(R.drawable.immcommit_x);
		sb6.setDescrib("疯友交流");
		sb6.setType(3);
		temp2.add(sb6);

		listdataMap.put(1, temp2);

		List<ScorllBean> temp3 = new ArrayList<ScorllBean>();
		ScorllBean sb4 = new ScorllBean();
		sb4.setResourseid(R.drawable.person_index_x);
		sb4.setDescrib("个人中心");
		sb4.setType(4);
		temp3.add(sb4);

		ScorllBean sb5 = new ScorllBean();
		sb5.setResourseid(R.drawable.qqcommit_x);
		sb5.setDescrib("QQ群交流");
		sb5.setType(6);
		temp3.add(sb5);

		ScorllBean sb7 = new ScorllBean();
		sb7.setResourseid(R.drawable.noticicon_x);
		sb7.setDescrib("公告");
		sb7.setType(7);
		temp3.add(sb7);

		listdataMap.put(2, temp3);

	}

	/**
	 * 按滚动图标的类型跳转到对应页面
	 */
	private void getOnScrollItem(ScorllBean ssb) {
		switch (ssb.getType()) {
		case 1:
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in);
			} else {
				Intent in = new Intent(mContext, OffLineActivity.class);
				mContext.startActivity(in);
			}
            getDaDian("10001");
			break;
		case 11:
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in);
			} else {
				Intent in = new Intent(mContext, TaobaoListActivity.class);
				mContext.startActivity(in);
			}
			getDaDian("10002");
			break;
		case 2:
			getDaDian("10003");
			break;
		case 3:
            Preferences.getInstance(mContext);
			String bb = Preferences.readlocalHxUserId(mContext);
			if (!TextUtils.isEmpty(bb)) {
				Intent in = new Intent(mContext, IMMainActivity.class);
				mContext.startActivity(in);
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in);
			}
            getDaDian("10008");
			break;
		case 4:
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in);
			} else {
				Intent in = new Intent(mContext, PersonalActivity.class);
				mContext.startActivity(in);
			}
            getDaDian("10007");
			break;
		case 5:
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in);
			} else {
				Intent in = new Intent(mContext, OneRankingActivity.class);
				mContext.startActivity(in);
			}
            getDaDian("10006");
			break;
		case 6:
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in);
			} else {
				Intent in = new Intent(mContext, QQListActivity.class);
				mContext.startActivity(in);
			}
			getDaDian("10009");
			break;
		case 7:
			Intent in = new Intent(mContext, NoticeActivity.class);
			mContext.startActivity(in);
            getDaDian("10010");
			break;
		case 8:
			Intent in1 = new Intent(mContext, GongZhongHaoActivity.class);
			mContext.startActivity(in1);
            getDaDian("10004");
			break;
		case 9:
            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in2 = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in2);
			} else {
				// The lottery screen is not opened here; onEventMainThread(LuckStartBean) opens it
				// or shows a notice.
				getLuckStartRequest();
			}
			getDaDian("10005");
			break;
		case 10:

            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in2 = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in2);
			} else {
				Intent in3 = new Intent(mContext, TryListActivity.class);
				mContext.startActivity(in3);
			}

			break;

		case 12:

            Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in2 = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in2);
			} else {
				// The red-packet screen opens only when the "2088" request succeeds.
				getCheckRedRequest();
			}

			break;
		default:
			break;
		}
	}

	/** 判断是否可以进入疯豆抽奖，如果否 提示类目进入第一页面 */
	private void getLuckStartRequest() {

		// 构造固定的请求参数对象
		BaseRequestBean bean = new BaseRequestBean();
		// Request type "68" asks whether the lottery may be entered, and the answer arrives as a
		// LuckStartBean.
		bean.t = "68";

		BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);

		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, LuckStartBean.class,
				mConfigParamTrue, this, body, false);
	}

	/**
	 * Shows the text in a plain alert whose only button closes it.
	 */
	private void getDialog(String content) {
		new AlertDialog.Builder(mContext).setTitle("提示:").setMessage(content)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * If showState is "1", shows remark1 in a dialog; any other non-empty showState opens
	 * LuckActivity; an empty showState does nothing.
	 */
	public void onEventMainThread(LuckStartBean event) {
		if (event != null && event.currentClass == getClass()
				&& "68".equals(event.getT())) {
			if (!TextUtils.isEmpty(event.getShowState())) {
				if ("1".equals(event.getShowState())) {
					// 键名为【showState】并且【1】时 弹窗显示【remark1】
					getDialog(event.getRemark1());
				} else {
					Intent in = new Intent(mContext, LuckActivity.class);
					mContext.startActivity(in);
				}
			}
		}

	}

	/****************************************************
	 * 用户任务
	 * ***************************************************
	 */

	private void getCheckedRequest() {
		// 构造固定的请求参数对象
		BaseRequestBean bean = new BaseRequestBean();
		// Request type "2084" returns the task count shown on the header icons.
		bean.t = "2084";

		BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);

		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, GetISHasTaskBean.class,
				mConfigParamTrue, this, body, false);

	}

	/**
	 * Stores the task count and refreshes the pager; because getItemPosition returns
	 * POSITION_NONE, every page is rebuilt with a new grid adapter that carries the count.
	 */
	public void onEventMainThread(GetISHasTaskBean event) {
		if (event != null && event.currentClass == getClass()) {
			indexWeiTaskCnt = event.getIndexWeiTaskCnt();
			companyAdpater.notifyDataSetChanged();
		}
	}

	/*************************************** 红包任务 ***************************************/
	private void getCheckRedRequest() {
		// 构造固定的请求参数对象
		BaseRequestBean bean = new BaseRequestBean();
		// Request type "2088" checks access to red-packet tasks; a success is delivered as a plain
		// BaseResponseBean.
		bean.t = "2088";

		BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);

		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, BaseResponseBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(BaseResponseBean event) {
		if (event != null && event.currentClass == getClass()) {
			// Only "2088" replies open a screen; any other BaseResponseBean sent to this activity
			// is ignored.
			if ("2088".equals(event.getT())) {
				// 跳转到红包任务页面
				Intent in2 = new Intent(mContext, RedTaskIndexActivity.class);
				mContext.startActivity(in2);
			}
		}
	}

	/**
	 * A "2088" failure with a message shows that message in a one-item dialog; every error for
	 * this activity is then passed to the base class, including that one.
	 */
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		if (event != null && event.currentClass == getClass()) {
			if ("2088".equals(event.t)) {
				if (!TextUtils.isEmpty(event.msg)) {
					showListDialog(event.msg);
				}
			}

			super.onEventMainThread(event);
		}

	}

	/**
	 * The message is shown as the dialog title, with one "知道了" item that dismisses it.
	 */
	private void showListDialog(String content) {
		final CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
				mContext);
		String[] itemStrings = new String[1];
		itemStrings[0] = "知道了";
		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					dialog.cancel();
					break;

				default:
					break;
				}
			}
		});
		dialog.setTitle(content);
		dialog.create().show();
	}

	/**
	 * Supplies one GridView page per listdataMap entry, three with the data from initData.
	 */
	public class MainViewPagerAdapter extends PagerAdapter {

		public MainViewPagerAdapter() {
			// The page count is fixed when the adapter is created; icons added to listdataMap
			// later would get no page.
			views = new GridView[listdataMap.size()];
		}

		@Override
		public int getCount() {
			return views.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page,
			// which is how a new task count reaches the grids.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// A page's GridView is inflated once and reused; each call still sets a new
			// IndexGridAdapter, so it shows the current indexWeiTaskCnt.
			if (views[position] == null)
				views[position] = (GridView) LayoutInflater.from(mContext)
						.inflate(R.layout.scouthotcgrid, null);
			if (listdataMap.get(position) != null) {
				views[position].setAdapter(new IndexGridAdapter(mContext,
						listdataMap.get(position), indexWeiTaskCnt));
				views[position]
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position1, long id) {
								// position is the page index captured by this listener, and
								// position1 is the icon's index within that page; for example,
								// page 1 at index 1 gives the type 9 lottery icon.
								List<ScorllBean> data = listdataMap
										.get(position);
								if (data != null && data.size() > 0) {
									ScorllBean bb = data.get(position1);
									if (bb != null) {
										getOnScrollItem(bb);
									}

								}
							}
						});
			}
			container.addView(views[position]);
			return views[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is detached but kept in views, so the next instantiateItem for this page
			// reuses it.
			container.removeView(views[position]);
		}
	}
}
