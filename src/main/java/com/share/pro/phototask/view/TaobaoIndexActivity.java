/*
 * Shows a paged, pull-to-refresh list of tasks under a header of earnings, task titles and a
 * marquee, and lets the user claim a phone or PC task. Each list load posts request type 2095 with
 * start times count as the offset. The TaskIndexBean reply comes back on the main thread through
 * EventBus; on a refresh it also fills the header before the page is merged into mData. Claiming
 * posts type 85, and its OrderBaseResponse stores orderId and opens a dialog that either starts
 * TaoBaoTaskActivity with that id or reloads the first page. The request builder and the reply
 * handler share start and isrefresh, so a refresh must reset both before calling getMainRequest.
 */
package com.share.pro.phototask.view;

import android.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.CommonBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.model.OrderBaseResponse;
import com.share.pro.phototask.model.TaskIndexBean;
import com.share.pro.trytest.adapter.TaoBaoTaskCommonAdapter;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CustomListAlertDialog;
import com.share.pro.widget.PMDTextView;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaobaoIndexActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * mData holds every row the adapter shows; mReqData holds only the last page received and
	 * decides whether more pages can be asked for.
	 */
	private List<CommonBean> mData, mReqData;

	private TextView right_name;
	// 我的订单事例
	TextView runningCount;
	private PMDTextView pmdText;

	private View emptyView;

	String isShowAdBanner;

	TextView allTaskEarnCoin;
	TextView commTask;
	TextView fastTask;
	TextView dailyTaskEarnCoin;
	TextView phoneTaskLayout;
	TextView pcTaskLayout;
	TextView btnText;
	String name;
	TaoBaoTaskCommonAdapter mAdapter = null;

	CommonBean bean = null;
	/**
	 * Page index, not an item offset: getMainRequest multiplies it by count, and each list reply
	 * increments it, so after the first reply the next request asks for offset 20.
	 */
	int start = 0;
	// 每次刷新获取条数
	int count = 20;

	private ImageView mTitleBack;
	TextView remark;

	ImageView mTitleGod = null;

	/**
	 * Sent as taskOrderState and as the analytics argument of getDaDianBody; nothing here changes
	 * it, so it stays 1.
	 */
	private int currrentTag = 1;

	long currentTime = 0l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_index_layout);
		mContext = this;

		((TextView) findViewById(R.id.title_name)).setText("微任务");
		right_name = (TextView) findViewById(R.id.right_name);
		right_name.setVisibility(View.VISIBLE);
		right_name.setText("我的订单");

		right_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		right_name.setOnClickListener(this);
		runningCount = (TextView) findViewById(R.id.runningCount);
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载最后的内容时间
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Paging is reset only when the network is up; otherwise the pull indicator is
				// ended after 300 ms so it does not stay spinning.
				if (CommonUtil.checkNetWorkStatus(mContext)) {
					start = 0;
					isrefresh = true;
					getMainRequest();
				} else {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT)
							.show();
					mSharelist.postDelayed(new Runnable() {

						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300L);
				}
			}
		});

		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.GONE);

		// The header must be added after mlistView is obtained and before setAdapter below, since
		// older Android versions reject addHeaderView after an adapter is set.
		createHeadView();
		initExpFooter();

		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mSearchProgress.getVisibility() != View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// More is requested only when a full page of 20 is already shown and the last
					// page was also full; a short last page means there is nothing further, so
					// only the toast is shown.
					if (mData != null && mData.size() >= 20) {
						if (mReqData != null && mReqData.size() >= 20) {
							getMainRequest();
						} else {
							Toast.makeText(mContext, "无更多数据",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		mlistView.setOnItemClickListener(this);
		mData = new ArrayList<CommonBean>();
		mAdapter = new TaoBaoTaskCommonAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);

		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// The guard avoids registering twice; registration is what routes the onEventMainThread
		// replies to this activity.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// No request is sent here; onResume, which always follows onCreate, sends the first one,
		// and the reply or error handler closes this dialog.
		showLoadingDialog();
	}

	private void createHeadView() {
		View convertView = LayoutInflater.from(mContext).inflate(
				R.layout.task_index_head_layout, null);
		pmdText = (PMDTextView) convertView.findViewById(R.id.pmdText);
		emptyView = convertView.findViewById(R.id.emptyLayout);
		allTaskEarnCoin = (TextView) convertView
				.findViewById(R.id.allTaskEarnCoin);
		commTask = (TextView) convertView.findViewById(R.id.commTask);
		fastTask = (TextView) convertView.findViewById(R.id.fastTask);
		dailyTaskEarnCoin = (TextView) convertView
				.findViewById(R.id.dailyTaskEarnCoin);

		phoneTaskLayout = (TextView) convertView
				.findViewById(R.id.phoneTaskLayout);
		phoneTaskLayout.setOnClickListener(this);
		pcTaskLayout = (TextView) convertView.findViewById(R.id.pcTaskLayout);
		pcTaskLayout.setOnClickListener(this);
		// 将view设置为listView的头部
		mlistView.addHeaderView(convertView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen, for example from TaoBaoTaskActivity, reloads from page 0 as
		// a refresh.
		isrefresh = true;
		start = 0;
		getMainRequest();
	}

	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "2095";
		BodyRequestBean body = new BodyRequestBean();
		// 分页
		body.start = start * count;

		body.count = count;
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.taskOrderState = String.valueOf(currrentTag);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, TaskIndexBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(TaskIndexBean event) {
		// EventBus hands every TaskIndexBean to all subscribers, so the class check keeps only
		// replies to this activity's requests and the t check keeps only type 2095.
		if (null != event && event.currentClass == getClass()) {
			if ("2095".equals(event.getT())) {
				closeLoadingDialog();
				// 下拉刷新
				if (isrefresh) {
					// The header fields are updated only on a refresh reply; load-more replies
					// leave them as they are.
					if (mData != null) {
						mData.clear();
					}
					if (!TextUtils.isEmpty(event.data.getRunningCount())) {
						// A count that is not a number throws and is swallowed, leaving
						// runningCount with its previous visibility.
						try {
							int temp = Integer.parseInt(event.data
									.getRunningCount());
							if (temp > 0) {
								runningCount.setVisibility(View.VISIBLE);
								runningCount.setText(String.valueOf(event.data
										.getRunningCount()));
							} else {
								runningCount.setVisibility(View.GONE);
							}
						} catch (Exception e) {

						}

					} else {
						runningCount.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(event.data.getNormalTaskTitle())) {
						commTask.setText(event.data.getNormalTaskTitle());
					} else {
						commTask.setText("普通任务");
					}

					if (!TextUtils.isEmpty(event.data.getQuickTaskTitle())) {
						fastTask.setText(event.data.getQuickTaskTitle());
					} else {
						fastTask.setText("快速任务");
					}

					if (!TextUtils.isEmpty(event.data.getDailyTaskEarnCoin())) {
						dailyTaskEarnCoin.setText(event.data
								.getDailyTaskEarnCoin());
					} else {
						dailyTaskEarnCoin.setText("");
					}

					if (!TextUtils.isEmpty(event.data.getAllTaskEarnCoin())) {
						allTaskEarnCoin.setText(event.data.getAllTaskEarnCoin());
					} else {
						allTaskEarnCoin.setText("");
					}

					if (!TextUtils.isEmpty(event.data.getMarqueeTaskOrder())) {
						pmdText.setText(event.data.getMarqueeTaskOrder());
					} else {
						pmdText.setText("");
					}
				}
				// start advances after every reply, however many rows came back.
				start++;
				isrefresh = false;
				mSharelist.onRefreshComplete();
				mReqData = event.data.getNormalTaskList();
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				// refreshFooterView gets true only for a page of 20 or more rows; a null or
				// shorter page passes false.
				if (mReqData != null && mReqData.size() < 20) {
					refreshFooterView(false);
				} else if (mReqData == null) {
					refreshFooterView(false);
				} else {
					refreshFooterView(true);
				}
				// With 20 or more rows already shown the new page is appended, otherwise the list
				// is replaced; a refresh cleared mData above, so it always takes the replace path.
				// Example: 20 rows shown plus a page of 15 gives 35.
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

				// The empty layout sits in the header view, so it shows above the list whenever no
				// rows are loaded.
				if (mData.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	// 领取任务
	private void getDoTask(String mtype) {
		showLoadingDialog();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "85";
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		body.ctrlType = mtype;

		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, OrderBaseResponse.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(OrderBaseResponse event) {
		if (null != event && event.currentClass == getClass()) {
			if ("85".equals(event.getT())) {
				closeLoadingDialog();
				// orderId is set only when the reply carries one, and before the dialog opens,
				// because the positive button reads it.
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
		// Leaving this screen empties the static lists kept on TaoBaoTaskActivity.
		if (TaoBaoTaskActivity.mDataList != null) {
			TaoBaoTaskActivity.mDataList.clear();
		}
		if (TaoBaoTaskActivity.mTempDataList != null) {
			TaoBaoTaskActivity.mTempDataList.clear();
		}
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
		try {
			if (mData != null && mData.size() > 0) {
				// The click position counts list header rows, so two is subtracted to index mData;
				// an index out of range throws and the catch swallows it.
				bean = mData.get(arg2 - 2);
				if (bean != null) {
					removeTempFromPref();
					Intent in = new Intent(mContext, TaoBaoTaskActivity.class);
					// The static lists are emptied before the task screen starts, the same as in
					// the positive dialog button and onDestroy.
					if (TaoBaoTaskActivity.mDataList != null) {
						TaoBaoTaskActivity.mDataList.clear();
					}
					if (TaoBaoTaskActivity.mTempDataList != null) {
						TaoBaoTaskActivity.mTempDataList.clear();
					}
					// isPuTong is set only on this path; the claim dialog's path starts the same
					// screen without it.
					in.putExtra("orderId", String.valueOf(bean.id));
					in.putExtra("isPuTong", true);
					startActivity(in);

					getDaDianBody("10068", String.valueOf(bean.id),
							String.valueOf(currrentTag));
				}
			}
		} catch (Exception e) {

		}

	}

	private void removeTempFromPref() {

		// Removes pref_temp_images from the "myApp" preferences with a synchronous commit.
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
		sp.edit().clear();
		sp.edit().commit();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_name:
			Intent in = new Intent(mContext, TaobaoOrderListActivity.class);
			startActivity(in);
			break;
		// The phone and PC header entries claim a task with ctrlType 2 or 3 and log codes 10079 or
		// 10080 through getDaDian.
		case R.id.phoneTaskLayout:
			showLoadingDialog();
			getDoTask("2");

			getDaDian("10079");
			break;
		case R.id.pcTaskLayout:
			showLoadingDialog();
			getDoTask("3");

			getDaDian("10080");
			break;
		default:
			break;
		}
	}

	String orderId;

	/**
	 * Shown after a successful claim; content is the alert text from the type 85 reply.
	 */
	protected void dialog(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(content);
		builder.setTitle("提示");
		builder.setPositiveButton("去完成", positiveButtonListener);
		builder.setNegativeButton("稍后完成", negativeButtonListener);
		builder.create().show();
	}
	
	/**
	 * Offers the same phone or PC claim as the header entries, using the same ctrlType and
	 * getDaDian codes; the cancel item also closes the loading dialog.
	 */
	private void showListDialog(String content){

	    CustomListAlertDialog.Builder dialog=new CustomListAlertDialog.Builder(mContext);
	    String[] itemStrings = {"手机任务","电脑任务","取 消"};
	    dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
		        switch (which) {
		        case 0:
		        	showLoadingDialog();
		        	getDoTask("2");
		        	dialog.cancel();
		    
		        	getDaDian("10079");
		            break;
		        case 1:
		        	showLoadingDialog();
		        	getDoTask("3");
		        	dialog.cancel();
		    
		    
		        	getDaDian("10080");
		            break;
		        case 2:
		            dialog.cancel();
		            closeLoadingDialog();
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
	 * Opens the task screen for the order just claimed, using the orderId stored by the type 85
	 * handler.
	 */
	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			removeTempFromPref();
			Intent in = new Intent(mContext, TaoBaoTaskActivity.class);
			if (TaoBaoTaskActivity.mDataList != null) {
				TaoBaoTaskActivity.mDataList.clear();
			}
			if (TaoBaoTaskActivity.mTempDataList != null) {
				TaoBaoTaskActivity.mTempDataList.clear();
			}
			in.putExtra("orderId", orderId);
			startActivity(in);
		}
	};

	/**
	 * Postpones the claimed task and reloads the list from page 0 as a refresh, so the header
	 * counts are fetched again.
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

}
