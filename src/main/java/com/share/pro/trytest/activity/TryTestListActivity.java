/*
 * Shows a grid of share items from a paged REST request, loaded once in onCreate and again by
 * pull-down refresh or by stopping a scroll at the last item. getMainRequest sends the offset
 * start times count with the local user id, and the ShareTypeBean reply is handled on the main
 * thread. That handler clears the list on a refresh, advances start, copies several non-empty
 * flags into Utility fields, Preferences and isShowAdBanner, and merges the page into mData, which
 * the adapter shares. isHasPage, set from the page size, decides whether reaching the end asks for
 * more, and isLoadingMore allows at most one such request until a reply or error clears it.
 */
package com.share.pro.trytest.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.activity.BaseActivity;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ShareTypeBean;
import com.share.pro.bean.ShareTypeListBean;
import com.share.pro.eventbus.HttpErrorEvent;
import com.share.pro.http.HttpExcutor;
import com.share.pro.trytest.adapter.TrytestListAdapter;
import com.share.pro.util.CommonUtil;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;
import com.share.pro.widgets.pulltorefresh.PullToRefreshBase;
import com.share.pro.widgets.pulltorefresh.PullToRefreshGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费领取 使用GridView实现
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class TryTestListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener, AbsListView.OnScrollListener {

    private PullToRefreshGridView mGridView;
    /**
     * mData is the list instance given to TrytestListAdapter; mReqData is the last page received.
     */
    private List<ShareTypeListBean> mData, mReqData;
    private GridView mList;
    TrytestListAdapter mAdapter = null;
    private ImageView mTitleBack;
    ShareTypeListBean bean = null;
    /**
     * Pages received since the last refresh; the offset sent is start * count, e.g. 40 after two
     * pages.
     */
    int start = 0;
    int count = 20;
    String isShowAdBanner;
    /**
     * 是否有分页
     */
    boolean isHasPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_layout);

        mContext = this;
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText("免费领取");
        mGridView = (PullToRefreshGridView) findViewById(R.id.mlistView);
        mGridView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mList = mGridView.getRefreshableView();
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // With a network, a refresh restarts at page 0 and sets isrefresh so the reply
                // replaces the grid contents.
                if (CommonUtil.checkNetWorkStatus(mContext)) {
                    start = 0;
                    isrefresh = true;
                    getMainRequest();

                } else {
                    Toast.makeText(mContext, "网络有问题，请检查网络",
                            Toast.LENGTH_SHORT).show();
                    // Without a network no request is sent, so the indicator is closed here after
                    // 300 ms.
                    mGridView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGridView.onRefreshComplete();
                        }
                    }, 300);
                }
            }
        });
        try {
            // Build.VERSION.SDK is a string; if it does not parse, the exception is swallowed and
            // over-scroll is left unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) {
                mList.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        } catch (NumberFormatException nfe) {
        }

        // The scroll listener is what asks for further pages.
        mList.setOnScrollListener(this);

        mData = new ArrayList<ShareTypeListBean>();

        // Set on the shared image loader before the adapter gets it.
        mFinalBitmap.configLoadfailImage(R.drawable.default_avatar);
        mAdapter = new TrytestListAdapter(mContext, mData, mFinalBitmap);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setImageResource(R.drawable.title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The first page is requested here only; onResume sends no request.
        showLoadingDialog();
        getMainRequest();
    }


    @Override
    protected void onResume() {

        super.onResume();

    }


    private void getMainRequest() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "23";

        BodyRequestBean body = new BodyRequestBean();
        body.start = start * count;
        body.count = count;
        // Unlike a plain page request, this one also carries the locally stored user id.
        body.userId = Preferences.getInstance(mContext).readlocalUserId(mContext);
        HttpExcutor.getInstance().excutePostRequest(mContext,
                AppConfig.REST_URL, bean, ShareTypeBean.class, mConfigParamTrue,
                this, body, false);
    }

    public void onEventMainThread(final ShareTypeBean event) {
        if (event != null && event.currentClass == getClass()) {
            closeLoadingDialog();
            // Cleared on every reply so the next scroll to the end can ask again.
            isLoadingMore = false;
            if (isrefresh) {
                if (mData != null)
                    mData.clear();
            }
            mGridView.onRefreshComplete();
            start++;

            // Each flag is overwritten only by a non-empty value, so an earlier value survives an
            // empty one.
            if (!TextUtils.isEmpty(event.getIsWxDirectShare())) {
                Utility.isZhangChangShowWXPYOU = event.getIsWxDirectShare();
            }
            if (!TextUtils.isEmpty(event.getIsShowBaiduAdBanner())) {
                isShowAdBanner = event.getIsShowBaiduAdBanner();
            }
            if (!TextUtils.isEmpty(event.getHideShareSp())) {
                Utility.hideShareSp = event.getHideShareSp();
            }
            if (!TextUtils.isEmpty(event.getSharedIds())) {
                Preferences.getInstance(mContext).writeHasShared(mContext, event.getSharedIds());
            }
            isrefresh = false;
            mReqData = event.getListShareContent();
            // The page list must be non-null here; a page of fewer than 20 items marks the last
            // page.
            if (mReqData.size() < 20) {
                isHasPage = false;
            } else {
                isHasPage = true;
            }


            // A grid already holding 20 or more items gets the page appended; a shorter one is
            // replaced by it, so the first page after a refresh replaces the emptied list.
            if (mData.size() >= 20) {
                mData.addAll(mReqData);
            } else {
                mData.clear();
                mData.addAll(mReqData);
            }
            if (mData.size() <= 0) {
                isHasPage = false;
                Toast.makeText(mContext, "无数据", Toast.LENGTH_SHORT).show();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.setItem(mData);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onEventMainThread(HttpErrorEvent event) {
        // Every error, whatever its source class, ends the loading dialog, the refresh indicator
        // and the pending load-more.
        super.onEventMainThread(event);
        closeLoadingDialog();
        isLoadingMore = false;
        mGridView.onRefreshComplete();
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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (mData != null && mData.size() > 0) {
            // A grid has no header row, so positions are mData indexes.
            bean = mData.get(arg2);
            if (bean != null) {
                Intent in = new Intent(mContext, TryTestDetailActivity.class);
                // The share content id is sent under the "goodsId" key.
                in.putExtra("goodsId", String.valueOf(bean.getShareContentId()));
                startActivity(in);
            }
        }


    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * The last position and screen y seen when a scroll last stopped at the end, both 0 when no
     * such stop is remembered.
     */
    private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

    /**
     * True while a page requested from the end of the grid has not been answered yet.
     */
    private boolean isLoadingMore = false;

    /**
     * A second call while a page is pending does nothing.
     */
    private void loadMore() {
        if (!isLoadingMore) {
            isLoadingMore = true;
            getMainRequest();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        try {
            // Only a scroll that stops with the last item visible can ask for more.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {

                    // The screen y of the last child tells whether the grid stopped at the same
                    // place as before.
                    View v = view.getChildAt(view.getChildCount() - 1);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int y = location[1];
                    // A new end position, such as last position 39 at y 800 against stored 0 and
                    // 0, loads or toasts and stores 39 and 800, returning so they are kept.
                    if (view.getLastVisiblePosition() != getLastVisiblePosition
                            && lastVisiblePositionY != y) {
                        if (isHasPage) {
                            loadMore();
                        } else {
                            Toast.makeText(mContext, "无更多数据",
                                    Toast.LENGTH_SHORT).show();
                        }
                        getLastVisiblePosition = view.getLastVisiblePosition();
                        lastVisiblePositionY = y;
                        return;
                    } else if (view.getLastVisiblePosition() == getLastVisiblePosition
                            && lastVisiblePositionY == y) {
                        if (isHasPage) {
                            loadMore();
                        } else {
                            Toast.makeText(mContext, "无更多数据",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Any other idle stop forgets the stored position and y.
                getLastVisiblePosition = 0;
                lastVisiblePositionY = 0;
            }
        } catch (Exception ex) {
        }
    }
}
