/*
 * Loads the current user's in-progress orders into a pull-to-refresh list, 20 items per request,
 * and lets the user fetch further pages from a footer button. Pulling down resets the page counter
 * and sets the inherited isrefresh flag; the footer button advances the counter; both end in
 * getRequestTaskDetail, which posts the request. The reply comes back on the EventBus main thread
 * as RedOrderListBean. The handler then clears, replaces or extends mData, which RedOrderAdapter
 * shows, and decides whether the footer stays. The list, footer views and refreshFooterView are
 * inherited from BaseActivity.
 */
package com.pro.share.red.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.adapter.RedOrderAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.BrushOrderBean;
import com.share.pro.bean.RedOrderListBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * In-progress order list shown in a single pull-to-refresh list. Every type sends the same request
 * code, and the request body carries the user id and the page's offset and size.
 */
public class RedlistNewAcitivity extends BaseActivity implements AdapterView.OnItemClickListener {
	   private RedOrderAdapter mAdapter;
	   private  List<BrushOrderBean> mData;
	   private  List<BrushOrderBean> mReqData;
	   /**
	    * start is the index of the page last requested; the request offset is start*count.
	    */
	   int start = 0;
	   int count = 20;
	private int currentTag = 1;
	int type = 1;

	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       setContentView(R.layout.add_notice_tabs);
	       ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
			mTitleBack.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
			});
		   type = getIntent().getIntExtra("type",1);
		   TextView mTitleName = (TextView) findViewById(R.id.title_name);
		   mTitleName.setText("进行中的订单");
	       mData  = new ArrayList<BrushOrderBean>();
           if(!EventBus.getDefault().isRegistered(this)){
        	   EventBus.getDefault().register(this);
           }
	       mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		   mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		   mlistView = mSharelist.getRefreshableView();
		   mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			   @Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					String label = DateUtils.formatDateTime(mContext,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// Without a network no request is sent, and the refresh animation is ended
					// after 300 ms so the pull header does not keep spinning.
					if (!CommonUtil.checkNetWorkStatus(mContext)) {
						Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
						mSharelist.postDelayed(new Runnable() {
							@Override
							public void run() {
								mSharelist.onRefreshComplete();
							}
						}, 300);
					}else{
						// A pull-down always reloads from the first page and makes the result
						// handler clear the list.
						start = 0;
						isrefresh = true;
						getRequestTaskDetail();
					}
				}
		   });
		   initExpFooter();
		   mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	if(mSearchProgress.getVisibility()!=View.VISIBLE){
			    		mSearchMoreText.setVisibility(View.GONE);
			    		mSearchProgress.setVisibility(View.VISIBLE);
			    		// start advances and the next page is asked for only when both the held list
			    		// and the last page are full pages of 20. A shorter last page means there is
			    		// no more data.
			    		if(mData!=null&&mData.size()>=20){
			    			if(mReqData!=null&&mReqData.size()>=20){
			    				start++;
			    				getRequestTaskDetail();
			    			}else{
			    				Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
			    			}
			    		}
			    	}
			    }
			});

	       // The adapter is built on this list, and the result handler fills it in place, so later
	       // notifyDataSetChanged calls show its new contents.
	       mData  = new ArrayList<BrushOrderBean>();
	       mAdapter = new RedOrderAdapter(mContext,mData,mFinalBitmap);
	       mlistView.setAdapter(mAdapter);
	       mlistView.setOnItemClickListener(this);
		   showLoadingDialog();
	       getRequestTaskDetail();
	   }

		@Override
		public void  onItemClick(AdapterView<?> parent, View view, int position, long id){
		}
		private void getRequestTaskDetail(){
			BaseRequestBean br = new BaseRequestBean();
			// Every listed type maps to the same code, so type only decides whether t is set:
			// values outside 1 to 7 leave it unset.
			switch (type) {
			    case 1:
					br.t = "2064";    
			        break;
			    case 2:
			    	br.t = "2064";  
			        break;
			    case 3:
			    	br.t = "2064";  
			        break;
			    case 4:
			    	br.t = "2064";  
			        break;
			    case 5:
			    	br.t = "2064";  
			        break;
			    case 6:
			    	br.t = "2064";  
			        break;	
	            case 7:
			    	br.t = "2064";  
			        break;
			    default:
			        break;
			}

			BodyRequestBean orderList = new BodyRequestBean();
			Preferences.getInstance(mContext);
			orderList.userId = Preferences.readlocalUserId(mContext);
			// Example: after two footer taps start is 2, so up to 20 items from offset 40 are
			// requested.
			orderList.start = start*count;
			orderList.count = count;
			HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,br, RedOrderListBean.class, mConfigParamTrue,this,orderList, false);
		}
		     
		     @Override
			 public void onEventMainThread(HttpErrorEvent error) {
				// Only errors tagged with this class are handled here; errors from other screens
				// on the same bus are ignored.
				if(error != null && error.currentClass == getClass()){
					closeLoadingDialog();
					if(!TextUtils.isEmpty(error.msg)){
						Toast.makeText(mContext,error.msg, Toast.LENGTH_SHORT).show();	
					}		
					super.onEventMainThread(error);
				}
			}

			//订单列表结果回调
		public void onEventMainThread(RedOrderListBean orderList) {
			// The currentClass check ignores list results meant for other screens on the bus.
			if (orderList != null && orderList.currentClass.equals(getClass())) {
				closeLoadingDialog();
				if (isrefresh&&mData != null) {
		            mData.clear();
		        }
				isrefresh = false;
				mSharelist.onRefreshComplete();
				mReqData = orderList.getBrushOrderList();
				mSearchProgress.setVisibility(View.GONE);
				mSearchMoreText.setVisibility(View.VISIBLE);
				// A page shorter than 20 means the server has nothing more, so the footer is
				// hidden; a full page keeps it for another tap.
				if(mReqData.size()<20){
					refreshFooterView(false);
				}else{
					refreshFooterView(true);
				}
				// A page is appended only when a full page is already held. Example: a fresh load
				// of 20, then a footer tap that returns 12, gives 32. When fewer than 20 are held,
				// the new page replaces them.
				if(mData.size()>=20){
					mData.addAll(mReqData);
				}else{
					mData.clear();
					mData.addAll(mReqData);
				}
				// An empty result hides the footer and tells the adapter its shared list changed.
				if(mData.size()<=0){
					refreshFooterView(false);
					mAdapter.notifyDataSetChanged();
				}else{
					mAdapter.setItem(mData);
					mAdapter.notifyDataSetChanged();
				}
		   }
	   }
}
