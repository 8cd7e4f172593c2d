/*
 * Shows the user's task orders as a paged list, one of four state tabs at a time (1 running, 2
 * under review, 3 finished, 4 invalid), and opens a chosen order in TaoBaoTaskActivity. Each load
 * sends a type "84" request through HttpExcutor, and the reply comes back on the EventBus handler
 * for TaoBaoListBean. The handler works from three fields: start (page index), the inherited
 * isrefresh flag and currrentTag. Callers that want a fresh first page must set start to 0 and
 * isrefresh to true before calling getMainRequest. A type "85" request reports its order id back
 * through a second handler, which opens a dialog that can launch the task screen.
 */
package com.share.pro.phototask.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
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
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.model.OrderBaseResponse;
import com.share.pro.phototask.model.TaoBaoItemBean;
import com.share.pro.phototask.model.TaoBaoListBean;
import com.share.pro.trytest.activity.TaoBaoRuleWebActivity;
import com.share.pro.trytest.adapter.TaoBaoListAdapter;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CustomListAlertDialog;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaobaoOrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	TextView btnText;
	LinearLayout unableLayout, runinglayout, shenhelayout, overlayout;
	TextView remark;// 備註內容
	String orderId;// 订单id
	String name;// 商品名称
	String isShowAdBanner;
	private List<TaoBaoItemBean> mData;
	TaoBaoListAdapter mAdapter = null;
	TaoBaoItemBean bean = null;
	/**
	 * Page index rather than a row offset. getMainRequest multiplies it by count, so start = 2
	 * asks for rows from 40. The list handler increments it after every reply.
	 */
	int start = 0;
	int count = 20;
	private ImageView mTitleBack;
	ImageView mTitleGod = null;
	private TextView right_name;
	ImageView runningicon, shenhengCounticon, overCounticon, unableCounticon;

	private TextView emptyText, runningCount, unableCount, shenhengCount, overCount;
	private View emptyView;
	/**
	 * Holds the most recent page from the server, apart from the accumulated mData. Load-more
	 * checks its size to decide whether another page can exist.
	 */
	private List<TaoBaoItemBean> mReqData;
	// 当前选中的订单状态标签
	private int currrentTag = 1;
	long currentTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_orderlist_layout);
		mContext = this;
		TextView title_name = (TextView) findViewById(R.id.title_name);

		runningicon = (ImageView) findViewById(R.id.runningicon);
		shenhengCounticon = (ImageView) findViewById(R.id.shenhengCounticon);
		overCounticon = (ImageView) findViewById(R.id.overCounticon);
		unableCounticon = (ImageView) findViewById(R.id.unableCounticon);

		title_name.setText("我的订单");
		runinglayout = (LinearLayout) findViewById(R.id.runinglayout);
		runinglayout.setOnClickListener(this);
		shenhelayout = (LinearLayout) findViewById(R.id.shenhelayout);
		shenhelayout.setOnClickListener(this);
		overlayout = (LinearLayout) findViewById(R.id.overlayout);
		overlayout.setOnClickListener(this);
		unableLayout = (LinearLayout) findViewById(R.id.unableLayout);
		unableLayout.setOnClickListener(this);
		right_name = (TextView) findViewById(R.id.right_name);
		right_name.setVisibility(View.VISIBLE);
		right_name.setText("规则说明");
		right_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		right_name.setOnClickListener(this);

		overCount = (TextView) findViewById(R.id.overCount);
		runningCount = (TextView) findViewById(R.id.runningCount);
		unableCount = (TextView) findViewById(R.id.unableCount);
		shenhengCount = (TextView) findViewById(R.id.shenhengCount);
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		// Inflated once here and reused. It is attached as the list's empty view only when a reply
		// leaves mData empty.
		emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// With no network, a toast is shown and the pull spinner is closed after 300 ms.
				// start and the list stay as they were.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					// Going back to page 0 with isrefresh set makes the reply clear the list and
					// refresh the four tab counts.
					start = 0;
					isrefresh = true;
					getMainRequest();
				}
			}
		});

		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.GONE);
		initExpFooter();
		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// While the progress indicator is visible, a request is already pending, so
				// repeated taps are ignored.
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// A further page is requested only when both the shown list and the last page
					// hold at least 20 rows. If mData has fewer than 20, nothing is sent.
					if (mData != null && mData.size() >= 20) {
						if (mReqData != null && mReqData.size() >= 20) {
							getMainRequest();
						} else {
							Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

		});
		mlistView.setOnItemClickListener(this);
		mData = new ArrayList<TaoBaoItemBean>();
		mAdapter = new TaoBaoListAdapter(mContext, mData);
		mlistView.setAdapter(mAdapter);
		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// Registering makes the onEventMainThread methods below receive the HTTP replies. The
		// check stops a second registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The load-more footer stays hidden until the first reply shows whether a full page came
		// back.
		refreshFooterView(false);
		showLoadingDialog();

	}

	/**
	 * Runs after onCreate and again whenever the screen returns to the front, for example after
	 * TaoBaoTaskActivity. Each time it reloads page 0 of the current tab.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isrefresh = true;
		start = 0;
		getMainRequest();
	}

	/**
	 * Builds a type "84" request for the current user and tab. The row offset is start * count, so
	 * the first page covers rows 0–19 and the second rows 20–39.
	 */
	private void getMainRequest() {
		BaseRequestBean bean2 = new BaseRequestBean();
		bean2.t = "84";
		BodyRequestBean bean = new BodyRequestBean();
		bean.start = start * count;
		bean.count = count;
		Preferences.getInstance(mContext);
		bean.userId = Preferences.readlocalUserId(mContext);
		bean.taskOrderState = String.valueOf(currrentTag);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean2, TaoBaoListBean.class,
				mConfigParamTrue, this, bean, false);

	}

	/**
	 * Only replies whose currentClass is this activity and whose type is "84" are handled. Replies
	 * meant for other screens using the same event type are ignored.
	 */
	public void onEventMainThread(TaoBaoListBean event) {
		if (null != event && event.currentClass == this.getClass()) {

			if ("84".equals(event.getT())) {
				closeLoadingDialog();
				// Only a refresh clears the list and rewrites the tab labels. A blank count leaves
				// the previous label text in place.
				if (isrefresh) {
					if (null != mData) {
						mData.clear();
					}
					if (!TextUtils.isEmpty(event.getOverCount())) {
						overCount.setText("已完成(" + event.getOverCount() + ")");
					}
					if (!TextUtils.isEmpty(event.getRunningCount())) {
						runningCount.setText("进行中(" + event.getRunningCount() + ")");
					}
					if (!TextUtils.isEmpty(event.getUnableCount())) {
						unableCount.setText("已失效(" + event.getUnableCount() + ")");
					}
					if (!TextUtils.isEmpty(event.getChekingCount())) {
						shenhengCount.setText("审核中(" + event.getChekingCount() + ")");
					}

				}
				// Advances the page after any reply. After the first page start becomes 1, so the
				// next load-more asks from offset 20.
				start++;
				isrefresh = false;
				mSharelist.onRefreshComplete();
				mReqData = event.getListTaskOrderTaskUser();
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				// A short page hides the footer, since no more rows exist. A null page falls into
				// the else branch and keeps the footer shown.
				if (mReqData != null && mReqData.size() < 20) {
					refreshFooterView(false);
				} else {
					refreshFooterView(true);
				}
				// Rows are appended only when the list already holds 20 or more. Otherwise the
				// list is replaced. After a refresh mData is empty, so the first page always
				// replaces.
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
				// The empty message follows the tab. Tag 4, and any value outside 1–3, gets the
				// invalid-task text.
				if (mData.size() <= 0) {
					if (currrentTag == 2) {
						mlistView.setEmptyView(emptyView);
						emptyText.setText("暂无审核中的任务~");
					} else if (currrentTag == 1) {
						mlistView.setEmptyView(emptyView);
						emptyText.setText("暂无可进行的任务~");
					} else if (currrentTag == 3) {
						mlistView.setEmptyView(emptyView);
						emptyText.setText("暂无已完成的任务~");
					} else {
						mlistView.setEmptyView(emptyView);
						emptyText.setText("暂无失效的任务~");
					}
					mAdapter.notifyDataSetChanged();
					refreshFooterView(false);
				} else {
					mlistView.setVisibility(View.VISIBLE);
					// Passes the same list the adapter was built with, then redraws it.
					mAdapter.setItem(mData);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Sends a type "85" request with the given ctrlType. The reply is handled by the
	 * OrderBaseResponse handler.
	 */
	private void getDoTask(String mtype) {
		showLoadingDialog();
		BaseRequestBean bean2 = new BaseRequestBean();
		bean2.t = "85";
		BodyRequestBean bean = new BodyRequestBean();
		Preferences.getInstance(mContext);
		bean.userId = Preferences.readlocalUserId(mContext);
		bean.ctrlType = mtype;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean2, OrderBaseResponse.class,
				mConfigParamTrue, this, bean, false);

	}

	/**
	 * The dialog opens only when the reply carries a non-empty order id. Otherwise the loading
	 * dialog is just closed.
	 */
	public void onEventMainThread(OrderBaseResponse event) {
		if (null != event && event.currentClass == this.getClass()) {
			if ("85".equals(event.getT())) {
				closeLoadingDialog();
				if (!TextUtils.isEmpty(event.getTaskOrderId())) {
					orderId = String.valueOf(event.getTaskOrderId());
					dialog(event.getAlertStr());
				}
			}
		}

	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		closeLoadingDialog();
		if (!TextUtils.isEmpty(event.msg)) {
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
		}
		super.onEventMainThread(event);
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

	/**
	 * List positions are one ahead of mData indices, so tapping position 1 opens mData.get(0).
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (mData != null && mData.size() > 0) {
			bean = mData.get(arg2 - 1);
			if (null != bean) {
				// Clears the cached temp images and the task screen's static lists first, so that
				// screen starts empty for the newly chosen order.
				removeTempFromPref();
				Intent in = new Intent(mContext, TaoBaoTaskActivity.class);
				if (null != TaoBaoTaskActivity.mDataList) {
					TaoBaoTaskActivity.mDataList.clear();
				}
				if (null != TaoBaoTaskActivity.mTempDataList) {
					TaoBaoTaskActivity.mTempDataList.clear();
				}
				in.putExtra("orderId", String.valueOf(bean.getOrderId()));
				startActivity(in);
				// Records an analytics event with the task id and the current tab number.
				getDaDianBody("10068", bean.getTaskId(), currrentTag + "");
			}
		}

	}

	/**
	 * 移除SharedPreference中的缓存
	 */
	private void removeTempFromPref() {
		// Removes pref_temp_images from the "myApp" preferences. commit() writes the change
		// synchronously before the task screen opens.
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
		sp.edit().clear();
		sp.edit().commit();

	}

	@Override
	public void onClick(View v) {
		// Each tab case does nothing if its tab is already selected. Otherwise it sets the tag and
		// resets paging, updates the icons, colours its own count label with navbg and the other
		// three with taobao_tag_color, then reloads and logs an analytics code.
		switch (v.getId()) {
		case R.id.right_name:
			// Opens the rule page in a web activity, passing the URL and the page title as extras.
			Intent in = new Intent(mContext, TaoBaoRuleWebActivity.class);
			in.putExtra("weburl", "http://www.sharetask.example/shareplatformWap/taskrule.jsp");
			in.putExtra("titleStr", "任务规则说明");
			startActivity(in);
			getDaDian("10062");
			break;
		case R.id.runinglayout:
		case R.id.runningicon:
			if (currrentTag != 1) {
				currrentTag = 1;
				isrefresh = true;
				showImageIcon();
				start = 0;
				overCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				runningCount.setTextColor(getResources().getColor(R.color.navbg));
				unableCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				shenhengCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				getMainRequest();
				// 运营统计
				getDaDian("10064");
			}
			break;
		case R.id.shenhelayout:
		case R.id.shenhengCounticon:
			if (currrentTag != 2) {
				currrentTag = 2;
				isrefresh = true;
				start = 0;
				showImageIcon();
				overCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				runningCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				unableCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				shenhengCount.setTextColor(getResources().getColor(R.color.navbg));
				getMainRequest();
				// 运营统计
				getDaDian("10065");
			}

			break;
		case R.id.overlayout:
		case R.id.overCounticon:
			if (currrentTag != 3) {
				currrentTag = 3;
				isrefresh = true;
				showImageIcon();
				start = 0;
				runningCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				overCount.setTextColor(getResources().getColor(R.color.navbg));
				shenhengCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				unableCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				getMainRequest();
				// 运营统计
				getDaDian("10066");
			}

			break;
		case R.id.unableLayout:
		case R.id.unableCounticon:
			if (currrentTag != 4) {
				currrentTag = 4;
				showImageIcon();
				isrefresh = true;
				start = 0;
				overCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				runningCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				unableCount.setTextColor(getResources().getColor(R.color.navbg));
				shenhengCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				getMainRequest();
				// 运营统计
				getDaDian("10067");
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Gives the selected tag's icon its highlighted drawable and the other three their normal
	 * ones. A tag outside 1–4 leaves all icons unchanged.
	 */
	private void showImageIcon() {
		switch (currrentTag) {
		case 1:
			runningicon.setBackgroundResource(R.drawable.taobaoinged);
			shenhengCounticon.setBackgroundResource(R.drawable.taobao_shenh);
			overCounticon.setBackgroundResource(R.drawable.taobao_finish);
			unableCounticon.setBackgroundResource(R.drawable.taobao_failed);
			break;
		case 2:
			runningicon.setBackgroundResource(R.drawable.taobao_ing);
			shenhengCounticon.setBackgroundResource(R.drawable.taobao_shehd);
			overCounticon.setBackgroundResource(R.drawable.taobao_finish);
			unableCounticon.setBackgroundResource(R.drawable.taobao_failed);
			break;
		case 3:
			runningicon.setBackgroundResource(R.drawable.taobao_ing);
			shenhengCounticon.setBackgroundResource(R.drawable.taobao_shenh);
			overCounticon.setBackgroundResource(R.drawable.taobao_finished);
			unableCounticon.setBackgroundResource(R.drawable.taobao_failed);
			break;
		case 4:
			runningicon.setBackgroundResource(R.drawable.taobao_ing);
			shenhengCounticon.setBackgroundResource(R.drawable.taobao_shenh);
			overCounticon.setBackgroundResource(R.drawable.taobao_finish);
			unableCounticon.setBackgroundResource(R.drawable.taobao_failedd);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the task screen for the orderId stored from the last type "85" reply. As with a list
	 * tap, it first clears the temp-image pref and the static lists.
	 */
	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			removeTempFromPref();
			Intent in = new Intent(mContext, TaoBaoTaskActivity.class);
			if (null != TaoBaoTaskActivity.mDataList) {
				TaoBaoTaskActivity.mDataList.clear();
			}
			if (null != TaoBaoTaskActivity.mTempDataList) {
				TaoBaoTaskActivity.mTempDataList.clear();
			}
			in.putExtra("orderId", orderId);
			startActivity(in);

		}
	};
	/**
	 * Choosing to finish later reloads page 0 of the current tab, so the list shows the order just
	 * created.
	 */
	public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			start = 0;
			isrefresh = true;
			showLoadingDialog();
			getMainRequest();
		}
	};

	/**
	 * Two-button prompt with the server's alert text. The buttons use the positive and negative
	 * listeners declared above.
	 */
	protected void dialog(final String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(content);
		builder.setTitle("提示");
		builder.setPositiveButton("去完成", positiveButtonListener);
		builder.setNegativeButton("稍后完成", negativeButtonListener);
		builder.create().show();
	}

	/**
	 * Offers a choice of task kind. The first two items send getDoTask with ctrlType "2" or "3"
	 * and log an analytics code; the third only closes the dialog.
	 */
	private void showListDialog(String content) {
		CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
		final String[] itemStrings = new String[] { "手机任务", "电脑任务", "取 消" };

		dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					showLoadingDialog();
					getDoTask("2");
					dialog.cancel();
					// 任务执行选择完结，运营统计
					getDaDian("10079");
					break;
				case 1:
					showLoadingDialog();
					getDoTask("3");
					dialog.cancel();
					// 任务执行选择完结，运营统计
					getDaDian("10080");
					break;
				case 2:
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
}
