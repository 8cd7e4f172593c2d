/*
 * Drives the app's account and profile screens under Robolectric against the stub server, checking
 * both what the screens show and what the server's store holds afterwards. Some tests log in by
 * typing into the login screen through logIn; others write the session straight into preferences
 * with the inherited login. Screen changes are followed with next, which waits for and consumes
 * the next started intent, so calls must follow the order in which screens start activities.
 * Server answers arrive on other threads, so any check on their effects goes through waitFor.
 */
package com.share.pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelin.share.R;
import com.normelia.chatuidemo.db.UserDao;
import com.share.pro.AppTest;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.util.Preferences;
import com.share.pro.widget.MainZheDialog;
import com.share.pro.widget.WheelView;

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

import stub.server.AccountApi;

/**
 * The account and profile jobs through their screens, against the stand-in server.
 */
public class AccountJobsTest extends AppTest {

    @Before
    public void saveServerKey() {
        // What SplashActivity keeps from t24: the key HttpExcutor encrypts the account codes with.
        Preferences.writersaPublicKeyText(context, server.publicKey());
    }

    @Test
    public void logInWithRightPasswordOnly() throws Exception {
        // The seeded account's password is 123456, so this first attempt fails on the server and
        // only a toast comes back.
        Activity login = logIn("13800000001", "654321");
        waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave no user id behind.
        assertNull(Preferences.readlocalUserId(context));

        // The account field keeps its text, so only the password is retyped before the second tap.
        type(login, R.id.pwdt, "123456");
        click(login, R.id.loginBt);
        assertEquals(MainIndexFragment.class.getName(), next(login).getComponent().getClassName());
        assertEquals("10001", Preferences.readlocalUserId(context));
        assertEquals("10001", Preferences.readlocalHxUserId(context));
        // The contact list is filled after the main screen starts and arrives later, hence the
        // wait.
        waitFor(() -> new UserDao(context).getContactList().containsKey("item_groups"));
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        Activity reg = Robolectric.buildActivity(SMSRegisterActivity.class).setup().get();
        type(reg, R.id.phoneName, "13900000001");
        // The code button is hidden once the server accepts the request, so its GONE state marks
        // that a code now exists.
        click(reg, R.id.yzmBt);
        waitFor(() -> reg.findViewById(R.id.yzmBt).getVisibility() == View.GONE);
        // Reads the code the server issued for this number, so the test can type the right one
        // later.
        String code = AccountApi.smsCode(server, "13900000001");
        type(reg, R.id.nicheng, "新来的");
        type(reg, R.id.pwdt, "abc123");
        type(reg, R.id.repwdt, "abc123");
        click(reg, R.id.registBt);
        // An empty code is refused on the device, so no confirmation dialog is shown.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MainZheDialog);

        // A wrong but non-empty code passes the local check, so the confirmation dialog opens and
        // the server does the rejecting.
        type(reg, R.id.yzmvalue, "000000");
        click(reg, R.id.registBt);
        // btn_one confirms the dialog; without this tap no request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.yzmvalue, code);
        click(reg, R.id.registBt);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        assertEquals(MainIndexFragment.class.getName(), next(reg).getComponent().getClassName());
        assertEquals("新来的", server.store.byAccount("13900000001").nickName);
        // The stored user id must match the id the server gave the new account, which is known
        // only after registering.
        assertEquals(server.store.byAccount("13900000001").userId, Preferences.readlocalUserId(context));
    }

    @Test
    public void oldRegisterRefusesTakenAccount() throws Exception {
        Activity reg = Robolectric.buildActivity(OldRegisterActivity.class).setup().get();
        type(reg, R.id.phoneName, "13800000001");
        // 10001 is the invite code; the last assertion checks it was saved as the inviter.
        type(reg, R.id.yqm, "10001");
        type(reg, R.id.nicheng, "阿花");
        type(reg, R.id.pwdt, "abc123");
        type(reg, R.id.repwdt, "abc123");
        click(reg, R.id.registBt);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // Only the phone changes; nickname, invite code and passwords keep the values typed above.
        type(reg, R.id.phoneName, "13900000002");
        click(reg, R.id.registBt);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick();
        assertEquals(MainIndexFragment.class.getName(), next(reg).getComponent().getClassName());
        assertEquals("10001", server.store.byAccount("13900000002").inviterId);
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        // The phone comes in as an extra, and the screen fills the account field from it.
        Intent in = new Intent(context, FindPWDActivity.class).putExtra("phone", "13800000002");
        Activity find = Robolectric.buildActivity(FindPWDActivity.class, in).setup().get();
        assertEquals("13800000002", ((EditText) find.findViewById(R.id.phoneName)).getText().toString());
        type(find, R.id.pwdt, "abc999");
        type(find, R.id.repwdt, "abc999");
        click(find, R.id.registBt);
        assertEquals(MainIndexFragment.class.getName(), next(find).getComponent().getClassName());
        assertEquals("10002", Preferences.readlocalUserId(context));

        // Clearing everything logs out, so the second login must go through the screen with the
        // new password.
        Preferences.clearAllData(context);
        Activity login = logIn("13800000002", "abc999");
        assertEquals(MainIndexFragment.class.getName(), next(login).getComponent().getClassName());
        assertEquals("10002", Preferences.readlocalUserId(context));
    }

