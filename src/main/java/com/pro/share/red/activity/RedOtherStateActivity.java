/*
 * Shows the refund records for one order, named by the orderId extra, in a pull-to-refresh list.
 * onCreate builds the list and adapter, registers with EventBus and sends the first request;
 * pulling down sends it again after a network check. Replies come back as EventBus events on the
 * main thread and are filtered by the request code "2073" and by currentClass, so events for other
 * screens are ignored. A success event fills the list shared with the adapter, shows an empty view
 * when nothing came back, and saves the record count for the order in Preferences; an error event
 * shows its message.
 */
package com.pro.share.red.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.RedActionBean;
import com.share.pro.bean.RedActionResponseBean;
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
 * 返款记录列表.
 */
public class RedOtherStateActivity extends BaseActivity {

  /**
   * Inflated once and handed to the list as its empty view when a reply has no records.
   */
  View emptyView;
  TextView emptyText;
  private ImageView mTitleBack;
  //返回的数据
  private List<RedActionBean> mData;
  /**
   * Records from the latest reply only; mData accumulates them.
   */
  private List<RedActionBean> mReqData;
  RedOrderLogAdapter mAdapter = null;
  RedActionBean bean = null;
  String orderId = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.red_send_list_layout);
    mContext = this;
    emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
    emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
    ((TextView)findViewById(R.id.title_name)).setText("返款记录");
    //控件绑定
    mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
    // Only pull-down is enabled; each request carries just the order id, so there is no paging.
    mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
    mlistView = mSharelist.getRefreshableView();
    //刷新事件
    mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        //判断网络
        if (!CommonUtil.checkNetWorkStatus(mContext)) {
          Toast.makeText(mContext, "网络有问题，请检查网络", Toast.LENGTH_SHORT).show();
          // Without a request no reply would end the refresh, so the refresh is ended here after
          // 300 ms.
          mSharelist.postDelayed(new Runnable() {
            @Override
            public void run() {
              mSharelist.onRefreshComplete();
            }
          }, 300);

        } else {
          // The reply handler clears mData when this is set, so a refresh replaces the records
          // instead of doubling them.
          isrefresh = true;//刷新
          getRequestSend();
        }
      }
    });
    orderId = getIntent().getStringExtra("orderId");
    // The adapter holds this same list, so adding to mData and notifying is enough to redraw.
    mData = new ArrayList<>();
    mAdapter = new RedOrderLogAdapter(mContext, mData, mFinalBitmap);
    mlistView.setAdapter(mAdapter);
    //左上角返回键，点击事件
    mTitleBack = (ImageView) findViewById(R.id.title_back);
    mTitleBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        onBackPressed();
      }
    });
    //注册
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
    //加载中对话框
    showLoadingDialog();
    // First load; closeLoadingDialog in the success handler ends the dialog shown above.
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
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * 请求该订单的返款记录
   */
  private void getRequestSend() {
    //请求
    BaseRequestBean reqBean = new BaseRequestBean();
    reqBean.t = "2073";
    BodyRequestBean reqBody = new BodyRequestBean();
    reqBody.orderId = orderId;
    // Posts request code 2073 with the order id; the result arrives later as a
    // RedActionResponseBean event, and the handler below accepts it only when its currentClass is
    // this class.
    HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, reqBean, RedActionResponseBean.class, mConfigParamTrue, this, reqBody, false);
  }


  /**
   * 消息订阅者
   *
   * @param event
   */
  public void onEventMainThread(RedActionResponseBean event) {
    //获取返回的json类型数据
    if (event != null && event.currentClass == getClass()) {
      // Replies of the same bean type sent for other request codes are skipped here.
      if (event.getT().equals("2073")) {
        closeLoadingDialog();
        if (isrefresh) {
          // mData is cleared only on a refresh; otherwise the new records are appended.
          if (mData != null) mData.clear();
        }
        mSharelist.onRefreshComplete();
        mReqData = event.getData();
        mData.addAll(mReqData);
        // Notifying before the empty view is set redraws the list, so a refresh that returns
        // nothing also clears the rows shown earlier.
        if (mData.size() <= 0) {
          mAdapter.notifyDataSetChanged();
          refreshFooterView(false);
          emptyText.setText("无返款记录哦~");
          mSharelist.setEmptyView(emptyView);
        } else {

          Preferences.getInstance(mContext);
          // Saves mData.size() for this orderId each time records arrive; after a refresh this is
          // the fresh count because mData was cleared first.
          Preferences.writeDoActionCount(mContext, mData.size(), orderId);
          // mData is already the adapter's list, so setItem only triggers a refresh, and the next
          // line repeats it.
          mAdapter.setItem(mData);
          mAdapter.notifyDataSetChanged();
        }
      }
    }
  }


  @Override
  public void onEventMainThread(HttpErrorEvent event) {
    // Only errors for request 2073 from this screen are handled; other errors do not reach the
    // base handler through this override.
    if (event != null && event.currentClass == getClass() && event.t.equals("2073")) {
      if (!TextUtils.isEmpty(event.msg)) {
        Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
      }
      super.onEventMainThread(event);
    }
  }
}
