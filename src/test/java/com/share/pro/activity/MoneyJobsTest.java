/*
 * Robolectric tests for the money screens, run against the stub server. They cover exchange, the
 * price list, cash-out, exchange records, withdrawal, the account centre, payout accounts and
 * WangWang IDs, earnings, credit and VIP. Before each test, user 10001 is logged in and the
 * server's public key is written into Preferences, and tests that need user 10002 log in again
 * over that. Results are checked both on screen and in server.store and the static MoneyApi
 * collections. The helpers pickPrice and phoneExchange replay the price picker round trip and the
 * phone top-up form.
 */
package com.share.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelin.share.R;
import com.pro.share.red.activity.RedBaseInforDedtailActivity;
import com.share.pro.AppTest;
import com.share.pro.bean.PriceListBean;
import com.share.pro.util.Preferences;
import com.share.pro.widget.WheelView;
import com.share.pro.widgets.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.MoneyApi;

/** Earnings, exchange, cash-out, records, withdrawal, accounts, credit, VIP. */
public class MoneyJobsTest extends AppTest {

    @Before
    public void loggedIn() {
        login("10001");
        Preferences.writersaPublicKeyText(context, server.publicKey());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether the next screen the activity started (popped off its list) is of that class. */
    private static boolean started(Activity a, Class<?> screen) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call inside a wait looks
        // at the next started screen. A null result, meaning nothing was started yet, counts as
        // false.
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    /** Picks the row of the price list at position as the person would, and hands it back. */
    private void pickPrice(Activity screen, int position) throws Exception {
        final EditText chose = screen.findViewById(R.id.choselayout);
        final ShadowActivity shadow = shadowOf(screen);
        final ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // The click is repeated on every check until one of them starts a screen for a result. An
        // earlier click may start nothing, and a single click would then leave the test stuck.
        waitFor(() -> {
            chose.performClick();
            pick[0] = shadow.getNextStartedActivityForResult();
            return pick[0] != null;
        });
        SingleListActivity list = Robolectric.buildActivity(SingleListActivity.class, pick[0].intent).setup().get();
        ListView rows = list.findViewById(R.id.mainListView);
        // The row is clicked with a null view and with its position as the id, which is enough for
        // the list's item listener.
        rows.performItemClick(null, position, position);
        // Robolectric does not route results between separately built activities, so the list's
        // result code and intent are handed back to the calling screen by hand.
        shadow.receiveResult(pick[0].intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private ActionMoneyActivity phoneExchange(Intent intent, int pricePosition) throws Exception {
        ActionMoneyActivity screen = Robolectric.buildActivity(ActionMoneyActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.phone_number)).setText("13900000009");
        pickPrice(screen, pricePosition);
        screen.findViewById(R.id.btsure).performClick();
        // Confirming the alert dialog is what submits the exchange. Without this click nothing is
        // sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return screen;
    }

    @Test
    public void exchangeCoinsForPhoneTopUp() throws Exception {
        ExchangeActivity hub = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        final ViewGroup ways = hub.findViewById(R.id.addLayout);
        // The three children are the exchange ways the stub offers, and the first one opens the
        // phone top-up with type "1".
        waitFor(() -> ways.getChildCount() == 3);
        assertEquals("800金", text(hub, R.id.accountBalance));
        ways.getChildAt(0).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("type"));

        final ActionMoneyActivity screen = phoneExchange(open, 3);
        waitFor(() -> started(screen, ExchangeRecordActivity.class));
        // The price at position 3 costs 100 coins, so 800 becomes 700. This matches the record
        // text of 10 yuan for 100 coins.
        assertEquals(700, server.store.user("10001").coins);
        assertEquals("700金", text(screen, R.id.acctotal));

        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        final ViewGroup waiting = records.findViewById(R.id.hasRecordLayout);
        // Two waiting records means the one seeded record plus the exchange just made.
        waitFor(() -> waiting.getChildCount() == 2);
        assertEquals("账号:13900000009", ((TextView) waiting.getChildAt(0).findViewById(R.id.accountTxt)).getText().toString());
        assertTrue(((TextView) waiting.getChildAt(0).findViewById(R.id.description)).getText().toString().startsWith("话费10元 100金"));
    }

    @Test
    public void priceListOpenedBeforeThePricesArrivedFetchesThem() throws Exception {
        Intent intent = new Intent(context, SingleListActivity.class).putExtra("from", true).putExtra("isphone", true);
        SingleListActivity list = Robolectric.buildActivity(SingleListActivity.class, intent).setup().get();
        final ListView rows = list.findViewById(R.id.mainListView);
        // The screen is built without prices in its intent, so it must fetch them itself. Seven
        // rows arrive, and the last one is priced at 50.
        waitFor(() -> rows.getAdapter().getCount() == 7);
        assertEquals("50", ((PriceListBean) rows.getAdapter().getItem(6)).getPrice());
    }

    @Test
    public void exchangeBeyondTheBalanceIsRefusedWithTheServersRemark() throws Exception {
        // The balance saved on an earlier visit still reads 800; the coins have since been spent.
        Preferences.writePreferencesAccountBalance(context, "800");
        // The stored preference still allows the exchange on the client side, while the server
        // holds only 60 coins. This makes the server refuse the 100-coin price.
        server.store.user("10001").coins = 60;
        Intent intent = new Intent(context, ActionMoneyActivity.class).putExtra("type", "1").putExtra("title", "话费充值");
        final ActionMoneyActivity screen = phoneExchange(intent, 3);
        waitFor(() -> started(screen, ExchangeRecordActivity.class));
        assertEquals("金币不足，兑换10元需要100金，当前余额60金", ShadowToast.getTextOfLatestToast());
        assertEquals(60, server.store.user("10001").coins);
        // The order list keeps its two seeded entries: the refused exchange adds no order.
        assertEquals(2, MoneyApi.orders.size());
    }

    @Test
    public void cashOutToAlipay() throws Exception {
        Preferences.writePreferencesAccountBalance(context, "800");
        final CashActivity screen = Robolectric.buildActivity(CashActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.recharge_amount)).setText("ming@example.com");
        pickPrice(screen, 2);
        screen.findViewById(R.id.btsure).performClick();
        // The price at position 2 costs 50 coins, so 800 becomes 750.
        waitFor(() -> server.store.user("10001").coins == 750);
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 2 is the third order, the one added after the two seeded orders.
        assertEquals("ming@example.com", MoneyApi.orders.get(2).account);
    }