    @Test
    public void changePasswordThenLogInWithNewOne() throws Exception {
        login("10002");
        Activity change = Robolectric.buildActivity(ChangePWDActivity.class).setup().get();
        // The seeded old password is 123456, so this wrong one is refused first.
        type(change, R.id.oldpwd, "000000");
        type(change, R.id.newpwd, "pass42");
        type(change, R.id.renewpwd, "pass42");
        click(change, R.id.suerOkbt);
        waitFor(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.oldpwd, "123456");
        click(change, R.id.suerOkbt);
        assertEquals(MainIndexFragment.class.getName(), next(change).getComponent().getClassName());
        // The server's store holds the new password as plain text here, so it can be compared
        // directly.
        assertEquals("pass42", server.store.user("10002").password);

        // The reset after an SMS check (t2087) sends the person back to log in.
        Intent in = new Intent(context, SMSSureChangeActivity.class).putExtra("phoneNum", "13800000002");
        // The phone number arrives as the phoneNum extra; this screen ends at the login screen,
        // not the main one.
        Activity sure = Robolectric.buildActivity(SMSSureChangeActivity.class, in).setup().get();
        type(sure, R.id.phoneName, "pass2087");
        type(sure, R.id.yzmvalue, "pass2087");
        click(sure, R.id.registBt);
        assertEquals(LoginActivity.class.getName(), next(sure).getComponent().getClassName());
        // Logging in with the value typed on the reset screen proves the server stored it.
        Activity login = logIn("13800000002", "pass2087");
        assertEquals(MainIndexFragment.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void profileShowsEarningsAndLogsOut() throws Exception {
        login("10001");
        Activity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Balance is filled after the profile request returns; the other fields come from the same
        // answer, so once it shows they can be read without waiting.
        waitFor(() -> "800".equals(text(personal, R.id.accountBalance)));
        assertEquals("177", text(personal, R.id.allEarning));
        assertEquals("12", text(personal, R.id.traineeEarning));
        assertEquals("80", text(personal, R.id.crayTotal));
        assertEquals("小明", text(personal, R.id.nannickName));
        assertEquals(View.VISIBLE, personal.findViewById(R.id.nannickName).getVisibility());

        // Logging out must clear the stored user id and return to the login screen.
        click(personal, R.id.exitBt);
        assertEquals(LoginActivity.class.getName(), next(personal).getComponent().getClassName());
        assertNull(Preferences.readlocalUserId(context));
    }

    @Test
    public void editNicknameAndSeeItOnProfile() throws Exception {
        login("10001");
        ActivityController<PersonalActivity> personal = Robolectric.buildActivity(PersonalActivity.class).setup();
        waitFor(() -> "小明".equals(text(personal.get(), R.id.nannickName)));
        click(personal.get(), R.id.editePic);
        // The intent the profile started is reused, so the info screen gets whatever extras the
        // profile passed.
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class, next(personal.get())).setup().get();
        // An account marked visible is shown with the public suffix.
        assertEquals("13800000001(公开)", text(info, R.id.account));

        click(info, R.id.updatenicklayout);
        Intent nameIntent = next(info);
        Activity name = Robolectric.buildActivity(UpdateNameActivity.class, nameIntent).setup().get();
        assertEquals("小明", text(name, R.id.updateName));
        type(name, R.id.updateName, "大明");
        click(name, R.id.suerOkbt);
        // The name screen closes itself after the server accepts the change.
        waitFor(name::isFinishing);
        // Robolectric does not deliver results between activities, so the name screen's result is
        // handed to the info screen by hand.
        shadowOf(info).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("大明", text(info, R.id.nickName));
        assertEquals("大明", server.store.user("10001").nickName);

        // Pausing and resuming the profile makes it reload, which is how the new nickname reaches
        // it.
        personal.pause().resume();
        waitFor(() -> "大明".equals(text(personal.get(), R.id.nannickName)));
    }

    @Test
    public void hideAccountAndSexThenOthersSeeIt() throws Exception {
        login("10002");
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        click(info, R.id.hiddenLayout);
        // Index 0 on the visibility wheel hides the account; the toast confirms the server took
        // it.
        pickOnWheel(0); // 不公开
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        click(info, R.id.sexlayout);
        pickOnWheel(0); // 保密
        waitFor(() -> "保密".equals(text(info, R.id.sexName)));
        // Both choices are stored as "0" on the server.
        assertEquals("0", server.store.user("10002").isShowUserInfo);
        assertEquals("0", server.store.user("10002").sex);

        // Switching the session to 10001 lets the test see 10002 as another user would.
        login("10001");
        Intent in = new Intent(context, OtherPersonDetailActivity.class).putExtra("uid", "10002");
        Activity other = Robolectric.buildActivity(OtherPersonDetailActivity.class, in).setup().get();
        waitFor(() -> "小红".equals(text(other, R.id.nickName)));
        assertEquals("(不公开)", text(other, R.id.account));
        // With the account hidden, the phone button is removed as well as the number.
        assertEquals(View.GONE, other.findViewById(R.id.phonebt).getVisibility());
    }

    @Test
    public void uploadAvatar() throws Exception {
        login("10001");
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        click(info, R.id.editePic);
        // Item 0 of the avatar dialog starts an activity for a result, fetched on the next line.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // The result carries a 150x150 bitmap under "data", the extra a camera or crop result uses
        // for its image.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, picked);
        waitFor(() -> "头像已成功上传，会存在延迟现象".equals(ShadowToast.getTextOfLatestToast()));
        // A non-empty stored avatar shows the upload reached the server.
        assertTrue(AccountApi.avatar(server, "10001").length() > 0);
    }

    @Test
    public void signInOnceADayForCoins() throws Exception {
        login("10001");
        Activity pop = Robolectric.buildActivity(PopActivity.class).setup().get();
        // The sign-in tile shows only once the server says today's sign-in is still open.
        waitFor(() -> pop.findViewById(R.id.ppqdBflayout).getVisibility() == View.VISIBLE);
        click(pop, R.id.ppqdBflayout);
        waitFor(() -> "签到成功，获得5金币".equals(ShadowToast.getTextOfLatestToast()));
        // Seeded with 800 coins, one sign-in adds 5, giving 805.
        assertEquals(805, server.store.user("10001").coins);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ppqdAflayout).getVisibility());
        // Seven children in the row, one per day of the sign-in week.
        assertEquals(7, ((LinearLayout) pop.findViewById(R.id.addCrayLayout)).getChildCount());
        assertEquals("已连续签到1天", text(pop, R.id.textsay));

