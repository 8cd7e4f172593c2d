/*
 * Checks the Taobao photo tasks for user 10001 against TaobaoApi: the index totals, claiming a
 * phone task, uploading proof screenshots through the camera and submitting, the order lists per
 * state, and the refusal of a submit without screenshots. signedIn runs before each test, so every
 * screen starts logged in with the server's key stored. Orders live in TaobaoApi.orders keyed by
 * order id; state 1 is running and state 2 is under review, as the tests assert. Helpers read a
 * view's text, count a list's data rows without header and footer, fetch a row's bean and write a
 * small PNG where the camera would.
 */
package com.share.pro.phototask.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.AppTest;
import com.share.pro.phototask.model.TaoBaoItemBean;
import com.share.pro.util.Preferences;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.TaobaoApi;

public class TaobaoJobsTest extends AppTest {

    @Before
    public void signedIn() {
        login("10001");
        // SplashActivity stores the key of t24; t85/t86/t87 bodies are encrypted with it.
        Preferences.writersaPublicKeyText(context, server.publicKey());
    }

    @Test
    public void claimAPhoneTaskFromTheIndexAndLandOnItsTaskScreen() throws Exception {
        TaobaoIndexActivity index = Robolectric.buildActivity(TaobaoIndexActivity.class).setup().get();
        // The index fills its totals from the server; the first label is waited for, then the
        // others are read.
        waitFor(() -> "80金币".equals(text(index, R.id.allTaskEarnCoin)));
        assertEquals("50金币", text(index, R.id.dailyTaskEarnCoin));
        assertEquals("1", text(index, R.id.runningCount));

        index.findViewById(R.id.phoneTaskLayout).performClick();
        // Tapping the phone task asks for confirmation in an AlertDialog before claiming.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent next = shadowOf(index).getNextStartedActivity();
        // The claim creates an order whose id is passed to the task screen as the orderId extra.
        TaobaoApi.Order order = TaobaoApi.orders.get(next.getStringExtra("orderId"));
        assertEquals("301", order.task.get("id").getAsString());
        // A freshly claimed order is in state 1, running.
        assertEquals(1, order.state);

        TaoBaoTaskActivity task = Robolectric.buildActivity(TaoBaoTaskActivity.class, next).setup().get();
        waitFor(() -> "手机淘宝搜索“保温杯”并收藏店铺".equals(text(task, R.id.title)));
        assertEquals("进行中", text(task, R.id.stateTxt));
    }

    @Test
    public void uploadAProofAndSubmitThenTheOrderIsUnderReview() throws Exception {
        TaobaoListActivity list = Robolectric.buildActivity(TaobaoListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.mlistView)).getRefreshableView();
        waitFor(() -> dataRows(rows) == 1);
        // The first data row sits after the header views, so its position is
        // getHeaderViewsCount().
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.lookDetail).performClick();

        ActivityController<TaoBaoTaskActivity> shown = Robolectric.buildActivity(TaoBaoTaskActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        TaoBaoTaskActivity first = shown.get();
        waitFor(() -> "进行中".equals(text(first, R.id.stateTxt)));
        first.findViewById(R.id.addPic).performClick();
        // The screen asks the camera for a photo, naming the file it wants in EXTRA_OUTPUT.
        Intent camera = shadowOf(first).getNextStartedActivityForResult().intent;
        writePng(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The first shot is returned to the same instance with RESULT_OK and no data, since the
        // image is in the file.
        shadowOf(first).receiveResult(camera, Activity.RESULT_OK, null);
        // The screen is made anew while the camera takes the second shot.
        first.findViewById(R.id.addPic).performClick();
        camera = shadowOf(first).getNextStartedActivityForResult().intent;
        writePng(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The screen is rebuilt while the second shot is pending, so the file path it asked for
        // must survive in its saved state.
        TaoBaoTaskActivity task = shown.recreate().get();
        // The result goes to the new instance with request code 0; it must still find the second
        // file to keep both images.
        shadowOf(task).callOnActivityResult(0, Activity.RESULT_OK, null);
        waitFor(() -> "进行中".equals(text(task, R.id.stateTxt)));
        task.findViewById(R.id.submitBt).performClick();
        waitFor(task::isFinishing);
        // Submitting moves order 7001 to state 2 with both images attached.
        assertEquals(2, TaobaoApi.orders.get("7001").state);
        assertEquals(2, TaobaoApi.orders.get("7001").images.size());

        list.findViewById(R.id.shenhelayout).performClick();
        waitFor(() -> dataRows(rows) == 1 && "审核中".equals(item(rows, 0).getStateTitle()));
        assertEquals("7001", item(rows, 0).getOrderId());
        // The review tab's label counts one order under review.
        assertEquals("审核中(1)", text(list, R.id.shenhengCount));
    }

    @Test
    public void theOrderListByState() throws Exception {
        TaobaoOrderListActivity orders = Robolectric.buildActivity(TaobaoOrderListActivity.class).setup().get();
        // The tab labels count the orders per state: two done, one running, none expired.
        waitFor(() -> "已完成(2)".equals(text(orders, R.id.overCount)));
        assertEquals("进行中(1)", text(orders, R.id.runningCount));
        assertEquals("已失效(0)", text(orders, R.id.unableCount));

        orders.findViewById(R.id.overlayout).performClick();
        ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.mlistView)).getRefreshableView();
        // After switching to the done tab the list must hold two rows and show done as row 0's
        // state.
        waitFor(() -> dataRows(rows) == 2 && "已完成".equals(item(rows, 0).getStateTitle()));
        assertEquals("7003", item(rows, 0).getOrderId());

        // No expired orders: the tab's empty text shows where the list was.
        orders.findViewById(R.id.unableLayout).performClick();
        waitFor(() -> "暂无失效的任务~".equals(text(orders, R.id.emptyText)) && orders.findViewById(R.id.emptyText).isShown());
        // With no rows the list is hidden and the empty text takes its place.
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void aTaskIsNotSubmittedWithoutItsScreenshots() throws Exception {
        Intent in = new Intent(context, TaoBaoTaskActivity.class).putExtra("orderId", "7001");
        TaoBaoTaskActivity task = Robolectric.buildActivity(TaoBaoTaskActivity.class, in).setup().get();
        waitFor(() -> "进行中".equals(text(task, R.id.stateTxt)));
        task.findViewById(R.id.submitBt).performClick();
        // Submitting with no screenshot only shows a toast, checked right after the click.
        assertEquals("请上传1张任务截图~", ShadowToast.getTextOfLatestToast());
        // The order stays in state 1, so no request changed it.
        assertEquals(1, TaobaoApi.orders.get("7001").state);
    }

    private static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        // A missing view gives null, so conditions compare the literal first and stay false rather
        // than throwing.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static int dataRows(ListView list) {
        // Before the adapter is set this returns 0; after it, header and footer views are
        // subtracted, so 1 means one order row.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static TaoBaoItemBean item(ListView list, int i) {
        // The index is offset by the header views, so i = 0 is the first order.
        return (TaoBaoItemBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
    }

    private static void writePng(File file) throws Exception {
        // The parent folders are created first, as no camera has made them.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // An 8 by 8 bitmap compressed as PNG at quality 100 gives a small image file the screen
        // can load.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
