/*
 * Robolectric tests that drive the referral screens against the stub server as user 10001 or
 * 10002. They cover the fan list and its per-level detail, the pinyin-sorted contact list with its
 * letter side bar, the QQ group list, the day and week ranking tabs, and a table of web pages.
 * Each test logs in, builds an activity with setup(), and then waits on a condition before it
 * asserts, because the screens fill in only after the stub answers. Two helpers seed extra fans
 * and simulate a side-bar touch.
 */
package com.share.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.AppTest;
import com.share.pro.bean.ContactItemBean;
import com.share.pro.bean.FactionListBean;
import com.share.pro.bean.OffLineListBean;
import com.share.pro.bean.OneRankItemBean;
import com.share.pro.bean.QQBean;
import com.share.pro.trytest.activity.TaoBaoRuleWebActivity;
import com.share.pro.trytest.activity.TryRuleWebActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.Store;

public class DownlineJobsTest extends AppTest {

    /**
     * Reads a TextView's text by id. It throws ClassCastException if the id names some other kind
     * of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void downlineListsApprenticesAndTheirLevels() throws Exception {
        login("10001");
        final OffLineActivity offline = Robolectric.buildActivity(OffLineActivity.class).setup().get();
        // The wait comes before any assertion because the adapter starts empty and fills only once
        // the stub answers.
        waitFor(() -> offline.mAdapter.getCount() == 2);
        assertEquals("小红", ((OffLineListBean) offline.mAdapter.getItem(0)).getNickName());
        assertEquals("阿强", ((OffLineListBean) offline.mAdapter.getItem(1)).getNickName());
        assertEquals("2", offline.prenticeCount.getText().toString());
        assertEquals("12", offline.yesterdayEarnCoin.getText().toString());

        offline.lookDetal.performClick();
        Intent next = shadowOf(offline).getNextStartedActivity();
        // The intent captured from the click is fed into the next screen, so the test follows the
        // real extras from one screen to the next.
        final OffLineDetailActivity detail = Robolectric.buildActivity(OffLineDetailActivity.class, next).setup().get();
        waitFor(() -> detail.addlayout.getChildCount() == 2);
        // Three is the two direct fans plus the single level-two fan counted further on, 2 + 1.
        assertEquals("3", detail.prenticeCount.getText().toString());
        View level2 = detail.addlayout.getChildAt(1);
        assertEquals("二级粉丝", ((TextView) level2.findViewById(R.id.subLevelValueTxt)).getText().toString());
        assertEquals("1人", ((TextView) level2.findViewById(R.id.peopleNum)).getText().toString());
        FactionListBean log = (FactionListBean) detail.mAdapter.getItem(0);
        assertEquals("10002", log.getUserId());
        assertEquals("一级粉丝 春季养生小知识 +10", log.getRemark());

        // Clicking the level-two row must open the contact list with type "2", which matches the
        // row's position as level 2.
        level2.performClick();
        Intent contacts = shadowOf(detail).getNextStartedActivity();
        assertEquals("2", contacts.getStringExtra("type"));
        assertEquals("二级粉丝", contacts.getStringExtra("titleName"));
    }

    /** Adds fans of user 10001 with these nicknames, logs 10001 in and opens the first level. */
    private ListView firstLevelWith(String... nicks) throws Exception {
        // Each new user is stored with 10001 as inviter, so it becomes an extra first-level fan
        // next to the two already seeded.
        for (String name : nicks) {
            Store.User u = new Store.User();
            u.nickName = name;
            u.inviterId = "10001";
            server.store.add(u);
        }
        login("10001");
        Intent intent = new Intent(context, OfflineContactActivity.class).putExtra("type", "1").putExtra("titleName", "一级粉丝");
        final OfflineContactActivity screen = Robolectric.buildActivity(OfflineContactActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lvContact);
        // The plus 2 covers the two fans that 10001 already has in the store. Using >= rather than
        // == means the test only requires that the added rows have appeared.
        waitFor(() -> list.getCount() >= nicks.length + 2);
        return list;
    }

    /** Touches the letter on the screen's side bar. */
    private static void touchLetter(ListView list, char letter) {
        View bar = list.getRootView().findViewById(R.id.sideBar);
        // The bar is treated as 26 equal bands, one per letter, and the touch goes to the middle
        // of a band. For 'H', the index is 7 and y = height × 7.5 / 26.
        float y = bar.getHeight() * (letter - 'A' + 0.5f) / 26;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        // Idling the main looper for 100 ms lets the work posted by the touch, such as scrolling
        // the list, run before the caller reads positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aFanWithoutANicknameIsListedUnderTheHashAndTheLetterBarStillWorks() throws Exception {
        ListView list = firstLevelWith("");
        // The empty nickname sorts to position 0 and is shown under the "#" catalog heading.
        assertEquals("", ((ContactItemBean) list.getItemAtPosition(0)).getNickname());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("#", ((TextView) first.findViewById(R.id.contactitem_catalog)).getText().toString());
        // There is no assertion after the touch: the test passes as long as touching a letter that
        // has no entries does not throw.
        touchLetter(list, 'X');
    }

