/*
 * Drives the share screens through Robolectric against the local ShareApi/StubServer: the index
 * tiles and type lists, the Taobao share list, the web content screen, the share records,
 * offer-wall points and the slide-menu shell. Each test logs in as a seeded user id, builds an
 * activity, then uses waitFor conditions because the screens fill their lists and labels
 * asynchronously. The text helper reads a data row's label, and tracked scans ShapeApi-recorded
 * requests for one of a given type. State read across steps is shared through Preferences,
 * OnekeyShare.SHOWN (whose last entry is the latest share dialog) and the coin balances in
 * server.store.
 */
package com.share.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Button;
import android.widget.TextView;

import cn.dm.android.DMOfferWall;
import cn.dm.android.data.listener.CheckPointListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ellelin.share.R;
import com.share.pro.AppTest;
import com.share.pro.fragment.FastFragment;
import com.share.pro.fragment.IndexFragment;
import com.share.pro.fragment.MenuFragment;
import com.share.pro.fragment.ProfitFragment;
import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.server.ShareApi;
import stub.server.StubServer;

public class ShareJobsTest extends AppTest {

    /** A text of data row `position` (the rows after the list's loading row). */
    private static String text(ListView list, int position, int id) {
        // The list's adapter is cast to HeaderViewListAdapter and unwrapped, so position 0 is the
        // first data row and not the loading row; a list whose adapter is not wrapped would throw
        // ClassCastException here.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Passing a null convertView makes the adapter build a fresh row, so the text does not
        // depend on which rows are laid out on screen.
        return ((TextView) rows.getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Returns true at the first recorded request whose type matches; a null field skips the field
     * check, so tracked("10017", null, null) matches any request of that type, while a non-null
     * field needs a non-null value or equals throws.
     */
    private static boolean tracked(String t, String field, String value) {
        for (StubServer.Req req : ShareApi.tracked) {
            if (t.equals(req.t) && (field == null || value.equals(req.s(field)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void shareListOfATypeOpensFromIndexActivity2Row() throws Exception {
        login("10001");
        final IndexActivity2 index = Robolectric.buildActivity(IndexActivity2.class).setup().get();
        // Three share types are expected, both as list rows and as pager pages.
        waitFor(() -> index.mAdapter.getCount() == 3);
        // The tile pager above the list got its pages with the share types.
        ViewPager pager = (ViewPager) index.findViewById(R.id.mainviewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("热门文章", text(index.mlistView, 0, R.id.name));

        // List position 1 is the first data row, because the loading row sits at position 0 of the
        // ListView.
        index.mlistView.performItemClick(null, 1, 1);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ShareTypeActivity.class.getName(), next.getComponent().getClassName());
        // Opening the type also sends a request of type 10013 carrying id 1, the id of the row
        // tapped.
        waitFor(() -> tracked("10013", "id", "1"));

        final ShareTypeActivity list = Robolectric.buildActivity(ShareTypeActivity.class, next).setup().get();
        waitFor(() -> list.mAdapter.getCount() == 3);
        // Hottest first: 101 was shared by two users, 102 by one.
        assertEquals("春季养生小知识", text(list.mlistView, 0, R.id.name));
        assertEquals("2人已转发", text(list.mlistView, 0, R.id.shareCount));
        // Every shown id ends up in the has-shared preference, comma-separated in list order.
        assertEquals("101,102,103", Preferences.readHasShared(context));

        // The lastbt button reloads the list; the wait passes only once row 0 shows a different
        // title.
        list.findViewById(R.id.lastbt).performClick();
        waitFor(() -> "夏日防晒指南".equals(text(list.mlistView, 0, R.id.name)));
    }

    @Test
    public void taobaoShareListSendsItsTypeAndShares() throws Exception {
        login("10001");
        // 2010 is another content, so only 202 is marked shared.
        Preferences.writeHasShared(context, "2010,202");
        Intent intent = new Intent(context, TaoBaoShareTypeActivity.class).putExtra("type", "2").putExtra("name", "双倍金币任务");
        final TaoBaoShareTypeActivity activity = Robolectric.buildActivity(TaoBaoShareTypeActivity.class, intent).setup().get();
        waitFor(() -> activity.mAdapter.getCount() == 2);
        assertEquals("限时好物推荐", text(activity.mlistView, 0, R.id.name));
        // Row 0 holds content 201; although the preference "2010,202" contains the characters 201,
        // its row stays unmarked, so the match is on whole ids.
        assertEquals(View.GONE, activity.mAdapter.getView(0, null, activity.mlistView).findViewById(R.id.hasReadlayout).getVisibility());
        // Row 1 holds content 202, which is in the preference, so its shared marker is visible.
        assertEquals(View.VISIBLE, activity.mAdapter.getView(1, null, activity.mlistView).findViewById(R.id.hasReadlayout).getVisibility());

        // Position 1 again maps to data row 0, so the share dialog is opened for content 201.
        activity.mlistView.performItemClick(null, 1, 0);
        OnekeyShare shown = OnekeyShare.SHOWN.get(OnekeyShare.SHOWN.size() - 1);
        assertEquals("201", shown.adId);
        // The share link carries the logged-in uid, the content id as scid and sp=1.
        assertTrue(shown.url.contains("uid=10001&scid=201&sp=1"));
        // The share also sends a request of type 1502 naming the content id.
        waitFor(() -> tracked("1502", "shareContentId", "201"));
    }

    @Test
    public void webActivityLoadsTheContentAndShares() throws Exception {
        login("10001");
        Intent intent = new Intent(context, WebActivity.class).putExtra("shareID", "102");
        final WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.title_name);
        // The title arrives from the server, so the wait ends only once the content was fetched.
        waitFor(() -> "十个省钱妙招".equals(title.getText().toString()));
        // The web view loads the content page built from the shareID extra.
        assertEquals("http://www.shareapp.example/shareplatformWap/content.jsp?id=102",
                shadowOf((WebView) activity.findViewById(R.id.webview2)).getLastLoadedUrl());

        activity.findViewById(R.id.shareImage).performClick();
        OnekeyShare shown = OnekeyShare.SHOWN.get(OnekeyShare.SHOWN.size() - 1);
        assertEquals("102", shown.adId);
        assertEquals("十个省钱妙招", shown.title);
        waitFor(() -> tracked("10017", null, null));
    }

    /** Opens a share link as the visitor with this address (StubServer.Req.visitor). */
    private static void visit(String link, String visitor) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        c.setRequestProperty("X-Forwarded-For", visitor);
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void sharedLinkEarnsOncePerVisitorForSharerAndMaster() throws Exception {
        login("10004");
        // MainIndexFragment is an activity here; the web screen is opened only after it has stored
        // the local server host in Preferences.
        Robolectric.buildActivity(MainIndexFragment.class).setup();
        waitFor(() -> Preferences.readlocalserverHost(context) != null);
        Intent intent = new Intent(context, WebActivity.class).putExtra("shareID", "201");
        final WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        waitFor(() -> web.bean != null);
        Button share = (Button) web.findViewById(R.id.shareImage);
        // A positive width proves the button was laid out, and checkedPerformClick throws if the
        // view is not visible and enabled, so the click goes through as a user's would.
        assertTrue(share.getWidth() > 0);
        shadowOf(share).checkedPerformClick();
        String link = OnekeyShare.SHOWN.get(OnekeyShare.SHOWN.size() - 1).url;
        visit(link, "10.0.0.1");
        visit(link, "10.0.0.1");
        visit(link, "10.0.0.2");

        final FowardActivity records = Robolectric.buildActivity(FowardActivity.class).setup().get();
        waitFor(() -> records.mAdapter.getCount() == 1);
        // One share record showing 20 coins is the total over the two distinct visitors.
        assertEquals("已转发1篇，共赚20金", ((TextView) records.findViewById(R.id.shareCountTxt)).getText().toString());
        // 10004 starts with 30 coins in the store, so 30 + 20 = 50.
        assertEquals(30 + 20, server.store.user("10004").coins);
        // The master (10002) gets 10% of it, the master's master (10001) 5%.
        assertEquals(120 + 2, server.store.user("10002").coins);
        assertEquals(800 + 1, server.store.user("10001").coins);
    }

    @Test
    public void shareRecordsListShowsEarnings() throws Exception {
        login("10001");
        final FowardActivity activity = Robolectric.buildActivity(FowardActivity.class).setup().get();
        // User 10001 has three share records with 165 coins in total; row 0 shows 25 of them.
        waitFor(() -> activity.mAdapter.getCount() == 3);
        assertEquals("已转发3篇，共赚165金", ((TextView) activity.findViewById(R.id.shareCountTxt)).getText().toString());
        assertEquals("春季养生小知识", text(activity.mlistView, 0, R.id.name));
        assertEquals("25金", text(activity.mlistView, 0, R.id.sumUserCoin));

        // List position 3 is the third data row behind the loading row, which is content 103.
        activity.mlistView.performItemClick(null, 3, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("103", next.getStringExtra("shareID"));
    }

    @Test
    public void offerWallPointsAreCreditedOnceAndShown() throws Exception {
        login("10001");
        // Points are awarded on the offer wall first; checkPoints then reports the wall's total
        // into wall[0] from its listener.
        DMOfferWall.getInstance(context).awardPoints(40);
        final int[] wall = new int[1];
        DMOfferWall.getInstance(context).checkPoints(new CheckPointListener() {
            public void onResponse(Point point) {
                wall[0] = point.point;
            }

            public void onError(ErrorInfo error) {
            }
        });
        ActivityController<FastActivity> controller = Robolectric.buildActivity(FastActivity.class).setup();
        final TextView label = (TextView) controller.get().findViewById(R.id.tapjoyText);
        // The wait needs both the locally stored wall total to equal wall[0] and the Tapjoy label
        // to be filled in.
        waitFor(() -> Preferences.readLocalDMJifenGold(context) == wall[0] && label.getText().toString().startsWith("Tapjoy"));
        // The user's coins rise by the whole wall total, and no Tapjoy points are stored.
        assertEquals(800 + wall[0], server.store.user("10001").coins);
        assertEquals(0, Preferences.readLocalTabJifenGold(context));

        // Opened again, the same total is not reported again; t46 shows what the wall brought.
        controller.pause().stop().destroy();
        final TextView coins = (TextView) Robolectric.buildActivity(FastActivity.class).setup().get().findViewById(R.id.duomengEarnCoin);
        waitFor(() -> (wall[0] + "金").equals(coins.getText().toString()));
        // The balance is unchanged after the second opening, so the same total was not credited
        // twice.
        assertEquals(800 + wall[0], server.store.user("10001").coins);
    }

    @Test
    public void slideShellSwitchesFragmentsFromTheMenu() throws Exception {
        login("10001");
        final ShareMainActivity2 activity = Robolectric.buildActivity(ShareMainActivity2.class).setup().get();
        // The menu fragment is found by its tag, which the shell gives it when adding it.
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag("MenuFragment");
        activity.showMenu();
        assertTrue(activity.mSlideLayout.isOpen());

        // Tapping the menu row adds the fast page under the tag "FastFragment"; the index page is
        // hidden rather than removed, and the menu closes.
        menu.getView().findViewById(R.id.fast_layout).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FastFragment") != null);
        final Fragment fast = activity.getSupportFragmentManager().findFragmentByTag("FastFragment");
        assertTrue(fast instanceof FastFragment && fast.isVisible());
        assertTrue(((IndexFragment) activity.mMainFragments[0]).isHidden());
        assertTrue(!activity.mSlideLayout.isOpen());
        final TextView label = (TextView) fast.getView().findViewById(R.id.youmiText);
        // The label is filled in only after the fast page loads its data, hence the wait.
        waitFor(() -> label.getText().toString().startsWith("有米"));
    }

    @Test
    public void slideShellRecreatedKeepsOnePageOfEach() throws Exception {
        login("10001");
        ActivityController<ShareMainActivity2> shell = Robolectric.buildActivity(ShareMainActivity2.class).setup();
        // Recreating restores the fragments from saved state; the counts below fail if the
        // activity adds new pages on top of the restored ones.
        shell.recreate();
        ShareMainActivity2 activity = shell.get();
        int index = 0, menu = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            index += f instanceof IndexFragment ? 1 : 0;
            menu += f instanceof MenuFragment ? 1 : 0;
        }
        assertEquals(1, index);
        assertEquals(1, menu);
        // mMainFragments[0] must point at an added instance after recreation, not at a detached
        // new one.
        assertTrue(activity.mMainFragments[0].isAdded());
    }

    @Test
    public void slideMenuShowsTheEarningsPageAndSignInState() throws Exception {
        login("10001");
        // The static sign-in flag is set before the shell is built, so the menu shows the sign-in
        // text it yields.
        Utility.isqdao = true;
        final ShareMainActivity2 activity = Robolectric.buildActivity(ShareMainActivity2.class).setup().get();
        final View menu = activity.getSupportFragmentManager().findFragmentByTag("MenuFragment").getView();
        final TextView signIn = (TextView) menu.findViewById(R.id.qiandaotext);
        waitFor(() -> "今日签到可得5金币".equals(signIn.getText().toString()));

        menu.findViewById(R.id.earn_layout).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ProfitFragment") != null);
        final Fragment profit = activity.getSupportFragmentManager().findFragmentByTag("ProfitFragment");
        assertTrue(profit instanceof ProfitFragment && profit.isVisible());
        final TextView balance = (TextView) profit.getView().findViewById(R.id.accountBalance);
        // The earnings page shows user 10001's balance of 800 once its data arrives.
        waitFor(() -> balance.getText().toString().contains("800"));
    }
}
