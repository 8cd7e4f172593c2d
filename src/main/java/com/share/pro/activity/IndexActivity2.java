/*
 * Shows a home screen with a pull-to-refresh list of share categories loaded from the server and a
 * swipeable pager of fixed shortcut tiles above it. onCreate builds the tiles locally in initData,
 * while createView sends request type 51 through HttpExcutor. The reply comes back as an IndexBean
 * to an EventBus main-thread handler, which caches server settings in Utility and Preferences,
 * fills the list and attaches the tile pager. Taps on list rows or tiles open other activities,
 * most of them only when a user id is stored, and often pass a tracking code to getDaDian. Extra
 * requests (68, 2084, 2088) each have their own typed handler, and every handler ignores events
 * whose currentClass is not this activity's class.
 */
package com.share.pro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.normelia.chatuidemo.activity.IMMainActivity;
import com.ellelin.share.R;
import com.pro.share.red.activity.RedTaskIndexActivity;
import com.share.pro.adapter.IndexAdapter;
import com.share.pro.adapter.IndexGridAdapter;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.GetISHasTaskBean;
import com.share.pro.bean.IndexADBean;
import com.share.pro.bean.IndexBean;
import com.share.pro.bean.LuckStartBean;
import com.share.pro.bean.ScorllBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.phototask.view.TaobaoListActivity;
import com.share.pro.response.BaseResponseBean;
import com.share.pro.trytest.activity.TryListActivity;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widget.CirclePageIndicator;
import com.share.pro.widget.CustomListAlertDialog;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexActivity2 extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Shows mData in the list; it is created in onCreate, after createView has already sent the
     * first request.
     */
    IndexAdapter mAdapter = null;
    /**
     * Rows behind mAdapter; each IndexBean reply replaces the whole contents.
     */
    private List<IndexADBean> mData;
    /**
     * The listShareType of the latest IndexBean reply, copied into mData.
     */
    private List<IndexADBean> mReqData;
    IndexADBean bean = null;
    /**
     * Set back to 0 on the first load and on every refresh, together with isrefresh.
     */
    int start = 0;
    int count = 20;
    CirclePageIndicator mPageIndicator = null;
    private LinearLayout backbt;
    private LinearLayout sharebt;

    /**
     * One cached GridView per tile page. MainViewPagerAdapter's constructor sizes it from
     * listdataMap.size(), so initData must run first.
     */
    private GridView[] views;
    /**
     * Maps a page index (0, 1, 2) to that page's tiles, in grid order; built once by initData.
     */
    public Map<Integer, List<ScorllBean>> listdataMap = null;
    MainViewPagerAdapter companyAdpater;
    TextView title;
    private ImageView mTitleBack;
    private ImageView mTitleGod;
    /**
     * fengchuanName and fengchuanImg keep the last non-empty values from an IndexBean and are
     * passed on to RuleActivity. They stay null until a reply carries them.
     */
    String fengchuanName;
    String fengchuanImg;
    String type;
    String name;
    private ViewPager mViewPager;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            if (mData != null && mData.size() > 0) {
                // List positions run one ahead of mData: position 1 maps to mData[0]. Position 0
                // gives index -1, which throws, and the empty catch below swallows it.
                IndexADBean bb = mData.get(position - 1);
                if (bb != null && !TextUtils.isEmpty(bb.getId())) {
                    // extendType 2 opens TaoBaoShareTypeActivity and 1 opens ShareTypeActivity;
                    // both get the row id as "type". Any other value opens nothing.
                    if(bb.getExtendType() == 2){
                        Intent intent = new Intent(mContext, TaoBaoShareTypeActivity.class);
                        intent.putExtra("type", bb.getId());
                        intent.putExtra("name", bb.getName());
                        mContext.startActivity(intent);
                    }else if(bb.getExtendType() == 1){
                        Intent intent = new Intent(mContext, ShareTypeActivity.class);
                        intent.putExtra("type", bb.getId());
                        intent.putExtra("name", bb.getName());
                        mContext.startActivity(intent);
                    }
                    // Code 10013 and the row id are logged whenever the id is non-empty, whether
                    // or not an activity was opened.
                    getDaDianBody("10013", bb.getId(), null);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_temp_layout);
        mContext = this;
        createView();
        // initData must run before MainViewPagerAdapter is built below, because its constructor
        // reads listdataMap.size(); a null map would throw there.
        initData();
        // The tile pager sits above the list; the IndexBean handler attaches companyAdpater to it.
        companyAdpater = new MainViewPagerAdapter();
        mViewPager = (ViewPager) findViewById(R.id.mainviewpager);
        mPageIndicator = (CirclePageIndicator) findViewById(R.id.hot_pager_indicator);
        // mData and mAdapter exist only from here on; the IndexBean handler clears and refills
        // mData and notifies mAdapter.
        mData = new ArrayList<IndexADBean>();
        mAdapter = new IndexAdapter(mContext, mData, mFinalBitmap);
        mlistView.setAdapter(mAdapter);
        mlistView.setOnItemClickListener(this);
        // The isRegistered guard matters because greenrobot's EventBus rejects registering the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showLoadingDialog();
    }

    protected void onConnectSuccess() {

    }

    protected void onConnectFail() {

    }

    private void createView() {

        mSharelist = (PullToRefreshListView) findViewById(R.id.mlistView);
        // Only pull-down refresh is enabled, so there is no load-more from the bottom of the list.
        mSharelist
                .setMode(com.share.pro.widgets.pulltorefresh.PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        // mlistView is the inner ListView wrapped by the pull-to-refresh widget. The adapter and
        // the row click listener attach to it, not to the wrapper.
        mlistView = mSharelist.getRefreshableView();
        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText("转发赚钱");
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IndexActivity2.this.onBackPressed();
            }

        });

        mTitleGod = (ImageView) findViewById(R.id.title_god);
        mTitleGod.setVisibility(View.VISIBLE);
        mTitleGod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Preferences.getInstance(mContext);
                String uerid = Preferences
                        .readlocalUserId(mContext);
                // An empty stored user id counts as logged out, so the tap goes to LoginActivity
                // instead of ExchangeActivity.
                if (TextUtils.isEmpty(uerid)) {
                    Intent in = new Intent(mContext, LoginActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(mContext, ExchangeActivity.class);
                    startActivity(in);
                }
                // Code 10011 is logged on every tap, logged in or not.
                getDaDian("10011");
            }

        });


        mSharelist
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // 更新显示上次刷新的时间
                        String label = DateUtils.formatDateTime(mContext,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // With no network no request is sent, so the refresh spinner is ended by
                        // hand 300 ms later.
                        if (!CommonUtil.checkNetWorkStatus(mContext)) {
                            Toast.makeText(
                                    mContext,
                                    "网络有问题，请检查网络", 0)
                                    .show();
                            mSharelist.postDelayed(new Runnable() {

                                public void run() {
                                    mSharelist.onRefreshComplete();

                                }
                            }, 300);
                        } else {
                            // isrefresh = true makes the IndexBean handler clear mData before it
                            // refills it.
                            start = 0;
                            isrefresh = true;
                            // The 2084 task-count check runs only when Utility.isAlertCanTask is
                            // "1" and a user id is stored. Its reply updates indexWeiTaskCnt and
                            // redraws the tiles.
                            if(!TextUtils.isEmpty(Utility.isAlertCanTask)&&"1".equals(Utility.isAlertCanTask)){
                                Preferences.getInstance(mContext);
                                String usid= Preferences.readlocalUserId(mContext);
                                if(!TextUtils.isEmpty(usid)){
                                    getCheckedRequest();
                                }
                            }
                            getMainRequest();
                        }
                    }

                });
        // The first load uses the same flags as a pull-down refresh and also shows the loading
        // dialog.
        isrefresh = true;
        start = 0;
        showLoadingDialog();
        getMainRequest();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends request type 51 with the stored user id, which may be empty when logged out. Passing
     * this tags the reply with this class; it is parsed into IndexBean and delivered to
     * onEventMainThread(IndexBean).
     */
    private void getMainRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "51";
        BodyRequestBean body=new BodyRequestBean();
        Preferences.getInstance(mContext);
        body.userId= Preferences.readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext,
                AppConfig.REST_URL, bean, IndexBean.class,
                mConfigParamTrue, this, body, false);

    }

    /**
     * Task count handed to each IndexGridAdapter. Both the 51 and the 2084 replies set it; tiles
     * read it only when a pager page is instantiated.
     */
    String indexWeiTaskCnt;
    public void onEventMainThread(IndexBean event) {
        // Only replies tagged with this activity's class are handled; IndexBean events meant for
        // other screens are ignored.
        if (event != null && event.currentClass == this.getClass()) {
            // Closes the loading dialog that the first load or onCreate opened.
            closeLoadingDialog();
            if (isrefresh && mData != null) {
                mData.clear();
            }

            indexWeiTaskCnt=event.getIndexWeiTaskCnt();
            // The share flags go into static Utility fields for other screens to read. Only
            // non-empty values overwrite what is already there.
            if (!TextUtils.isEmpty(event.getIsWxDirectShare())) {
                Utility.isZhangChangShowWXPYOU = event.getIsWxDirectShare();
            }
            if (!TextUtils.isEmpty(event.getIsWxDirectShare())) {
                Utility.isZhangChangShowWXPYOU = event.getIsWxDirectShare();
            }
            if (!TextUtils.isEmpty(event.getHideShareSp())) {
                Utility.hideShareSp = event.getHideShareSp();
            }
            if (event.getListAbout() != null) {
                // Non-empty entries are joined with a trailing newline each: ["a", "", "b"]
                // becomes "a\nb\n". The result is stored only if non-empty.
                StringBuffer sb = new StringBuffer();
                for (String qq : event.getListAbout()) {
                    if (!TextUtils.isEmpty(qq)) {
                        sb.append(qq + "\n");
                    }
                }

                if (!TextUtils.isEmpty(sb.toString())) {
                    Preferences.getInstance(mContext);
                    Preferences.writePreferencesQQ(mContext,
                            sb.toString());
                }
            }
            if (!TextUtils.isEmpty(event.getFengchuanName())) {
                fengchuanName = event.getFengchuanName();
            }
            if (!TextUtils.isEmpty(event.getFengchuanImg())) {
                fengchuanImg = event.getFengchuanImg();
            }
            // Server host and account balance are saved only when non-empty, so an empty field
            // keeps the value stored before.
            if (!TextUtils.isEmpty(event.getServerHost())) {
                Preferences.getInstance(mContext);
                Preferences.writePreferencesserverHost(mContext,
                        event.getServerHost());
            }
            if (!TextUtils.isEmpty(event.getAccountBalance())) {

                Preferences.getInstance(mContext);
                Preferences.writePreferencesAccountBalance(mContext,
                        event.getAccountBalance());
            }

            isrefresh = false;
            // Ends the pull-down spinner, whether the load came from a pull or from startup.
            mSharelist.onRefreshComplete();
            mReqData = event.getListShareType();
            // mData is cleared again whatever isrefresh is, so each reply replaces the list and
            // never appends. A reply with 3 types always leaves exactly 3 rows.
            mData.clear();
            mData.addAll(mReqData);
            // With no rows it shows "no data", hides the footer and notifies the adapter so old
            // rows disappear. The tile pager is not attached in this branch.
            if (mData.size() <= 0) {
                Toast.makeText(mContext, "无数据", 0).show();
                refreshFooterView(false);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setType(type);
                mAdapter.setItem(mData);
                mAdapter.notifyDataSetChanged();
                // Setting the adapter again makes the pager build its pages anew, so the tiles get
                // the indexWeiTaskCnt read above. The indicator is then bound to the same pager.
                mViewPager.setAdapter(companyAdpater);
                mPageIndicator.setViewPager(mViewPager);
            }


        }
    }



    @Override
    public void onClick(View v) {
        // Each of the three ids needs a stored user id; without one the tap goes to LoginActivity.
        switch (v.getId()) {
            case R.id.offline_indexLayout:// 离线
                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in = new Intent(mContext, LoginActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(mContext, RuleActivity.class);
                    // RuleActivity gets the page URL from a string resource and the fengchuan
                    // values from the last IndexBean reply.
                    in.putExtra("weburl",
                            getResources().getString(
                                    R.string.offline_share_bt));
                    in.putExtra("fengchuanName", fengchuanName);
                    in.putExtra("fengchuanImg", fengchuanImg);
                    startActivity(in);

                }

                break;
            case R.id.rank_indexLayout:// 排行
                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in = new Intent(mContext, LoginActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(mContext, OneRankingActivity.class);
                    startActivity(in);
                }
                break;
            case R.id.person_indexLayout:// 个人中心
                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in = new Intent(mContext, LoginActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(mContext, PersonalActivity.class);
                    startActivity(in);
                }
                break;


            default:
                break;
        }

    }

    private void initData() {
        // Builds three tile pages. Each tile's type value picks the branch in getOnScrollItem, and
        // list order is grid order.
        listdataMap = new HashMap<Integer, List<ScorllBean>>();

        List<ScorllBean> temp1 = new ArrayList<ScorllBean>();

        ScorllBean sb1 = new ScorllBean();
        sb1.setResourseid(R.drawable.offline_index_x);
        sb1.setDescrib("发展粉丝");
        sb1.setType(1);
        temp1.add(sb1);

        ScorllBean sb11 = new ScorllBean();
        sb11.setResourseid(R.drawable.search_x);
        sb11.setDescrib("微任务");
        sb11.setType(11);
        temp1.add(sb11);

        ScorllBean sb2 = new ScorllBean();
        sb2.setResourseid(R.drawable.fast_index_x);
        sb2.setDescrib("快速赚钱");
        sb2.setType(2);
        temp1.add(sb2);

        ScorllBean sb12 = new ScorllBean();
        sb12.setResourseid(R.drawable.red_index_x);
        sb12.setDescrib("红包任务");
        sb12.setType(12);
        temp1.add(sb12);



        // Page 0 holds types 1, 11, 2 and 12.
        listdataMap.put(0, temp1);

        List<ScorllBean> temp2 = new ArrayList<ScorllBean>();

        ScorllBean sb8 = new ScorllBean();
        sb8.setResourseid(R.drawable.wx_index_x);
        sb8.setDescrib("朋友圈转发");
        sb8.setType(8);
        temp2.add(sb8);

        ScorllBean sb9 = new ScorllBean();
        sb9.setResourseid(R.drawable.luck_x);
        sb9.setDescrib("疯豆抽奖");
        sb9.setType(9);
        temp2.add(sb9);

        ScorllBean sb3 = new ScorllBean();
        sb3.setResourseid(R.drawable.rank_index_x);
        sb3.setDescrib("粉丝排行");
        sb3.setType(5);
        temp2.add(sb3);

        ScorllBean sb6 = new ScorllBean();
        sb6.setResourseid(R.drawable.immcommit_x);
        sb6.setDescrib("疯友交流");
        sb6.setType(3);
        temp2.add(sb6);

        // Page 1 holds types 8, 9, 5 and 3.
        listdataMap.put(1, temp2);

        List<ScorllBean> temp3 = new ArrayList<ScorllBean>();

        ScorllBean sb4 = new ScorllBean();
        sb4.setResourseid(R.drawable.person_index_x);
        sb4.setDescrib("个人中心");
        sb4.setType(4);
        temp3.add(sb4);

        ScorllBean sb5 = new ScorllBean();
        sb5.setResourseid(R.drawable.qqcommit_x);
        sb5.setDescrib("QQ群交流");
        sb5.setType(6);
        temp3.add(sb5);

        ScorllBean sb7 = new ScorllBean();
        sb7.setResourseid(R.drawable.noticicon_x);
        sb7.setDescrib("公告");
        sb7.setType(7);
        temp3.add(sb7);

        // Page 2 holds types 4, 6 and 7.
        listdataMap.put(2, temp3);

    }

    /**
     * Pager adapter over listdataMap: one GridView per page, cached in the outer views array and
     * reused after a page is destroyed.
     */
    public class MainViewPagerAdapter extends PagerAdapter {

        public MainViewPagerAdapter() {
            // Sizes the outer views array: 3 pages with the map built in initData.
            views = new GridView[listdataMap.size()];
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the GridView itself, so the page object and its view are the
            // same instance.
            return view.equals(object);
        }

        @SuppressWarnings("deprecation")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated lazily, once per position, with no parent; container.addView below attaches
            // it.
            if (views[position] == null) {
                views[position] = (GridView) LayoutInflater.from(mContext)
                        .inflate(R.layout.scouthotcgrid, null);
            }
            if (listdataMap.get(position) != null) {
                // A new grid adapter is made on every instantiation, so a page rebuilt after a
                // count update shows the current indexWeiTaskCnt.
                views[position].setAdapter(new IndexGridAdapter(mContext,
                        listdataMap.get(position),indexWeiTaskCnt));
                views[position]
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0,
                                                    View arg1, int arg2, long arg3) {
                                // The tapped tile is looked up by this page's captured position
                                // and the grid position arg2: page 1, arg2 2 gives the type-5
                                // tile.
                                List<ScorllBean> data = listdataMap
                                        .get(position);
                                if (data != null && data.size() > 0) {
                                    ScorllBean bb = data.get(arg2);
                                    if (bb != null) {
                                        getOnScrollItem(bb);
                                    }
                                }
                            }
                        });
            }
            container.addView(views[position]);
            return views[position];

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The view is detached but kept in views, so instantiating that position again reuses
            // it without inflating.
            container.removeView(views[position]);
        }

    }

    private void getOnScrollItem(ScorllBean ssb) {
        int typ = ssb.getType();
        // Tile types map to screens, and several branches log a tracking code. Types 8
        // (GongZhongHaoActivity) and 7 (NoticeActivity) open without a login check.
        switch (typ) {

            case 8: // 微信转发
                Intent in = new Intent(mContext, GongZhongHaoActivity.class);
                mContext.startActivity(in);
                getDaDian("10004");
                break;
            case 1: // 离线转发
                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in1 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in1);
                } else {
                    Intent in1 = new Intent(mContext, OffLineActivity.class);
                    mContext.startActivity(in1);
                }
                getDaDian("10001");
                break;
            case 6: // QQ交流
                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in2 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in2);
                } else {
                    Intent in2 = new Intent(mContext, QQListActivity.class);
                    mContext.startActivity(in2);
                }
                getDaDian("10009");
                break;
            case 5: // 粉丝榜
                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in3 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in3);
                } else {
                    Intent in3 = new Intent(mContext,
                            OneRankingActivity.class);
                    mContext.startActivity(in3);
                }
                getDaDian("10006");
                break;
            case 3: // 疯友交流
                Preferences.getInstance(mContext);
                // Type 3 checks the stored Hx user id instead of the app user id: a non-empty one
                // opens IMMainActivity, otherwise LoginActivity.
                String bb = Preferences.readlocalHxUserId(mContext);
                if (!TextUtils.isEmpty(bb)) {
                    Intent in4 = new Intent(mContext,
                            IMMainActivity.class);
                    mContext.startActivity(in4);
                } else {
                    Intent in4 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in4);
                }
                getDaDian("10008");
                break;
            case 7:// 公告
                Intent in5 = new Intent(mContext, NoticeActivity.class);
                mContext.startActivity(in5);
                getDaDian("10010");
                break;
            case 4: // 个人中心

                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in6 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in6);
                } else {
                    Intent in6 = new Intent(mContext,
                            PersonalActivity.class);
                    mContext.startActivity(in6);
                }
                getDaDian("10007");
                break;
            case 9:

                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in6 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in6);
                } else {
                    // Type 9 does not open LuckActivity itself; the reply to request 68 decides
                    // between a dialog and that screen.
                    getLuckStartRequest();

                }
                getDaDian("10005");

                break;
            case 11:// 微任务

                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in7 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in7);
                } else {
                    Intent in7 = new Intent(mContext,
                            TaobaoListActivity.class);
                    mContext.startActivity(in7);
                }
                getDaDian("10002");

                break;

            case 10:
                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in2 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in2);
                } else {

                    Intent in2 = new Intent(mContext,
                            TryListActivity.class);
                    mContext.startActivity(in2);

                }
                // Types 10 and 12 log no tracking code.
                break;
            case 12: // 红包任务
                Preferences.getInstance(mContext);
                if (TextUtils.isEmpty(Preferences
                        .readlocalUserId(mContext))) {
                    Intent in2 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(in2);
                } else {

                    // Type 12 first sends check 2088. Success opens RedTaskIndexActivity; an error
                    // with a message shows a dialog instead.
                    getCheckRedRequest();

                }
                break;
        }
    }

    // 疯豆抽奖
    private void getLuckStartRequest() {
        // Request type 68 with the stored user id; its reply goes to
        // onEventMainThread(LuckStartBean).
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "68";
        BodyRequestBean body=new BodyRequestBean();
        Preferences.getInstance(mContext);
        body.userId= Preferences.readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext,
                AppConfig.REST_URL, bean, LuckStartBean.class,
                mConfigParamTrue, this, body, false);

    }

    private void getDialog(String content) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(mContext).setTitle("提示:")
                .setMessage(content)
                .setPositiveButton("确定", null).show();

    }

    public void onEventMainThread(LuckStartBean event) {
        if (event != null && event.currentClass == this.getClass()) {

            // The reply type must also be 68 before the show state is read.
            if ("68".equals(event.getT())) {

                if (event != null
                        && !TextUtils.isEmpty(event.getShowState())) {
                    // showState "1" shows remark1 in a dialog. Any other non-empty state, such as
                    // "0", opens LuckActivity. An empty state does nothing.
                    if ("1".equals(event.getShowState())) {
                        getDialog(event.getRemark1());

                    } else {

                        Intent in6 = new Intent(mContext, LuckActivity.class);
                        mContext.startActivity(in6);
                    }
                }
            }
        }
    }

    private void getCheckedRequest() {
        // Request type 2084; its reply is parsed into GetISHasTaskBean.
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "2084";
        BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);
        body.userId = Preferences.readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext,
                AppConfig.REST_URL, bean, GetISHasTaskBean.class,
                mConfigParamTrue, this, body, false);
    }

    public void onEventMainThread(GetISHasTaskBean event) {
        if (event != null && event.currentClass == this.getClass()) {
            // Stores the new count and signals the tile pager to update.
            indexWeiTaskCnt=event.getIndexWeiTaskCnt();
            companyAdpater.notifyDataSetChanged();
        }
    }

    // 红包任务
    private void getCheckRedRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        // Request type 2088. The reply is parsed into a plain BaseResponseBean because only
        // success or failure is used.
        bean.t = "2088";
        BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);
        body.userId = Preferences.readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext,
                AppConfig.REST_URL, bean, BaseResponseBean.class,
                mConfigParamTrue, this, body, false);
    }

    public void onEventMainThread(BaseResponseBean event) {
        if (event != null && event.currentClass == this.getClass()) {
            // t is checked, so only the 2088 reply opens the red-task screen.
            if ("2088".equals(event.getT())) {
                Intent in6 = new Intent(mContext, RedTaskIndexActivity.class);
                mContext.startActivity(in6);

            }
        }
    }

    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        if (event != null && event.currentClass == this.getClass()) {
            // A failed 2088 check with a non-empty message shows that message in a list dialog.
            if ("2088".equals(event.t) && !TextUtils.isEmpty(event.msg)) {
                showListDialog(event.msg);
            }
            // The base handler still runs for every tagged error, after any dialog shown above.
            super.onEventMainThread(event);
        }
    }

    /**
     * 显示自定义dialog
     */
    private void showListDialog(String content) {
        // Builds a dialog whose title is the server message and whose only item is the acknowledge
        // label.
        CustomListAlertDialog.Builder dialog = new CustomListAlertDialog.Builder(
                mContext);
        String[] itemStrings = new String[]{"知道了"};

        dialog.setItems(itemStrings, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Item 0, the only item, cancels the dialog; other indexes cannot occur with this
                // one-item list.
                switch (which) {
                    case 0:
                        dialog.cancel();
                        break;

                    default:
                        break;
                }
            }
        });
        dialog.setTitle(content);
        dialog.create().show();
    }



}
