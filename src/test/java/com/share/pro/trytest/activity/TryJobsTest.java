/*
 * Exercises the free-goods screens and TestUploadFile's avatar upload against TryApi, which keeps
 * claims in TryApi.claims and uploaded avatars in TryApi.avatars. A claim passes a captcha screen,
 * then a detail screen moves it on by order number, refund account and confirmation; the tests
 * check each step both in the screens and in the claim's state and log. Helpers start screens with
 * string extras, read list rows without the loading row, click rows by their data index and find a
 * user's claim for a goods id. Favourites are kept in Preferences, and the detail and list screens
 * are paused and resumed to make them reload.
 */
package com.share.pro.trytest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.normelia.chatuidemo.activity.TestUploadFile;
import com.share.pro.AppTest;
import com.share.pro.bean.MyTryGoodItemBean;
import com.share.pro.bean.OrderLogItemBean;
import com.share.pro.bean.SendItemBean;
import com.share.pro.bean.ShareTypeListBean;
import com.share.pro.bean.TryGoodBean;
import com.share.pro.util.Preferences;
import com.share.pro.widget.CheckView;
import com.share.pro.widgets.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.TryApi;

/** Free goods and TestUploadFile's avatar upload, against the stand-in server. */
public class TryJobsTest extends AppTest {

