/*
 * Lists a user's orders in a pull-to-refresh list, showing completed orders when the intent's type
 * extra is 6 (the default) and invalid orders otherwise. onCreate builds the list and adapter,
 * registers with EventBus and sends the first request. getRequestSend posts the request, and the
 * RedOrderListBean handler fills mData, which the adapter shows. Pulling down sets isrefresh so
 * the next response replaces the list instead of adding to it. Tapping a row opens the order
 * detail screen with the order id and type.
 */
package com.pro.share.red.activity;

import android.content.Intent;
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
import com.share.pro.activity.RedOrderDetailActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.BrushOrderBean;
import com.share.pro.bean.RedActionBean;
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

public class OtherOrderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	TestRedListAdapter mAdapter = null;
	private ImageView mTitleBack;
	RedActionBean bean = null;
	private List<BrushOrderBean> mData, mReqData;
	View emptyView;
	TextView emptyText;
	/**
	 * 6 selects completed orders and any other value invalid orders; the value picks the title,
	 * the request code and the empty-list text.
	 */
	int mtype=6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_send_list_layout);
		mContext = this;
		emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
		emptyText=(TextView)emptyView.findViewById(R.id.emptyText);
		TextView title_name = (TextView) this.findViewById(R.id.title_name);
		mtype=getIntent().getIntExtra("type", 6);
		if(mtype==6){
			title_name.setText("完成订单");
			TextView rName=(TextView) this.findViewById(R.id.right_name);
			rName.setText("查看返款记录");
			// The refund-record link is wired to RedDoActionActivity but hidden right away.
			rName.setVisibility(View.GONE);
			rName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			rName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent in2=new Intent(mContext, RedDoActionActivity.class);
					startActivity(in2);
				}
			});
		}else{
			title_name.setText("失效订单");
		}
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		mSharelist.setOnItemClickListener(this);
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT)
							.show();
					// With no network no request is made; the spinner is closed after 300 ms so
					// the list leaves its refreshing state.
					mSharelist.postDelayed(new Runnable() {

						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);

				} else {
					isrefresh = true;
					getRequestSend();
				}
			}
		});
		mData = new ArrayList<BrushOrderBean>();
		mAdapter = new TestRedListAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		mTitleBack = (ImageView) this.findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// The check avoids registering the same activity twice with the default bus.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		showLoadingDialog();
		getRequestSend();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Builds the request with code 2070 for type 6 and 2071 otherwise, plus the stored user id,
	 * and posts it to AppConfig.REST_URL expecting a RedOrderListBean.
	 */
	private void getRequestSend() {
		BaseRequestBean bean = new BaseRequestBean();
		if(mtype==6){
			bean.t = "2070";
		}else{
			bean.t = "2071";
		}
		BodyRequestBean body = new BodyRequestBean();
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(mContext,
				AppConfig.REST_URL, bean, RedOrderListBean.class,
				mConfigParamTrue, this, body, false);
	}

	public void onEventMainThread(RedOrderListBean event) {
		// Responses carry the class that sent them; ones meant for other screens are ignored.
		if (event == null || event.currentClass != getClass()) {
			return;
		}
		closeLoadingDialog();
		// A pull-down refresh clears the old rows first; the first load appends to the empty list.
		if (isrefresh && mData != null)
			mData.clear();
		isrefresh = false;
		mSharelist.onRefreshComplete();
		mReqData = event.getBrushOrderList();
		mData.addAll(mReqData);
		// With no rows, refreshFooterView(false) runs and an empty view with a type-specific
		// message is attached.
		if (mData.size() <= 0) {
			refreshFooterView(false);
			if(mtype==6){
				emptyText.setText("无已完成的订单哦~");
			}else{
				emptyText.setText("无已失效的订单哦~");
			}
			mSharelist.setEmptyView(emptyView);
		}
		mAdapter.setItem(mData);
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void onEventMainThread(HttpErrorEvent event) {
		// Same class filter as above; a non-empty message is toasted before the base handler runs.
		if (event == null || event.currentClass != getClass()) {
			return;
		}
		if (!TextUtils.isEmpty(event.msg))
			Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
		super.onEventMainThread(event);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(mData!=null&&mData.size()>0){
			// List positions are one ahead of mData indices, so position 1 opens mData.get(0).
			BrushOrderBean bean=mData.get(arg2-1);
			if (bean != null) {
				Intent in = new Intent(mContext, RedOrderDetailActivity.class);
				// The order id is passed as a string extra, along with the current type.
				in.putExtra("brushOrderId", bean.getOrderId()+"");
				in.putExtra("type", mtype);
				startActivity(in);
			}
		}
		
	}
	
}