    @Test
    public void oneLevelIsSortedByPinyinAndTheLetterBarJumpsToAName() throws Exception {
        ListView list = firstLevelWith("张三", "王五", "黄河", "白雪", "李雷", "陈晨", "杨洋", "丁一", "马力", "高飞", "宋江", "方芳", "郑和", "赵敏", "周爽");
        StringBuilder names = new StringBuilder();
        // The 17 rows read are the 15 names added here plus the 2 fans that were already there.
        for (int i = 0; i < 17; i++) {
            names.append(((ContactItemBean) list.getItemAtPosition(i)).getNickname()).append(' ');
        }
        assertEquals("阿强 白雪 陈晨 丁一 方芳 高飞 黄河 李雷 马力 宋江 王五 小红 杨洋 张三 赵敏 郑和 周爽 ", names.toString());

        touchLetter(list, 'H');
        // After the touch, the first visible row must be the first name filed under H. This shows
        // the bar scrolled the list to that section.
        assertEquals("黄河", ((ContactItemBean) list.getItemAtPosition(list.getFirstVisiblePosition())).getNickname());
    }

    @Test
    public void qqGroupsAreListed() throws Exception {
        login("10001");
        final QQListActivity screen = Robolectric.buildActivity(QQListActivity.class).setup().get();
        waitFor(() -> screen.mAdapter.getCount() == 2);
        assertEquals("分享赚交流二群", ((QQBean) screen.mAdapter.getItem(1)).getName());
        View row = screen.mAdapter.getView(1, null, screen.mlistView);
        assertEquals("123456782", ((TextView) row.findViewById(R.id.qq)).getText().toString());
        assertEquals("加群请注明您的用户ID", screen.consumeingTxt.getText().toString());
    }

    @Test
    public void rankingTabsShowTheUsersRank() throws Exception {
        // An extra earning is added for user 10004, two days back.
        Store.Earning e = new Store.Earning();
        e.userId = "10004";
        e.day = Store.day(2);
        e.coin = 5;
        e.from = "share";
        e.title = "t";
        server.store.earnings.add(e);
        // No fan earned today, so the day tab has no rows.
        for (Store.Earning today : server.store.earnings) {
            // Only entries dated day 0 move to day 1. Older entries, including the one just added,
            // keep their day.
            today.day = today.day.equals(Store.day(0)) ? Store.day(1) : today.day;
        }
        login("10002");
        final OneRankingActivity rank = Robolectric.buildActivity(OneRankingActivity.class).setup().get();
        waitFor(() -> rank.mAdapter.getCount() == 2);
        assertEquals("您的当前排名：2", rank.currentRank.getText().toString());
        assertEquals("小明", ((OneRankItemBean) rank.mAdapter.getItem(0)).getNickName());

        rank.dayBt.performClick();
        // The day tab reloads asynchronously, so the test waits for the rank text itself to change
        // instead of waiting on the adapter count.
        waitFor(() -> rank.currentRank.getText().toString().equals("您的当前排名：未上榜"));
        assertEquals("一级粉丝：0人", rank.peopleCount.getText().toString());
        // The next frame lays out the emptied day list: its two header rows and no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, rank.mlistView.getChildCount());

        rank.weekBt.performClick();
        waitFor(() -> rank.currentRank.getText().toString().equals("您的当前排名：2"));
        assertEquals("一级粉丝：1人", rank.peopleCount.getText().toString());

        // The standalone week screen must show the same rank as the week tab.
        final WeekRankingActivity week = Robolectric.buildActivity(WeekRankingActivity.class).setup().get();
        waitFor(() -> week.currentRank.getText().toString().equals("您的当前排名：2"));
    }

    @Test
    public void infoScreensLoadTheirPages() throws Exception {
        // Each row holds the activity class, the intent to launch it with, the expected title and
        // the expected loaded URL. Rows that pass a URL or title in extras expect those values
        // back, while rows with an empty Intent expect the screen's own defaults.
        Object[][] screens = {
                {RuleActivity.class, new Intent().putExtra("weburl", "http://www.shareapp.example/shareplatform/offlineShare.htm")
                        .putExtra("fengchuanName", "春季收徒赛"), "春季收徒赛", "http://www.shareapp.example/shareplatform/offlineShare.htm"},
                {RuleActivity.class, new Intent(), "规则说明", "http://www.shareapp.example/shareplatformWap/rule.jsp"},
                {NoticeActivity.class, new Intent(), "公告", "http://www.shareapp.example/shareplatformWap/notice.jsp"},
                {GongZhongHaoActivity.class, new Intent(), "加入公众号", "http://www.shareapp.example/shareplatformWap/gongzhonghao.jsp"},
                {OftenQuestionActivity.class, new Intent(), "常见问题", "http://www.shareapp.example/shareplatformWap/question.jsp"},
                {RuleLuckActivity.class, new Intent(), "抽奖规则", "http://www.shareapp.example/shareplatformWap/luckrule.jsp"},
                {TaoBaoRuleWebActivity.class, new Intent().putExtra("weburl", "http://www.taskhost.example/shareplatformWap/taskrule.jsp")
                        .putExtra("titleStr", "任务规则说明"), "任务规则说明", "http://www.taskhost.example/shareplatformWap/taskrule.jsp"},
                {TryRuleWebActivity.class, new Intent(), "试用规则", "http://www.shareapp.example/shareplatformWap/tryrule.jsp"},
        };
        for (Object[] s : screens) {
            // setClass retargets the row's intent at the activity under test, keeping any extras
            // already put on it.
            Intent intent = ((Intent) s[1]).setClass(context, (Class<?>) s[0]);
            BaseActivity page = (BaseActivity) Robolectric.buildActivity((Class<? extends BaseActivity>) s[0], intent).setup().get();
            assertEquals(s[2], text(page, R.id.title_name));
            // The shadow reports the last URL handed to the WebView, so the check confirms the
            // page was requested without any page content.
            assertEquals(s[3], shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
