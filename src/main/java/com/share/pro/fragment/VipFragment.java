/*
 * Shows the user's VIP status in a list header and a list of per-entry records beneath it.
 * onActivityCreated builds the pull-to-refresh list, header and adapter, registers this fragment
 * on EventBus, then sends the first request. onEventMainThread accepts only VipBean events tagged
 * with this fragment's class. It fills the header and then either replaces the list contents or
 * appends to them. The fields start and isrefresh are shared between the refresh listener and the
 * event handler and decide which of the two happens.
 */
package com.share.pro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.ShareMainActivity2;
import com.share.pro.adapter.VipAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.VipBean;
import com.share.pro.bean.VipListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP详细界面
 * 
 */
public class VipFragment extends BaseFragment{
	private ImageView mTitleBack;
	private List<VipListBean> mData;
	private List<VipListBean> mReqData;
	
	VipAdapter mAdapter = null;
	/**
	 * Page index. The request offset is start * count, so start 0 asks for rows 0–19 and start 1
	 * would ask for rows 20–39.
	 */
	int start = 0;
	int count = 20;
	
	TextView vipLevelText;
	TextView levelName;
	TextView levelEarn;
	TextView day30IpCount;
	
	TextView title;
	String name, type;
	
	TextView nextLevelText;
	ProgressBar myProgress;
	
	ImageView closebt;
	LinearLayout closeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vip_layout, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();
		
		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.vip_title));
		
		mTitleBack = (ImageView)findViewById(R.id.title_back);
		mTitleBack.setImageResource(R.drawable.title_slidingmenu);
		
		mTitleBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ShareMainActivity2) getActivity()).showMenu();
				getDaDian("2002");
			}
		});
		// Set a listener to be invoked when the list should be refreshed.
		mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						mContext, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// With no network, no request is sent. The refresh is ended 300 ms later through
				// the list's own view queue, so the pull indicator closes.
				if (!CommonUtil.checkNetWorkStatus(mContext)) {
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300);
				} else {
					// Going back to page 0 and setting isrefresh makes the event handler clear the
					// old rows before adding the new ones.
					start = 0;
					isrefresh = true;
					getMainRequest();
				}
			}
		});
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		initHeadView();
		mData = new ArrayList<VipListBean>();
		mAdapter = new VipAdapter(mContext, mData, mFinalBitmap);
		mlistView.setAdapter(mAdapter);
		
		// greenrobot EventBus rejects a second registration of the same subscriber, so
		// registration is skipped when it has already happened.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		showLoadingDialog();
		getMainRequest();
	}
	
	private void initHeadView(){
		View convertView = LayoutInflater.from(mContext).inflate(R.layout.vip_head_layout, null);
		vipLevelText = (TextView) convertView.findViewById(R.id.vipLevelText);
		levelName = (TextView) convertView.findViewById(R.id.levelName);
		levelEarn = (TextView) convertView.findViewById(R.id.levelEarn);
		day30IpCount = (TextView) convertView.findViewById(R.id.day30IpCount);
		nextLevelText = (TextView) convertView.findViewById(R.id.nextLevelText);
		myProgress = (ProgressBar) convertView.findViewById(R.id.progress);
		closebt = (ImageView) convertView.findViewById(R.id.closebt);
		closeLayout = (LinearLayout) convertView.findViewById(R.id.closeLayout);
		closebt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeLayout.setVisibility(View.GONE);
			}
		});
		// The whole inflated header sits above the rows. The close button hides only closeLayout
		// inside it.
		mlistView.addHeaderView(convertView);
	}
	
	private void getMainRequest(){
		BaseRequestBean br = new BaseRequestBean();
		br.t = "34";
		BodyRequestBean body = new BodyRequestBean();
		// Offset is computed from the page index, e.g. start 0 and count 20 gives offset 0.
		body.start = start * count;
		body.count = count;
		
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		HttpExcutor.getInstance().excutePostRequest(
				mContext, AppConfig.REST_URL, br, VipBean.class,
				mConfigParamTrue, this, body,false);
	}
	
	public void onEventMainThread(VipBean vipbean) {
		// Other subscribers may receive VipBean events too. Only a bean whose currentClass equals
		// this fragment's class is handled here.
		if (vipbean != null && vipbean.currentClass == getClass()) {
			closeLoadingDialog();
			// Each header field is overwritten only when the new value is non-empty, so an empty
			// value keeps the previously shown text.
			if (!TextUtils.isEmpty(vipbean.getVipLevelText()))
				vipLevelText.setText(String.valueOf(vipbean.getVipLevelText()));
			if (!TextUtils.isEmpty(vipbean.getLevelName()))
				levelName.setText(String.valueOf(vipbean.getLevelName()) + vipbean.getSelfScale());
			if (!TextUtils.isEmpty(vipbean.getLevelEarn()))
				levelEarn.setText(String.valueOf(vipbean.getLevelEarn()));
			// The progress bar uses a 0–100 scale, so a progress of 45 fills 45% of the bar.
			myProgress.setMax(100);
			myProgress.setProgress(vipbean.getProgress());
			if (!TextUtils.isEmpty(vipbean.getDay30IpCount()))
				day30IpCount.setText(String.valueOf(vipbean.getDay30IpCount()));
			if (!TextUtils.isEmpty(vipbean.getNextLevelText()))
				nextLevelText.setText(String.valueOf(vipbean.getNextLevelText()) + vipbean.getNextSelfScale());
			
			mSharelist.onRefreshComplete();
			// On a pull refresh the old rows are cleared first. Otherwise the new rows are
			// appended after the existing ones.
			mReqData = vipbean.getListIp30CountObj();
			if (isrefresh && mData != null)
				mData.clear();
			isrefresh = false;
			mData.addAll(mReqData);
			// When nothing is loaded the adapter is still notified, and the header stays visible
			// above an empty list.
			if (mData.size() <= 0) {
				Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
				mAdapter.notifyDataSetChanged();
				refreshFooterView(false);
			} else {
				mAdapter.setItem(mData);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
}
