/*
 * Shows a pull-to-refresh list of QQ entries loaded 20 at a time, with a remark text above the
 * list that comes from the server reply. onCreate registers with EventBus and calls
 * getMainRequest, and the reply arrives as a QQListBean in onEventMainThread. The refresh
 * listener, the footer click and that handler share start, isrefresh, mData and mReqData to keep
 * paging state. The title button is hidden; its handler would send users without a stored chat id
 * to login and the rest to the chat main screen.
 */
package com.share.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelia.chatuidemo.activity.IMMainActivity;
import com.ellelin.share.R;
import com.share.pro.adapter.QQAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.QQBean;
import com.share.pro.bean.QQListBean;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.Mode;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class QQListActivity extends BaseActivity implements OnClickListener {
    TextView title;
    String name;
    String type;
    TextView emptyLayout; // 无数据时出现
    LinearLayout addlayout ;
	TextView consumeingTxt ;
	private List<QQBean> mData;
	private List<QQBean> mReqData;
	private ImageView mTitleBack;
	private ImageView mTitleGod;

	QQAdapter mAdapter = null;
	int start=0;
	int count=20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qq_layout);
		mContext = this;
		mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
		mSharelist.setMode(Mode.PULL_DOWN_TO_REFRESH);
		mlistView = mSharelist.getRefreshableView();

		((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.qq_title));
		mTitleBack = (ImageView)findViewById(R.id.title_back);
		mTitleBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});	
		
		consumeingTxt = (TextView) findViewById(R.id.consumeingTxt);
		mTitleGod = (ImageView)findViewById(R.id.title_god);
		// The button is hidden here, so its icon and click handler below have no effect unless it
		// is shown again.
		mTitleGod.setVisibility(View.GONE);
		mTitleGod.setImageResource(R.drawable.button_imm_bg);
		mTitleGod.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Preferences.getInstance(mContext);
				String uerid = Preferences.readlocalHxUserId(mContext);
				// An empty stored chat user id is treated as not logged in.
				if (TextUtils.isEmpty(uerid)) {
					Intent in = new Intent(mContext, LoginActivity.class);
					startActivity(in);
				}else{
					Intent in = new Intent(mContext, IMMainActivity.class);
					startActivity(in);
				}
			}
		});	
		
		mSharelist.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Without a network the pull is ended after 300 ms; otherwise paging restarts at
				// page 0 and isrefresh marks the next reply as a replacement.
				if(!CommonUtil.checkNetWorkStatus(mContext)){
					Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
					mSharelist.postDelayed(new Runnable() {
						@Override
						public void run() {
							mSharelist.onRefreshComplete();
						}
					}, 300L);
				}else{
					start=0;
					isrefresh=true;
					getMainRequest();	
				}
			}
		});
		
		initExpFooter();
		mSearchMoreBtn.setOnClickListener(this);
		
		mData = new ArrayList<QQBean>();
		// The adapter shares the list object that the event handler clears and appends to.
		mAdapter = new QQAdapter(mContext, mData);
		mlistView.setAdapter(mAdapter);
		//注册服务
        if(!EventBus.getDefault().isRegistered(this)) {
        	EventBus.getDefault().register(this);
        }
        showLoadingDialog();
		getMainRequest();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	private void getMainRequest(){	
		BaseRequestBean bean = new BaseRequestBean();
		bean.t="56";
		BodyRequestBean body = new BodyRequestBean();
		// The offset is the page index times 20, so the third page (start 2) starts at row 40.
		body.start=start*count;
		body.count=count;
		
		Preferences.getInstance(mContext);
		body.userId = Preferences.readlocalUserId(mContext);
		
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL,bean, 
				QQListBean.class, mConfigParamTrue, this, body, false);
	}
	
	/**
	 * 列表
	 * @param event
	 */

	public void onEventMainThread(QQListBean event) {
		// Only replies tagged with this activity's class are processed.
		if(event!=null && event.currentClass == getClass()){
		closeLoadingDialog();	
		mSharelist.onRefreshComplete();
		mReqData=event.getList();
		mSearchProgress.setVisibility(View.GONE);
		mSearchMoreText.setVisibility(View.VISIBLE);


			// An empty remark leaves the previous remark text in place.
			if (!TextUtils.isEmpty(event.getRemark())) {
				consumeingTxt.setText(String.valueOf(event.getRemark()));
			}

		// A refresh reply replaces the rows; a load-more reply appends them.
		if(isrefresh && mData!=null){
			mData.clear();
		};
		// A page shorter than 20 switches the footer off; a full page keeps it active for another
		// load.
		if(mReqData.size()<count){
			refreshFooterView(false);
		}else{
			refreshFooterView(true);
		}
		isrefresh=false;
		mData.addAll(mReqData);
		// An empty result shows a toast, turns the footer off and tells the adapter its rows are gone.
		if(mData.size()<=0){
			Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
			refreshFooterView(false);
			mAdapter.notifyDataSetChanged();
		}else{
			mAdapter.setItem(mData);
			mAdapter.notifyDataSetChanged();
		}
		
	 }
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footer: 
			 // Loads the next page only when no load is running, at least 20 rows are shown and
			 // the last page was full; otherwise it stops or shows a no-more-data toast.
			 if(mSearchProgress.getVisibility() != View.VISIBLE){
				 mSearchMoreText.setVisibility(View.GONE);
				 mSearchProgress.setVisibility(View.VISIBLE);
				if(mData==null || mData.size()<20){
					return;
				}
				if(mReqData!=null && mReqData.size()>=20){
					start++;
					getMainRequest();
				}else{
					Toast.makeText(mContext, "无更多数据", Toast.LENGTH_SHORT).show();
				}
			 }
			break;
		default:
			break;
		}
	}
}