    /**
     * Extras are given as key, value pairs, so an odd count throws ArrayIndexOutOfBoundsException;
     * the intent has no component, which buildActivity sets from the type.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent in = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            in.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, in).setup().get();
    }

    private static ListView list(Activity a) {
        // The screens use the platform's android.R.id.list id for their list.
        return (ListView) a.findViewById(android.R.id.list);
    }

    /** The list's rows, without the loading row at position 0. */
    private static ListAdapter rows(Activity a) {
        ListAdapter rows = list(a).getAdapter();
        // The loading row turns the adapter into a HeaderViewListAdapter; unwrapping it makes
        // getItem(0) the first goods, and a plain adapter is returned as is.
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    /** The screens take position 1 as the first row: position 0 is the pull-to-refresh header they expect. */
    private static Intent clickRow(Activity a, int index) {
        // The data index is shifted by one for the header; index 0 clicks position 1, and the
        // started intent is popped and returned.
        list(a).performItemClick(null, index + 1, index + 1);
        return shadowOf(a).getNextStartedActivity();
    }

    private static TryApi.Claim claim(String userId, String goodsId) {
        for (TryApi.Claim c : TryApi.claims) {
            // The first claim matching both ids is returned; null means the user has none for that
            // goods.
            if (c.userId.equals(userId) && c.goodsId.equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    /** Types the captcha the screen shows (or a wrong one) and presses OK. */
    private YZMActivity typeCaptcha(YZMActivity yzm, boolean right) {
        StringBuilder code = new StringBuilder();
        for (int n : ((CheckView) yzm.findViewById(R.id.checkView)).getCheckNum()) {
            // A wrong code adds 1 to each digit mod 10, so 3 and 9 become 4 and 0; every digit
            // differs, so the code never matches.
            code.append(right ? n : (n + 1) % 10);
        }
        ((EditText) yzm.findViewById(R.id.updateName)).setText(code);
        yzm.findViewById(R.id.suerOkbt).performClick();
        return yzm;
    }

    private YZMActivity claimWithCaptcha(String goodsId) throws Exception {
        final YZMActivity yzm = typeCaptcha(start(YZMActivity.class, "goodId", goodsId), true);
        // The captcha screen finishes once the claim request has ended.
        waitFor(() -> yzm.isFinishing());
        return yzm;
    }

    @Test
    public void claimAfterCaptchaShowsInMyClaims() throws Exception {
        login("10001");
        final TryListActivity tryList = start(TryListActivity.class);
        // Four goods are listed, with the steel cup as the first.
        waitFor(() -> rows(tryList).getCount() == 4);
        assertEquals("不锈钢保温杯 500ml", ((TryGoodBean) rows(tryList).getItem(0)).getTitle());

        Intent toDetail = clickRow(tryList, 0);
        ActivityController<TryTestDetailActivity> controller = Robolectric.buildActivity(TryTestDetailActivity.class, toDetail).setup();
        final TryTestDetailActivity detail = controller.get();
        final TextView btn = (TextView) detail.findViewById(R.id.btnText);
        waitFor(() -> "立即领取".equals(btn.getText().toString()));
        btn.performClick();
        Intent toCaptcha = shadowOf(detail).getNextStartedActivity();
        // The claim button opens the captcha screen with the goods id 301.
        assertEquals("301", toCaptcha.getStringExtra("goodId"));

        YZMActivity yzm = typeCaptcha(Robolectric.buildActivity(YZMActivity.class, toCaptcha).setup().get(), false);
        assertEquals("验证码输入有误~", ShadowToast.getTextOfLatestToast());
        // A wrong captcha keeps the screen open, shows the error toast and records no claim.
        assertFalse(yzm.isFinishing());
        assertNull(claim("10001", "301"));
        final YZMActivity ok = typeCaptcha(yzm, true);
        waitFor(() -> ok.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("领取成功"));
        // The accepted claim starts in state 1.
        assertEquals(1, claim("10001", "301").state);

        // Pausing and resuming the detail screen makes it reload, so the button shows the claimed
        // state.
        controller.pause().resume();
        waitFor(() -> "已领取，查看进度".equals(btn.getText().toString()));
        btn.performClick();
        Intent toMine = shadowOf(detail).getNextStartedActivity();
        final MyTryListActivity mine = Robolectric.buildActivity(MyTryListActivity.class, toMine).setup().get();
        waitFor(() -> rows(mine) != null && rows(mine).getCount() == 1);
        // My claims counts one running claim and shows it as waiting to be collected.
        assertEquals("正在进行(1)", ((TextView) mine.findViewById(R.id.runningCount)).getText().toString());
        assertEquals("等待领取", ((MyTryGoodItemBean) rows(mine).getItem(0)).getStateTxt());
    }

    @Test
    public void secondClaimIsRefusedWithTheServersMsg() throws Exception {
        login("10002");
        claimWithCaptcha("301");
        claimWithCaptcha("301");
        // The second claim of the same goods ends with the server's refusal message in a toast.
        assertEquals("您已领取过该商品，每人限领一份", ShadowToast.getTextOfLatestToast());
        // Only one claim exists for 10002 and goods 301 after both attempts.
        assertEquals(1, TryApi.claims.stream().filter(c -> c.userId.equals("10002") && c.goodsId.equals("301")).count());
        // With the server gone, the claim ends on the network failure too.
        server.stop();
        // The call waits for the captcha screen to finish, so this step passes only if the screen
        // also finishes when the request fails.
        claimWithCaptcha("302");
    }

    @Test
    public void orderNumberEnteredAndConfirmedMovesTheClaimOn() throws Exception {
        login("10001");
        claimWithCaptcha("301");
        final TryApi.Claim claim = claim("10001", "301");
        final GoodsTryUseDetailActivity detail = start(GoodsTryUseDetailActivity.class, "orderId", claim.orderId);
        waitFor(() -> "等待领取".equals(((TextView) detail.findViewById(R.id.title_name)).getText().toString()));

        ((EditText) detail.findViewById(R.id.orderEdite)).setText("7712399999");
        detail.findViewById(R.id.saveOrderFinishbt).performClick();
        waitFor(() -> detail.findViewById(R.id.updateOrderLayout).getVisibility() == View.VISIBLE);
        // Saving the order number stores it on the claim and shows the edit layout, but leaves the
        // state at 1.
        assertEquals("7712399999", claim.outsideOrderNo);
        assertEquals(1, claim.state);

        detail.findViewById(R.id.botomLayout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The bottom button asks for confirmation; accepting it moves the claim to state 2 and
        // finishes the screen.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.isFinishing());
        assertEquals(2, claim.state);
        Intent toMine = shadowOf(detail).getNextStartedActivity();
        final MyTryListActivity mine = Robolectric.buildActivity(MyTryListActivity.class, toMine).setup().get();
        waitFor(() -> rows(mine) != null && rows(mine).getCount() == 1);
        assertEquals("等待商家确认", ((MyTryGoodItemBean) rows(mine).getItem(0)).getStateTxt());
    }

    @Test
    public void refundAccountThenFinishMovesTheClaimOnAndIsLogged() throws Exception {
        login("10003");
        // User 10003's claim of goods 302 is seeded in a later state, so no captcha step is
        // needed.
        final TryApi.Claim claim = claim("10003", "302");
        final GoodsTryUseDetailActivity detail = start(GoodsTryUseDetailActivity.class, "orderId", claim.orderId);
        waitFor(() -> "等待完成任务".equals(((TextView) detail.findViewById(R.id.title_name)).getText().toString()));
        EditText account = (EditText) detail.findViewById(R.id.zhifubaoText);
        account.setText("1234");
        detail.findViewById(R.id.saveFinishbt).performClick();
        // An account of four digits is rejected by a format check with a toast, before any
        // request.
        assertEquals("支付宝格式不正确~", ShadowToast.getTextOfLatestToast());
        account.setText("13800000003");
        detail.findViewById(R.id.saveFinishbt).performClick();
        waitFor(() -> detail.findViewById(R.id.updateZhifuLayout).getVisibility() == View.VISIBLE);
        // The phone-number account is accepted and stored on the claim.
        assertEquals("13800000003", claim.alipayAccount);

        detail.findViewById(R.id.botomLayout).performClick();
        waitFor(() -> "已提交，等待商家验收".equals(ShadowToast.getTextOfLatestToast()));
        // Finishing the task moves the claim to state 4.
        assertEquals(4, claim.state);
        // The log link is whichever of the two title-bar views is visible.
        View logLink = detail.findViewById(R.id.right_name).getVisibility() == View.VISIBLE
                ? detail.findViewById(R.id.right_name) : detail.findViewById(R.id.right_name2);
        logLink.performClick();
        final PeopleDoActionActivity log = Robolectric.buildActivity(PeopleDoActionActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The log screen lists one row per entry in the claim's log, and the last entry is the
        // finished task.
        waitFor(() -> rows(log).getCount() == claim.log.size());
        assertEquals("完成任务", ((OrderLogItemBean) rows(log).getItem(claim.log.size() - 1)).getTypeTxt());
    }

    @Test
    public void favouritesListTheGoodsMarked() throws Exception {
        login("10001");
        // An id that holds 302 inside it is another goods.
        Preferences.writeCollected(context, "3021");
        final TryTestDetailActivity detail = start(TryTestDetailActivity.class, "goodsId", "302");
        waitFor(() -> "蓝牙耳机".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        // Goods 302 starts unmarked, because the preference holds only the other id 3021.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.noCollcetedBt).getVisibility());
        detail.findViewById(R.id.noCollcetedBt).performClick();

        ActivityController<MyCollectionTryListActivity> shown = Robolectric.buildActivity(MyCollectionTryListActivity.class).setup();
        final MyCollectionTryListActivity favourites = shown.get();
        // Marking 302 makes the favourites list show exactly that goods.
        waitFor(() -> rows(favourites).getCount() == 1);
        assertEquals("302", ((TryGoodBean) rows(favourites).getItem(0)).getGoodsId());

        // Taking the last one back on the detail screen empties the list on return.
        shown.pause();
        detail.findViewById(R.id.hasCollcetedBt).performClick();
        waitFor(() -> detail.findViewById(R.id.noCollcetedBt).getVisibility() == View.VISIBLE);
        shown.resume();
        waitFor(() -> rows(favourites).getCount() == 0);
        // Unmarking removes only 302, leaving the other id 3021 in the preference.
        assertEquals("3021", Preferences.readHasCollected(context));
        // Marked again, it is listed again.
        shown.pause();
        detail.findViewById(R.id.noCollcetedBt).performClick();
        waitFor(() -> detail.findViewById(R.id.hasCollcetedBt).getVisibility() == View.VISIBLE);
        shown.resume();
        // Marking again lists the goods again on the next resume.
        waitFor(() -> rows(favourites).getCount() == 1);
    }

    @Test
    public void freeGoodsGridOpensTheDetailOfTheItemTapped() throws Exception {
        TryTestListActivity grid = start(TryTestListActivity.class);
        GridView cells = ((PullToRefreshGridView) grid.findViewById(R.id.mlistView)).getRefreshableView();
        // The wait needs more than one cell, so cell 1 exists before it is tapped.
        waitFor(() -> cells.getAdapter().getCount() > 1);
        cells.performItemClick(null, 1, 1);
        // The grid has no header offset, so the started goodsId equals the item at position 1.
        assertEquals(((ShareTypeListBean) cells.getAdapter().getItem(1)).getShareContentId(),
                shadowOf(grid).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void receiversListShowsWhoGotTheGoods() throws Exception {
        login("10001");
        final TryTestDetailActivity detail = start(TryTestDetailActivity.class, "goodsId", "302");
        final TextView sendTab = (TextView) detail.findViewById(R.id.sendLayout);
        // The receivers tab title counts the two users who got goods 302.
        waitFor(() -> "已领取(2)".equals(sendTab.getText().toString()));
        sendTab.performClick();
        final android.view.ViewGroup rows = (android.view.ViewGroup) detail.findViewById(R.id.addSendLayout);
        // The tab adds one child view per receiver into addSendLayout.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("阿强", ((TextView) rows.getChildAt(0).findViewById(R.id.nickName)).getText().toString());

        final SendPeopleActivity people = start(SendPeopleActivity.class, "goodsId", "302");
        waitFor(() -> rows(people).getCount() == 2);
        // The separate receivers screen lists the same two users.
        assertEquals("小红", ((SendItemBean) rows(people).getItem(1)).getNick());
    }

    @Test
    public void testUploadFileUploadsAnAvatar() throws Exception {
        login("10001");
        final TestUploadFile upload = start(TestUploadFile.class);
        upload.findViewById(R.id.btPic).performClick();
        // The first item of the picture dialog starts a pick with ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked result carries a 20 by 20 bitmap in the data extra, which the screen uploads.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, picked);
        // The upload is stored in TryApi.avatars under the user id, with a non-empty body.
        waitFor(() -> TryApi.avatars.containsKey("10001"));
        assertTrue(TryApi.avatars.get("10001").length > 0);
        // CircleImageView keeps the bitmap it is given and draws it itself: the uploaded one, not the placeholder.
        waitFor(() -> ReflectionHelpers.getField(upload.findViewById(R.id.picImg), "bitmap") != null
                && ((Bitmap) ReflectionHelpers.getField(upload.findViewById(R.id.picImg), "bitmap")).getWidth() == 20);
    }
}
