/*
 * Runs the app's home screen: a pull-to-refresh list of share categories, topped by a paged grid
 * of shortcut tiles. When the activity is created it builds views and tile data, registers with
 * EventBus, shows a loading dialog and asks the server for update info. Each server call goes
 * through HttpExcutor with a request `t` code and a response class, and comes back as an
 * onEventMainThread event. Each handler acts only when the event's currentClass is this fragment's
 * class. Tile, list and header taps open screens, and most of them first send the user to
 * LoginActivity when no local user id is stored.
 */
package com.share.pro.fragment;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelia.chatuidemo.activity.IMMainActivity;
import com.ellelin.share.R;
import com.pro.share.red.activity.RedTaskIndexActivity;
import com.share.pro.activity.ExchangeActivity;
import com.share.pro.activity.GongZhongHaoActivity;
import com.share.pro.activity.LoginActivity;
import com.share.pro.activity.LuckActivity;
import com.share.pro.activity.NoticeActivity;
import com.share.pro.activity.OffLineActivity;
import com.share.pro.activity.OneRankingActivity;
import com.share.pro.activity.PersonalActivity;
import com.share.pro.activity.QQListActivity;
import com.share.pro.activity.RuleActivity;
import com.share.pro.activity.ShareMainActivity2;
import com.share.pro.activity.ShareTypeActivity;
import com.share.pro.activity.TaoBaoShareTypeActivity;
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
import com.share.pro.bean.UpdateResponseBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.view.TaobaoListActivity;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.slide.SlideLayout;
import com.share.pro.trytest.activity.TryListActivity;
import com.share.pro.util.ApplicationDialogUtils;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.CirclePageIndicator;
import com.share.pro.widget.CustomListAlertDialog;
import com.share.pro.widget.PMDTextView;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 */
public class IndexFragment extends BaseFragment implements OnItemClickListener, SlideLayout.ChildScrollChecker, OnClickListener {
	private ImageView mTitleBack;
	private ImageView mTitleGod;
	private LinearLayout backbt, sharebt;
	private ViewPager mViewPager;
	/**
	 * Backs IndexAdapter. The same list is passed to the adapter in onActivityCreated and refilled
	 * in place by the IndexBean handler, so the adapter always sees its current contents.
	 */
	private List<IndexADBean> mData;
	/**
	 * Last category list received from the server; its items are copied into mData.
	 */
	private List<IndexADBean> mReqData;
	ViewPager mPager;
	IndexAdapter mAdapter = null;
	IndexADBean bean = null;
	TextView earnValue;
	/**
	 * Reset to 0 on every refresh and resume, together with the inherited isrefresh flag.
	 */
	int start = 0;
	int count = 20;
	CirclePageIndicator mPageIndicator = null;
	TextView accountBalance;
	LinearLayout pmdLayout;
	private PMDTextView pmdText;
	TextView todayIpCount;
	TextView title;
	/**
	 * Pager adapter for the header grid pages; the GetISHasTaskBean handler notifies it so the
	 * pages are rebuilt.
	 */
	MainViewPagerAdapter companyAdpater;
	String type;
	String name;
	/**
	 * Count from the GetISHasTaskBean response, handed to every IndexGridAdapter built in
	 * instantiateItem; it stays null until that response arrives.
	 */
	String indexWeiTaskCnt;
	/**
	 * This field and fengchuanName keep the last non-empty values from an IndexBean response, so
	 * an empty value never overwrites an earlier one; both are passed to RuleActivity by the
	 * offline tap.
	 */
	String fengchuanImg;
	String fengchuanName;

	/**
	 * Maps a list row to its category, opening the share-type screen chosen by extendType and then
	 * sending getDaDianBody with code 10013 and the category id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on a header row gives an index below zero, so mData.get throws and the empty catch
		// swallows it.
		try {
			if (mData != null && mData.size() > 0) {
				// The code treats the first two list positions as header rows, the pager header
				// added in initHeadView among them; position 2 maps to mData index 0.
				IndexADBean bb = mData.get(position-2);
				if (bb != null && !TextUtils.isEmpty(bb.getId())) {
					// An extendType of 2 opens TaoBaoShareTypeActivity and 1 opens
					// ShareTypeActivity; any other value opens nothing but still sends the
					// getDaDianBody call below.
					if (bb.getExtendType()==2) {
						Intent in = new Intent(mContext, TaoBaoShareTypeActivity.class);
						in.putExtra("type", bb.getId());
						in.putExtra("name", bb.getName());
						mContext.startActivity(in);
					} else if (bb.getExtendType()==1) {
						Intent in = new Intent(mContext, ShareTypeActivity.class);
						in.putExtra("type", bb.getId());
						in.putExtra("name", bb.getName());
						mContext.startActivity(in);
					}
					getDaDianBody("10013", bb.getId(), null);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reports true only for a touch whose down y is under 450, and false for any touch lower down.
	 * direction and downX are not used.
	 */
	@Override
	public boolean canScrollHorizontal(int direction, float downX, float downY) {

		return downY < 450;
	}

