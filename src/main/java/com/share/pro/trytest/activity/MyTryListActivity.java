/*
 * Shows the user's trial orders in one of three states chosen by tab, with a count per state,
 * links to the collection list and the rules page, pull-down refresh and a load-more footer.
 * getMainRequest posts a type "73" request with the user id, the state in currrentTag and the page
 * offset. The reply comes through EventBus to onEventMainThread(MyTryGoodBean), which updates the
 * tab counts on a refresh, merges rows into mData and refreshes the adapter. Every onResume,
 * including the first one after onCreate, and every tab switch resets paging to page 0, so the
 * list reloads whenever the screen comes back.
 */
package com.share.pro.trytest.activity;

import android.content.Intent;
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
import com.share.pro.bean.MyTryGoodBean;
import com.share.pro.bean.MyTryGoodItemBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.trytest.adapter.MyTryListAdapter;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 试用相关的列表界面
 */
public class MyTryListActivity extends BaseActivity implements AdapterView.OnItemClickListener ,View.OnClickListener  {
	/**我的收藏*/
	private TextView mycollectedLayout;
	/**试用规则*/
	private TextView tryRuleLayout;
	/**已完成*/
	private TextView overCount;
	/**正在进行*/
	private TextView runningCount;
	/**已失效*/
	private TextView unableCount;

	/**
	 * Backed by the same mData list that the response handler fills, so notifyDataSetChanged shows
	 * changes.
	 */
	MyTryListAdapter mAdapter = null;
	/**当前的实体*/
	MyTryGoodItemBean bean = null;
	/**索引值*/
	int start = 0;
	/**每页条数*/
	int count = 20;
	/**标题区域图标*/
	ImageView mTitleGod = null;
	/**设置结果数据*/
	private List<MyTryGoodItemBean> mData;
	/**服务器返回的结果数据记录数，用于比较是否还有更多数据*/
	private List<MyTryGoodItemBean> mReqData;
	/**返回 */
	private ImageView mTitleBack;
	/**
	 * Text inside emptyView; its message depends on the selected state.
	 */
	private TextView emptyText;
	/**我的试用空布局*/
	private View emptyView;
	String isShowAdBanner;
	String name;
	/**类型 1：正在进行，2：已完成，3：已失效*/
	private int currrentTag = 1;
	long currentTime = 0;


