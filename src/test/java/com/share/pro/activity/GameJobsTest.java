/*
 * Robolectric tests for the game screens, run against the stub server's GameApi. The first test
 * moves the daily draw time into the future to sign up, then into the past to see the winner. The
 * other two place dice bets and follow the coins in the store and the win through today's
 * earnings, the bet list and the bet detail. Stub state such as GameApi.daily and GameApi.dice is
 * set directly from the test before screens are built.
 */
package com.share.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.AppTest;
import com.share.pro.bean.DailyLotterywinBean;
import com.share.pro.bean.MyLotterryItemBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.GameApi;

public class GameJobsTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpForTheDailyDrawOnceThenTheDrawCreditsTheWinner() throws Exception {
        // Setting the draw time two hours ahead (7,200,000 ms) keeps sign-up open, so the button
        // offers registration.
        GameApi.daily.drawAt = System.currentTimeMillis() + 7200000L;
        login("10001");
        final LuckActivity luck = Robolectric.buildActivity(LuckActivity.class).setup().get();
        waitFor(() -> "我要报名".equals(luck.shareImage.getText().toString()));

        luck.shareImage.performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("报名成功"));
        assertEquals(View.GONE, luck.shareImage.getVisibility());
        assertEquals(View.VISIBLE, luck.hasBaoming.getVisibility());

        // A second click must be refused with the duplicate-sign-up toast, and no second entry is
        // created.
        luck.shareImage.performClick();
        waitFor(() -> "您已报名，请勿重复报名".equals(ShadowToast.getTextOfLatestToast()));

        // Moving the draw time into the past makes a newly built screen show the finished draw
        // instead of the sign-up state.
        GameApi.daily.drawAt = System.currentTimeMillis() - 1;
        final LuckActivity after = Robolectric.buildActivity(LuckActivity.class).setup().get();
        waitFor(() -> after.mAdapter.getCount() == 1);
        DailyLotterywinBean winner = (DailyLotterywinBean) after.mAdapter.getItem(0);
        assertEquals("小明", winner.getNickName());
        assertEquals("获得100金币", winner.getUserEarnTxt());
        assertEquals(900, server.store.user("10001").coins);
    }

    @Test
    public void diceBetPaysFromCoinsAndItsResultShowsInMyLottery() throws Exception {
        login("10001");
        final LotteryThreeActivity lottery = Robolectric.buildActivity(LotteryThreeActivity.class).setup().get();
        waitFor(() -> text(lottery, R.id.sellingIssue).length() > 0);
        ((View) lottery.findViewById(R.id.one_10).getParent()).performClick();
        // Three multiples of one bet cost 6, so each unit costs 2. The balance then drops from 800
        // to 794.
        lottery.doubleEditText.setText("3");
        assertEquals("1注   共6元", text(lottery, R.id.showMoney));

        lottery.payBt.performClick();
        // The answer comes once the bet is recorded; the coins are taken just before that.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("购买成功"));
        assertEquals(794, server.store.user("10001").coins);

        // Ending the issue with dice 3, 4 and 3 gives a sum of 10 and a pair. The win is 9 per
        // unit times 3 units, which is 27 coins and matches the detail screen.
        GameApi.dice.endIssue(3, 4, 3);
        assertEquals(794 + 9 * 3, server.store.user("10001").coins);
        final TodayEarnActivity today = Robolectric.buildActivity(TodayEarnActivity.class).setup().get();
        waitFor(() -> "27".equals(text(today, R.id.dailyLotteryEarnCoin)));

        // right_name opens this user's bet list. The intent is taken from the shadow and passed on
        // to the next screen.
        lottery.findViewById(R.id.right_name).performClick();
        Intent next = shadowOf(lottery).getNextStartedActivity();
        final MyLotteryActivity mine = Robolectric.buildActivity(MyLotteryActivity.class, next).setup().get();
        waitFor(() -> mine.mAdapter.getCount() == 1);
        View row = mine.mAdapter.getView(0, null, mine.mlistView);
        assertEquals("已中奖", ((TextView) row.findViewById(R.id.stateTxt)).getText().toString());
        assertEquals("27", ((TextView) row.findViewById(R.id.winUserCoin)).getText().toString());

        mine.mlistView.performItemClick(row, 1, 0);
        next = shadowOf(mine).getNextStartedActivity();
        final MyLotterryDetailActivity detail = Robolectric.buildActivity(MyLotterryDetailActivity.class, next).setup().get();
        waitFor(() -> text(detail, R.id.state).length() > 0);
        assertEquals("已中奖", text(detail, R.id.state));
        assertEquals("10", text(detail, R.id.sum));
        assertEquals("二同号", text(detail, R.id.form));
        assertEquals("和值 10 中奖27金币", ((TextView) detail.buyListLayout.getChildAt(0).findViewById(R.id.noAndroidRemark)).getText().toString());
    }

    @Test
    public void betBeyondTheBalanceIsRefusedWithTheServersMessage() throws Exception {
        login("10004");
        final LotteryThreeActivity lottery = Robolectric.buildActivity(LotteryThreeActivity.class).setup().get();
        waitFor(() -> text(lottery, R.id.sellingIssue).length() > 0);
        ((View) lottery.findViewById(R.id.one_10).getParent()).performClick();
        // Twenty multiples at 2 coins each need 40 coins, while user 10004 holds 30. The server
        // refuses the bet, and the store balance must stay 30.
        lottery.doubleEditText.setText("20");
        lottery.payBt.performClick();
        waitFor(() -> "金币不足，本次投注需40金币，您有30金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, server.store.user("10004").coins);
    }
}
