/*
 * Runs the splash screen, the tabbed main screen and its four tabs, and the login gates through
 * Robolectric against the local server. Tests build activities with launch or main, read what they
 * start with started, and use tap, invite and shown to act on gated layouts, the invitation dialog
 * and the tab's pull-to-refresh list. started consumes each started intent, so successive calls
 * return successive activities; waits cover the server requests the screens make. Server state is
 * changed directly through server.store and GameApi.daily to steer what the screens show.
 */
package com.share.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.AppTest;
import com.share.pro.util.Preferences;
import com.share.pro.widget.UpdateNameDialog;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.GameApi;
import stub.server.Launcher;

/** The splash, the main screen and its four tabs, against the stand-in server. */
public class StartJobsTest extends AppTest {

    @Test
    public void splashWithNoServerMovesOnToMain() throws Exception {
        // With the server stopped every request fails, yet the splash must still open the main
        // screen.
        server.stop();
        assertEquals(MainIndexFragment.class.getName(), started(launch()).getComponent().getClassName());
    }

    @Test
    public void splashStoresTheRsaKeyAndOpensMain() throws Exception {
        Activity splash = launch();
        assertEquals(MainIndexFragment.class.getName(), started(splash).getComponent().getClassName());
        // The splash stores the key the server publishes into Preferences.
        assertEquals(server.publicKey(), Preferences.readrsaPublicKeyText(context));
        // The splash finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedOutOfflineTabOpensLoginAndHomeStays() throws Exception {
        Activity main = main();
        main.findViewById(R.id.radio_offline).performClick();
        // Logged out, the offline tab starts the login screen instead of switching tabs.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        // The tab host stays on the home tab and its radio stays checked, so the login detour
        // leaves no half-switched tab.
        assertEquals(MainIndexFragment.TAB_INDEX, ((FragmentTabHost) main.findViewById(R.id.tabhost)).getCurrentTabTag());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_index)).isChecked());
    }

    @Test
    public void homeTabShowsTheUsersEarnings() throws Exception {
        login("10001");
        final Activity main = main();
        final TextView marquee = (TextView) main.findViewById(R.id.pmdText);
        waitFor(() -> marquee.getText().length() > 0);
        // The marquee and the stored today-earnings are both checked against the store's own
        // figure for 10001.
        long today = server.store.earned("10001", 0);
        assertTrue(marquee.getText().toString().contains("小明 今日赚了 " + today + " 金币"));
        assertEquals(String.valueOf(today), Preferences.readTodayEarn(context));
        // The stored balance comes from the server's 800 for user 10001.
        assertEquals("800", Preferences.readlocalAccountBalance(context));
    }

    @Test
    public void settingsHideTheMoneyRowsWhenLoggedOut() throws Exception {
        Activity main = main();
        main.findViewById(R.id.radio_my).performClick();
        // The settings tab is switched in and laid out before its row visibilities are read.
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.updatelayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.moneyLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.personmoreLayout).getVisibility());
    }

    @Test
    public void offlineTabListsApprenticesAndSetsTheInviter() throws Exception {
        login("10001");
        final Activity main = main();
        main.findViewById(R.id.radio_offline).performClick();
        waitFor(() -> shown(main).contains("小红"));
        assertTrue(shown(main).contains("阿强"));
        // The inviter is not listed yet, since 10001 has no inviter in the store.
        assertFalse(shown(main).contains("Lily"));

        // An unknown code is refused with a toast and leaves inviterId null in the store.
        assertEquals("邀请码不存在", invite(main, "99999"));
        assertNull(server.store.user("10001").inviterId);
        assertEquals("您已经成功的设置推荐人", invite(main, "10004"));
        assertEquals("10004", server.store.user("10001").inviterId);
        // After the inviter is set, the tab reloads and lists the inviter's name.
        assertTrue(shown(main).contains("Lily"));
        main.findViewById(R.id.superNickName).performClick();
        // Tapping the inviter's name starts a screen with the inviter's id as uid.
        assertEquals("10004", started(main).getStringExtra("uid"));
    }

    @Test
    public void profitTabShowsTheUsersEarnings() throws Exception {
        login("10001");
        final Activity main = main();
        main.findViewById(R.id.radio_earn).performClick();
        waitFor(() -> shown(main).contains("春季养生小知识"));
        List<String> shown = shown(main);
        // The earnings tab shows the store's figure for 10001 with argument 30, along with content
        // rows and coin amounts.
        assertTrue(shown.contains(String.valueOf(server.store.earned("10001", 30))));
        assertTrue(shown.contains("十个省钱妙招"));
        assertTrue(shown.contains("40金"));
        assertTrue(shown.contains("800"));
    }

    /** t1/t63 compare the app's 2.1.7 with the version the server holds. */
    @Test
    public void settingsUpdateCheckFollowsTheServersVersion() throws Exception {
        Activity main = main();
        main.findViewById(R.id.radio_my).performClick();
        idle();
        main.findViewById(R.id.updatelayout).performClick();
        waitFor(() -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the server's version above the app's turns the same tap into an alert carrying
        // the server's updateMessage.
        server.store.section("start").addProperty("version", "2.2.0");
        main.findViewById(R.id.updatelayout).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(server.store.section("start").get("updateMessage").getAsString(),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** t2088 lets a user the server knows into the red tasks; t68 shuts the draw once today's is drawn. */
    @Test
    public void homeGatesFollowTheUsersState() throws Exception {
        login("10009");
        Activity main = main();
        // The gated layouts get a real touch sequence through tap rather than performClick.
        tap(main.findViewById(R.id.redBgLayout));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // User 10009 is refused the red tasks with a dialog whose texts include the login prompt.
        assertTrue(Launcher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先登录~"));
        tap(main.findViewById(R.id.chouLayout));
        // The lucky draw still opens for 10009, because its daily draw is not yet drawn.
        assertEquals("com.share.pro.activity.LuckActivity", started(main).getComponent().getClassName());

        login("10001");
        // A new main screen is built after the second login, so it reads 10001's state from the
        // start.
        main = main();
        // Setting drawAt one millisecond in the past marks today's draw as already drawn, so
        // tapping the draw shows the closed-draw alert.
        GameApi.daily.drawAt = System.currentTimeMillis() - 1;
        tap(main.findViewById(R.id.chouLayout));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("今日抽奖已开奖，明天再来吧", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(main.findViewById(R.id.redBgLayout));
        assertEquals("com.pro.share.red.activity.RedTaskIndexActivity", started(main).getComponent().getClassName());
    }

    private Activity launch() {
        // The splash is started with the package's launch intent, as the launcher would start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private Activity main() {
        return Robolectric.buildActivity(MainIndexFragment.class).setup().get();
    }

    private Intent started(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // The lambda cannot assign a local, so the array holds the intent; getNextStartedActivity
        // pops it, so the returned value is the one that ended the wait.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private void idle() throws Exception {
        // The condition holds at once; it is used between steps that have no specific condition to
        // watch.
        waitFor(() -> true);
    }

    /** After a gated login the first main screen takes the person back, logged in, and stays the only one. */
    @Test
    public void gatedLoginKeepsOneMainScreen() throws Exception {
        // The key is written directly because this test skips the splash that would store it.
        Preferences.writersaPublicKeyText(context, server.publicKey());
        // Launcher.Task keeps the opened activities together, so the login and the second main
        // screen belong to one task.
        Launcher.Task task = new Launcher.Task();
        Activity main = task.open(new Intent(context, MainIndexFragment.class));
        tap(main.findViewById(R.id.redBgLayout));
        Activity login = task.open(started(main));
        ((TextView) login.findViewById(R.id.phoneName)).setText("13800000001");
        ((TextView) login.findViewById(R.id.pwdt)).setText("123456");
        login.findViewById(R.id.loginBt).performClick();
        // A successful login starts a main screen, which is opened in the same task.
        main = task.open(started(login));
        idle();
        tap(main.findViewById(R.id.redBgLayout));
        assertEquals("com.pro.share.red.activity.RedTaskIndexActivity", started(main).getComponent().getClassName());
        idle();
        // Nothing else was started after the red tasks opened, so the login left only one main
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void tap(View view) {
        // Down then up through dispatchTouchEvent reaches the view's touch listeners, and the up
        // completes a click; both events are at (1, 1) with time 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Types an invitation code into the offline tab's dialog and returns the toast it brings. */
    private String invite(Activity main, String code) throws Exception {
        main.findViewById(R.id.tuijianlayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code goes into the dialog's static tuijianma field, which the dialog's confirm
        // button reads.
        UpdateNameDialog.tuijianma.setText(code);
        dialog.findViewById(R.id.btn_one).performClick();
        // Toasts are reset after the click, so the wait returns the first toast shown after this
        // point.
        ShadowToast.reset();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown tab's list: its header, rows and footer. */
    private static List<String> shown(Activity main) {
        // The PullToRefreshListView wraps the real ListView; its adapter's count includes the
        // header and footer views, whose texts are collected too.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.mlistView)).getRefreshableView();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(Launcher.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }
}
