/*
 * Runs the app's home screen: it wires each home button to a target screen, sends most of them to
 * login when no user id is stored, and loads content through posted requests whose replies come
 * back as EventBus events. onCreate sends the update check; its reply may show an update dialog
 * and then triggers the main data request, whose reply fills the marquee, stores settings and
 * builds the picture banner. onResume refreshes the login flag and, when logged in, asks whether
 * tasks exist so the task button badge can be set. Each event handler acts only on events whose
 * currentClass is this class and whose t matches its request.
 */
package com.share.pro.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelia.chatuidemo.activity.IMMainActivity;
import com.ellelin.share.R;
import com.pro.share.red.activity.RedTaskIndexActivity;
import com.share.pro.activity.ExchangeActivity;
import com.share.pro.activity.GongZhongHaoActivity;
import com.share.pro.activity.IndexActivity2;
import com.share.pro.activity.LoginActivity;
import com.share.pro.activity.LuckActivity;
import com.share.pro.activity.NoticeActivity;
import com.share.pro.activity.OffLineActivity;
import com.share.pro.activity.OneRankingActivity;
import com.share.pro.activity.PopActivity;
import com.share.pro.activity.QQListActivity;
import com.share.pro.adapter.IndexAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.GetISHasTaskBean;
import com.share.pro.bean.IndexADBean;
import com.share.pro.bean.IndexBean;
import com.share.pro.bean.IndexPicBean;
import com.share.pro.bean.LuckStartBean;
import com.share.pro.bean.UpdateResponseBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.view.TaobaoIndexActivity;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.trytest.activity.TaoBaoRuleWebActivity;
import com.share.pro.util.ApplicationDialogUtils;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.CirclePageIndicator;
import com.share.pro.widget.CustomListAlertDialog;
import com.share.pro.widget.HomeButton;
import com.share.pro.widget.HomeClickListener;
import com.share.pro.widget.MarqueeText;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexNewFragment extends BaseFragment2 {
    LinearLayout pmdLayout;
    private MarqueeText pmdText;
    HomeButton qianDaoLayout;
    HomeButton ranklayout;
    HomeButton zhuanFalayout;
    HomeButton commLayout;
    HomeButton noticeLayout;
    HomeButton redBgLayout;
    HomeButton taskLayout;
    HomeButton fastLayout;
    HomeButton chouLayout;
    HomeButton fazhanLayout;
    HomeButton jiaoliuLayout;
    HomeButton pengyoulayout;

    IndexAdapter mAdapter = null;
    IndexADBean bean = null;
    int start = 0;
    int count = 20;
    CirclePageIndicator mPageIndicator = null;
    /**
     * Set only in onResume from whether a local user id is stored; until the first onResume it
     * stays false, so every gated button opens LoginActivity.
     */
    boolean islogin = false;
    private ImageView payLayout;
    String type;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second registration from throwing or doubling deliveries
        // if onCreate runs again on the same instance; registration must come before
        // getUpdateRequest, or its reply would have no subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any exception from layout inflation or view lookup is caught here, and because
        // getUpdateRequest comes last it is then never sent, so the main data request that depends
        // on its reply is never sent either.
        try {
            setContentView(R.layout.index_new_layout);
            createView();
            getUpdateRequest();
        } catch (Exception e) {
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Looks up each home control and gives it a click handler. Most handlers follow one pattern:
     * open the target screen when islogin is true, otherwise open LoginActivity, then pass a click
     * code string to getDaDian whether or not the user was logged in.
     */
    private void createView() {
        pmdLayout = (LinearLayout) findViewById(R.id.pmdLayout);
        pmdText = (MarqueeText) findViewById(R.id.pmdText);
        payLayout = (ImageView) findViewById(R.id.payLayout);
        payLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (islogin) {
                    Intent in = new Intent(mContext, ExchangeActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(mContext, LoginActivity.class);
                    startActivity(in);
                }
                getDaDian("10011");
            }
        });
        qianDaoLayout = (HomeButton) findViewById(R.id.qianDaoLayout);
        qianDaoLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    Intent intent = new Intent(mContext, PopActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                getDaDian("10028");
            }
        });
        ranklayout = (HomeButton) findViewById(R.id.ranklayout);
        ranklayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    Intent intent = new Intent(mContext, OneRankingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                getDaDian("10006");
            }
        });
        commLayout = (HomeButton) findViewById(R.id.commLayout);
        commLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    Intent intent = new Intent(mContext, QQListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                getDaDian("10025");
            }
        });
        noticeLayout = (HomeButton) findViewById(R.id.noticeLayout);
        noticeLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                Intent intent = new Intent(mContext, NoticeActivity.class);
                startActivity(intent);
                getDaDian("10006");
            }
        });
        // The red button does not open a screen itself: when logged in it sends the t=2088 check,
        // and the screen opens only from the success reply, while a failure with a message shows a
        // list dialog.
        redBgLayout = (HomeButton) findViewById(R.id.redBgLayout);
        redBgLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    getCheckRedRequest();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The task button is given the shackLayout image through setImageview; its has-task state
        // is set later from the t=2084 reply handled in the GetISHasTaskBean handler.
        taskLayout = (HomeButton) findViewById(R.id.taskLayout);
        ImageView shackLayout = (ImageView) findViewById(R.id.shackLayout);
        taskLayout.setImageview(shackLayout);
        taskLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    Intent intent = new Intent(mContext, TaobaoIndexActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                getDaDian("10002");
            }
        });
        fastLayout = (HomeButton) findViewById(R.id.fastLayout);
        fastLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    Intent intent = new Intent(mContext, ExchangeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                getDaDian("10002");
            }
        });
        zhuanFalayout = (HomeButton) findViewById(R.id.zhuanFalayout);
        zhuanFalayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                Intent intent = new Intent(mContext, IndexActivity2.class);
                startActivity(intent);
            }
        });
        // When logged in the lottery button sends the t=68 request instead of navigating; the
        // LuckStartBean reply decides between a notice dialog and LuckActivity.
        chouLayout = (HomeButton) findViewById(R.id.chouLayout);
        chouLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    getLuckStartRequest();
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                getDaDian("10005");
            }
        });
        fazhanLayout = (HomeButton) findViewById(R.id.fazhanLayout);
        fazhanLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    Intent intent = new Intent(mContext, OffLineActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                getDaDian("10001");
            }
        });
        jiaoliuLayout = (HomeButton) findViewById(R.id.jiaoliuLayout);
        jiaoliuLayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                if (islogin) {
                    Intent intent = new Intent(mContext, IMMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                getDaDian("10008");
            }
        });
        pengyoulayout = (HomeButton) findViewById(R.id.pengyoulayout);
        pengyoulayout.setOnHomeClick(new HomeClickListener() {

            @Override
            public void onclick() {
                Intent intent = new Intent(mContext, GongZhongHaoActivity.class);
                startActivity(intent);
                getDaDian("10004");

            }
        });
    }

    /**
     * Runs on every return to the screen, so logging in or out elsewhere takes effect here; only a
     * non-empty stored user id counts as logged in, and only then is the task check sent, leaving
     * the badge as it was when logged out.
     */
    @Override
    public void onResume() {
        super.onResume();
        String uerid = Preferences.getInstance(mContext).readlocalUserId(mContext);
        if (TextUtils.isEmpty(uerid)) {
            islogin = false;
        } else {
            islogin = true;
            getCheckedRequest();
        }
    }

    private String updateUrl;

    /**
     * Handles the reply to the t=1 update check. Both counts above zero means a forced update, so
     * the download progress dialog is shown at once; an update with isMust at or below zero shows
     * the optional dialog instead; no update shows nothing. In every matching case the main data
     * request follows, so home content loads only after this reply arrives.
     */
    public void onEventMainThread(UpdateResponseBean event) {
        if (event != null && event.currentClass == getClass() && "1".equals(event.getT())) {
            // Kept in a field because the optional dialog's positive button runs later and reads
            // it from here.
            updateUrl = event.getUpdateUrl();
            if (event.getIsMust() >  0 &&  event.getIsUpdate() >  0) {
                 ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();
                 dialogUtils.showDownLoadProgressDialog(mContext, updateUrl);
            } else if (event.getIsUpdate() >  0 && event.getIsMust() <=  0) {
                 dialog(event.getMessage());
            }
            getMainRequest();
        }
    }

    /**
     * 检测更新
     */
    private void getUpdateRequest() {
        // The update check carries no body, unlike the other requests here, which all send the
        // stored userId.
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "1";
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, UpdateResponseBean.class,
                mConfigParamTrue, this, null, false);
    }



    /**
     * Dismisses the optional update dialog and starts the download from the updateUrl stored by
     * the update reply.
     */
    public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();
            dialogUtils.showDownLoadProgressDialog(mContext, updateUrl);
        }
    };
    public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Builds the optional update dialog with the server message as its text; choosing 更新 downloads
     * through positiveButtonListener, and 取 消 only dismisses it.
     */
    protected void dialog(String versionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(versionName);
        builder.setTitle("提示");
        builder.setPositiveButton("更新", positiveButtonListener);
        builder.setNegativeButton("取 消", negativeButtonListener);
        builder.create().show();
    }


    private void getCheckRedRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "2088";
        BodyRequestBean body = new BodyRequestBean();
        body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, BaseResponseBean.class,
                mConfigParamTrue, this, body, false);
    }

    /**
     * Reached on a successful t=2088 reply; the t check keeps replies to other requests delivered
     * as this type from opening the red task screen.
     */
    public void onEventMainThread(BaseResponseBean event) {
        if (event != null && event.currentClass == getClass() && "2088".equals(event.getT())) {
            Intent in = new Intent(mContext, RedTaskIndexActivity.class);
            mContext.startActivity(in);
        }
    }

    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        if (event != null && event.currentClass == getClass()) {
            if ("2088".equals(event.t) && !TextUtils.isEmpty(event.msg)) {
                showListDialog(event.msg);
            }
            super.onEventMainThread(event);
        }
    }

    /**
     * Shows the message as the title of a list dialog with one item; tapping that item (index 0)
     * cancels the dialog.
     */
    private void showListDialog(String content) {
        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(mContext);
        String[] itemStrings = new String[] { "知道了" };
        dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dialog.cancel();
                        break;
                }
            }
        });
        dialog.setTitle(content);
        dialog.create().show();
    }

    private void getLuckStartRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "68";
        BodyRequestBean body = new BodyRequestBean();
        body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, LuckStartBean.class,
                mConfigParamTrue, this, body, false);
    }

    /**
     * Plain notice dialog whose confirm button has no listener, so tapping it only closes the
     * dialog.
     */
    private void getDialog(String content) {
        new AlertDialog.Builder(mContext).setTitle("提示:").setMessage(content).setPositiveButton("确定", null).show();
    }

    /**
     * An empty showState is ignored. "1" shows remark1 in a notice dialog; any other non-empty
     * value opens LuckActivity.
     */
    public void onEventMainThread(LuckStartBean event) {
        if (event != null && event.currentClass == getClass() && "68".equals(event.getT())
                && !TextUtils.isEmpty(event.getShowState())) {
            if ("1".equals(event.getShowState())) {
                getDialog(event.getRemark1());
            } else {
                Intent in = new Intent(mContext, LuckActivity.class);
                mContext.startActivity(in);
            }
        }
    }

    /**
     * Builds a fresh adapter over mMoreBitmap each time main data arrives. With one picture or
     * none the auto-scroll timer is cancelled and nulled, so inTask can create a new one later;
     * with two or more the indicator is bound to the pager and scrolling is scheduled.
     */
    private void bannerViewData() {
        // 创建ViewPager适配器
        mPagerAdapter = new SharePagerAdapter(mMoreBitmap);
        mPager = (ViewPager) findViewById(R.id.mviewPager);
        mPager.setAdapter(mPagerAdapter);
        if (mMoreBitmap.size() <=  1){
            if (mTimer != null){
                mTimer.cancel();
                mTimer = null;
            }
        }else {
            mBannerPageIndicator = (CirclePageIndicator) findViewById(R.id.banner_pager_indicator);
            mBannerPageIndicator.setViewPager(mPager);
            inTask();
        }
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Sent only from the update reply; the IndexBean reply fills the home screen and banner.
     */
    private void getMainRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "51";
        BodyRequestBean body = new BodyRequestBean();
        body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, IndexBean.class, mConfigParamTrue,
                this, body, false);
    }

    String fengchuanImg;
    String fengchuanName;
    TextView title;
    String name;
    TextView todayIpCount;
    TextView earnValue;
    TextView accountBalance;
    RelativeLayout relativeLayout;
    String indexWeiTaskCnt;
    /**
     * Applies the main data reply: closes the loading dialog, copies non-empty share flags into
     * static Utility fields, shows or hides the marquee, and stores earnings, the QQ list, server
     * host and balance in Preferences. Empty values leave earlier stored values untouched, except
     * the marquee, which is hidden and cleared.
     */
    public void onEventMainThread(IndexBean event) {
        if (event != null && event.currentClass == getClass() && "51".equals(event.getT())) {
            closeLoadingDialog();
            indexWeiTaskCnt = event.getIndexWeiTaskCnt();
            if (!TextUtils.isEmpty(event.getIsWxDirectShare())) {
                Utility.isZhangChangShowWXPYOU = event.getIsWxDirectShare();
            }
            if (!TextUtils.isEmpty(event.getIsWxDirectShare())) {
                Utility.isZhangChangShowWXPYOU = event.getIsWxDirectShare();
            }

            if (!TextUtils.isEmpty(event.getHideShareSp())) {
                Utility.hideShareSp = event.getHideShareSp();
            }
            if (!TextUtils.isEmpty(event.getConsumeMarquee())) {
                pmdLayout.setVisibility(View.VISIBLE);
                pmdText.setText(event.getConsumeMarquee());
                pmdText.startFor0();
            } else {
                pmdLayout.setVisibility(View.GONE);
                pmdText.setText("");
            }
            // Earnings and the 30-day count are written when either IP count is non-empty, so one
            // present value is enough to save both.
            if (!TextUtils.isEmpty(event.getTodayIpCount()) || !TextUtils.isEmpty(event.getDay30IpCount())) {
                Preferences.getInstance(mContext).writeTodayEarn(mContext, event.getDailyEarnCoin());// 当日获得金额
                Preferences.getInstance(mContext).write30TodayCount(mContext, event.getDay30IpCount());
            }
            // Joins the non-empty entries, each followed by a newline; for example "123", "" and
            // "456" become "123\n456\n". Nothing is written when every entry is empty, which keeps
            // the stored list.
            if (event.getListAbout() != null) {
                StringBuffer sb = new StringBuffer();
                for (String qq : event.getListAbout()) {
                    if (!TextUtils.isEmpty(qq)) {
                        sb.append(qq + "\n");
                    }
                }
                if (!TextUtils.isEmpty(sb.toString())) {
                    Preferences.getInstance(mContext).writePreferencesQQ(mContext, sb.toString());
                }
            }
            if (!TextUtils.isEmpty(event.getServerHost())) {
                Preferences.getInstance(mContext).writePreferencesserverHost(mContext, event.getServerHost());
            }
            if (!TextUtils.isEmpty(event.getAccountBalance())) {
                Preferences.getInstance(mContext).writePreferencesAccountBalance(mContext, event.getAccountBalance());
            }
            if (!TextUtils.isEmpty(event.getConsumeMarquee())) {
                pmdLayout.setVisibility(View.VISIBLE);
                pmdText.setText(event.getConsumeMarquee());
                pmdText.startFor0();
            }else {
                pmdLayout.setVisibility(View.GONE);
                pmdText.setText("");
            }

            // The reply's list replaces the banner list; the banner is rebuilt only when it has at
            // least one picture, so an empty or missing list leaves the old banner on screen.
            mMoreBitmap = event.getListIndexPic();
            if (mMoreBitmap != null && mMoreBitmap.size() >  0) {
                bannerViewData();
            }
        }
    }

    /**
     * 广告轮播数据显示适配器
     */
    final class SharePagerAdapter extends PagerAdapter {
        /**
         * Holds the same list object it was given, not a copy, so clearing mMoreBitmap also
         * empties the adapter.
         */
        List<IndexPicBean> mMoreTempBitmap = null;

        public SharePagerAdapter(List<IndexPicBean> mMoreBitmap) {
            mMoreTempBitmap = mMoreBitmap;
        }

        private int mPageCount = 1;

        /**
         * Returns 1 for an empty list so the pager still shows one grey placeholder page;
         * otherwise one page per picture.
         */
        @Override
        public int getCount() {
            return mMoreTempBitmap.size() == 0 ? mPageCount : mMoreTempBitmap.size();
        }

        public void setitems(List<IndexPicBean> it) {
            mMoreTempBitmap = it;
            this.notifyDataSetChanged();
        }

        /**
         * 通知刷新数据的时候会调用此方法
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        /**
         * 每次滑动的时候生成的组建都会往容器中增加一个View,当滑动超过一定范围会销毁一个
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 此方法用来显示view,position就是当前页面,返回的是该页面的ImageView
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(mContext);
            image.setBackgroundColor(Color.parseColor("#b3b3b3"));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            int _position = position;
            if (mMoreTempBitmap.size() != 0 || _position != 0) {
                final IndexPicBean bean = mMoreTempBitmap.get(position);
                mFinalBitmap.display(image, bean.getPic());
                // 图片点击跳转
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(mContext, TaoBaoRuleWebActivity.class);
                        in.putExtra("weburl", bean.getLinkUrl());
                        in.putExtra("titleStr", bean.getName());
                        startActivity(in);
                    }
                });
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }
    }

    /**
     * Next banner page; written on the timer thread and read on the main thread by the handler.
     */
    private int currentItem = 0;
    private Timer mTimer = new Timer();
    private TimerTask mTask;
    private SharePagerAdapter mPagerAdapter;
    ViewPager mPager;
    private CirclePageIndicator mBannerPageIndicator;
    /**
     * The no-argument Handler posts to the thread that creates the fragment, so page changes run
     * on the UI thread instead of the timer thread. The indicator is set before messages can
     * arrive, because inTask runs only after bannerViewData binds it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBannerPageIndicator.setmCurrentPage(currentItem);
            mPager.setCurrentItem(currentItem);
        }
    };
    private List<IndexPicBean> mMoreBitmap;

    /**
     * Schedules a task every 5000 ms after an initial 5000 ms delay. The task reads the
     * indicator's page and advances it modulo the picture count; with 3 pictures, page 2 becomes
     * (2 + 1) % 3 = 0 and wraps to the first. A new Timer is made when the old one was nulled,
     * because a cancelled one cannot take new tasks.
     */
    private void inTask() {
        try {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    currentItem = mBannerPageIndicator.getmCurrentPage();
                    currentItem = (currentItem + 1) % mMoreBitmap.size();
                    handler.obtainMessage().sendToTarget();
                }
            };

            if (mTimer == null) {
                mTimer = new Timer();
            }
            mTimer.schedule(mTask, 5000, 5000);
        } catch (Exception e) {
        }
    }

    private void getCheckedRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "2084";
        BodyRequestBean body = new BodyRequestBean();
        body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, GetISHasTaskBean.class,
                mConfigParamTrue, this, body, false);
    }

    /**
     * Sets the task badge from the t=2084 reply: a count above zero turns it on, zero or less
     * turns it off, so "3" shows it and "0" hides it. A null or non-numeric count throws during
     * parsing, is caught, and leaves the badge unchanged.
     */
    public void onEventMainThread(GetISHasTaskBean event) {
        if (event != null && event.currentClass == getClass() && "2084".equals(event.getT())) {
            indexWeiTaskCnt = event.getIndexWeiTaskCnt();
            try {
                int temp = Integer.parseInt(indexWeiTaskCnt);
                if (temp >  0) {
                    taskLayout.setHasTask(true);
                } else {
                    taskLayout.setHasTask(false);
                }
                // Forces a redraw so the new has-task state shows at once.
                taskLayout.invalidate();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null){
            mTimer.cancel();
        }
        if (mMoreBitmap != null) {
            mMoreBitmap.clear();
        }
        if (pmdText != null) {
            pmdText.stopScroll();
        }
    }
}
