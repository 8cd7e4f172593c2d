/*
 * Runs a lottery betting screen. Its four pager pages of pick cells are inflated once and mirrored
 * in onelist, with one LotteryBean per cell holding its views, bet type, number string and
 * selected flag. Taps, random picks and resets change both the bean flag and the cell views, and
 * each change reprices the bet through calculationMoney from the selected count, the multiplier
 * field and the per-bet price sent by the server. Requests go out through HttpExcutor with codes
 * 2200 (issue state), 2201 (purchase) and 2202 (history), and replies come back through EventBus
 * main-thread handlers that ignore events tagged with another class. The 2200 reply starts
 * one-second Timer countdowns whose ticks are posted to two Handlers, and a countdown reaching
 * zero requests 2200 again, so the screen reloads itself at each deadline.
 */
package com.share.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.adapter.HistoryLotteryAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.HistoryBean;
import com.share.pro.bean.HistoryItem;
import com.share.pro.bean.IndexPicBean;
import com.share.pro.bean.LotteryBean;
import com.share.pro.bean.LotteryRequestBean;
import com.share.pro.bean.LotteryThreeBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.CirclePageIndicator;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LotteryThreeActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Pager page targeted by the random-pick button, 1 to 4, set to the current page index plus
	 * one; resetData and sysSuiji use it to choose which bet types they touch.
	 */
	private int currentTag=1;
	
	ViewPager mPager = null;

	private SharePagerAdapter mPagerAdapter;

	ImageView mTitleBack = null;

	TextView sellingIssue;// 期数
	TextView showMoney;

	TextView remark1, remark2;

	/**
	 * Seconds left until the sales deadline, parsed from endTime; the Timer thread decrements it
	 * while the handler reads it on the main thread.
	 */
	long currentTime = 0;

	EditText doubleEditText;
	ImageView num_1, num_2, num_3;
	LinearLayout historyBt;
	Button sysBt;
	Button payBt;
	TextView one_4;
	ImageView one_img_4;
	/**
	 * The four pager pages, inflated once in bannerViewData; every bean in onelist holds views
	 * from inside one of them.
	 */
	View view1, view2, view3, view4;
	/**
	 * Issue number kept from the last 2200 reply so each countdown tick can rebuild the issue
	 * label.
	 */
	private String sellingIssueStr;// 期号
	/**
	 * Kept as the server string and parsed in calculationMoney on every repricing; while it is
	 * empty no price is shown.
	 */
	private String oneConsumePrice;// 一注价格

	private CirclePageIndicator mBannerPageIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kuai_three_index_layout);
		setCanFlip(false);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("新快3");
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Registered before the first request is sent, so the 2200 reply cannot arrive before this
		// activity listens.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		TextView right_name = (TextView) findViewById(R.id.right_name);
		right_name.setVisibility(View.VISIBLE);
		right_name.setText("我的彩票");
		right_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		right_name.setOnClickListener(this);

		sellingIssue = (TextView) findViewById(R.id.sellingIssue);
		showMoney = (TextView) findViewById(R.id.showMoney);
		showMoney.getPaint().setFakeBoldText(true);
		remark1 = (TextView) findViewById(R.id.remark1);
		num_1 = (ImageView) findViewById(R.id.num_1);
		num_2 = (ImageView) findViewById(R.id.num_2);
		num_3 = (ImageView) findViewById(R.id.num_3);
		remark2 = (TextView) findViewById(R.id.remark2);

		historyBt = (LinearLayout) findViewById(R.id.historyBt);
		historyBt.setOnClickListener(this);

		ImageView minLayout = (ImageView) findViewById(R.id.minLayout);
		minLayout.setOnClickListener(this);

		ImageView plusLayout = (ImageView) findViewById(R.id.plusLayout);
		plusLayout.setOnClickListener(this);

		currentTag=1;
		doubleEditText = (EditText) findViewById(R.id.doubleEditText);
		// Writing "1" back from inside onTextChanged fires the watcher again with the new text, so
		// an empty field or a lone "0" settles at "1", and the price is recomputed on that second
		// pass as well.
		doubleEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String temp = doubleEditText.getText().toString();
				if (!TextUtils.isEmpty(temp)) {
					if ("0".equals(temp.trim())) {
						doubleEditText.setText("1");
					}
					showMoney.setText(calculationMoney(true));
				} else {
					doubleEditText.setText("1");
					showMoney.setText(calculationMoney(true));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		sysBt = (Button) findViewById(R.id.sysBt);
		sysBt.setOnClickListener(this);
		payBt = (Button) findViewById(R.id.payBt);
		payBt.setOnClickListener(this);

		// The pick cells and onelist must exist before the 2200 reply arrives, because
		// setResetData walks every bean's views when it does.
		bannerViewData();
		
		showLoadingDialog();
		getLotteryData();
	}

	/**
	 * Asks for the current issue state with request code 2200 and the stored user id; the reply
	 * arrives in onEventMainThread(LotteryThreeBean).
	 */
	private void getLotteryData() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2200";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, LotteryThreeBean.class,
				mConfigParamTrue, this, body, false);
	}

	/**
	 * Set while a purchase request is in flight so further pay taps are dropped; cleared by the
	 * 2201 reply or by an HttpErrorEvent.
	 */
	private boolean isOnclickBuy = false;

	private void getBuyLotteryData() {
		List<LotteryRequestBean> temp = getBuyData();
		// Nothing is sent when no cell on any page is selected; only a toast is shown.
		if (temp.size() <= 0) {
			Toast.makeText(mContext, "无选中的号码~", Toast.LENGTH_SHORT).show();
		} else {
			showLoadingDialog();
			isOnclickBuy = true;
			BaseRequestBean bean = new BaseRequestBean();
			bean.t = "2201";
			BodyRequestBean body = new BodyRequestBean();
			Preferences.getInstance(mContext);
			body.userId = Preferences.readlocalUserId(mContext);
			// The multiplier is sent as the trimmed field text, so the server gets whatever the
			// watcher and the stepper buttons left there.
			body.multiple = doubleEditText.getText().toString().trim();
			body.userKsList = temp;
			HttpExcutor.getInstance().excutePostRequest(mContext,
					AppConfig.REST_URL, bean, BaseResponseBean.class,
					mConfigParamTrue, this, body, false);
		}
	}

	/**
	 * Collects one request entry per selected bean across all four pages, copying its bet type and
	 * number string; returns an empty list when onelist is empty.
	 */
	private List<LotteryRequestBean> getBuyData() {
		List<LotteryRequestBean> listRquest = new ArrayList<LotteryRequestBean>();

		if (onelist != null && onelist.size() > 0) {
			for (LotteryBean bebe : onelist) {
				if (bebe != null) {
					if (bebe.selected) {
						LotteryRequestBean bRequestBean = new LotteryRequestBean();
						bRequestBean.type = bebe.type;
						bRequestBean.no = bebe.num;
						listRquest.add(bRequestBean);
					}
				}
			}
			return listRquest;
		} else {
			return listRquest;
		}

	}

	/**
	 * Handles the 2200 reply. Every reply first clears all selections and the price and stores the
	 * per-bet price, then fills the remark lines, issue label, drawn numbers and countdowns. State
	 * "2" shows remark2 as plain text, while any other state also reads remark2 as a second count
	 * of seconds.
	 */
	public void onEventMainThread(LotteryThreeBean event) {
		if (event != null) {
			if (event.currentClass != getClass()) {
				return;
			}
			if ("2200".equals(event.getT())) {
				closeLoadingDialog();
				showMoney.setText("");
				oneConsumePrice = event.oneConsumePrice;
				setResetData();
				// In state "2" the second countdown is stopped and its queued ticks are dropped,
				// since remark2 is shown only as text here.
				if ("2".equals(event.state)) {
					if (timer1 != null) {
						timer1.cancel();
					}
					handler1.removeCallbacksAndMessages(null);
					if (!TextUtils.isEmpty(event.remark1)) {
						remark1.setText(event.remark1);
					} else {
						remark1.setText("");
					}
					if (!TextUtils.isEmpty(event.remark2)) {
						remark2.setText(event.remark2);
					} else {
						remark2.setText("");
					}

					sellingIssueStr = event.sellingIssue;

					try {
						if (!TextUtils.isEmpty(event.newNo)) {
							// newNo is split on commas, and each part picks the drawable
							// ic_kuaisan_<part>, e.g. "2,5,6" gives ic_kuaisan_2, _5 and _6. Fewer
							// than three parts throws, and the catch then shows ic_kuaisan_0 on
							// all three cells.
							String[] nums = event.newNo.split(",");

							num_1.setBackgroundResource(getDrawableResId(
									nums[0], "ic_kuaisan_"));
							num_2.setBackgroundResource(getDrawableResId(
									nums[1], "ic_kuaisan_"));
							num_3.setBackgroundResource(getDrawableResId(
									nums[2], "ic_kuaisan_"));

						}
					} catch (Exception e) {
						num_1.setBackgroundResource(R.drawable.ic_kuaisan_0);
						num_2.setBackgroundResource(R.drawable.ic_kuaisan_0);
						num_3.setBackgroundResource(R.drawable.ic_kuaisan_0);
					}

					if (!TextUtils.isEmpty(event.sellingIssue)) {
						sellingIssue.setText(event.sellingIssue);
					} else {
						sellingIssue.setText("");
					}

					// A missing or non-numeric endTime is skipped and currentTime keeps its
					// earlier value; only a positive value restarts the countdown.
					try {
						currentTime = Long.parseLong(event.endTime);
					} catch (Exception e) {
					}
					if (currentTime > 0) {
						sellingIssue.setText(event.sellingIssue + "       "
								+ Utility.getMinData(currentTime) + "截止");
						// The old Timer is cancelled before a new one is made, so two tasks never
						// decrement currentTime at once.
						if (timer != null) {
							timer.cancel();
						}
						timer = new Timer();
						initTask();
					}

				} else {
					if (!TextUtils.isEmpty(event.remark1)) {
						remark1.setText(event.remark1);
					} else {
						remark1.setText("");
					}

					// A non-numeric remark2 skips this parse and leaves currentTime1 at its
					// earlier value; remark2 is still shown as text just below.
					try {
						currentTime1 = Long.parseLong(event.remark2);
					} catch (Exception e) {
					}
					if (!TextUtils.isEmpty(event.remark2)) {
						remark2.setText(event.remark2);
					} else {
						remark2.setText("");
					}

					sellingIssueStr = event.sellingIssue;

					try {
						if (!TextUtils.isEmpty(event.newNo)) {
							String[] nums = event.newNo.split(",");

							num_1.setBackgroundResource(getDrawableResId(
									nums[0], "ic_kuaisan_"));
							num_2.setBackgroundResource(getDrawableResId(
									nums[1], "ic_kuaisan_"));
							num_3.setBackgroundResource(getDrawableResId(
									nums[2], "ic_kuaisan_"));

						}
					} catch (Exception e) {
						num_1.setBackgroundResource(getDrawableResId("0",
								"ic_kuaisan_"));
						num_2.setBackgroundResource(getDrawableResId("0",
								"ic_kuaisan_"));
						num_3.setBackgroundResource(getDrawableResId("0",
								"ic_kuaisan_"));
					}

					if (!TextUtils.isEmpty(event.sellingIssue)) {
						sellingIssue.setText(event.sellingIssue);
					} else {
						sellingIssue.setText("");
					}

					try {
						currentTime = Long.parseLong(event.endTime);
					} catch (Exception e) {
					}
					if (currentTime > 0) {
						sellingIssue.setText(event.sellingIssue + "       "
								+ Utility.getMinData(currentTime) + "截止");
						if (timer != null) {
							timer.cancel();
						}
						timer = new Timer();
						initTask();
					}

					// A positive currentTime1 replaces the remark2 text with a formatted countdown
					// rendered as HTML, driven by timer1 and handler1.
					if (currentTime1 > 0) {
						remark2.setText(Html
								.fromHtml((Utility.getMinData(currentTime1))));
						if (timer1 != null) {
							timer1.cancel();
						}
						timer1 = new Timer();
						initTask1();
					}
				}
			}
		}
	}

	/**
	 * Handles the 2201 purchase reply: the server message is shown when present, otherwise a fixed
	 * success text; in either case isOnclickBuy is cleared so pay works again.
	 */
	public void onEventMainThread(BaseResponseBean event) {
		if (event != null) {
			if (event.currentClass != getClass()) {
				return;
			}
			if ("2201".equals(event.getT())) {
				closeLoadingDialog();
				isOnclickBuy = false;
				if (!TextUtils.isEmpty(event.getMsg())) {
					Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(mContext, "购买成功", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 图片资源
	 */
	public int getDrawableResId(String id, String key) {
		// Looks up the R.drawable field named key + id by reflection, e.g. "ic_kuaisan_" + "3",
		// and returns its resource id. It returns 0 when no such field exists, and
		// setBackgroundResource(0) then removes the background.
		int i = 0;
		try {
			Field field = R.drawable.class.getField(key + id + "");
			i = field.getInt(new R.drawable());
		} catch (Exception e) {
		}
		return i;
	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// Error replies for this screen close the loading dialog and unlock purchasing before the
		// base class handles the event.
		if (event != null && event.currentClass == getClass()) {
			closeLoadingDialog();
			isOnclickBuy = false;
			if (!TextUtils.isEmpty(event.msg)) {
				Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
			}
			super.onEventMainThread(event);
		}
	}

	/**
	 * 文字id
	 */
	public int getTextViewResId(int id, String key) {
		// Same reflective lookup as getDrawableResId but on R.id, e.g. key "one_" and id 4 read
		// field one_4; an unknown name gives 0.
		int i = 0;
		try {
			Field field = R.id.class.getField(key + id + "");
			i = field.getInt(new R.id());
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * 图片id
	 */
	public int getImageViewResId(int id, String key) {
		// Same lookup as getTextViewResId, used with image id prefixes such as "one_img_".
		int i = 0;
		try {
			Field field = R.id.class.getField(key + id + "");
			i = field.getInt(new R.id());
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * 初始化数据
	 */
	List<LotteryBean> onelist = new ArrayList<LotteryBean>();

	/**
	 * Rebuilds onelist from the inflated pages in a fixed order, and sysSuiji's index ranges
	 * depend on it. Page 1 holds 14 type-1 beans (indices 0-13, ids one_4 to one_17), 6 type-2
	 * (14-19) and 1 type-3 (20). Page 2 holds 30 type-4 (21-50), page 3 holds 20 type-5 (51-70)
	 * and 1 type-6 (71), and page 4 holds 15 type-7 (72-86) and 6 type-8 (87-92), 93 beans in all.
	 */
	public void getOneListData() {
		onelist.clear();
		for (int i = 4; i < 18; i++) {
			LotteryBean one4Bean = new LotteryBean();
			one_4 = (TextView) view1.findViewById(getTextViewResId(i, "one_"));
			one_img_4 = (ImageView) view1.findViewById(getImageViewResId(i,
					"one_img_"));
			one4Bean.mTextView = one_4;
			one4Bean.mImageView = one_img_4;
			one4Bean.type = 1;
			// Type-1 numbers are read from the cell label text, as are those of types 4, 5 and 7.
			one4Bean.num = one_4.getText().toString();
			one4Bean.selected = false;
			onelist.add(one4Bean);
		}

		for (int i = 1; i < 7; i++) {
			LotteryBean one4Bean = new LotteryBean();
			one_4 = (TextView) view1.findViewById(getTextViewResId(i,
					"one_same_"));
			one_img_4 = (ImageView) view1.findViewById(getImageViewResId(i,
					"one_same_img_"));
			one4Bean.mTextView = one_4;
			one4Bean.mImageView = one_img_4;
			one4Bean.type = 2;
			// Type-2 numbers repeat the loop digit three times, "111" to "666"; type 8 further
			// down repeats it twice, "11" to "66".
			one4Bean.num = new StringBuilder().append(i).append(i).append(i)
					.toString();
			one4Bean.selected = false;
			onelist.add(one4Bean);
		}
		LotteryBean one4Bean = new LotteryBean();
		one_4 = (TextView) view1.findViewById(getTextViewResId(1,
				"one_same_all_"));
		one_img_4 = (ImageView) view1.findViewById(getImageViewResId(1,
				"one_same_img_all_"));
		one4Bean.mTextView = one_4;
		one4Bean.mImageView = one_img_4;
		one4Bean.type = 3;
		// The single type-3 cell sends "0" as its number, as does the single type-6 cell.
		one4Bean.num = "0";
		one4Bean.selected = false;
		onelist.add(one4Bean);

		for (int i = 1; i < 31; i++) {
			LotteryBean one4Bean1 = new LotteryBean();
			one_4 = (TextView) view2.findViewById(getTextViewResId(i, "two_"));
			one_img_4 = (ImageView) view2.findViewById(getImageViewResId(i,
					"two_img_"));
			one4Bean1.mTextView = one_4;
			one4Bean1.mImageView = one_img_4;
			one4Bean1.type = 4;
			one4Bean1.num = one4Bean1.mTextView.getText().toString();
			one4Bean1.selected = false;
			onelist.add(one4Bean1);

		}

		for (int i = 1; i < 21; i++) {
			LotteryBean one4Bean1 = new LotteryBean();
			one_4 = (TextView) view3
					.findViewById(getTextViewResId(i, "three_"));
			one_img_4 = (ImageView) view3.findViewById(getImageViewResId(i,
					"three_img_"));
			one4Bean1.mTextView = one_4;
			one4Bean1.mImageView = one_img_4;
			one4Bean1.type = 5;
			one4Bean1.num = one4Bean1.mTextView.getText().toString();
			one4Bean1.selected = false;
			onelist.add(one4Bean1);
		}
		LotteryBean one4Bean1 = new LotteryBean();
		one_4 = (TextView) view3
				.findViewById(getTextViewResId(1, "three_shun_"));
		one_img_4 = (ImageView) view3.findViewById(getImageViewResId(1,
				"three_shun_img_"));
		one4Bean1.mTextView = one_4;
		one4Bean1.mImageView = one_img_4;
		one4Bean1.type = 6;
		one4Bean1.num = "0";
		one4Bean1.selected = false;
		onelist.add(one4Bean1);

		for (int i = 1; i < 16; i++) {
			LotteryBean one4Bean2 = new LotteryBean();
			one_4 = (TextView) view4
					.findViewById(getTextViewResId(i, "four_"));
			one_img_4 = (ImageView) view4.findViewById(getImageViewResId(i,
					"four_img_"));
			one4Bean2.mTextView = one_4;
			one4Bean2.mImageView = one_img_4;
			one4Bean2.type = 7;
			one4Bean2.num = one4Bean2.mTextView.getText().toString();
			one4Bean2.selected = false;
			onelist.add(one4Bean2);
		}

		for (int i = 1; i < 7; i++) {
			LotteryBean one4Bean2 = new LotteryBean();
			one_4 = (TextView) view4.findViewById(getTextViewResId(i,
					"four_same_"));
			one_img_4 = (ImageView) view4.findViewById(getImageViewResId(i,
					"four_same_img_"));
			one4Bean2.mTextView = one_4;
			one4Bean2.mImageView = one_img_4;
			one4Bean2.type = 8;
			one4Bean2.num = new StringBuilder().append(String.valueOf(i))
					.append(String.valueOf(i)).toString();
			one4Bean2.selected = false;
			onelist.add(one4Bean2);
		}

	}

	/**
	 * 初始化数据
	 */
	private void bannerViewData() {

		// Pages are inflated without a parent so the pager can attach them. They must exist before
		// getOneListData looks up cells inside them.
		view1 = LayoutInflater.from(mContext).inflate(
				R.layout.kuai_three_lotter1_layout, null);
		view2 = LayoutInflater.from(mContext).inflate(
				R.layout.kuai_three_lotter2_layout, null);
		view3 = LayoutInflater.from(mContext).inflate(
				R.layout.kuai_three_lotter3_layout, null);
		view4 = LayoutInflater.from(mContext).inflate(
				R.layout.kuai_three_lotter4_layout, null);

		getOneListData();
		// 事件处理
		for (final LotteryBean bebe : onelist) {
			if (bebe != null) {
				if (bebe.mTextView != null) {

					// A type-6 cell's clickable container sits three parents above its label,
					// while every other cell's container is the label's direct parent; resetData,
					// setResetData and sysChoiseData use the same depths.
					if (bebe.type == 6) {
						final View viewSame = (View) bebe.mTextView
								.getParent().getParent().getParent();
						viewSame.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The check-mark visibility, not the selected flag, decides which
								// way the toggle goes; both are updated together. When the
								// container is a LinearLayout, its child at index 1 is cast to
								// TextView and recoloured along with the label.
								if (bebe.mImageView.getVisibility() == View.VISIBLE) {
									bebe.selected = false;
									bebe.mImageView.setVisibility(View.GONE);
									if (viewSame instanceof LinearLayout) {
										LinearLayout temp = (LinearLayout) viewSame;
										((TextView) temp.getChildAt(1))
												.setTextColor(getResources()
														.getColor(R.color.white));
									}
									bebe.mTextView
											.setTextColor(getResources()
													.getColor(R.color.white));
								} else {
									bebe.selected = true;
									bebe.mImageView.setVisibility(View.VISIBLE);
									bebe.mTextView
											.setTextColor(getResources()
													.getColor(R.color.orange));
									if (viewSame instanceof LinearLayout) {
										LinearLayout temp = (LinearLayout) viewSame;
										((TextView) temp.getChildAt(1))
												.setTextColor(getResources()
														.getColor(R.color.orange));
									}
								}
								showMoney.setText(calculationMoney(true));
							}
						});

					} else {
						final View view = (View) bebe.mTextView.getParent();
						view.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (bebe.mImageView.getVisibility() == View.VISIBLE) {
									bebe.selected = false;
									bebe.mImageView.setVisibility(View.GONE);
									if (view instanceof LinearLayout) {
										LinearLayout temp = (LinearLayout) view;
										((TextView) temp.getChildAt(1))
												.setTextColor(getResources()
														.getColor(R.color.white));
									}
									bebe.mTextView
											.setTextColor(getResources()
													.getColor(R.color.white));
								} else {
									bebe.selected = true;
									bebe.mImageView.setVisibility(View.VISIBLE);
									bebe.mTextView
											.setTextColor(getResources()
													.getColor(R.color.orange));
									if (view instanceof LinearLayout) {
										LinearLayout temp = (LinearLayout) view;
										((TextView) temp.getChildAt(1))
												.setTextColor(getResources()
														.getColor(R.color.orange));
									}
								}
								showMoney.setText(calculationMoney(true));
							}
						});
					}
				}
			}
		}

		// The pager shows the four pre-inflated pages and the circle indicator follows its
		// position.
		mPagerAdapter = new SharePagerAdapter();
		mPager = (ViewPager) findViewById(R.id.mviewPager);
		mPager.setAdapter(mPagerAdapter);
		mBannerPageIndicator = (CirclePageIndicator) findViewById(R.id.banner_pager_indicator);
		mBannerPageIndicator.setViewPager(mPager);

		mPagerAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_name:
			Preferences.getInstance(mContext);
			// The link opens the user's tickets when a user id is stored, otherwise the login
			// screen.
			if (!TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				Intent in = new Intent(mContext, MyLotteryActivity.class);
				startActivity(in);
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			}
			break;
		case R.id.historyBt:
			// The request is sent and then the popup with its empty list is built; the 2202 reply
			// fills that list.
			showLoadingDialog();
			getLotteryHistoryData();
			showHistoryPop();
			break;
		case R.id.minLayout://减1号
			// Minus stops at 1 and plus stops at 99, so the stepper keeps the multiplier within 1
			// to 99; non-numeric text leaves the field unchanged.
			String currentDouble = doubleEditText.getText().toString();
			if (TextUtils.isEmpty(currentDouble)) {
				doubleEditText.setText("1");
			} else {
				try {
					int tem = Integer.parseInt(currentDouble.trim());
					if (tem > 1) {
						tem -= 1;
					}
					doubleEditText.setText(String.valueOf(tem));
				} catch (Exception e) {
				}
			}
			break;
		case R.id.plusLayout://加1号

			String currentD = doubleEditText.getText().toString();
			if (TextUtils.isEmpty(currentD)) {
				doubleEditText.setText("1");
			} else {
				try {
					int temp = Integer.parseInt(currentD.trim());
					if (temp >= 99) {
						temp = 99;
					} else {
						temp += 1;
					}
					doubleEditText.setText(String.valueOf(temp));
				} catch (Exception e) {
				}
			}
			break;
		case R.id.sysBt://机选
			// Random pick first clears only the current page's selections, then selects one random
			// cell on that page; picks on other pages are kept.
			currentTag = mPager.getCurrentItem()+1;
			resetData();
			sysSuiji();
			break;
		case R.id.payBt://购买
			Preferences.getInstance(mContext);
			if (!TextUtils.isEmpty(Preferences.readlocalUserId(mContext))) {
				// Taps are ignored while a purchase request is pending.
				if (!isOnclickBuy) {
					getBuyLotteryData();
				}
			} else {
				Intent in = new Intent(mContext, LoginActivity.class);
				startActivity(in);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Clears the selection and colours for the bet types on page currentTag: 1 gives types 1-3, 2
	 * gives type 4, 3 gives types 5 and 6, and 4 gives types 7 and 8. It does not reprice; the
	 * following random pick does.
	 */
	private void resetData() {
		switch (currentTag) {
		case 1:
			if (onelist != null) {
				for (LotteryBean bebe : onelist) {
					if (bebe != null) {
						if (!(bebe.type == 1 || bebe.type == 2 || bebe.type == 3)) {
							continue;
						} else {
							bebe.selected = false;
							View view = (View) bebe.mTextView.getParent();
							bebe.selected = false;
							bebe.mImageView.setVisibility(View.GONE);
							if (view instanceof LinearLayout) {
								LinearLayout temp = (LinearLayout) view;
								((TextView) temp.getChildAt(1))
										.setTextColor(getResources().getColor(
												R.color.white));
							}
							bebe.mTextView.setTextColor(getResources()
									.getColor(R.color.white));
						}
					}
				}
			}
			break;
		case 2:
			if (onelist != null) {
				for (LotteryBean bebe : onelist) {
					if (bebe != null) {
						if (!(bebe.type == 4)) {
							continue;
						} else {
							bebe.selected = false;
							View view = (View) bebe.mTextView.getParent();
							bebe.selected = false;
							bebe.mImageView.setVisibility(View.GONE);
							if (view instanceof LinearLayout) {
								LinearLayout temp = (LinearLayout) view;
								((TextView) temp.getChildAt(1))
										.setTextColor(getResources().getColor(
												R.color.white));
							}
							bebe.mTextView.setTextColor(getResources()
									.getColor(R.color.white));
						}
					}
				}
			}
			break;
		case 3:
			if (onelist != null) {
				for (LotteryBean bebe : onelist) {
					if (bebe != null) {
						if (!(bebe.type == 5 || bebe.type == 6)) {
							continue;
						} else {
							if (bebe.type == 6) {
								bebe.selected = false;
								bebe.mImageView.setVisibility(View.GONE);
								final View viewSame = (View) bebe.mTextView
										.getParent().getParent().getParent();
								if (viewSame instanceof LinearLayout) {
									LinearLayout temp = (LinearLayout) viewSame;
									((TextView) temp.getChildAt(1))
											.setTextColor(getResources()
													.getColor(R.color.white));
								}
								bebe.mTextView.setTextColor(getResources()
										.getColor(R.color.white));

							} else {
								bebe.selected = false;
								View view = (View) bebe.mTextView.getParent();
								bebe.selected = false;
								bebe.mImageView.setVisibility(View.GONE);
								if (view instanceof LinearLayout) {
									LinearLayout temp = (LinearLayout) view;
									((TextView) temp.getChildAt(1))
											.setTextColor(getResources()
													.getColor(R.color.white));
								}
								bebe.mTextView.setTextColor(getResources()
										.getColor(R.color.white));
							}
						}
					}
				}
			}
			break;
		case 4:
			if (onelist != null) {
				for (LotteryBean bebe : onelist) {
					if (bebe != null) {
						if (!(bebe.type == 7 || bebe.type == 8)) {
							continue;
						} else {
							bebe.selected = false;
							View view = (View) bebe.mTextView.getParent();
							bebe.selected = false;
							bebe.mImageView.setVisibility(View.GONE);
							if (view instanceof LinearLayout) {
								LinearLayout temp = (LinearLayout) view;
								((TextView) temp.getChildAt(1))
										.setTextColor(getResources().getColor(
												R.color.white));
							}
							bebe.mTextView.setTextColor(getResources()
									.getColor(R.color.white));
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears every bean on all pages, using the deeper container for type 6; runs on each 2200
	 * reply, so a new issue starts with no picks.
	 */
	private void setResetData() {
		if (onelist != null) {
			for (LotteryBean bebe : onelist) {
				if (bebe.type == 6) {
					bebe.selected = false;
					bebe.mImageView.setVisibility(View.GONE);
					final View viewSame = (View) bebe.mTextView.getParent()
							.getParent().getParent();
					if (viewSame instanceof LinearLayout) {
						LinearLayout temp = (LinearLayout) viewSame;
						((TextView) temp.getChildAt(1)).setTextColor(getResources()
								.getColor(R.color.white));
					}
					bebe.mTextView.setTextColor(getResources().getColor(
							R.color.white));

				} else {
					bebe.selected = false;
					View view = (View) bebe.mTextView.getParent();
					bebe.selected = false;
					bebe.mImageView.setVisibility(View.GONE);
					if (view instanceof LinearLayout) {
						LinearLayout temp = (LinearLayout) view;
						((TextView) temp.getChildAt(1)).setTextColor(getResources()
								.getColor(R.color.white));
					}
					bebe.mTextView.setTextColor(getResources().getColor(
							R.color.white));
				}
			}
		}
	}

	/**
	 * 随机选择
	 */
	private void sysSuiji() {
		// Each case passes its page's bounds in onelist; the indices getRandom actually yields are
		// 0-20, 21-50, 51-71 and 72-92 (with 93 beans), each matching exactly one page's beans.
		switch (currentTag) {
		case 1:
			sysChoiseData(21, 0);
			break;
		case 2:
			sysChoiseData(50, 21);
			break;
		case 3:
			sysChoiseData(71, 51);
			break;
		case 4:
			sysChoiseData(onelist.size()-1, 72);
			break;
		default:
			break;
		}
	}

	/**
	 * Selects the bean at the random index and reprices; the size check skips an index past the
	 * end of onelist.
	 */
	private void sysChoiseData(int listMax, int listStart) {
		int shu = getRandom(listMax, listStart);
		if (onelist != null) {
			if (onelist.size() > shu) {
				final LotteryBean bebe = onelist.get(shu);

				if (bebe != null) {
					if (bebe.type == 6) {
						final View viewSame = (View) bebe.mTextView.getParent()
								.getParent().getParent();
						bebe.selected = true;
						bebe.mImageView.setVisibility(View.VISIBLE);
						bebe.mTextView.setTextColor(getResources().getColor(
								R.color.orange));
						if (viewSame instanceof LinearLayout) {
							LinearLayout temp = (LinearLayout) viewSame;
							((TextView) temp.getChildAt(1)).setTextColor(getResources()
									.getColor(R.color.orange));
						}
						showMoney.setText(calculationMoney(true));
					} else {
						bebe.selected = true;
						bebe.mImageView.setVisibility(View.VISIBLE);
						View view = (View) bebe.mTextView.getParent();
						if (view instanceof LinearLayout) {
							LinearLayout temp = (LinearLayout) view;
							((TextView) temp.getChildAt(1)).setTextColor(getResources()
									.getColor(R.color.orange));
						}
						bebe.mTextView.setTextColor(getResources().getColor(
								R.color.orange));
						showMoney.setText(calculationMoney(true));
					}
				}
			}
		}
	}

	/**
	 * 随机数
	 */
	private int getRandom(int max, int min) {
		// nextInt(max) gives 0 to max-1, and the modulo by max-min+1 folds that into the span
		// before min is added. For example, getRandom(50, 21) with nextInt returning 37 gives 37 %
		// 30 = 7 and a result of 28, a type-4 cell. max must be positive or nextInt throws.
		Random random = new Random();
		int s = random.nextInt(max) % (max - min + 1) + min;
		return s;
	}

	/**
	 * 倒计时结束后刷新数据
	 */
	private Timer timer = null;
	private TimerTask task = null;
	/**
	 * Runs on the main thread; message 1 is a countdown tick from initTask. At zero it stops the
	 * timer and requests 2200 again, whose reply sets a new deadline and timer; otherwise it
	 * refreshes the issue label with the remaining time.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (currentTime <= 0) {
					timer.cancel();
					getLotteryData();
					return;
				} else {
					sellingIssue.setText(sellingIssueStr + "       "
							+ Utility.getMinData(currentTime) + "截止");
				}
				break;
			case 2:
				calculationMoney(false);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	long currentTime1 = 0;
	private Timer timer1 = null;
	private TimerTask task1 = null;

	/**
	 * Tick handler for the remark2 countdown, working like handler's message 1 but ignoring
	 * msg.what.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (currentTime1 <= 0) {
				timer1.cancel();
				getLotteryData();
			} else {
				remark2.setText(Html.fromHtml((Utility
						.getMinData(currentTime1))));
				super.handleMessage(msg);
			}
		}
	};

	/**
	 * Counts selected beans across all pages and returns "N注   共X元", where X = price × count ×
	 * multiplier; e.g. price "2", 3 picks and multiplier 5 give "3注   共30元". It returns "" with no
	 * picks, with no price yet, or when the price is not an integer, and with isChose false a
	 * single pick also gives "".
	 */
	private String calculationMoney(boolean isChose) {
		String s = "";
		try {
			int countSum = 0;
			for (LotteryBean bebe : onelist) {
				if (bebe != null) {
					if (bebe.selected) {
						countSum++;
					}
				}
			}
			if (!isChose) {
				if (countSum == 1) {
					return "";
				}
			}
			if (countSum == 0) {
				return "";
			} else {
				int doubleShu = 1;
				String currentDouble = doubleEditText.getText().toString();
				// An empty field is reset to "1" here, and a non-numeric field leaves the
				// multiplier at 1.
				if (TextUtils.isEmpty(currentDouble)) {
					doubleEditText.setText("1");
					doubleShu = 1;
				} else {
					try {
						doubleShu = Integer.parseInt(currentDouble.trim());
					} catch (Exception e) {
					}
				}
				if (!TextUtils.isEmpty(oneConsumePrice)) {
					return new StringBuilder().append(countSum)
							.append("注   共")
							.append(Integer.parseInt(oneConsumePrice)
									* countSum * doubleShu).append("元")
							.toString();
				} else {
					return "";
				}
			}

		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Ticks once immediately and then every 1000 ms; the decrement runs on the Timer thread and
	 * the label update runs on the main thread through handler.
	 */
	private void initTask() {
		task = new TimerTask() {
			@Override
			public void run() {
				currentTime -= 1;
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer.schedule(task, 0, 1000);
	}

	private void initTask1() {
		task1 = new TimerTask() {

			@Override
			public void run() {
				currentTime1 -= 1;
				Message message = new Message();
				message.what = 1;
				handler1.sendMessage(message);
			}
		};
		timer1.schedule(task1, 0, 1000);
	}

	/**
	 * Cancels both timers and drops queued ticks so no handler updates views or sends 2200 after
	 * the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (timer1 != null) {
			timer1.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		handler1.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Serves the four pages inflated in bannerViewData. Because the same view objects are reused,
	 * destroyItem must detach a page before instantiateItem can add it again, and POSITION_NONE
	 * makes notifyDataSetChanged rebuild every page.
	 */
	final class SharePagerAdapter extends PagerAdapter {

		private int mPageCount = 1;

		public SharePagerAdapter() {
		}

		public int getCount() {
			// Fixed at four pages, matching view1 to view4 and the four currentTag values.
			return 4;
		}

		public void setitems(List<IndexPicBean> it) {
			notifyDataSetChanged();
		}

		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}

		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			switch (position) {
			case 0:
				view = view1;
				break;
			case 1:
				view = view2;
				break;
			case 2:
				view = view3;
				break;
			case 3:
				view = view4;
				break;
			}

			// Each page fills the pager; position stays in 0 to 3 because getCount is 4.
			container.addView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return view;
		}

	}

	/**
	 * 历史记录
	 */
	private void showHistoryPop() {
		// The popup drops down from the back button with no offset.
		PopupWindow popupWindow = makePopupWindow(mContext);
		int[] xy = new int[2];
		mTitleBack.getLocationOnScreen(xy);
		popupWindow.showAsDropDown(mTitleBack, 0, 0);
	}

	HistoryLotteryAdapter mDapter;
	private List<HistoryItem> mData;

	View contentView = null;

	/**
	 * Builds a full-screen popup holding a pull-to-refresh history list. Each call creates a new
	 * list view, adapter and mData, and the 2202 reply fills them.
	 */
	private PopupWindow makePopupWindow(Context cx) {
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.list_popupwindow, null);
		contentView.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));
		mSharelist = (PullToRefreshListView) contentView
				.findViewById(R.id.mlistView);
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Without network the refresh spinner is closed after 300 ms and no request is
				// sent.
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

					getLotteryHistoryData();
				}
			}
		});

		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();

		mData = new ArrayList<HistoryItem>();
		mDapter = new HistoryLotteryAdapter(mContext, mData);
		mlistView.setAdapter(mDapter);

		PopupWindow window = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		window.setBackgroundDrawable(new BitmapDrawable());
		window.setContentView(contentView);

		window.setFocusable(true); // 设置PopuWindow可获得焦点
		window.setTouchable(true); // 设置PopuWindow可触摸
		window.setOutsideTouchable(true); // 设置非PopuWindow区域可触摸，即点击外部隐藏
		window.update();

		return window;
	}

	private void getLotteryHistoryData() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2202";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, HistoryBean.class, mConfigParamTrue,
				this, body, false);
	}

	/**
	 * Handles the 2202 reply by rebuilding mData from tomorrow's, today's and yesterday's lists in
	 * that order. The first item of each non-empty group gets isFrist and the group's label in
	 * dayRemark, and the list is then handed to the adapter.
	 */
	public void onEventMainThread(HistoryBean event) {
		if (event != null) {
			if (event.currentClass != getClass()) {
				return;
			}
			if ("2202".equals(event.getT())) {
				mData.clear();
				// Ends any running pull-to-refresh as well as the loading dialog, whichever
				// started the request.
				mSharelist.onRefreshComplete();
				closeLoadingDialog();

				List<HistoryItem> tomorrowlist = event.tomorrowlist;
				if (tomorrowlist != null && tomorrowlist.size() > 0) {
					tomorrowlist.get(0).isFrist = true;
					tomorrowlist.get(0).dayRemark = event.tomorrow;
					mData.addAll(tomorrowlist);
				}

				List<HistoryItem> todayList = event.todaylist;
				if (todayList != null && todayList.size() > 0) {
					todayList.get(0).isFrist = true;
					todayList.get(0).dayRemark = event.today;
					mData.addAll(todayList);
				}

				List<HistoryItem> yesterdaylist = event.yesterdaylist;
				if (yesterdaylist != null && yesterdaylist.size() > 0) {
					yesterdaylist.get(0).isFrist = true;
					yesterdaylist.get(0).dayRemark = event.yesterday;
					mData.addAll(yesterdaylist);
				}
				mDapter.setItem(mData);
				mDapter.notifyDataSetChanged();
			}
		}
	}

}