    @Test
    public void cancelAWaitingRecordGivesTheCoinsBack() throws Exception {
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        final ViewGroup waiting = records.findViewById(R.id.hasRecordLayout);
        waitFor(() -> waiting.getChildCount() == 1 && waiting.getChildAt(0).findViewById(R.id.cancalBt) != null);
        waiting.getChildAt(0).findViewById(R.id.cancalBt).performClick();
        // Cancelling returns the 50 coins held by the waiting record, so 800 becomes 850.
        waitFor(() -> server.store.user("10001").coins == 850);
        // Once the list is empty its only child is the empty placeholder, and the counters move to
        // 0 waiting and 2 handled.
        waitFor(() -> waiting.getChildAt(0).getId() == R.id.emptyLayout);
        assertEquals("兑换中(0)", text(records, R.id.consumeingTxt));
        assertEquals("已处理(2)", text(records, R.id.consumeedTxt));
    }

    @Test
    public void aWithdrawalShowsAlikeInTheAccountCentreUseMoneyAndRedAccount() throws Exception {
        ActivityController<RedBaseInforDedtailActivity> controller = Robolectric.buildActivity(RedBaseInforDedtailActivity.class).setup();
        final RedBaseInforDedtailActivity centre = controller.get();
        waitFor(() -> "￥120.50".equals(text(centre, R.id.canUseMoney)));
        assertEquals("￥30.00", text(centre, R.id.complateWithdrawalMoney));
        centre.findViewById(R.id.right_name).performClick();
        final UseMoneyActivity screen = Robolectric.buildActivity(UseMoneyActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor(() -> "￥120.50".equals(text(screen, R.id.canWithdrawalCash)));
        EditText amount = screen.findViewById(R.id.toMoney);
        amount.setText("150");
        // 150 exceeds the 120.50 available, so the client refuses it with a toast before sending
        // anything.
        screen.findViewById(R.id.sureTo).performClick();
        assertEquals("金额不足,请核对之后再提交~", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        screen.findViewById(R.id.sureTo).performClick();
        waitFor(screen::isFinishing);
        assertEquals("提现申请已提交，等待审核~", ShadowToast.getTextOfLatestToast());

        // Running pause and resume on the same centre makes it refresh. The wait then sees 120.50
        // − 100 = 20.50 available.
        controller.pause().resume();
        waitFor(() -> "￥20.50".equals(text(centre, R.id.canUseMoney)));
        // The credit limit drops by the same 100 that is held: 169 − 100 = 69, with 169 being the
        // balance creditFigures expects.
        assertEquals("￥69.00", text(centre, R.id.canUseLimit));
        centre.findViewById(R.id.canUseMoneyLayout).performClick();
        final UseMoneyActivity again = Robolectric.buildActivity(UseMoneyActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor(() -> "￥20.50".equals(text(again, R.id.canWithdrawalCash)));
        centre.findViewById(R.id.redbglayout).performClick();
        final RedAccountActivity red = Robolectric.buildActivity(RedAccountActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor(() -> "可提现:20.50".equals(text(red, R.id.canWithdrawalCash)));
        assertEquals("提现中:100.00", text(red, R.id.applyWithdrawalCash));
        centre.findViewById(R.id.canUseLimitLayout).performClick();
        final MyCrediteActivity credit = Robolectric.buildActivity(MyCrediteActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        waitFor(() -> "￥69.00".equals(text(credit, R.id.creditBalance)));
        assertEquals("￥100.00", text(credit, R.id.creditHold));
    }

    @Test
    public void bindABankCardFromTheAccountCentre() throws Exception {
        login("10002");
        final RedBaseInforDedtailActivity centre = Robolectric.buildActivity(RedBaseInforDedtailActivity.class).setup().get();
        waitFor(() -> "未绑定".equals(text(centre, R.id.accountMsg)));
        centre.findViewById(R.id.setAccount).performClick();
        final ALAccountActivity screen = Robolectric.buildActivity(ALAccountActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.yinLayout).performClick();
        ((EditText) screen.findViewById(R.id.yhAcount)).setText("6222020200001234567");
        ((EditText) screen.findViewById(R.id.yhName)).setText("李小红");
        ((EditText) screen.findViewById(R.id.yhAddr)).setText("工商银行北京海淀支行");
        screen.findViewById(R.id.ynameLayout).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.firstWheelView)).setCurrentItem(1);
        wheel.findViewById(R.id.btnOk).performClick();
        assertEquals("中国建设银行", text(screen, R.id.ynameLayout));
        screen.findViewById(R.id.suerOkbt).performClick();
        waitFor(screen::isFinishing);
        MoneyApi.Payout card = MoneyApi.accounts.get("10002");
        assertEquals("6222020200001234567", card.alipayAccount);
        assertEquals("2", card.payKind);
        assertEquals("2", card.payBankKind);
    }

    @Test
    public void bindAPayoutAccount() throws Exception {
        login("10002");
        final ALAccountActivity screen = Robolectric.buildActivity(ALAccountActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.cfAcount)).setText("13800000002");
        screen.findViewById(R.id.suerOkbt).performClick();
        // A missing account name is refused by the client with a toast, and the screen stays open.
        assertEquals("账户名称不能为空~", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.cfName)).setText("李小红");
        screen.findViewById(R.id.suerOkbt).performClick();
        waitFor(screen::isFinishing);
        assertEquals("13800000002", MoneyApi.accounts.get("10002").alipayAccount);
        assertEquals("1", MoneyApi.accounts.get("10002").payKind);
    }

    @Test
    public void addAWangWangIdCheckedThroughItsPage() throws Exception {
        final AddAcontActivity screen = Robolectric.buildActivity(AddAcontActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.updateName)).setText("tb_xiaoming");
        screen.findViewById(R.id.suerOkbt).performClick();
        waitFor(screen::isFinishing);
        // The screen finishes with result code 12 and the new ID under "data". The stub list shows
        // the new ID appended after the two already there.
        assertEquals(12, shadowOf(screen).getResultCode());
        assertEquals("tb_xiaoming", shadowOf(screen).getResultIntent().getStringExtra("data"));
        assertEquals("[xiaoming_tb, xm2015, tb_xiaoming]", String.valueOf(MoneyApi.wangwangIds.get("10001")));
    }