        // Tapping the signed-in tile gives a local toast only; coins stay at 805.
        click(pop, R.id.ppqdAflayout);
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(805, server.store.user("10001").coins);
    }

    @Test
    public void realNameCheckWithThreePhotosThenShownAsPassed() throws Exception {
        // A first user's screen makes the app's one HttpExcutor; then another user logs in.
        login("10001");
        Activity first = Robolectric.buildActivity(MyCrediteActivity.class).setup().get();
        // User 10001's credit shows 328.00 only after the server answers, so the shared
        // HttpExcutor is made and used before the switch.
        waitFor(() -> "￥328.00".equals(text(first, R.id.modelCredit)));
        login("10002");
        Activity credit = Robolectric.buildActivity(MyCrediteActivity.class).setup().get();
        // 10002 has not passed the check yet, so the button still offers to start it.
        waitFor(() -> "马上认证".equals(text(credit, R.id.toAuthentication)));
        click(credit, R.id.toAuthentication);
        ActivityController<RealNameActivity> controller = Robolectric.buildActivity(RealNameActivity.class, next(credit)).setup();
        RealNameActivity realName = controller.get();
        type(realName, R.id.cardValue, "110101199001011234");
        type(realName, R.id.name, "王强");
        click(realName, R.id.sureBt);
        // Number and name are typed, but with no photos the screen refuses on the device.
        assertEquals("图片不能为空，请上传图片~", ShadowToast.getTextOfLatestToast());

        // The add tile offers the albums; an album hands its pictures to the chooser.
        GridView grid = (GridView) realName.findViewById(R.id.gridview);
        // Position 0 of an empty grid is the add tile.
        grid.performItemClick(null, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // The album list is only checked as the next screen; the test builds the chooser itself
        // with a prepared album.
        assertEquals(ShenFenImageBucketChooseActivity.class.getName(), next(realName).getComponent().getClassName());
        ArrayList<ImageItem> album = new ArrayList<ImageItem>();
        for (int i = 0; i < 4; i++) {
            album.add(photo(i));
        }
        Intent in = new Intent(context, ShenFenImageChooseActivity.class).putExtra("image_list", album)
                .putExtra("buck_name", "Camera");
        // The chooser gets four pictures under "image_list" and the album name under "buck_name".
        Activity choose = Robolectric.buildActivity(ShenFenImageChooseActivity.class, in).setup().get();
        GridView photos = (GridView) choose.findViewById(R.id.gridview);
        for (int i = 0; i < 4; i++) {
            // Four taps against a limit of three: the label reads 3/3 and only three pictures come
            // back.
            photos.performItemClick(null, i, i);
        }
        assertEquals("完成(3/3)", text(choose, R.id.finish_btn));
        click(choose, R.id.finish_btn);
        // The chooser's intent is delivered to the paused real-name screen through newIntent, the
        // way it reaches an activity that is already running.
        controller.pause().newIntent(next(choose)).resume();
        assertEquals(3, grid.getAdapter().getCount());

        click(realName, R.id.sureBt);
        // The confirmation dialog must be accepted before anything is uploaded.
        confirm();
        waitFor(realName::isFinishing);
        assertEquals("认证成功上传~", ShadowToast.getTextOfLatestToast());
        // All three chosen pictures reach the server for user 10002.
        assertEquals(3, AccountApi.idPhotos(server, "10002").size());
        Activity after = Robolectric.buildActivity(MyCrediteActivity.class).setup().get();
        // A fresh screen reads the new state: a starting credit of 50.00 and no button to start
        // the check.
        waitFor(() -> "￥50.00".equals(text(after, R.id.startCredit)));
        assertEquals(View.GONE, after.findViewById(R.id.toAuthentication).getVisibility());
    }

    @Test
    public void qrShowsNickAndInviteCode() throws Exception {
        login("10001");
        Activity qr = Robolectric.buildActivity(QRActivity.class).setup().get();
        waitFor(() -> "小明".equals(text(qr, R.id.nannickName)));
        // The invite code shown is the user id, the same value the old register screen takes as an
        // invite code.
        assertEquals("10001", text(qr, R.id.inventMa));
    }

    @Test
    public void aboutShowsVersion() {
        // No login is needed; the version text comes from the app itself.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("当前版本:2.1.7", text(about, R.id.version_layout));
    }

    /**
     * Unlike the inherited login, this types into the real login screen, so the server checks the
     * password.
     */
    private Activity logIn(String account, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phoneName, account);
        type(login, R.id.pwdt, password);
        click(login, R.id.loginBt);
        return login;
    }

    /** Taps the first row ("确认") of the latest CustomListAlertDialog. */
    private void confirm() {
        // The row is reached by position under the content view, so this helper depends on the
        // dialog's view order.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
    }

    private void pickOnWheel(int index) {
        // The wheel dialog is the latest one shown, so this must be called right after the tap
        // that opens it.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.firstWheelView)).setCurrentItem(index);
        // Moving the wheel alone saves nothing; the OK button sends the choice.
        wheel.findViewById(R.id.btnOk).performClick();
    }

    private ImageItem photo(int i) throws Exception {
        // Writes a real 40x30 PNG to the cache so the path given to the screens points at a
        // readable file.
        File file = new File(context.getCacheDir(), "id" + i + ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageItem item = new ImageItem();
        // Each picture gets its own id from i, so the four are kept apart by the chooser.
        item.imageId = String.valueOf(i);
        item.sourcePath = file.getPath();
        return item;
    }

    /**
     * Polls until a started intent appears; Robolectric removes it from the queue when returned,
     * so a second call waits for the next one.
     */
    private Intent next(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // The lambda stores the intent it found so it can be returned after the wait.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the view's click listener on the test thread; any request it starts
        // still answers later.
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        // Fails with a ClassCastException if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
