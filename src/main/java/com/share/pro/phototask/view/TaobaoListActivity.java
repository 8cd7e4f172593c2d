/*
 * Shows a user's task orders split into four states (in progress, under review, completed,
 * invalid), with counters, earnings and a scrolling notice at the top. Every list load goes
 * through getMainRequest, which posts request type "84" with the selected state and a page offset;
 * the reply comes back on the EventBus to onEventMainThread(TaoBaoListBean), which fills or
 * extends mData, the list the adapter shows. Pull-to-refresh, onResume, tab clicks and the "later"
 * dialog button all reset start to 0 and set isrefresh before requesting, so that reply replaces
 * the list instead of appending. Starting a new task posts request type "85", and its reply opens
 * a dialog that leads into TaoBaoTaskActivity.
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
import android.widget.ScrollView;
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
import com.share.pro.util.Utility;
import com.share.pro.widget.CustomListAlertDialog;
import com.share.pro.widget.PMDTextView;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaobaoListActivity extends BaseActivity implements AdapterView.OnItemClickListener ,View.OnClickListener{

	private ImageView mTitleBack;
	/**
	 * Accumulated rows for the current state; the adapter is built on this same list, so changes
	 * show after notifyDataSetChanged.
	 */
	private List<TaoBaoItemBean> mData;
	/**
	 * Rows from the most recent page reply; its size decides whether more pages can exist.
	 */
	private List<TaoBaoItemBean> mReqData;
	TaoBaoListAdapter mAdapter = null;
	TaoBaoItemBean bean = null;
	/**
	 * Page index, not a row offset: getMainRequest multiplies it by count, and each list reply
	 * increments it.
	 */
	int start = 0;
	/**
	 * Page size; the literal 20 checks in the footer and merge logic assume this value.
	 */
	int count = 20;
	ImageView mTitleGod = null;
	ScrollView btNoData;//缺省页
	TextView btnText;
	ImageView runningicon,overCounticon,shenhengCounticon,unableCounticon;
	private PMDTextView pmdText;
	TextView remark;
	private TextView overCount;
	private TextView runningCount;
	private TextView shenhengCount;
	private TextView unableCount;
	private TextView right_name;
	LinearLayout runinglayout,shenhelayout,overlayout,unableLayout;
	/**
	 * Selected state, 1 to 4, sent as taskOrderState and used to pick the empty-state text and the
	 * highlighted icon.
	 */
	private int currrentTag = 1;
	private TextView emptyText;
	private View emptyView;
	long currentTime = 0;
	TextView allTaskEarnCoin ;
	TextView dailyTaskEarnCoin;
	String isShowAdBanner;
	String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaotask_list_layout);
		mContext = this;
		btnText = (TextView) findViewById(R.id.btnText);
		remark = (TextView) findViewById(R.id.remark);
		TextView title_name = (TextView) findViewById(R.id.title_name);
		runningicon = (ImageView)findViewById(R.id.runningicon);
		shenhengCounticon = (ImageView)findViewById(R.id.shenhengCounticon);
		overCounticon = (ImageView)findViewById(R.id.overCounticon);
		unableCounticon = (ImageView)findViewById(R.id.unableCounticon);
		title_name.setText("微任务");
		pmdText = (PMDTextView) findViewById(R.id.pmdText);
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
		
		btNoData = (ScrollView) findViewById(R.id.btNoData);
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		allTaskEarnCoin = (TextView) findViewById(R.id.allTaskEarnCoin);
		dailyTaskEarnCoin = (TextView) findViewById(R.id.dailyTaskEarnCoin);
		// Without a network the spinner is only dismissed after 300 ms and the list is left as it
		// is; otherwise paging restarts from the first page.
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					//刷新
					start = 0;
					isrefresh = true;
					getMainRequest();
				}                                                
			}
		});
		
		mTitleGod = (ImageView) findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.GONE);
		initExpFooter();
		// Loads the next page only when no load is running and both the whole list and the last
		// page hold at least a full page of 20; a short last page means the server has nothing
		// more, so a toast is shown.
		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchProgress.getVisibility()!=View.VISIBLE) {
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					if (mData!=null&&mData.size()>=20) {
						if (mReqData!=null&&mReqData.size()>=20) {
							getMainRequest();
						}else {
							Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		mlistView.setOnItemClickListener(this);
		// Must exist before the adapter is built, since the adapter and the reply handler both
		// work on this same list instance.
		mData = new ArrayList<TaoBaoItemBean>();

		//适配器加载
		mAdapter = new TaoBaoListAdapter(mContext, mData);
		mlistView.setAdapter(mAdapter);

		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TaobaoListActivity.this.onBackPressed();
			}
		});
		// The guard keeps the activity from registering twice; both reply handlers below depend on
		// this registration.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		refreshFooterView(false);
		// The first request comes from onResume, which runs right after onCreate, so this dialog
		// covers that initial load.
		showLoadingDialog();
	}

	/**
	 * Reloads from the first page on every return to the screen, so counters and states are fresh
	 * after the task screen closes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isrefresh = true;
		start =0;
		getMainRequest();
	}

	/**
	 * The offset is start*count, e.g. start 2 gives rows 40 to 59. The reply arrives
	 * asynchronously as a TaoBaoListBean event, and mConfigParamTrue and this are passed along
	 * with the request.
	 */
	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "84";

		BodyRequestBean body = new BodyRequestBean();
		body.start = start*count;
		body.count = count;
		Preferences.getInstance(mContext);
		body.userId = (Preferences.readlocalUserId(mContext));
		body.taskOrderState = String.valueOf(currrentTag);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,
				TaoBaoListBean.class, mConfigParamTrue, this, body,false);
	}

	/**
	 * Only replies tagged with this class and request type "84" are handled, so events meant for
	 * other screens or request types are ignored.
	 */
	public void onEventMainThread(TaoBaoListBean event){
		if (event!=null&&event.currentClass==getClass()) {
			if ("84".equals(event.getT())) {
				closeLoadingDialog();

				// Counters, earnings and the scrolling notice change only on a refresh; an empty
				// field leaves a counter's old text but clears the earnings and notice.
				if (isrefresh) {
					if (mData!=null) {
						mData.clear();
					}
					if(!TextUtils.isEmpty(event.getOverCount())){
						overCount.setText("已完成("+event.getOverCount()+")");
					}
					if(!TextUtils.isEmpty(event.getRunningCount())){
						runningCount.setText("进行中("+event.getRunningCount()+")");
					}
					if(!TextUtils.isEmpty(event.getUnableCount())){
						unableCount.setText("已失效("+event.getUnableCount()+")");
					}
					if(!TextUtils.isEmpty(event.getChekingCount())){
						shenhengCount.setText("审核中("+event.getChekingCount()+")");
					}
					if(!TextUtils.isEmpty(event.getDailyTaskEarnCoin())){
						dailyTaskEarnCoin.setText(event.getDailyTaskEarnCoin());
					}else {
						dailyTaskEarnCoin.setText("");
					}
					if(!TextUtils.isEmpty(event.getAllTaskEarnCoin())){
						allTaskEarnCoin.setText(event.getAllTaskEarnCoin());
					}else {
						allTaskEarnCoin.setText("");
					}
					if(!TextUtils.isEmpty(event.getMarqueeTaskOrder())){
						pmdText.setText(event.getMarqueeTaskOrder());
					}else {
						pmdText.setText("");
					}
				}
				// Advances the page so the next load-more asks for the following offset, e.g. from
				// rows 0 to 19 on to rows 20 to 39.
				start = start +1;
				isrefresh = false;
				mSharelist.onRefreshComplete();

				mReqData = event.getListTaskOrderTaskUser();
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);

				// A page shorter than 20 hides the load-more footer; a null page leaves it shown.
				if(mReqData != null&&mReqData.size()<20){
					refreshFooterView(false);	
				}else{
					refreshFooterView(true);	
				}
				// A list already holding 20 or more rows gets the new page appended (20 becomes
				// 40). A smaller list, including one just cleared by a refresh, is replaced by the
				// page.
				if(mData.size()>=20){
					if (mReqData != null) {
						mData.addAll(mReqData);
					}
				}else{
					mData.clear();
					if (mReqData != null) {
						mData.addAll(mReqData);
					}
				}

				// Empty result: states 2 to 4 use the shared empty view with their own text, while
				// state 1 swaps the list for the btNoData page whose remark and button text come
				// from the server.
				if (mData.size()<= 0) {
					if (currrentTag==2) {
						mlistView.setEmptyView(emptyView);
						emptyText.setText("暂无审核中的任务~");
					}else if(currrentTag==1){
						btNoData.setVisibility(View.VISIBLE);
						mlistView.setVisibility(View.GONE);
						if(!TextUtils.isEmpty(event.getRemark())){
							remark.setText(event.getRemark());
							
						}else{
							remark.setText("");
						}
						if(!TextUtils.isEmpty(event.getBtnTxt())){
							btnText.setText(event.getBtnTxt());
							btnText.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// When Utility.isSelectApplyTask is "1" the user first picks a
									// task kind in showListDialog; otherwise a task is requested
									// directly with ctrlType "1".
									if (!TextUtils.isEmpty(Utility.isSelectApplyTask)&&"1".equals(Utility.isSelectApplyTask)) {
										showListDialog("请选择任务类别");
									} else {
										getDoTask("1");
									}
									getDaDian("10063");
								}
							});
						}else{
							btnText.setText("");
						}
					}else if(currrentTag==3){
						mlistView.setEmptyView(emptyView);
						emptyText.setText("暂无已完成的任务~");
					}else{
						mlistView.setEmptyView(emptyView);
						emptyText.setText("暂无失效的任务~");
					}
					mAdapter.notifyDataSetChanged();
					refreshFooterView(false);
				} else {
					btNoData.setVisibility(View.GONE);
					mlistView.setVisibility(View.VISIBLE);
					mAdapter.setItem(mData);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Posts request type "85" with ctrlType "1", "2" or "3" taken from the caller; the reply is
	 * handled by onEventMainThread(OrderBaseResponse).
	 */
	private void getDoTask(String mtype) {
		showLoadingDialog();
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "85";
		
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = (Preferences.readlocalUserId(mContext));
		body.ctrlType = mtype;
		
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,
				OrderBaseResponse.class, mConfigParamTrue, this, body,false);
	}
	
	/**
	 * The prompt appears only when the reply carries a task order id; that id is kept in orderId
	 * for the positive dialog button.
	 */
	public void onEventMainThread(OrderBaseResponse event) {
		if (event!=null&&event.currentClass==getClass()) {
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mData!=null&&mData.size()>0) {
			bean = mData.get(position-1);
			if (bean!=null) {
				removeTempFromPref();
				Intent in = new Intent(mContext,TaoBaoTaskActivity.class);
				// The task screen's static lists are cleared so it does not show rows left over
				// from a previously opened order.
				if(TaoBaoTaskActivity.mDataList!=null){
					TaoBaoTaskActivity.mDataList.clear();
				}
				if(TaoBaoTaskActivity.mTempDataList!=null){
					TaoBaoTaskActivity.mTempDataList.clear();
				}
				in.putExtra("orderId", String.valueOf(bean.getOrderId()));
				startActivity(in);
				getDaDianBody("10068", bean.getTaskId(), currrentTag+"");
			}
		}
	}
	/**
	 * Removes the cached "pref_temp_images" entry from the "myApp" preferences before a task
	 * screen is opened.
	 */
	private void removeTempFromPref() {
		SharedPreferences appSharedPrefs = getSharedPreferences("myApp",Context.MODE_PRIVATE);
		appSharedPrefs.edit().remove("pref_temp_images").commit();
		appSharedPrefs.edit().clear();
		appSharedPrefs.edit().commit();
	} 
	
	@Override
	public void onClick(View v) {
		// Each state tab clicked again while already selected does nothing; otherwise it resets
		// paging, sets the icons and counter colours, reloads the first page and passes a
		// state-specific code to getDaDian.
		switch (v.getId()) {
		case R.id.right_name:
			Intent in = new Intent(mContext,TaoBaoRuleWebActivity.class);
			in.putExtra("weburl", "http://www.taskhost.example/shareplatformWap/taskrule.jsp");
			in.putExtra("titleStr", "任务规则说明");
			startActivity(in);
			getDaDian("10062");
			break;
		case R.id.runinglayout:
		case R.id.runningicon:
			if (currrentTag!=1) {
				currrentTag = 1;
				isrefresh = true;
				showImageIcon();
				start = 0;
				overCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				runningCount.setTextColor(getResources().getColor(R.color.navbg));
				unableCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				shenhengCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				getMainRequest();
				getDaDian("10064");
			}
			break;
		case R.id.shenhelayout:
		case R.id.shenhengCounticon:
			// States 2 to 4 hide btNoData because only state 1 uses that empty page; if the new
			// state has rows, the reply handler makes the list visible again.
			if (currrentTag!=2) {
				currrentTag = 2;
				isrefresh = true;
				start = 0;
				showImageIcon();
				btNoData.setVisibility(View.GONE);
				overCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				runningCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				unableCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				shenhengCount.setTextColor(getResources().getColor(R.color.navbg));
				getMainRequest();
				getDaDian("10065");
			}
			break;
		case R.id.overlayout:
		case R.id.overCounticon:
			if (currrentTag!=3) {
				currrentTag = 3;
				isrefresh = true;
				showImageIcon();
				start = 0;
				btNoData.setVisibility(View.GONE);
				runningCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				overCount.setTextColor(getResources().getColor(R.color.navbg));
				shenhengCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				unableCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				getMainRequest();
				getDaDian("10066");
			}
			break;
		case R.id.unableLayout:
		case R.id.unableCounticon:
			if (currrentTag!=4) {
				currrentTag = 4;
				showImageIcon();
				isrefresh = true;
				start = 0;
				btNoData.setVisibility(View.GONE);
				overCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				runningCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				unableCount.setTextColor(getResources().getColor(R.color.navbg));
				shenhengCount.setTextColor(getResources().getColor(R.color.taobao_tag_color));
				getMainRequest();
				getDaDian("10067");
			}
			break;
		}
	}


	/**
	 * The selected state gets the alternate drawable for its icon while the other three get their
	 * plain one.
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
	 * Order id taken from the last type "85" reply; the positive dialog button passes it to the
	 * task screen.
	 */
	String orderId;
	/**
	 * Shown after a task order is created: the positive button opens that order, the negative one
	 * reloads the list.
	 */
	protected void dialog(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  
		builder.setMessage(content);  
		builder.setTitle("提示");  
		builder.setPositiveButton("去完成", positiveButtonListener);
		builder.setNegativeButton("稍后完成", negativeButtonListener);
		builder.create().show(); 
	}

	public android.content.DialogInterface.OnClickListener positiveButtonListener = new  android.content.DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			removeTempFromPref();
			Intent in = new Intent(mContext,TaoBaoTaskActivity.class);
			if(TaoBaoTaskActivity.mDataList!=null){
				TaoBaoTaskActivity.mDataList.clear();
			}
			if(TaoBaoTaskActivity.mTempDataList!=null){
				TaoBaoTaskActivity.mTempDataList.clear();
			}
			in.putExtra("orderId", orderId);
			startActivity(in);
		}
	};
	/**
	 * Choosing to finish later reloads from the first page, so the new order shows up in its
	 * state's list.
	 */
	public android.content.DialogInterface.OnClickListener negativeButtonListener = new  android.content.DialogInterface.OnClickListener() {
		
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
	 * The first two choices map to ctrlType "2" and "3" for getDoTask, and the third only closes
	 * the dialog.
	 */
	private void showListDialog(String content) {
		CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
		String[] itemStrings = new String[] { "手机任务", "电脑任务","取 消" };
		dialog.setItems(itemStrings, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				switch (which) {
				case 0://手机任务
					showLoadingDialog();
					getDoTask("2");
					dialog.cancel();
					getDaDian("10079");
					break;
				case 1://电脑任务
					showLoadingDialog();
					getDoTask("3");
					dialog.cancel();
					getDaDian("10080");
					break;
				case 2://取消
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