    @Test
    public void earningsScreenShowsTheUsersRecords() throws Exception {
        ProfitActivity screen = Robolectric.buildActivity(ProfitActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.mlistView)).getRefreshableView();
        // PullToRefreshListView wraps its adapter with header views, so the data rows are counted
        // on the wrapped adapter.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
        assertEquals("800", text(screen, R.id.accountBalance));
        assertEquals("177", text(screen, R.id.day30EarnCoin));
        assertEquals("5", text(screen, R.id.todayIpCount));
        assertEquals("52", text(screen, R.id.yesterdayEarnCoin));
        screen.findViewById(R.id.todayEarn).performClick();
        // No wait is needed here: a click starts the activity at once, and the shadow records it
        // right away.
        assertTrue(started(screen, TodayEarnActivity.class));
    }

    @Test
    public void todaysEarningsBySource() throws Exception {
        final TodayEarnActivity screen = Robolectric.buildActivity(TodayEarnActivity.class).setup().get();
        waitFor(() -> "25".equals(text(screen, R.id.dailyAllEarnCoin)));
        assertEquals("25", text(screen, R.id.dailyShareEarnCoin));
        assertEquals("0", text(screen, R.id.dailySubEarnCoin));
        assertEquals("5", text(screen, R.id.todayIpCount));
        assertEquals("25", text(screen, R.id.dailyShareOtherCoin));
        assertEquals("50", text(screen, R.id.todayBean));
    }

    @Test
    public void creditFigures() throws Exception {
        final MyCrediteActivity screen = Robolectric.buildActivity(MyCrediteActivity.class).setup().get();
        waitFor(() -> "￥328.00".equals(text(screen, R.id.modelCredit)));
        assertEquals("￥20.00", text(screen, R.id.fansCredit));
        assertEquals("￥8.00", text(screen, R.id.coinCredit));
        assertEquals("￥159.00", text(screen, R.id.credituse));
        // The expected balance equals modelCredit minus credituse: 328 − 159 = 169.
        assertEquals("￥169.00", text(screen, R.id.creditBalance));
    }

    @Test
    public void vipLevelFromThirtyDayIps() throws Exception {
        final VipActivity screen = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitFor(() -> "33".equals(text(screen, R.id.day30IpCount)));
        assertEquals("VIP1 (提成12%)", text(screen, R.id.levelName));
        // 33 IPs plus the 67 still missing means VIP2 starts at 100 IPs in thirty days.
        assertEquals("距VIP2还差67IP (提成15%)", text(screen, R.id.nextLevelText));
        assertEquals(16, ((ProgressBar) screen.findViewById(R.id.progress)).getProgress());
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.mlistView)).getRefreshableView();
        assertEquals(4, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void redAccountListsTheWithdrawals() throws Exception {
        // The extra marks the payout account as bound, and with it set the screen is expected to
        // list the withdrawals.
        Intent intent = new Intent(context, RedAccountActivity.class).putExtra("issBindPayAccount", "1");
        final RedAccountActivity screen = Robolectric.buildActivity(RedAccountActivity.class, intent).setup().get();
        final ListView list = screen.findViewById(R.id.mlistView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("已提现:30.00", text(screen, R.id.complateWithdrawalMoney));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("申请提现金额:30.00", ((TextView) row.findViewById(R.id.money)).getText().toString());
        screen.findViewById(R.id.right_name).performClick();
        // The right-hand title button leads from the red account to the withdrawal screen.
        assertTrue(started(screen, UseMoneyActivity.class));
    }
}
