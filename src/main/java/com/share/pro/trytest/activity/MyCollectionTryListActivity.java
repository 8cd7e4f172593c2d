/*
 * Lists the trial goods the user has collected, requesting them by the collected-id string stored
 * in Preferences and showing them in a pull-to-refresh list with a load-more footer.
 * getMainRequest posts a type "75" request for the page at start*count. The reply comes back
 * through EventBus to onEventMainThread(TryListBean), which merges it into mData, advances start
 * and refreshes the adapter. Pull-down refresh and a change of the stored ids seen in onResume
 * reset start to 0 and set isrefresh, so the handler clears old rows first. EventBus registration
 * happens in onCreate and onResume and is undone in onPause.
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
import com.share.pro.bean.SendBean;
import com.share.pro.bean.TryGoodBean;
import com.share.pro.bean.TryListBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.trytest.adapter.TryListAdapter;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的试用商品列表界面
 */
public class MyCollectionTryListActivity extends BaseActivity implements AdapterView.OnItemClickListener  {
	/**收藏商品列表适配器*/
	TryListAdapter mAdapter = null;
	/**当前的实体*/
	TryGoodBean bean = null;
	/**索引值*/
	int start = 0;
	/**每页条数*/
	int count = 20;
	/**标题区域图标*/
	ImageView mTitleGod = null;
	/**当前收藏的商品Id*/
	String localGoodsIds = null;
	/**临时要读取的收藏商品Id*/
	String tempGoodsIds = null;
	/**第一次进来启动*/
	boolean isFrist = true;
	/**设置结果数据*/
	private List<TryGoodBean> mData;
	/**服务器返回的结果数据记录数，用于比较是否还有更多数据*/
	private List<TryGoodBean> mReqData;
	/**空布局*/
	View emptyView;
	/**
	 * Message label inside emptyView; both are used only when the list ends up with no rows.
	 */
	TextView emptyText;
	/**返回 */
	private ImageView mTitleBack;
	String isShowAdBanner;
	String name;
	long currentTime = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect_try_list_layout);
		mContext = this;
		((TextView)findViewById(R.id.title_name)).setText("我的收藏");
		// Only pull-down refresh is enabled; later pages come from the footer button, not from
		// pulling up.
		mSharelist = (PullToRefreshListView)findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		// Inflated without a parent and attached through setEmptyView only when there is nothing
		// to show.
		emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		isFrist = true;
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A refresh restarts at page 0 and sets isrefresh, so the response handler clears
				// the old rows before adding the new ones.
				if(CommonUtil.checkNetWorkStatus(mContext)){
					start = 0;
					isrefresh = true;
					getMainRequest();
				}else{
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					// Offline, no request is sent and no reply will close the refresh header, so
					// it is closed here after a 300 ms delay.
					mSharelist.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSharelist.onRefreshComplete();
                        }
                    }, 300);
				}
				
			}
		});
		Preferences.getInstance(mContext);
		// Snapshot of the collected ids used for requests; onResume compares it with a fresh read
		// to see whether the collection changed.
		localGoodsIds = Preferences.readHasCollected(mContext);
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
					// A next page is requested only when the list holds at least one full page of
					// 20 and the last reply was also full; e.g. a last reply of 12 rows means the
					// end was reached, so a toast is shown instead.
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
		mData = new ArrayList<TryGoodBean>();
		// The adapter gets the same mData list that the response handler changes, so
		// notifyDataSetChanged is enough to show updates.
		mAdapter = new TryListAdapter(mContext, mData,mFinalBitmap);
		mlistView.setAdapter(mAdapter);

		mTitleBack = (ImageView) findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Guarded because onResume registers too, and EventBus rejects a second registration of
		// the same subscriber.
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		isrefresh = true;
		// With no stored ids nothing is requested here and the empty view appears at once; the
		// onResume that follows still sends a request, because isFrist is true and the ids are
		// empty.
		if(!TextUtils.isEmpty(localGoodsIds)){
			showLoadingDialog();
			getMainRequest();
		}else{
			mlistView.setEmptyView(emptyView);
			emptyText.setText("暂无收藏商品~");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		Preferences.getInstance(mContext);
		// Re-reads the collected ids each time the screen returns; with unchanged non-empty ids
		// nothing is reloaded, so the onCreate request is not repeated on the first resume.
		tempGoodsIds = Preferences.readHasCollected(mContext);
		//第一次进来且未读取到收藏的商品Id,或者本地和临时的收藏商品Id不匹配的情况下刷新界面
		if((isFrist&&TextUtils.isEmpty(tempGoodsIds))||
				!TextUtils.equals(localGoodsIds, tempGoodsIds)){
			// Adopting the new ids before the request makes getMainRequest send them; clearing
			// isFrist stops empty ids alone from triggering later reloads.
			localGoodsIds = tempGoodsIds;
			isrefresh = true;
			start = 0;
			isFrist=false;
			showLoadingDialog();
			getMainRequest();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistered on every pause and registered again in onResume, so replies arriving while
		// the screen is hidden are not handled here.
		EventBus.getDefault().unregister(this);
	}

	
	/**从服务器获取数据*/
	private void getMainRequest() {
		// Builds a type "75" request for one page: the offset is start times count, e.g. start 2
		// gives offset 40 for 20 rows.
		BaseRequestBean bean = new BaseRequestBean();
		bean.t = "75";
		BodyRequestBean body = new BodyRequestBean();
		body.start =start* count;
		body.count = count;
		body.goodsIds = localGoodsIds;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean,TryListBean.class, mConfigParamTrue, this, body,false);
	}

	/**
	 * 获取服务器返回数据回调
	 * @param event
	 */
	public void onEventMainThread(TryListBean event){
		// EventBus delivers TryListBean replies to every registered subscriber, so only those
		// tagged with this class are handled.
		if(event==null||event.currentClass != this.getClass())
		{
			return;
		}
		closeLoadingDialog();
		// isrefresh drops the old rows first; start then advances so the next load-more asks for
		// the following page.
		if(isrefresh&&mData!=null){
			mData.clear();
		}
		start++;
		isrefresh = false;
		mSharelist.onRefreshComplete();
		mReqData = event.getListGoods();
		// A missing list is treated as an empty page, so the size checks below work without null
		// tests.
		if(mReqData==null)mReqData = new ArrayList<TryGoodBean>();
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);
		// A reply shorter than 20 rows passes false to refreshFooterView, a full reply passes
		// true.
		if(mReqData!=null&&mReqData.size()<20){
			refreshFooterView(false);
		}else{
			refreshFooterView(true);
		}
		//如果数据超过行数则追加进去
		if(mData.size()>=20)mData.addAll(mReqData);
		//如果小于等于行数，则重新填充个数
		else{
			// Fewer than 20 held rows, e.g. 0 right after a refresh cleared the list, means the
			// reply replaces the list; after a full first page of 20, a second page of 7 would
			// instead have been appended, giving 27.
			mData.clear();
			mData.addAll(mReqData);
		}
		//无数据提示
		if(mData.size()<=0){
			// Reached only when the reply brought no rows; the footer is also refreshed with
			// false.
			mlistView.setEmptyView(emptyView);
			emptyText.setText("暂无收藏商品~");
			refreshFooterView(false);
			mAdapter.notifyDataSetChanged();
		}else{
			//更新页面
			mAdapter.setItem(mData);
			mAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mData!=null&&mData.size()>0){
			// List positions are shifted by one by the pull-to-refresh header row, so position 1
			// maps to mData index 0.
			bean = mData.get(position-1);
			if(bean!=null){
				Intent in = new Intent(mContext,TryTestDetailActivity.class);
				in.putExtra("goodsId", String.valueOf(bean.getGoodsId()));
				startActivity(in);
			}
		}
	}
	/**
	 * 异常请求
	 * @param event
	 */
	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// Errors that are not of type "74" from TryListAdapter close the loading dialog, and this
		// screen's own ones also stop the spinners and show their message;
		// matching ones show their message and go to the base handler.
		if (event == null || (event.currentClass != null && !event.currentClass.getName().equals(TryListAdapter.class.getName())) || !event.t.equals("74")) {
			closeLoadingDialog();
			// Putting the footer back into its text state matters: the load-more button ignores
			// taps while the progress view is visible.
			if (event != null && event.currentClass == this.getClass()) {
				mSharelist.onRefreshComplete();
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(event.msg)) {
					Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
				}
			}
			return;
		}
		// Reaching here means a non-null, type "74" error whose class is TryListAdapter or unset.
		if (!TextUtils.isEmpty(event.msg)) {
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
		}
		super.onEventMainThread(event);
	}
	/**
	 * 请求结果消息回调
	 * @param event
	 */
	public void onEventMainThread(SendBean event) {
		// Same filter as the error handler: only type "74" results from TryListAdapter, or with no
		// class, show their message; all others are ignored.
		if (event == null || (event.currentClass != null && !event.currentClass.getName().equals(TryListAdapter.class.getName()))|| !event.getT().equals("74"))
			return;
		if (!TextUtils.isEmpty(event.getMsg())) {
			Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
