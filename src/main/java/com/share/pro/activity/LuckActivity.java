/*
 * Runs a daily lottery screen. It posts request type "65" with the stored user id, and the
 * matching LuckBean response fills the winners list, the sign-up button pair, the top marquee and
 * a countdown marquee. Pressing the sign-up button posts type "66". That answer shows the returned
 * message on the hasBaoming button and then asks for type "65" again. Both responses arrive
 * through EventBus on the main thread and are accepted only when their class and type code match.
 * The countdown value showTime is shared by a Timer thread, which lowers it once a second, and a
 * main-thread handler, which redraws the text and reloads when it reaches zero.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.LuckAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DailyLotterywinBean;
import com.share.pro.bean.LuckBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CirclePageIndicator;
import com.share.pro.widget.PMDTextView;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LuckActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Backing list given to the adapter. Every type "65" response clears and refills this same
	 * instance rather than replacing it.
	 */
	private List<DailyLotterywinBean> mData;
	private List<DailyLotterywinBean> mReqData;

	private ImageView mTitleBack;

	LuckAdapter mAdapter = null;

	DailyLotterywinBean bean = null;

	int start = 0;
	int count = 20;

	CirclePageIndicator mPageIndicator = null;
	ViewPager mPager;

	TextView mTitleGod;

	private PMDTextView pmdText;
	private PMDTextView pmdText2;

	Button shareImage;

	Button hasBaoming;

	String name;

	// 封串名称
	String fengchuanName;

	// 封串图片
	String fengchuanImg;

	String type;

	/**
	 * Remaining seconds parsed from the last state "2" response; it only seeds showTime.
	 */
	long currentTime = 0;


	/**
	 * Texts from the last response placed around the countdown. re1 and re2 wrap the time left
	 * above lotterySubTime, and re3 and re2 wrap the time once showTime is at or below it.
	 */
	String re1 = null;

	String re2 = null;

	String re3 = null;

	TextView title;
	private LinearLayout backbt;
	private LinearLayout sharebt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.luck_layout);

		mContext = this;

		createView();

		mData = new ArrayList<DailyLotterywinBean>();

		mAdapter = new LuckAdapter(mContext, mData, mFinalBitmap);

		mlistView.setAdapter(mAdapter);
		mlistView.setOnItemClickListener(this);

		// EventBus throws if the same subscriber is registered twice, so registration is checked
		// first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		mFinalBitmap.configLoadfailImage(R.drawable.head_default);
		// In this file the dialog is closed only by the two response handlers.
		showLoadingDialog();
		getMainRequest();
	}

	private void createView() {

		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);


		mlistView = mSharelist.getRefreshableView();
		
		((TextView)findViewById(R.id.title_name)).setText("每日抽奖");
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				onBackPressed();
			}
		});

		//获取跑马灯控件
		pmdText = (PMDTextView) findViewById(R.id.pmdText);

		pmdText2 = (PMDTextView) findViewById(R.id.pmdText2);

		mTitleGod = (TextView) findViewById(R.id.right_name);
		mTitleGod.setVisibility(View.VISIBLE);
		mTitleGod.setText("规则说明");
		mTitleGod.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		mTitleGod.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent in = new Intent(mContext, RuleLuckActivity.class);
				startActivity(in);
				getDaDian("10074");
			}
		});

		shareImage = (Button) findViewById(R.id.shareImage);

		hasBaoming = (Button) findViewById(R.id.hasBaoming);

		shareImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				showLoadingDialog();
				getMainBaomingRequest();
				getDaDian("10073");
			}
		});

		// Replaces the PULL_DOWN_TO_REFRESH mode set above, because the last setMode call is the
		// one in effect.
		mSharelist.setMode(PullToRefreshBase.Mode.DISABLED);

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

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// When offline, no request is sent. The refresh indicator is closed after
						// 300 ms instead of at once.
						if (!CommonUtil
								.checkNetWorkStatus(LuckActivity.this.mContext)) {
							Toast.makeText(LuckActivity.this.mContext,
									"网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
							mSharelist.postDelayed(new Runnable() {

								@Override
								public void run() {
									mSharelist.onRefreshComplete();
								}
							}, 300);
							return;
						} else {
							// Resets paging and raises isrefresh so the response handler clears
							// the old rows before showing new ones.
							start = 0;
							isrefresh = true;
							getMainRequest();
						}
					}
				});

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	private void getMainRequest() {

		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "65";

		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		// The request body carries only the locally stored user id; "65" in the header selects the
		// lottery data.
		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				bean, LuckBean.class, mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(LuckBean event) {

		// Only responses sent for this activity class with type "65" are handled, because every
		// subscriber receives every LuckBean.
		if (event != null && event.currentClass == this.getClass()
				&& "65".equals(event.getT())) {
			closeLoadingDialog();
			if (isrefresh && mData != null) {
				mData.clear();
			}

			// Button state "1" shows shareImage with the server text, and any other non-empty
			// state shows hasBaoming instead. An empty state leaves both buttons as they were.
			if (!TextUtils.isEmpty(event.getLotteryapplyBtnState())) {

				if ("1".equals(event.getLotteryapplyBtnState())) {

					shareImage.setVisibility(View.VISIBLE);
					hasBaoming.setVisibility(View.GONE);
					shareImage.setText(event.getLotteryapplyBtnTxt());

				} else {
					shareImage.setVisibility(View.GONE);
					hasBaoming.setVisibility(View.VISIBLE);
					hasBaoming.setText(event.getLotteryapplyBtnTxt());
				}

			}

			if (!TextUtils.isEmpty(event.getMarqueelotteryapply())) {

				pmdText.setText(event.getMarqueelotteryapply());
			}

			// State "2" starts a countdown and state "3" stops it and shows remark1. Any other
			// state leaves the countdown untouched.
			if (!TextUtils.isEmpty(event.getShowState())
					&& "2".equals(event.getShowState())) {
				// If a parse throws, the later assignments and the first text update are skipped,
				// but the timer below is still restarted with whatever showTime already held.
				try {
					re1 = event.getRemark1();

					re2 = event.getRemark2();

					re3 = event.getRemark3();
					lotterySubTime = Long
							.parseLong(event.getLotterySubTime());

					currentTime = Long
							.parseLong(event.getRemainingTime());

					synchronized (this) {
						showTime = currentTime;
					}

					// Example with showTime 100 and lotterySubTime 40: the text is re1 + "1分钟0秒" +
					// re2. With showTime 30 it is re3 + "30秒" + re2.
					if (showTime > lotterySubTime) {

						pmdText2.setText(re1
								+ getData(showTime - lotterySubTime)
								+ re2);
					} else {
						pmdText2.setText(re3 + getData(showTime) + re2);
					}

				} catch (Exception e) {

				}

				// The previous timer is cancelled first. Otherwise two timers would each lower
				// showTime every second.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}

				timer = new Timer();

				initTask();
			} else if (!TextUtils.isEmpty(event.getShowState())
					&& "3".equals(event.getShowState())) {

				// Removing pending what=1 messages stops a queued tick from overwriting the
				// remark1 text set below.
				if (timer != null) {
					timer.cancel();
				}
				handler.removeMessages(1);

				pmdText2.setText(event.getRemark1() + "");
			}

			isrefresh = false;
			mSharelist.onRefreshComplete();

			mReqData = event.getListDailyLotterywin();

			// The list is cleared here regardless of isrefresh, so each response replaces the rows
			// rather than appending to them.
			mData.clear();
			mData.addAll(mReqData);
			if (mData.size() <= 0) {
				refreshFooterView(false);
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	private void getMainBaomingRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "66";

		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);

		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
				bean, BaseResponseBean.class, mConfigParamTrue, this, body, false);
	}

	/**
	 * Whether or not a message came back, a new type "65" request reloads the list and buttons.
	 */
	public void onEventMainThread(BaseResponseBean event) {

		if (event != null && event.currentClass == this.getClass()
				&& "66".equals(event.getT())) {
			closeLoadingDialog();

			if (!TextUtils.isEmpty(event.getMsg())) {

				Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT)
						.show();

				shareImage.setVisibility(View.GONE);
				hasBaoming.setVisibility(View.VISIBLE);
				hasBaoming.setText(event.getMsg());
			}

			start = 0;
			isrefresh = true;
			getMainRequest();

		}

	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		super.onEventMainThread(event);
		if (!TextUtils.isEmpty(event.msg)) {
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * The timer thread writes showTime under the activity lock, and the handler reads it without
	 * locking. volatile makes those reads see the latest decrement.
	 */
	volatile long showTime = 0;
	long lotterySubTime = 0;
	// 表示定时任务体
	private Timer timer = null;

	// 用于记录定时任务需要执行的任务
	private TimerTask task = null;

	private void initTask() {

		// The task runs on the Timer's background thread. It only lowers showTime and posts
		// what=1, leaving view updates to the handler.
		task = new TimerTask() {
			public void run() {

				synchronized (LuckActivity.this) {
					showTime = showTime - 1;
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 0, 1000); // 立即启动任务，每1s执行一次
	}

	/**
	 * Created without a Looper while the activity is constructed, so messages are handled on that
	 * thread, the main thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if (showTime > lotterySubTime) {

				pmdText2.setText(re1
						+ getData(showTime - lotterySubTime)
						+ re2);
			} else {
				pmdText2.setText(re3 + getData(showTime) + re2);
			}

			// At zero the timer stops and the screen reloads. A new state "2" response then starts
			// a fresh timer.
			if (showTime <= 0) {
				timer.cancel();
				start = 0;
				isrefresh = true;
				getMainRequest();
			} else {
				super.handleMessage(msg);
			}
		}
	};

	// 用 天 时 分 秒表示
	private String getData(long time) {
		// Splits a number of seconds into days, hours, minutes and seconds. Example: 90061 gives
		// "1天1小时1分钟1秒". 3600 gives "1小时0秒", because minutes are skipped once the remainder is 0
		// but seconds are appended for any non-negative remainder. A negative input gives "".
		long tempTime = time;
		StringBuilder sbd = new StringBuilder();
		int day = (int) (tempTime / (24 * 3600));
		if (day > 0) {
			tempTime = tempTime - day * 24 * 3600;
			sbd.append(day + "天");
		}

		if (tempTime > 0) {
			int hour = (int) (tempTime / 3600);
			if (hour > 0) {
				tempTime = tempTime - hour * 3600;
				sbd.append(hour + "小时");
			}
		}

		if (tempTime > 0) {
			int min = (int) (tempTime / 60);
			if (min > 0) {
				tempTime = tempTime - min * 60;
				sbd.append(min + "分钟");
			}
		}

		if (tempTime >= 0) {
			sbd.append((tempTime) + "秒");
		}

		return sbd.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {

		try {
			if(mData != null && mData.size() >0){
				// The click position minus one is used as the index into mData. An index out of
				// range is swallowed by the catch, and nothing opens.
				DailyLotterywinBean bb = mData.get(postion - 1);
				if(bb != null){
					Intent in = new Intent(mContext,OtherPersonDetailActivity.class);
					in.putExtra("uid",bb.getUserId());
					startActivity(in);
					getDaDian("10075");
				}
			}
		} catch (Exception e) {
		}
	
	}
}