	/**
	 * Sets up views and listeners only; the first request is sent by onResume, which always
	 * follows, so here the footer is hidden and the loading dialog is shown while waiting.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_try_list_layout);
		mContext = this;
		((TextView)findViewById(R.id.title_name)).setText("领取中心");
		mycollectedLayout = (TextView)findViewById(R.id.mycollectedLayout);
		mycollectedLayout.setOnClickListener(this);
		overCount = (TextView)findViewById(R.id.overCount);
		overCount.setOnClickListener(this);
		runningCount = (TextView)findViewById(R.id.runningCount);
		runningCount.setOnClickListener(this);
		unableCount = (TextView)findViewById(R.id.unableCount);
		unableCount.setOnClickListener(this);
		tryRuleLayout = (TextView)findViewById(R.id.tryRuleLayout);
		tryRuleLayout.setOnClickListener(this);
		emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		mSharelist = (PullToRefreshListView)findViewById(R.id.mlistView);
		// Only pull-down refresh is enabled; later pages come from the footer button.
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A refresh restarts at page 0 of the current state and sets isrefresh, so the
				// handler clears old rows and updates the counts.
				if(CommonUtil.checkNetWorkStatus(mContext)){
					start = 0;
					isrefresh = true;
					getMainRequest();
				}else{
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					// Offline, no reply will close the refresh header, so it is closed here after
					// 300 ms.
					mSharelist.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSharelist.onRefreshComplete();
                        }
                    }, 300);
				}
				
			}
		});
		mTitleGod = (ImageView)findViewById(R.id.title_god);
		mTitleGod.setVisibility(View.GONE);
		initExpFooter();
		mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//加载进度未显示时才触发加载更多
				if(mSearchProgress.getVisibility()!=View.VISIBLE){
					mSearchMoreText.setVisibility(View.GONE);
					mSearchProgress.setVisibility(View.VISIBLE);
					// Loads more only when at least 20 rows are held and the last reply was full;
					// a shorter last reply means the end was reached, so a toast is shown.
					if(mData!=null&&mData.size()>=20){
						if(mReqData!=null&&mReqData.size()>=20){
							getMainRequest();
						}else{
							Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
		mlistView.setOnItemClickListener(this);
		mData = new ArrayList<MyTryGoodItemBean>();
		mAdapter = new MyTryListAdapter(mContext, mData,mFinalBitmap);
		mlistView.setAdapter(mAdapter);

		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// The footer stays hidden until the first reply decides whether more pages exist.
		refreshFooterView(false);
		showLoadingDialog();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Always reloads the current state from page 0, so the list and the tab counts are fresh
		// each time the screen returns.
		isrefresh = true;
		start = 0;
		getMainRequest();
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**从服务器获取数据*/
	private void getMainRequest() {
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "73";
		BodyRequestBean body = new BodyRequestBean();
		body.start =start* count;
		body.count = count;
		Preferences.getInstance(mContext);
		// The user id is read from Preferences again on every request.
		body.userId = Preferences.readlocalUserId(mContext);
		// The state goes out as text; e.g. the 已完成 tab with start 1 sends orderState "2" and
		// offset 20.
		body.orderState = String.valueOf(currrentTag);
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,MyTryGoodBean.class, mConfigParamTrue, this, body,false);
	}

	/**
	 * 获取服务器返回数据回调
	 * @param event
	 */
	public void onEventMainThread(MyTryGoodBean event){
		// Only replies tagged with this class are handled; EventBus delivers them to every
		// registered subscriber.
		if(event==null||event.currentClass != this.getClass())
		{
			return;
		}
		closeLoadingDialog();
		// Tab counts change only on a refresh reply; load-more replies leave them alone, and an
		// empty count keeps the old label.
		if(isrefresh){
			if(mData!=null){
				mData.clear();
			}
			//已完成数量
			if(!TextUtils.isEmpty(event.getOverCount())){
				overCount.setText("已完成("+event.getOverCount()+")");
			}
			//正在进行中数量
			if(!TextUtils.isEmpty(event.getRunningCount())){
				runningCount.setText("正在进行("+event.getRunningCount()+")");
			}
			//已失效数量
			if(!TextUtils.isEmpty(event.getUnableCount())){
				unableCount.setText("已失效("+event.getUnableCount()+")");
			}
		}
		// start advances after each handled reply, so the next load-more asks for the following
		// page.
		start++;
		isrefresh = false;
		mSharelist.onRefreshComplete();
		// This can be null; a null list fails the size test below, so the footer is refreshed with
		// true, and no rows are added.
		mReqData = event.getListOrderGoods();
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		if(mReqData!=null&&mReqData.size()<20){
			refreshFooterView(false);
		}else{
			refreshFooterView(true);
		}
		//如果数据超过行数则追加进去
		if(mData.size()>=20){if(mReqData!=null)mData.addAll(mReqData);}
		//如果小于等于行数，则重新填充个数
		else{
			// Fewer than 20 held rows, e.g. 0 after a refresh cleared them, means the reply
			// replaces the list; once a full page of 20 is held, a next page of 5 is appended,
			// giving 25.
			mData.clear();
			if(mReqData!=null)mData.addAll(mReqData);
		}
		//无数据提示
		if(mData.size()<=0){
			mlistView.setEmptyView(emptyView);
			mAdapter.notifyDataSetChanged();
			// The empty message follows the selected state: 2 is 已完成, 1 is 正在进行, anything else is
			// 已失效.
			if(currrentTag  == 2){
				emptyText.setText("暂无已完成的商品~");
			}else if(currrentTag  == 1){
				emptyText.setText("暂无正在进行时的商品~");
			}else{
				emptyText.setText("暂无已失效的商品~");	
			}
			
			refreshFooterView(false);
		}else{
			//更新页面
			mAdapter.setType(type);
			mAdapter.setItem(mData);
			mAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mData!=null&&mData.size()>0){
			// Positions are shifted by one by the pull-to-refresh header row, so position 1 maps
			// to mData index 0.
			bean = mData.get(position-1);
			if(bean!=null){
				Intent in = new Intent(mContext,GoodsTryUseDetailActivity.class);
				in.putExtra("orderId", String.valueOf(bean.getOrderId()));
				startActivity(in);
			}
		}
	}



	@Override
	public void onClick(View v) {
		// Tab taps are ignored for the state already shown; otherwise the state changes, paging
		// restarts with isrefresh set, the chosen tab turns black, the others turn grey, and the
		// list is requested again.
		switch (v.getId()) {
		//我的收藏
		case R.id.mycollectedLayout:
			// The collection list opens as its own screen; this screen reloads in onResume on
			// return.
			Intent in = new Intent(mContext,MyCollectionTryListActivity.class);
			startActivity(in);
			break;
		case R.id.overCount://已完成
			if(currrentTag  != 2){
				currrentTag = 2;
				isrefresh = true;
				start = 0;
				overCount.setTextColor(getResources().getColor(R.color.black));
				runningCount.setTextColor(getResources().getColor(R.color.grey_detail_color));
				unableCount.setTextColor(getResources().getColor(R.color.grey_detail_color));
				getMainRequest();
			}
			break;
		case R.id.runningCount://正在进行中
			if(currrentTag != 1){
				currrentTag = 1;
				isrefresh = true;
				start = 0;
				overCount.setTextColor(getResources().getColor(R.color.grey_detail_color));
				runningCount.setTextColor(getResources().getColor(R.color.black));
				unableCount.setTextColor(getResources().getColor(R.color.grey_detail_color));
				getMainRequest();
			}
			
			break;
		case R.id.unableCount://已失效
			if(currrentTag != 3){
				currrentTag = 3;
				isrefresh = true;
				start = 0;
				overCount.setTextColor(getResources().getColor(R.color.grey_detail_color));
				runningCount.setTextColor(getResources().getColor(R.color.grey_detail_color));
				unableCount.setTextColor(getResources().getColor(R.color.black));
				getMainRequest();
			}
			
			break;
		//试用规则
		case R.id.tryRuleLayout:
			Intent iin = new Intent(mContext,TryRuleWebActivity.class);
			startActivity(iin);
			break;
		default:
			break;
		}
	}

}
