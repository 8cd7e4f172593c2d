/*
 * Shows a paged list of goods under a countdown clock and header texts, all filled from one REST
 * request type. The list reloads on pull-down, on the "more" footer, on every resume and when the
 * countdown reaches zero. getMainRequest posts a page whose offset is start times count, and the
 * reply arrives on the main thread as a TryListBean event. On a refresh (isrefresh true) that
 * handler clears the list, restarts the countdown and sets the header texts; on every reply it
 * advances start and merges the page into mData. A Timer task lowers currentTime once a second
 * under the activity's lock and posts to handler, which redraws the six digit views.
 */
package com.share.pro.trytest.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.share.pro.util.Utility;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 免费疯抢列表
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class TryListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * mData is the same list instance handed to TryListAdapter, so changing it and notifying
     * redraws the list; mReqData is the last page received, and its size decides whether more
     * pages are offered.
     */
    private List<TryGoodBean> mData, mReqData;
    TryListAdapter mAdapter = null;
    String name;
    private ImageView mTitleBack;
    TryGoodBean bean = null;
    /**
     * Pages received since the last refresh; the request offset is start * count, so after two
     * pages start is 2 and the next offset is 40.
     */
    int start = 0;
    int count = 20;
    private TextView hour1, hour2, mini1, mini2, miao1, miao2, remark, remark2,
            remark2_2, startTime, startTime2;
    LinearLayout leftBg, left2Bg;
    ImageView mTitleGod = null;
    String isShowAdBanner;
    /**
     * Written by the timer thread and read by handler on the main thread, hence volatile; lowered
     * by one per 1000 ms tick.
     */
    volatile long currentTime = 0;
    /**
     * timer and task are replaced on each refresh; a running task compares itself with task to
     * detect that it has been superseded.
     */
    private Timer timer = null;
    private TimerTask task = null;
    private LinearLayout linearLayout_collected;
    private LinearLayout linearLayout_ing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_list_layout);

        mContext = this;
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("免费疯抢");
        hour1 = (TextView) findViewById(R.id.hour1);
        hour2 = (TextView) findViewById(R.id.hour2);
        mini1 = (TextView) findViewById(R.id.mini1);
        mini2 = (TextView) findViewById(R.id.mini2);
        miao1 = (TextView) findViewById(R.id.miao1);
        miao2 = (TextView) findViewById(R.id.miao2);
        remark = (TextView) findViewById(R.id.remark);
        remark2_2 = (TextView) findViewById(R.id.remark2_2);
        startTime = (TextView) findViewById(R.id.startTime);
        // Only pull-down refresh is enabled; further pages come from the footer button.
        mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
        mSharelist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mlistView = mSharelist.getRefreshableView();
        mSharelist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // With a network, a refresh restarts at page 0 and sets isrefresh so the reply
                // replaces the list and restarts the countdown.
                if (CommonUtil.checkNetWorkStatus(mContext)) {
                    start = 0;
                    isrefresh = true;
                    getMainRequest();

                } else {
                    Toast.makeText(mContext, "网络有问题，请检查网络",
                            Toast.LENGTH_SHORT).show();
                    // Without a network no request is sent, so the refresh indicator is closed
                    // here after 300 ms.
                    mSharelist.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSharelist.onRefreshComplete();
                        }
                    }, 300);
                }
            }
        });

        mTitleGod = (ImageView) findViewById(R.id.title_god);
        mTitleGod.setVisibility(View.VISIBLE);
        mTitleGod.setImageResource(R.drawable.try_menu_bt);

        mTitleGod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showPop();

            }
        });
        leftBg = (LinearLayout) findViewById(R.id.leftBg);
        left2Bg = (LinearLayout) findViewById(R.id.left2Bg);
        remark2 = (TextView) findViewById(R.id.remark2);
        startTime2 = (TextView) findViewById(R.id.startTime2);

        // mSearchMoreBtn, mSearchProgress and mSearchMoreText are used right after this call.
        initExpFooter();
        mSearchMoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Taps are ignored while the progress view is showing, so the footer sends at most
                // one request at a time.
                if (mSearchProgress.getVisibility() != View.VISIBLE) {
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    // A new page is asked for only when both the shown list and the last page hold
                    // at least 20 items; a last page of 12 items gives the no-more-data toast
                    // instead.
                    if (mData != null && mData.size() >= 20) {
                        if (mReqData != null && mReqData.size() >= 20) {
                            getMainRequest();
                        } else {
                            Toast.makeText(mContext, "无更多数据",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

        });
        mlistView.setOnItemClickListener(this);
        mData = new ArrayList<TryGoodBean>();
        mAdapter = new TryListAdapter(mContext, mData, mFinalBitmap);
        mlistView.setAdapter(mAdapter);

        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TryListActivity.this.onBackPressed();
            }
        });

        // The footer stays hidden until a reply shows that a full page came back.
        refreshFooterView(false);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // No request is sent here; onResume, which runs after onCreate, sends the first one, and
        // this flag makes its reply a refresh.
        isrefresh = true;
        showLoadingDialog();
    }

    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        // Errors of this screen's list request end the loading state and reach the base handler.
        // Otherwise only errors with no source class, or from TryListAdapter, are handled here,
        // and only those of type "74" show their message and reach the base handler.
        if (event != null && event.currentClass == getClass()) {
            closeLoadingDialog();
            mSharelist.onRefreshComplete();
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            super.onEventMainThread(event);
            return;
        }
        if (event != null
                && (event.currentClass == null || event.currentClass.getName()
                .equals(TryListAdapter.class.getName()))) {

            if (event.t.equals("74")) {
                if (!TextUtils.isEmpty(event.msg)) {
                    Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT)
                            .show();
                }
                super.onEventMainThread(event);
            }

        }
    }

    /**
     * Only SendBean events with no source class or from TryListAdapter, of type "74" and with a
     * non-empty message, show a toast; all others are ignored.
     */
    public void onEventMainThread(SendBean event) {
        if (event != null
                && (event.currentClass == null || event.currentClass.getName()
                .equals(TryListAdapter.class.getName()))) {

            if (event.getT().equals("74")) {
                if (!TextUtils.isEmpty(event.getMsg())) {
                    Toast.makeText(mContext, event.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Registration is dropped in onPause, so it is renewed here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Every resume reloads page 0 as a refresh, so returning from another screen resets the
        // list and the countdown.
        start = 0;
        isrefresh = true;
        getMainRequest();

    }

    /**
     * The reply comes back as a TryListBean event; its handler accepts only events whose
     * currentClass equals this activity's class.
     */
    private void getMainRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "71";

        BodyRequestBean body = new BodyRequestBean();
        // With start 1 and count 20 the server is asked for 20 items from offset 20.
        body.start = start * count;
        body.count = count;
        HttpExcutor.getInstance().excutePostRequest(mContext,
                AppConfig.REST_URL, bean, TryListBean.class, mConfigParamTrue,
                this, body, false);
    }

    public void onEventMainThread(final TryListBean event) {
        if (event != null && event.currentClass == getClass()) {
            closeLoadingDialog();
            // Only a refresh reply resets the list, the countdown and the header; paged replies
            // skip to the merge below.
            if (isrefresh) {

                if (mData != null) {
                    mData.clear();
                }

                // getRemainTime must hold a decimal long; parseLong throws NumberFormatException
                // on null or other text.
                Utility.getMinData(hour1, hour2, mini1, mini2, miao1, miao2,
                        Long.parseLong(event.getRemainTime()));
                // Shares the lock that the timer task takes, so a tick cannot lower currentTime
                // while it is being reset; a tick already running finds task changed and returns.
                synchronized (this) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    task = null;
                    currentTime = Long.parseLong(event.getRemainTime());
                }
                // A timer is started only for a positive remaining time; zero or less leaves the
                // digits as just drawn and no timer.
                if (Long.parseLong(event.getRemainTime()) > 0) {
                    timer = new Timer();
                    initTask();
                }

                remark.setText(event.getRemark1());
                // Both remark views show remark1; remark2_2 alone shows remark2.
                remark2.setText(event.getRemark1());
                remark2_2.setText(event.getRemark2());
                if (!TextUtils.isEmpty(event.getStartTime()))
                    startTime.setText(String.valueOf(event.getStartTime()));
                else {
                    startTime.setText("");
                }
                // "1" shows leftBg, any other non-empty value shows left2Bg, and an empty value
                // hides both.
                if (!TextUtils.isEmpty(event.getIsFreeGeting())) {
                    if ("1".equals(event.getIsFreeGeting())) {
                        left2Bg.setVisibility(View.GONE);
                        leftBg.setVisibility(View.VISIBLE);
                    } else {
                        left2Bg.setVisibility(View.VISIBLE);
                        leftBg.setVisibility(View.GONE);
                    }
                } else {
                    leftBg.setVisibility(View.GONE);
                    left2Bg.setVisibility(View.GONE);
                }
            }
            // Advanced on every reply, refresh or not, so the next footer request asks for the
            // following page.
            start++;

            isrefresh = false;
            mSharelist.onRefreshComplete();
            mReqData = event.getListGoods();
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            // The footer is shown for a page of 20 or more items and also when the page is null; a
            // shorter page hides it.
            if (mReqData != null && mReqData.size() < 20) {
                refreshFooterView(false);
            } else {
                refreshFooterView(true);
            }

            // A list already holding 20 or more items gets the page appended; a shorter list is
            // replaced by it. After a refresh mData is empty, so the first page replaces it, and a
            // second full page makes 40.
            if (mData.size() >= 20) {
                if (mReqData != null) {
                    mData.addAll(mReqData);
                }
            } else {
                mData.clear();
                if (mReqData != null) {
                    mData.addAll(mReqData);
                }
            }

            // An empty result shows a toast, hides the footer and tells the adapter its list is empty.
            if (mData.size() <= 0) {
                Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
                refreshFooterView(false);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setType(type);
                mAdapter.setItem(mData);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting to handler after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events are not delivered while paused; the countdown timer keeps running.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (mData != null && mData.size() > 0) {
            // List positions are one ahead of mData indexes, so position 1 opens mData.get(0).
            bean = mData.get(arg2 - 1);
            if (bean != null) {
                Intent in = new Intent(mContext, TryTestDetailActivity.class);
                in.putExtra("goodsId", String.valueOf(bean.getGoodsId()));
                startActivity(in);
            }
        }

    }

    /**
     * 描述：初始化任务
     */
    private void initTask() {
        // run executes on the timer thread, not the main thread.
        task = new TimerTask() {
            @Override
            public void run() {
                synchronized (TryListActivity.this) {
                    // A task left from before a refresh stops counting instead of lowering the new
                    // value.
                    if (task != this) {
                        return;
                    }
                    currentTime -= 1;
                }
                // Views are only touched on the main thread, so the tick is handed to handler.
                Message message = new Message();
                message.what = 1; /// 自己定义的msg what值
                handler.sendMessage(message);
            }
        };
        // The first tick runs at once, then one every 1000 ms, so currentTime drops by one as soon
        // as the timer starts.
        timer.schedule(task, 0, 1000);
    }

    /**
     * Created while the activity is constructed, so its messages run on the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) { // 收到消息后更新
            Utility.getMinData(hour1, hour2, mini1, mini2, miao1, miao2,
                    currentTime);
            // At zero or below the timer is cancelled and page 0 is reloaded as a refresh, which
            // starts a new countdown when the server returns a positive time.
            if (currentTime <= 0) {
                timer.cancel();
                start = 0;
                isrefresh = true;
                getMainRequest();
            } else
                super.handleMessage(msg);
        }

    };

    private void showPop() {
        PopupWindow popupWindow = makePopupWindow(mContext);
        int[] xy = new int[2];
        mTitleGod.getLocationOnScreen(xy);
        // The popup opens directly below the menu icon.
        popupWindow.showAsDropDown(mTitleGod, 0, 0);
    }

    // 建立popupwindow
    private PopupWindow makePopupWindow(Context cx) {
        // Each popup entry dismisses the window before opening its own activity.
        final View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_popwindow, null);
        final PopupWindow window = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(contentView);

        linearLayout_collected = (LinearLayout) contentView
                .findViewById(R.id.linearLayout_collected);
        linearLayout_collected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                window.dismiss();
                Intent in = new Intent(mContext,
                        MyCollectionTryListActivity.class);
                startActivity(in);
            }
        });
        linearLayout_ing = (LinearLayout) contentView
                .findViewById(R.id.linearLayout_ing);
        linearLayout_ing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                window.dismiss();
                Intent in = new Intent(mContext, MyTryListActivity.class);
                startActivity(in);
            }
        });
        // With a background drawable, focus and outside touch set, a tap outside the popup
        // dismisses it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.update();

        return window;
    }
}
