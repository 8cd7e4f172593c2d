/*
 * Shows a single-choice list of price entries and returns the chosen one to the activity that
 * started it. The list comes from the "listData" intent extra, or, when that extra is absent, from
 * a POST request whose PriceBean reply arrives through EventBus on the main thread. The "isphone"
 * extra picks both the request code and which list in the reply is shown. Tapping a row marks only
 * that row as selected, returns its price and coin with result code 12, finishes, and sends a
 * second request through getDaDianBody whose code depends on the "from" extra.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ellelin.share.R;
import com.share.pro.adapter.SingleAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.DDBodyRequestBean;
import com.share.pro.bean.PriceBean;
import com.share.pro.bean.PriceListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.DDBaseResponseBean;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SingleListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	SingleAdapter mAdapter = null;
	boolean from;
	boolean isphone = false;
	ListView mainListView;
	/**
	 * Backing list shared with mAdapter. onEventMainThread replaces it with the reply's list, so
	 * every replacement must also go to the adapter through setitems, or clicks would index a list
	 * the rows do not show.
	 */
	private List<PriceListBean> mData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singlelist_dialog);
		mainListView=(ListView) findViewById(R.id.mainListView);
		mainListView.setOnItemClickListener(this);
		mData=new ArrayList<PriceListBean>();
		@SuppressWarnings("unchecked")
		List<PriceListBean> mDataTemp=(List<PriceListBean>) getIntent().getSerializableExtra("listData");
		from=getIntent().getBooleanExtra("from",false);
		isphone=getIntent().getBooleanExtra("isphone", false);
		mAdapter=new SingleAdapter(mContext,mData);
		mainListView.setAdapter(mAdapter);
		// Only the network path registers with EventBus, because when the caller passes a list no
		// reply is awaited.
		if(mDataTemp!=null){
				mData.addAll(mDataTemp);
				mAdapter.notifyDataSetChanged();
		}else{
			EventBus.getDefault().register(this);
			getMainRequest();
		}
	}
	/**
	 * Builds the list request: isphone chooses the code in bean.t, and the body carries the user
	 * id read from Preferences. The reply comes back as a PriceBean to onEventMainThread.
	 */
	private void getMainRequest() {
	BaseRequestBean bean = new BaseRequestBean();
	/**
	 * 充值币列表
	 */
	if(isphone){
	bean.t = "43";
	}else{
		bean.t = "44";
	}
	BodyRequestBean body = new BodyRequestBean();
	body.userId=Preferences.getInstance(mContext)
			.readlocalUserId(mContext);
	HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
			bean, PriceBean.class, mConfigParamTrue, this,body, false);
}
	/**
	 * Replies are posted to every subscriber, and the currentClass check drops replies meant for
	 * another screen. mData is reassigned rather than filled, so later clicks read from the
	 * reply's own list.
	 */
	public void onEventMainThread(PriceBean event) {
		if (event != null
				&& event.currentClass == this.getClass()) {
			if(isphone){
			mData = event.getListPhonePriceCoin();
			}else{
			mData = event.getListAlipayPriceCoin();
			}
			mAdapter.setitems(mData);
			closeLoadingDialog();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mData!=null&&mData.size()>0){
			for (PriceListBean bean : mData) {//设定选择其中某一个时，都要将所有的置为false
				bean.setSelected(false);
			}
			// Only the tapped row ends up selected, because the loop above has cleared every other
			// row first.
			mData.get(position).setSelected(true);
			mAdapter.setitems(mData);
			Intent intent = new Intent();
			intent.putExtra("data", mData.get(position).getPrice()); 
			intent.putExtra("coin", mData.get(position).getCoin()); 
			// The caller reads result code 12 with extras "data" (the price) and "coin".
			setResult(12, intent);
			finish();
			if(from){
				getDaDianBody("1103",String.valueOf(mData.get(position).getPrice()));
			}else{
				getDaDianBody("1003",String.valueOf(mData.get(position).getPrice()));
			}
		}
	}
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			EventBus.getDefault().unregister(this);
		}
	@Override
	public void getDaDianBody(String t, String price) {
	BaseRequestBean bean = new BaseRequestBean();
	bean.t = t;
	DDBodyRequestBean body = new DDBodyRequestBean();
	body.price = price;
	HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,
			bean, DDBaseResponseBean.class, mConfigParamFalse, this,body,true);
}
}
