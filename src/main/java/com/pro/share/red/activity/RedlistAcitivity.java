/*
 * Shows the user's red-packet orders in five tabs and loads each tab's list from the server 20
 * items per page. Selecting a tab, returning to the screen, or a cancel or confirm response resets
 * the page counter and calls getRequestTaskDetail, which picks a request code from type and posts
 * it. The reply arrives on the EventBus main thread as RedOrderListBean. The inherited isrefresh
 * flag links the two halves: it is set true before a fresh load so the handler clears the held
 * list, and set false once a result lands.
 */
package com.pro.share.red.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.BrushOrderBean;
import com.share.pro.bean.RedOrderListBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.tab.TabPageIndicator;
import com.share.pro.util.Preferences;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RedlistAcitivity extends BaseActivity implements TestRedListAdapter.OnAttentionChangedListener  {
	private TabPageIndicator mIndicator;
	private ViewPager mPager;
	private List<TagBean> listTag;
	private TagPagerAdapter mPagerAdapter;
	private List<BrushOrderBean> mData;
	private List<BrushOrderBean> mReqData;
	/**
	 * type is 1-based and equals the tab position plus one; start counts the pages already loaded
	 * and becomes the offset start*count in the request body.
	 */
	int  type = 1;
	int start = 0;
    int count = 20;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pageview_notice_tabs);
    setCanFlip(false);
    ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
	mTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
	});
	TextView mTitleName = (TextView) findViewById(R.id.title_name);
	mTitleName.setText("订单列表");

    initTagData();

    mData  = new ArrayList<BrushOrderBean>();  
    mPager = (ViewPager)findViewById(R.id.pager);
    mPagerAdapter = new TagPagerAdapter(mContext,listTag,mData,mFinalBitmap);
    mPagerAdapter.setOnAttentionChangedListener(this);
    mPager.setAdapter(mPagerAdapter);
  
    mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
    mIndicator.setViewPager(mPager);
    mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int position) {
			type = position +1;
			start = 0;
			isrefresh = true;
			mPagerAdapter.setCurrentPosition(position);
			showLoadingDialog();
			getRequestTaskDetail();
		}
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	});
    // The static footer views are inflated in the TagPagerAdapter constructor, so that constructor
    // must run before this line. The progress check stops repeated taps from sending a second
    // request while one is pending.
    TagPagerAdapter.mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	if(TagPagerAdapter.mSearchProgress.getVisibility()!=View.VISIBLE){
	    		TagPagerAdapter.mSearchMoreText.setVisibility(View.GONE);
	    		TagPagerAdapter.mSearchProgress.setVisibility(View.VISIBLE);
	    		showLoadingDialog();
	    		getRequestTaskDetail();
	    	}
	    }
	});
	// Setting isrefresh before the first load also keeps onResume, which follows onCreate, from
	// sending a duplicate request.
	isrefresh = true;
    type = getIntent().getIntExtra("type",1);
    mIndicator.setCurrentItem(type-1);
    showLoadingDialog();
    if(!EventBus.getDefault().isRegistered(this)){
 	    EventBus.getDefault().register(this);
 	}
    // Only type 1 is requested directly here; for other types the request is left to the
    // page-change listener when the indicator moves to their tab.
    if(type==1){
    	getRequestTaskDetail();
    }
  }
  @Override
  protected void  onResume(){
	  super.onResume();
	  // isrefresh is false only after a result has been handled, so coming back to this screen
	  // reloads the first page of the current type.
	  if(!isrefresh){
		  isrefresh = true;
		  start = 0;
		  showLoadingDialog();
	      getRequestTaskDetail();
	  }
  }
  private void getRequestTaskDetail(){
		BaseRequestBean baseRequest = new BaseRequestBean();
		// Tabs only produce types 1 to 5; 6 and 7 can arrive only through the intent extra, and
		// any other value leaves t unset.
		switch (type) {
		    case 1:
		    	baseRequest.t = "2065";    // 待提交
		        break;
		    case 2:
		    	baseRequest.t = "2066";   // 待一审
		        break;
		    case 3:
		    	baseRequest.t = "2067";   // 待好评
		        break;
		    case 4:
		    	baseRequest.t = "2068";   // 待二审
		        break;
		    case 5:
		    	baseRequest.t = "2069";   // 待返款
		        break;
		    case 6:
		    	baseRequest.t = "2070";
		        break;
		        case 7:
		    	baseRequest.t = "2071";
		        break;
		    default:
		        break;
		}
		mPagerAdapter.setType(type);
		BodyRequestBean bodyrequest = new BodyRequestBean();
		Preferences.getInstance(mContext);
		bodyrequest.userId = Preferences.readlocalUserId(mContext);
		// Example: after two pages have loaded, start is 2 and the server is asked for items from
		// offset 40, count 20.
		bodyrequest.start = start*count;
		bodyrequest.count = count;
		HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, baseRequest,RedOrderListBean.class, mConfigParamTrue, this,bodyrequest,false);

	}
  
  @Override
  public void onEventMainThread(HttpErrorEvent error) {
	if(error != null ){
		closeLoadingDialog();
		if(!TextUtils.isEmpty(error.msg)){
			Toast.makeText(mContext,error.msg, Toast.LENGTH_SHORT).show();	
		}		
		super.onEventMainThread(error);
	}
   }
  private void initTagData() {
		listTag = new ArrayList<TagBean>();
		TagBean tg = new TagBean();
		tg.setTagName("待提交");
		
		listTag.add(tg);
		TagBean tg2 = new TagBean();
		tg2.setTagName("待一审");
		listTag.add(tg2);
		
		TagBean tg3 = new TagBean();
		tg3.setTagName("待好评");
		listTag.add(tg3);
		
		TagBean tg4 = new TagBean();
		tg4.setTagName("待二审");
		listTag.add(tg4);
		
		TagBean tg5 = new TagBean();
		tg5.setTagName("待返款");
		listTag.add(tg5);
  }
  @Override
  public void onAttentionChanged(BrushOrderBean cb) {
  }

  public void onEventMainThread(RedOrderListBean orderList) {// 处理列表
	// Both order screens receive RedOrderListBean on the same bus, so the currentClass check drops
	// results meant for another screen.
	if (orderList != null &&  orderList.currentClass.equals(getClass())) {
		closeLoadingDialog();
		if (isrefresh&&mData != null) {
            mData.clear();
        }
		// start is advanced on each result, so the next footer tap asks for the following page.
		start++;
		isrefresh = false;
		mReqData = orderList.getBrushOrderList();
		mPagerAdapter.mRequestData = mReqData;
		TagPagerAdapter.mSearchProgress.setVisibility(View.GONE);
		TagPagerAdapter.mSearchMoreText.setVisibility(View.VISIBLE);
		// A page is appended only when a full page is already held. Example: a fresh load of 20
		// gives 20 items, and the next page is appended to make 40. If only 7 were held, the new
		// page replaces them.
		if(mData.size()>=20){
			mData.addAll(mReqData);
		}else{
			mData.clear();
			mData.addAll(mReqData);
		}
		// mRequestData was set above, before this notify, so the adapter can judge from the last
		// page's size whether to show the footer.
		mPagerAdapter.setmData(mData);
		mPagerAdapter.notifyDataSetChanged();
	}
  }
  /**
   * For the two response codes checked below, shows the server message or a default text, then
   * reloads the first page of the current tab; other codes only close the loading dialog.
   */
  public void onEventMainThread(BaseResponseBean orderList) {// 处理取消与确认订单结果
		if (orderList != null ) {
			closeLoadingDialog();
			if("2078".equals(orderList.getT())){
		    	if(!TextUtils.isEmpty(orderList.getMsg())){
					Toast.makeText(mContext,orderList.getMsg(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext,"取消成功!", Toast.LENGTH_SHORT).show();
				}
		    	start = 0;
				isrefresh = true;
				getRequestTaskDetail();
		    }
			if("2079".equals(orderList.getT())){
		    	if(!TextUtils.isEmpty(orderList.getMsg())){
					Toast.makeText(mContext,orderList.getMsg(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext,"订单确认成功!", Toast.LENGTH_SHORT).show();
				}
		    	start = 0;
				isrefresh = true;
				getRequestTaskDetail();
		    }

		}
  }
  
}
