/*
 * Drives the Red task screens end to end under Robolectric against the server that AppTest starts
 * for each test, and checks both what the screens show and the order records the server keeps in
 * RedApi. Each test logs in as a seeded user id, builds activities with Robolectric, and follows
 * each started intent to the next screen by hand. It polls with waitFor, because requests answer
 * on other threads. Dialog choices are made by matching visible text through dialogRow,
 * clickDialogRow and find. controllerOf and hubController keep controllers that helpers create, so
 * that tests can later pause, resume or save state on the same activity.
 */
package com.pro.share.red.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.AppTest;
import com.share.pro.activity.RedOrderDetailActivity;
import com.share.pro.bean.BrushOrderBean;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.RedApi;

public class RedJobsTest extends AppTest {

    @Before
    public void rsaKey() {
        // SplashActivity stores the key of t24; t2063 bodies are encrypted with it.
        Preferences.getInstance(context);
        Preferences.writersaPublicKeyText(context, server.publicKey());
    }

    @Test
    public void takeTaskFromHubAndSeeItsDetail() throws Exception {
        login("10001");
        RedTaskIndexActivity hub = Robolectric.buildActivity(RedTaskIndexActivity.class).setup().get();
        TextView waiting = hub.findViewById(R.id.dtijiaoCount);
        // The count is filled in only after the hub's request answers, so reading it straight
        // after setup would see the layout's initial text.
        waitFor(() -> "1".equals(waiting.getText().toString()));
        assertEquals("￥169.00", ((TextView) hub.findViewById(R.id.creditValue)).getText().toString());

        hub.findViewById(R.id.newRedWelfare).performClick();
        // The mode dialog is clicked without waiting, so this relies on the click showing it at
        // once; the next dialog appears only after the take request answers, hence the waitFor
        // before clicking its row.
        clickDialogRow("普通模式");
        waitFor(() -> dialogRow("去完成") != null);
        clickDialogRow("去完成");

        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent next = shadowOf(hub).getNextStartedActivity();
        // The id carried in the intent is used to read the server's record directly; the normal
        // mode is expected to store applyKind "0".
        RedApi.Order order = RedApi.orders.get(next.getStringExtra("brushOrderId"));
        assertEquals(1, order.state);
        assertEquals("0", order.applyKind);
        RedOrderDetailActivity detail = Robolectric.buildActivity(RedOrderDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.orderTitle);
        waitFor(() -> "韩版宽松毛衣".equals(title.getText().toString()));
        assertEquals("待提交", ((TextView) detail.findViewById(R.id.stateTxt)).getText().toString());
        assertEquals("上传凭证", ((TextView) detail.findViewById(R.id.doBt)).getText().toString());
    }