	/**
	 * Inflates the grid header and adds it to the list, then binds the ViewPager and its
	 * CirclePageIndicator. It needs mlistView from createView and listdataMap from initData,
	 * because the MainViewPagerAdapter constructor sizes its array from the map.
	 */
	private void initHeadView() {
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_index_layout, null);
		mlistView.addHeaderView(convertView);
		companyAdpater = new MainViewPagerAdapter();
		mViewPager = (ViewPager) convertView.findViewById(R.id.mainviewpager);
		mPageIndicator = (CirclePageIndicator) convertView.findViewById(R.id.hot_pager_indicator);
		mViewPager.setAdapter(companyAdpater);
		mPageIndicator.setViewPager(mViewPager);
	}

	/**
	 * The order matters: createView sets mlistView, initData fills listdataMap, and only then can
	 * initHeadView build the pager. The header is also added before setAdapter is called on the
	 * list.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		createView();
		initData();
		initHeadView();
		mData = new ArrayList<IndexADBean>();
		mAdapter = new IndexAdapter(mContext, mData,mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		mlistView.setOnItemClickListener(this);

		// The guard keeps the fragment from registering twice if this method runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		pmdLayout = (LinearLayout) findViewById(R.id.pmdLayout);
		pmdText = (PMDTextView) findViewById(R.id.pmdText);
		// The dialog is closed in the IndexBean handler. The update response then triggers
		// getMainRequest, and onResume, which runs after this method, sends one more.
		showLoadingDialog();
		getUpdateRequest();

	}

	protected void onConnectFail() {
	}

	protected void onConnectSuccess() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.index_layout, container, false);
		return view;
	}

	/**
	 * Finds the pull-to-refresh list and its inner ListView, sets up the title bar buttons, and
	 * attaches the refresh listener. Only pull-down refresh is enabled.
	 */
	private void createView() {
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();

		// 标题栏
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.index_title_str));
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setImageResource(R.drawable.title_slidingmenu);
		mTitleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((ShareMainActivity2) getActivity()).showMenu();
				// 打点统计
				getDaDian("10012");
			}
		});
		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.VISIBLE);
		mTitleGod.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no stored user id the coin button opens LoginActivity, otherwise
				// ExchangeActivity; it sends code 10011 in both cases.
				Preferences.getInstance(mContext);
				String uerid = Preferences.readlocalUserId(mContext);
				if (TextUtils.isEmpty(uerid)) {
					Intent in = new Intent(mContext, LoginActivity.class);
					startActivity(in);
				} else {
					Intent in = new Intent(mContext, ExchangeActivity.class);
					startActivity(in);
				}
				// 打点统计
				getDaDian("10011");
			}
		});
		earnValue = (TextView) findViewById(R.id.earnValue);

		mSharelist.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull header with the current date and time, abbreviated, before the
				// network check.
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// When offline, completion is posted 300 ms later instead of right away, and no
				// request is sent.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					// Marks the next IndexBean response as a full reload. The task-count check
					// runs only when Utility.isAlertCanTask is "1" and a user id is stored; the
					// home request and code 109 are sent in every online case.
					start = 0;
					isrefresh = true;

					if (!TextUtils.isEmpty(Utility.isAlertCanTask) && "1".equals(Utility.isAlertCanTask)) {
						Preferences.getInstance(mContext);
						String usid = Preferences.readlocalUserId(mContext);
						if (!TextUtils.isEmpty(usid)) {
							getCheckedRequest();
						}
					}

					getMainRequest();
					getDaDian("109");

				}
			}
		});
	}

	/**
	 * Repeats the refresh path of the pull listener, without the analytics call, so the list and
	 * task count are reloaded each time the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		start = 0;
		isrefresh = true;
		if (!TextUtils.isEmpty(Utility.isAlertCanTask) && "1".equals(Utility.isAlertCanTask)) {
			Preferences.getInstance(mContext);
			String usid = Preferences.readlocalUserId(mContext);
			if (!TextUtils.isEmpty(usid)) {
				getCheckedRequest();
			}
		}
		getMainRequest();
	}

	/**
	 * 获取首页
	 */
	private void getMainRequest() {
		// Request code 51, carrying the stored user id, which may be empty. The reply arrives as
		// an IndexBean event.
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "51";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, IndexBean.class, mConfigParamTrue, this, body, false);
	}

	/**
	 * Applies the home response. It copies flags into Utility statics, shows or hides the marquee,
	 * writes counts and settings to Preferences, then replaces mData with the category list and
	 * refreshes the list.
	 */
	public void onEventMainThread(IndexBean event) {
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			if (isrefresh && mData != null) {
				mData.clear();
			}
			// The Utility statics are overwritten only by non-empty values, so a missing field
			// keeps the last value seen.
			if (!TextUtils.isEmpty(event.getHideShareSp())) {
				Utility.hideShareSp = event.getHideShareSp();
			}

			if (!TextUtils.isEmpty(event.getIsWxDirectShare())) {
				Utility.isZhangChangShowWXPYOU = event.getIsWxDirectShare();
			}
			if (!TextUtils.isEmpty(event.getConsumeMarquee())) {
				pmdLayout.setVisibility(View.VISIBLE);
				pmdText.setText(event.getConsumeMarquee());
			} else {
				pmdLayout.setVisibility(View.GONE);
				pmdText.setText("");
			}

			// For todayIpCount "12" and day30IpCount "300" the label reads 今日阅读量12次    30天阅读量300次
			// with its trailing space. An empty part is dropped, and when both are empty the label
			// is left unchanged.
			if (!TextUtils.isEmpty(event.getTodayIpCount()) || !TextUtils.isEmpty(event.getDay30IpCount())) {
				String todayText = TextUtils.isEmpty(event.getTodayIpCount()) ? "" : "今日阅读量" + event.getTodayIpCount() + "次";
				String day30Text = TextUtils.isEmpty(event.getDay30IpCount()) ? "" : "    30天阅读量" + event.getDay30IpCount() + "次 ";
				earnValue.setText(todayText + day30Text);
				Preferences.getInstance(mContext);
				// The value stored as today's earnings comes from dailyEarnCoin, not from the read
				// counts shown in the label.
				Preferences.writeTodayEarn(mContext, event.getDailyEarnCoin());
				Preferences.getInstance(mContext);
				Preferences.write30TodayCount(mContext, event.getDay30IpCount());
			}

			if (event.getListAbout() != null) {
				// Joins the non-empty entries with a newline after each, so ["a", "", "b"] gives
				// "a\nb\n". An empty result is not written.
				StringBuffer sb = new StringBuffer();
				for (String qq : event.getListAbout()) {
					if (!TextUtils.isEmpty(qq)) {
						sb.append(qq + "\n");
					}
				}
				if (!TextUtils.isEmpty(sb.toString())) {
					Preferences.getInstance(mContext);
					Preferences.writePreferencesQQ(mContext, sb.toString());
				}
			}

			if (!TextUtils.isEmpty(event.getFengchuanName())) {
				fengchuanName = event.getFengchuanName();
			}
			
			if (!TextUtils.isEmpty(event.getFengchuanImg())) {
				fengchuanImg = event.getFengchuanImg();
			}

			if (!TextUtils.isEmpty(event.getServerHost())) {
				Preferences.getInstance(mContext);
				Preferences.writePreferencesserverHost(mContext, event.getServerHost());
			}
			if (!TextUtils.isEmpty(event.getAccountBalance())) {
				Preferences.getInstance(mContext);
				Preferences.writePreferencesAccountBalance(mContext, event.getAccountBalance());
			}

			// isrefresh is cleared and the pull indicator is stopped before the list is rebuilt,
			// so a later event without a new refresh does not reset these again.
			isrefresh = false;
			mSharelist.onRefreshComplete();
			mReqData = event.getListShareType();
			mData.clear();
			mData.addAll(mReqData);
			// With an empty list, a toast is shown, the footer is switched off and the adapter is
			// notified of the cleared list.
			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				refreshFooterView(false);
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter.setType(type);
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Kept from the last update response so the positive dialog button can start the download
	 * after the dialog is shown.
	 */
	private String updateUrl;

	/**
	 * Handles the response to request code 1. When isUpdate and isMust are both above zero, the
	 * download dialog opens at once. When isUpdate is above zero and isMust is zero or below, an
	 * optional dialog asks first. When isUpdate is zero or below, nothing is shown. The home
	 * request is sent in every case.
	 */
	public void onEventMainThread(UpdateResponseBean event) {
		if (event != null && event.currentClass == getClass()) {
			updateUrl = event.getUpdateUrl();

			if ((event.getIsMust() > 0) && (event.getIsUpdate() > 0)) {// 强制更新
				ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();
				dialogUtils.showDownLoadProgressDialog(mContext, updateUrl);
			} else if ((event.getIsUpdate() > 0) && (event.getIsMust() <= 0)) {// 不强制更新
				dialog(event.getMessage());
			}
			getMainRequest();
		}
	}

	/**
	 * 获取最新版本
	 */
	private void getUpdateRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		// Request code 1 is sent with no body.
		bean.t = "1";
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, UpdateResponseBean.class, mConfigParamTrue, this, null, false);
	}

	/**
	 * The argument is shown as the dialog's message. Update opens the download progress dialog for
	 * updateUrl and Cancel only dismisses.
	 */
	protected void dialog(String versionName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(versionName);
		builder.setTitle("提示");
		builder.setPositiveButton("更新", positiveButtonListener);
		builder.setNegativeButton("取 消", negativeButtonListener);
		builder.create().show();
	}

	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();
			dialogUtils.showDownLoadProgressDialog(mContext, updateUrl);
		}
	};
	public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	/**
	 * Handles three header shortcuts by view id. Each opens LoginActivity when no user id is
	 * stored, and any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_indexLayout:
			Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			} else {
				Intent in = new Intent(mContext, RuleActivity.class);
				// Passes a page address from string resources along with the fengchuan values.
				// These are null until an IndexBean carrying them has arrived.
				in.putExtra("weburl", getResources().getString(R.string.offline_share_bt));
				in.putExtra("fengchuanName", fengchuanName);
				in.putExtra("fengchuanImg", fengchuanImg);
				startActivity(in);
			}
			break;
		case R.id.rank_indexLayout:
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
		}
	}

	// type 1:发展线下粉丝：离线任务 2:快速赚钱：爆币任务 3:疯友交流：聊天列表 4:个人中心 5:粉丝排行 6:QQ群交流：QQ列表页
	// type 7:公告:进入到每次都显示的公告页面 8:加入公众号 9:幸运抽奖 10:试用列表 11:微任务 12:红包任务
	private void initData() {
		// Keys 0 to 2 are pager positions: page 0 holds types 1, 11, 2 and 12, page 1 holds 8, 9,
		// 5 and 3, and page 2 holds 4, 6 and 7. The map's size sets the page count, three here.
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
	 * Built by initData and read by the pager adapter, both for its page count and for each page's
	 * tiles.
	 */
	public Map<Integer, List<ScorllBean>> listdataMap = null;
	/**
	 * One cached GridView per page, created on first use and reused afterwards.
	 */
	private GridView[] views;

	/**
	 * Pages of shortcut tiles, one GridView per listdataMap key.
	 */
	public class MainViewPagerAdapter extends PagerAdapter {
		public MainViewPagerAdapter() {
			views = new GridView[listdataMap.size()];
		}

		@Override
		public int getCount() {
			return views.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// A removed page keeps its GridView in the array, so the next instantiateItem re-adds
			// the same view instead of inflating a new one.
			if (views[position] == null) {
				views[position] = (GridView) LayoutInflater.from(mContext).inflate(R.layout.scouthotcgrid, null);
			}
			if (listdataMap.get(position) != null) {
				// A new IndexGridAdapter is built on every instantiate, which is how the current
				// indexWeiTaskCnt reaches the tiles.
				views[position].setAdapter(new IndexGridAdapter(mContext, listdataMap.get(position),indexWeiTaskCnt));
				views[position].setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
						try {
							// The tapped tile is looked up in the map by the page's position at
							// tap time; a failed lookup is swallowed by the catch.
							List<ScorllBean> data = listdataMap.get(position);
							if (data != null && data.size() > 0) {
								ScorllBean bb = data.get(index);
								if (bb != null) {
									getOnScrollItem(bb);
								}
							}
						} catch (Exception e) {
						}
					}
				});
			}
			container.addView(views[position]);
			return views[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views[position]);
		}
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and re-instantiate every page on
			// notifyDataSetChanged, so the new task count is picked up.
			return POSITION_NONE;
		}
	}

	// type 1:离线任务 3:聊天列表 4:个人中心 5:粉丝排行 6:QQ列表页
	private void getOnScrollItem(ScorllBean ssb) {
		int typ = ssb.getType();
		switch (typ) {
		case 1:
			Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in);
			} else {
				Intent in = new Intent(mContext, OffLineActivity.class);
				mContext.startActivity(in);
			}
			// 打点统计
			getDaDian("10001");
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
			// 打点统计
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
			// 打点统计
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
			// 打点统计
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
			// 打点统计
			getDaDian("10009");
			break;
		case 7:

			Intent in = new Intent(mContext, NoticeActivity.class);
			mContext.startActivity(in);
			// 打点统计
			getDaDian("10010");

			break;
		case 8:
			Intent in1 = new Intent(mContext, GongZhongHaoActivity.class);
			mContext.startActivity(in1);
			// 打点统计
			getDaDian("10004");
			break;
		case 9:
			Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in11 = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in11);
			} else {
				getLuckStartRequest();
			}
			// 打点统计
			getDaDian("10005");
			break;
		case 10:
			Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in12 = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in12);
			} else {
				Intent in121 = new Intent(mContext, TryListActivity.class);
				mContext.startActivity(in121);
			}

			break;
		case 11:
			Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in14 = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in14);
			} else {
				Intent in31 = new Intent(mContext, TaobaoListActivity.class);
				mContext.startActivity(in31);
			}
			// 打点统计
			getDaDian("10002");
			break;
		case 12:
			Preferences.getInstance(mContext);
			if (TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in141 = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(in141);
			} else {
				getCheckRedRequest();
			}
			break;
		}
	}

	/**
	 * Request code 68 with the user id; the reply comes back as a LuckStartBean.
	 */
	private void getLuckStartRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "68";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, LuckStartBean.class, mConfigParamTrue, this, body, false);
	}

	private void getDialog(String content) {
		new AlertDialog.Builder(mContext).setTitle("提示:").setMessage(content).setPositiveButton("确定", null).show();
	}

	/**
	 * Only replies tagged 68 are handled. A showState of "1" shows remark1 in a dialog, any other
	 * non-empty value opens LuckActivity, and an empty one does nothing.
	 */
	public void onEventMainThread(LuckStartBean event) {
		if (event != null && event.currentClass == getClass()) {
			if ("68".equals(event.getT())) {
				if (!TextUtils.isEmpty(event.getShowState())) {
					if ("1".equals(event.getShowState())) {
						getDialog(event.getRemark1());
					} else {
						Intent in = new Intent(mContext, LuckActivity.class);
						mContext.startActivity(in);
					}

				}
			}
		}
	}

	/**
	 * 检测是否有微任务
	 */
	private void getCheckedRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		// Request code 2084 with the user id; the reply is a GetISHasTaskBean whose count feeds
		// the tiles.
		bean.t = "2084";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, GetISHasTaskBean.class, mConfigParamTrue, this, body, false);
	}

	/**
	 * Stores the count and notifies the pager, which rebuilds every page with the new value.
	 */
	public void onEventMainThread(GetISHasTaskBean event) {
		if (event != null && event.currentClass == getClass()) {
			indexWeiTaskCnt = event.getIndexWeiTaskCnt();
			companyAdpater.notifyDataSetChanged();
		}
	}

	/**
	 * 检测是否有红包
	 */
	private void getCheckRedRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		// Request code 2088 with the user id; a successful reply opens the red-task screen and an
		// error reply is handled in the HttpErrorEvent handler.
		bean.t = "2088";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class, mConfigParamTrue, this, body, false);
	}

	/**
	 * Only replies tagged 2088 open RedTaskIndexActivity; other BaseResponseBean events for this
	 * class are ignored.
	 */
	public void onEventMainThread(BaseResponseBean event) {
		if (event != null && event.currentClass == getClass()) {
			if ("2088".equals(event.getT())) {
				Intent in = new Intent(mContext, RedTaskIndexActivity.class);
				mContext.startActivity(in);
			}
		}
	}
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
	 * Shows the text as the dialog title with a single item; picking that item, index 0, cancels
	 * the dialog.
	 */
	private void showListDialog(String content) {
		CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
		String[] itemStrings = { "知道了" };
		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					dialog.cancel();
					break;
				}
			}
		});
		dialog.setTitle(content);
		dialog.create().show();
	}
}