    @Test
    public void uploadTwoProofsAndOrderNumberMovesTheOrderToTheFirstReview() throws Exception {
        login("10001");
        RedUploadAcitivity up = openUploadFromDetail("5001");
        // controllerOf is kept in a local right after the helper sets it, so later steps use this
        // upload screen's controller.
        ActivityController<RedUploadAcitivity> upController = controllerOf;
        takePhoto(up);

        // The album pick: the folder screen hands its pictures to the chooser.
        ((GridView) up.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The bucket screen is only checked here, not run; the test builds the intent it would
        // send to the chooser, with "image_list" and "buck_name", itself.
        assertEquals(RedImageBucketChooseActivity.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());
        ArrayList<ImageItem> album = new ArrayList<ImageItem>();
        album.add(image("album1.png", "11"));
        Intent pick = new Intent(context, RedImageChooseActivity.class).putExtra("image_list", album).putExtra("buck_name", "Camera");
        RedImageChooseActivity chooser = Robolectric.buildActivity(RedImageChooseActivity.class, pick).setup().get();
        ((GridView) chooser.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        chooser.findViewById(R.id.finish_btn).performClick();
        upController.pause().stop();
        // The upload screen is stopped and restarted with the chooser's outgoing intent as its new
        // intent, as when the app returns to an existing instance; the list then holds the camera
        // photo plus the album pick, 1 + 1 = 2.
        upController.newIntent(shadowOf(chooser).getNextStartedActivity()).restart().start().resume();
        // mDataList is static, so it is read from the class and not from this instance.
        assertEquals(2, RedUploadAcitivity.mDataList.size());

        ((EditText) up.findViewById(R.id.taobaoId)).setText("2015112000001");
        up.findViewById(R.id.botomLayout).performClick();
        clickDialogRow("确认");
        // The screen finishes itself once the upload answers, so waiting for isFinishing orders
        // the server checks after the request.
        waitFor(up::isFinishing);

        RedApi.Order order = RedApi.orders.get("5001");
        assertEquals(2, order.state);
        assertEquals("2015112000001", order.orderNum);
        assertEquals(2, order.images.size());
        // order.images holds keys into RedApi.images; the second key is the album picture, which
        // must have arrived with content.
        assertTrue(RedApi.images.get(order.images.get(1)).length() > 0);
        // The uploaded order must be the first row of the type 2 list.
        assertEquals("5001", ordersShownInList(2).get(0).getOrderId());
    }

    @Test
    public void proofsChosenOutliveTheProcessBeingKilled() throws Exception {
        login("10001");
        RedUploadAcitivity up = openUploadFromDetail("5001");
        takePhoto(up);
        android.os.Bundle saved = new android.os.Bundle();
        controllerOf.saveInstanceState(saved);
        // Clearing the static list stands for the process losing its memory; only the saved Bundle
        // can bring the photo back.
        RedUploadAcitivity.mDataList.clear();
        Robolectric.buildActivity(RedUploadAcitivity.class, up.getIntent()).setup(saved);
        // One photo was taken, so a restore from the Bundle must refill the list with exactly one
        // item.
        assertEquals(1, RedUploadAcitivity.mDataList.size());
    }

    @Test
    public void theDetailStaysOpenWhenItsOrderMovesOnDuringTheCountdown() throws Exception {
        login("10001");
        Intent in = new Intent(context, RedOrderDetailActivity.class).putExtra("brushOrderId", "5001");
        ActivityController<RedOrderDetailActivity> shown = Robolectric.buildActivity(RedOrderDetailActivity.class, in).setup();
        TextView doBt = shown.get().findViewById(R.id.doBt);
        waitFor(() -> "上传凭证".equals(doBt.getText().toString()));
        // The proofs and the order number went in from the upload screen.
        RedApi.orders.get("5001").state = 2;
        // Pausing and resuming makes the detail fetch the order again and show its new state.
        shown.pause().resume();
        waitFor(() -> !"上传凭证".equals(doBt.getText().toString()));
        // A fixed 2.5 s of looper idling is used instead of waitFor, because the check is that
        // something does not happen: the detail must not close itself while its countdown runs.
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(shown.get().isFinishing());
    }

    @Test
    public void inProgressListLoadsTheNextPageFromItsFooter() throws Exception {
        login("10001");
        for (int i = 0; i < 25; i++) {
            RedApi.Order o = new RedApi.Order();
            o.id = String.valueOf(6000 + i);
            o.userId = "10001";
            // Each added order shares the seeded order 5001's task and sits in state 2.
            o.task = RedApi.orders.get("5001").task;
            o.state = 2;
            RedApi.orders.put(o.id, o);
        }
        // The expected total is counted from the server's map, so seeded orders of this user in
        // states 1 to 5 are included along with the 25 added ones.
        long running = RedApi.orders.values().stream().filter(o -> o.userId.equals("10001") && o.state >= 1 && o.state <= 5).count();
        RedlistNewAcitivity list = Robolectric.buildActivity(RedlistNewAcitivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mlistView)).getRefreshableView();
        // The first page stops at 20 rows; rows() leaves out the pull-to-refresh header and footer
        // views.
        waitFor(() -> rows.getAdapter() != null && rows(rows) == 20);
        // The footer button asks for the next page, which must bring the row count up to the full
        // total and hide the progress view again.
        list.mSearchMoreBtn.performClick();
        waitFor(() -> rows(rows) == running);
        assertEquals(View.GONE, list.mSearchProgress.getVisibility());
    }

    @Test
    public void cancelAnOrderFromTheList() throws Exception {
        login("10001");
        RedlistAcitivity list = Robolectric.buildActivity(RedlistAcitivity.class, new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> list.findViewById(R.id.list) != null && ((ListView) list.findViewById(R.id.list)).getAdapter() != null);
        ListView rows = list.findViewById(R.id.list);
        // The row is built straight from the adapter so its cancel button can be clicked without
        // laying out the list.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.cancleBt).performClick();
        clickDialogRow("确认");
        waitFor(() -> "取消成功!".equals(ShadowToast.getTextOfLatestToast()));

        RedApi.Order order = RedApi.orders.get("5001");
        assertEquals(7, order.state);
        // The log's entry 0 must be the cancel, so the newest entry comes first.
        assertEquals("取消订单", order.log.get(0).get("stateShow"));
        // The seeded order took no stock, so its cancel gives none back.
        TextView welfare = Robolectric.buildActivity(RedTaskIndexActivity.class).setup().get().findViewById(R.id.newRedWelfare);
        waitFor(() -> "领取新红包(剩余8个)".equals(welfare.getText().toString()));
        // Once the only waiting order is cancelled, the list view is either removed or hidden.
        waitFor(() -> list.findViewById(R.id.list) == null || list.findViewById(R.id.list).getVisibility() != View.VISIBLE);
    }

    @Test
    public void anOrderLeftPastItsMinutesLapsesEverywhere() throws Exception {
        login("10001");
        // Taking a task creates order 5004, the id every test here expects the first new order to
        // get.
        takeTask("普通模式");
        waitFor(() -> dialogRow("去完成") != null);
        // Moving the creation time back by 31 × 60000 = 1,860,000 ms makes the order 31 minutes
        // old when the hub next loads.
        RedApi.orders.get("5004").created -= 31 * 60000L;

        RedTaskIndexActivity hub = Robolectric.buildActivity(RedTaskIndexActivity.class).setup().get();
        TextView welfare = hub.findViewById(R.id.newRedWelfare);
        waitFor(() -> "领取新红包(剩余8个)".equals(welfare.getText().toString()));
        // The waiting count stays at 1, the seeded order, so the lapsed order is not counted as
        // waiting.
        assertEquals("1", ((TextView) hub.findViewById(R.id.dtijiaoCount)).getText().toString());
        assertFalse(ordersShownInList(1).stream().anyMatch(o -> "5004".equals(o.getOrderId())));

        hub.findViewById(R.id.failedOderlayout).performClick();
        OtherOrderActivity lapsed = Robolectric.buildActivity(OtherOrderActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) lapsed.findViewById(R.id.mlistView)).getRefreshableView();
        waitFor(() -> rows(list) == 1);
        // The pull-to-refresh list puts a header before the rows, so the first order sits at
        // getHeaderViewsCount(), not 0.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.allLayout).performClick();
        Intent open = shadowOf(lapsed).getNextStartedActivity();
        assertEquals("5004", open.getStringExtra("brushOrderId"));
        RedOrderDetailActivity detail = Robolectric.buildActivity(RedOrderDetailActivity.class, open).setup().get();
        // The detail picks its title from the order's state; a lapsed order gets the lapsed title.
        assertEquals("已失效的订单", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void aTaskRefusedForWantOfARealNameCheckOpensRealNameActivity() throws Exception {
        login("10002");
        RedTaskIndexActivity hub = takeTask("普通模式");
        waitFor(() -> dialogRow("马上认证") != null);
        clickDialogRow("马上认证");
        assertEquals("com.share.pro.activity.RealNameActivity", shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        // The seed holds three orders, so a count of 3 proves the refused take created none.
        assertEquals(3, RedApi.orders.size());
    }

    @Test
    public void redAccountListsAndDeletesAWangWangId() throws Exception {
        login("10001");
        RedBaseInforDedtailActivity account = Robolectric.buildActivity(RedBaseInforDedtailActivity.class).setup().get();
        LinearLayout ids = account.findViewById(R.id.addTaolayout);
        waitFor(() -> ids.getChildCount() == 2);
        assertEquals("xiaoming_tb", ((TextView) ids.getChildAt(0).findViewById(R.id.wangwangid)).getText().toString());

        ids.getChildAt(0).findViewById(R.id.delWID).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        clickDialogRow("删除");
        // The choice dialog must close on the click itself, before the delete request answers.
        assertFalse(choice.isShowing());
        waitFor(() -> ids.getChildCount() == 1);
        assertEquals("xm2015", ((TextView) ids.getChildAt(0).findViewById(R.id.wangwangid)).getText().toString());
        assertEquals(1, RedApi.wangwang.get("10001").size());
    }

    @Test
    public void theOrderLog() throws Exception {
        login("10001");
        RedBaseInforDedtailActivity account = Robolectric.buildActivity(RedBaseInforDedtailActivity.class).setup().get();
        account.findViewById(R.id.moneyRecordLayout).performClick();
        RedDoActionActivity records = Robolectric.buildActivity(RedDoActionActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        ListView all = ((PullToRefreshListView) records.findViewById(R.id.mlistView)).getRefreshableView();
        // All six records of this user must appear once the first load answers.
        waitFor(() -> rows(all) == 6);

        // One order's log (RedOtherStateActivity is started with the order id).
        RedOtherStateActivity one = Robolectric.buildActivity(RedOtherStateActivity.class, new Intent().putExtra("orderId", "5002")).setup().get();
        ListView log = ((PullToRefreshListView) one.findViewById(R.id.mlistView)).getRefreshableView();
        waitFor(() -> rows(log) == 3);
        View first = log.getAdapter().getView(log.getHeaderViewsCount(), null, log);
        // The first row of order 5002's log is its newest entry, the completion that pays back
        // 169.00.
        assertEquals("订单完成，返还本金和佣金", ((TextView) first.findViewById(R.id.stateShow)).getText().toString());
        assertEquals("+169.00", ((TextView) first.findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void creditModeRefusedWithoutCreditThenTakenInNormalMode() throws Exception {
        login("10003");
        RedTaskIndexActivity hub = takeTask("信用模式");
        waitFor(() -> dialogRow("领取普通模式") != null);
        clickDialogRow("领取普通模式");
        waitFor(() -> dialogRow("去完成") != null);
        // The fallback take must store the normal mode's applyKind, not the credit one.
        assertEquals("0", RedApi.orders.get("5004").applyKind);

        // Back from the order's detail, the hub counts the new order.
        clickDialogRow("去完成");
        // A pause and resume of the same hub stands for coming back from the detail; the hub must
        // then show and count the new order.
        hubController.pause().resume();
        TextView waiting = hub.findViewById(R.id.dtijiaoCount);
        waitFor(() -> waiting.getVisibility() == View.VISIBLE && "1".equals(waiting.getText().toString()));
    }

    @Test
    public void aCompletedOrderOpensAsCompleted() throws Exception {
        login("10001");
        // Type 6 opens the completed-orders list; its one row must open a detail titled as
        // completed.
        OtherOrderActivity done = Robolectric.buildActivity(OtherOrderActivity.class, new Intent().putExtra("type", 6)).setup().get();
        ListView list = ((PullToRefreshListView) done.findViewById(R.id.mlistView)).getRefreshableView();
        waitFor(() -> rows(list) == 1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.allLayout).performClick();
        RedOrderDetailActivity detail = Robolectric.buildActivity(RedOrderDetailActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        assertEquals("已完成的订单", ((TextView) detail.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void aTaskRefusedForWantOfARefundAccountLeadsToTheAccountScreen() throws Exception {
        login("10004");
        RedTaskIndexActivity hub = takeTask("普通模式");
        waitFor(() -> dialogRow("去绑定") != null);
        clickDialogRow("去绑定");
        assertEquals(RedBaseInforDedtailActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodReviewProofGoesToTheSecondReview() throws Exception {
        login("10001");
        RedlistAcitivity list = Robolectric.buildActivity(RedlistAcitivity.class, new Intent().putExtra("type", 4)).setup().get();
        waitFor(() -> list.findViewById(R.id.list) != null && ((ListView) list.findViewById(R.id.list)).getAdapter() != null);
        ListView rows = list.findViewById(R.id.list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.doBt).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        controllerOf = Robolectric.buildActivity(RedUploadAcitivity.class, next).setup();
        RedUploadAcitivity up = controllerOf.get();
        // An order at this stage needs only the picture, so the top section with the order number
        // field is hidden.
        assertEquals(View.GONE, up.findViewById(R.id.topLayout).getVisibility());
        takePhoto(up);
        up.findViewById(R.id.botomLayout).performClick();
        clickDialogRow("确认");
        waitFor(up::isFinishing);
        // One photo sent from a type 4 order must move it to state 5 with exactly one stored
        // image.
        assertEquals(5, RedApi.orders.get("5003").state);
        assertEquals(1, RedApi.orders.get("5003").images.size());
    }

    /**
     * Set by openUploadFromDetail and by goodReviewProofGoesToTheSecondReview; read by tests that
     * must drive the same upload activity later.
     */
    private ActivityController<RedUploadAcitivity> controllerOf;
    /**
     * Set by takeTask so that a test can pause and resume the hub it returned.
     */
    private ActivityController<RedTaskIndexActivity> hubController;

    private RedTaskIndexActivity takeTask(String mode) throws Exception {
        hubController = Robolectric.buildActivity(RedTaskIndexActivity.class).setup();
        RedTaskIndexActivity hub = hubController.get();
        TextView welfare = hub.findViewById(R.id.newRedWelfare);
        // A non-empty text on the welfare button shows the hub's first load has answered; clicking
        // earlier could find no mode dialog.
        waitFor(() -> welfare.getText().length() > 0);
        welfare.performClick();
        clickDialogRow(mode);
        return hub;
    }

    private RedUploadAcitivity openUploadFromDetail(String orderId) throws Exception {
        Intent in = new Intent(context, RedOrderDetailActivity.class).putExtra("brushOrderId", orderId);
        RedOrderDetailActivity detail = Robolectric.buildActivity(RedOrderDetailActivity.class, in).setup().get();
        TextView doBt = detail.findViewById(R.id.doBt);
        // The button reads "上传凭证" only after the order has loaded; before that, a click would not
        // start the upload screen.
        waitFor(() -> "上传凭证".equals(doBt.getText().toString()));
        doBt.performClick();
        controllerOf = Robolectric.buildActivity(RedUploadAcitivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        return controllerOf.get();
    }

    /** The add cell, the camera button, and the camera's answer with a picture at the asked path. */
    private void takePhoto(Activity up) throws Exception {
        GridView grid = up.findViewById(R.id.gridview);
        // The last grid position is always the add cell; the id argument is not read by this test.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(up).getNextStartedActivityForResult().intent;
        // The screen asks the camera to write to a path of its own choosing, so the PNG must go
        // exactly where EXTRA_OUTPUT points.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(out.getPath()));
        // The file is written before RESULT_OK is delivered, so the screen finds a real picture
        // when it handles the result.
        shadowOf(up).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * Builds an album item backed by a real PNG in the cache dir, so the upload can read and send
     * its bytes.
     */
    private ImageItem image(String name, String id) throws Exception {
        File file = new File(context.getCacheDir(), name);
        writePng(file);
        ImageItem item = new ImageItem();
        item.imageId = id;
        item.sourcePath = file.getPath();
        return item;
    }

    private static void writePng(File file) throws Exception {
        // mkdirs makes sure the camera's output folder exists before the stream opens.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // An 8×8 ARGB bitmap compressed to PNG gives a small but valid image file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Keeps only BrushOrderBean items, so any other item the adapter returns is skipped.
     */
    private java.util.List<BrushOrderBean> ordersShownInList(int type) throws Exception {
        RedlistAcitivity list = Robolectric.buildActivity(RedlistAcitivity.class, new Intent().putExtra("type", type)).setup().get();
        waitFor(() -> list.findViewById(R.id.list) != null && ((ListView) list.findViewById(R.id.list)).getAdapter() != null);
        ListView rows = list.findViewById(R.id.list);
        java.util.List<BrushOrderBean> shown = new ArrayList<BrushOrderBean>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof BrushOrderBean) {
                shown.add((BrushOrderBean) rows.getAdapter().getItem(i));
            }
        }
        return shown;
    }

    private static int rows(ListView list) {
        // For example, 22 adapter items with one header and one footer give 20 order rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row of the dialog shown last that reads text, or null. */
    private static View dialogRow(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null until a dialog has been shown, so it can serve as a waitFor condition.
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
    }

    private static void clickDialogRow(String text) {
        View v = dialogRow(text);
        // The matched text usually sits inside a clickable row, so the walk goes up the parents to
        // the first view with a click listener; callers wait for rows that appear late, because an
        // absent row gives a null here.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Searches depth first in child order and returns the first view whose whole text equals the
     * given one.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
