/*
 * Drives the app's sign-in screens under Robolectric against a local stub server, covering the
 * quick-login dialog on the user-centre host, the phone and SMS-code forms, CheckPhoneActivity
 * routing, the offline push and the back button. Before each test the server is started, the
 * stored user is cleared and sticky EventBus events are removed, and TestServer.settle runs after
 * it. The helpers chain together: shown finds a view in the top-most showing dialog, and sms
 * clicks a send button and reads the code the server logs. started waits for a launch with request
 * code 1005, and codeLogin fills a VerifyActivity-type form and returns its 1010 result, which
 * tests hand back with receiveResult. Login state is read through ShareConstantsValue and the
 * nickname shown on screen.
 */
package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymero.cloudjw.activity.BindPhoneActivity;
import com.cymero.cloudjw.activity.MainActivity;
import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.login.CheckPhoneActivity;
import com.cymero.cloudjw.login.LoginActivity;
import com.cymero.cloudjw.login.VerifyActivity;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.data.SharedPreferencesUtils;
import com.cymero.cloudjw.view.widget.dialog.OffLineDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Handle returned by TestServer.start; sms scans its log list for the code the app asked to
     * send.
     */
    private ContentServer server;
    /**
     * Application context, used to clear the stored user and write preferences.
     */
    private Context ctx;

    @After
    public void settle() {
        TestServer.settle();
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        ctx = RuntimeEnvironment.getApplication();
        // Every test starts signed out, which quickLoginNeedsConsentThenSignInBindsOrLogsIn relies
        // on when it asserts getIsLogin is false before consent.
        ShareConstantsValue.getInstance().clearUserInfo(ctx);
        EventBus.getDefault().removeAllStickyEvents(); // a login left by an earlier CheckPhoneActivity
    }

    private static TestServer.CenterHost host() {
        // Full lifecycle setup, so the login button and the third-party dialog are ready to click.
        return Robolectric.buildActivity(TestServer.CenterHost.class).setup().get();
    }

    /** A view of the top-most showing dialog that has it. */
    private static View shown(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking from the end checks the newest dialog first, so when the phone dialog opens over
        // the third-party dialog its views win; dialogs still listed but no longer showing are
        // skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).findViewById(id);
            if (dialogs.get(i).isShowing() && v != null) return v;
        }
        // Fails with the id rather than returning null, so a missing view is reported at the
        // lookup instead of as a later NullPointerException.
        throw new AssertionError("no dialog shows " + id);
    }

    /** Clicks the send button and returns the code the server then writes to its log. */
    private String sms(View send, String phone) {
        // Only log lines written after this point are scanned, so a code sent earlier to the same
        // phone is never picked up.
        int from = server.log.size();
        send.performClick();
        String[] code = new String[1];
        TestServer.await(() -> {
            for (String line : server.log.subList(from, server.log.size())) {
                // The code is the last six characters of the matching line; if several lines
                // match, the loop keeps overwriting, so the last one wins.
                if (line.startsWith("SMS " + phone + " ")) code[0] = line.substring(line.length() - 6);
            }
            return code[0] != null;
        });
        return code[0];
    }

    private static IntentForResult started(Activity a) {
        IntentForResult[] r = new IntentForResult[1];
        // The assignment inside the condition keeps the intent; each
        // getNextStartedActivityForResult call takes the next recorded launch, so consecutive
        // calls see consecutive launches.
        TestServer.await(() -> (r[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        // Every login screen opened in these tests is expected with request code 1005.
        assertEquals(1005, r[0].requestCode);
        return r[0];
    }

    /** Phone + SMS code on a VerifyActivity-type screen; returns its 1010 result. */
    private Intent codeLogin(Class<? extends VerifyActivity> cls, Intent intent, String phone) {
        // The bound on cls lets the same steps drive VerifyActivity and its subclass
        // BindPhoneActivity.
        VerifyActivity a = Robolectric.buildActivity(cls, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_phone_code_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_phone_code_code)).setText(sms(a.findViewById(R.id.tv_phone_code_send), phone));
        a.findViewById(R.id.bt_phone_code_commit).performClick();
        // The commit is answered asynchronously, so the result is read only once the screen is
        // finishing.
        TestServer.await(a::isFinishing);
        // Result code 1010 marks a completed login; callers pass the returned intent back to the
        // screen that launched this one.
        assertEquals(1010, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }

    private static String name(Activity a) {
        // In these tests the text is "昵称:" followed by the user's name.
        return ((TextView) a.findViewById(R.id.es_user_detail_info_nick_name)).getText().toString();
    }

    @Test
    public void quickLoginNeedsConsentThenSignInBindsOrLogsIn() {
        TestServer.CenterHost host = host();
        host.findViewById(R.id.es_user_center_login_btn).performClick();
        // The login button opens the third-party dialog; clicking QQ before consent only toasts
        // and leaves the user signed out.
        assertTrue(host.getThirdDialog().isShow());
        shown(R.id.to_qq_login).performClick();
        assertEquals("请先勾选同意再登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShareConstantsValue.getInstance().getIsLogin());
        // Ticking this gives consent, so the platform buttons in the loop proceed.
        shown(R.id.ll_sc_secret).performClick();
        // WeChat, QQ and the third button each run the same bind-then-login sequence and end
        // signed out with the dialog reopened for the next one.
        for (int button : new int[]{R.id.to_wx_login, R.id.to_qq_login, R.id.iv_unify_login_use_wb}) {
            // first sign-in: no phone bound yet -> BindPhoneActivity binds one and logs in
            shown(button).performClick();
            IntentForResult bind = started(host);
            assertEquals(BindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
            assertFalse(host.getThirdDialog().isShow());
            // receiveResult delivers the bind screen's result to the host as if it had returned;
            // the expected 用户0002 carries the last four digits of 13900000002.
            shadowOf(host).receiveResult(bind.intent, 1010, codeLogin(BindPhoneActivity.class, bind.intent, "13900000002"));
            assertEquals("昵称:用户0002", name(host));
            // signed out, the same identity now logs in at once
            ShareConstantsValue.getInstance().clearUserInfo(ctx);
            host.findViewById(R.id.es_user_center_login_btn).performClick();
            shown(button).performClick();
            // This time no bind screen is started; the login finishes asynchronously, so the test
            // waits for it.
            TestServer.await(() -> ShareConstantsValue.getInstance().getIsLogin());
            assertEquals("昵称:用户0002", name(host));
            assertFalse(host.getThirdDialog().isShow());
            ShareConstantsValue.getInstance().clearUserInfo(ctx);
            // Reopens the dialog so the next loop pass finds its buttons.
            host.findViewById(R.id.es_user_center_login_btn).performClick();
        }
    }

    @Test
    public void phoneButtonOpensPhoneDialogThatLogsInWithSmsCode() {
        TestServer.CenterHost host = host();
        host.findViewById(R.id.es_user_center_login_btn).performClick();
        // The phone button closes the third-party dialog and opens the phone dialog, whose fields
        // shown then finds as the top-most.
        shown(R.id.iv_unify_login_use_phone).performClick();
        assertFalse(host.getThirdDialog().isShow());
        ((EditText) shown(R.id.et_phone_code_phone)).setText("13800000001");
        ((EditText) shown(R.id.et_phone_code_code)).setText(sms(shown(R.id.tv_phone_code_send), "13800000001"));
        shown(R.id.bt_phone_code_commit).performClick();
        TestServer.await(() -> ShareConstantsValue.getInstance().getIsLogin());
        assertEquals("昵称:张三", name(host));
        // On the stub server, 13800000001 is the existing account u1 named 张三.
        assertEquals("u1", ShareConstantsValue.getInstance().getUserId());
    }

    @Test
    public void checkPhoneChecksNumberAndAgreementAndRoutesToVerifyOrLogin() {
        // Presets a returning user so MainActivity skips consent, permission tip, guide and
        // large-font tip.
        SharedPreferencesUtils.setParam(ctx, "isAgree", true);
        SharedPreferencesUtils.setParam(ctx, "isShowedPermissions", true);
        SharedPreferencesUtils.setParam(ctx, "isFirst", false);
        SharedPreferencesUtils.setParam(ctx, "isShowBigFontTip", false);
        BdApplication.isAgree = true;
        // With site 1 the home tab bar has four entries, which the wait below counts.
        Constants.SITE_ID = "1";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Skips the splash countdown so the tabs become reachable.
        main.get().findViewById(R.id.tv_count_down).performClick();
        RecyclerView tabs = main.get().findViewById(R.id.tab_home);
        TestServer.await(() -> tabs.getChildCount() == 4);
        tabs.getChildAt(3).performClick();
        // toLogin from a context that is no BaseActivity opens CheckPhoneActivity over MainActivity
        StaticMethod.toLogin(ctx);
        Intent check = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        assertEquals(CheckPhoneActivity.class.getName(), check.getComponent().getClassName());
        // Pausing mirrors MainActivity being covered; resuming it later lets it pick up the new
        // login state.
        main.pause();
        CheckPhoneActivity c = Robolectric.buildActivity(CheckPhoneActivity.class, check).setup().get();
        EditText phone = c.findViewById(R.id.et_yssj_unify_login_username);
        View commit = c.findViewById(R.id.bt_yssj_unify_login_commit);
        phone.setText("13800000001");
        // The agreement box is still unticked, so even a valid number is refused.
        commit.performClick();
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) c.findViewById(R.id.ck_agreement)).setChecked(true);
        // A seven-digit number fails the number check.
        phone.setText("1380000");
        commit.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000001");
        commit.performClick();
        // The known number 13800000001 goes to LoginActivity, carried in the USER_PHONE extra.
        IntentForResult login = started(c);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("13800000001", login.intent.getStringExtra("USER_PHONE"));
        phone.setText("13900000077");
        commit.performClick();
        // The unknown number 13900000077 goes to VerifyActivity instead.
        IntentForResult verify = started(c);
        assertEquals(VerifyActivity.class.getName(), verify.intent.getComponent().getClassName());
        // the new number registers; CheckPhoneActivity closes and MainActivity, back in front, is logged in
        shadowOf(c).receiveResult(verify.intent, 1010, codeLogin(VerifyActivity.class, verify.intent, "13900000077"));
        assertTrue(c.isFinishing());
        // Resuming lets MainActivity re-read the login stored while it was paused.
        main.resume();
        assertTrue(ShareConstantsValue.getInstance().getIsLogin());
        assertEquals("昵称:用户0077", name(main.get()));
    }

    @Test
    public void checkPhoneWeChatWithoutPhoneBindsThroughSelectDialog() {
        CheckPhoneActivity c = Robolectric.buildActivity(CheckPhoneActivity.class).setup().get();
        c.findViewById(R.id.iv_unify_login_use_wx).performClick();
        // The no-phone dialog appears after a server reply, so the test waits for a showing dialog
        // that holds the phone field.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_phone_et) != null);
        Dialog select = ShadowDialog.getLatestDialog();
        assertEquals("该微信未绑定手机号,请先绑定手机号", ((TextView) select.findViewById(R.id.tv_dialog_content)).getText().toString());
        ((EditText) select.findViewById(R.id.dialog_select_bind_phone)).setText("13900000088");
        select.findViewById(R.id.bt_dialog_commit).performClick();
        IntentForResult verify = started(c);
        // The platform rides along to the verify screen in PLATFORM_TYPE.
        assertEquals("weixin", verify.intent.getStringExtra("PLATFORM_TYPE"));
        // The result is not handed back; the binding on the server is all the second attempt
        // needs.
        codeLogin(VerifyActivity.class, verify.intent, "13900000088");
        // bound now: the same WeChat identity logs in and returns 1010 + USER_INFO
        CheckPhoneActivity again = Robolectric.buildActivity(CheckPhoneActivity.class).setup().get();
        again.findViewById(R.id.iv_unify_login_use_wx).performClick();
        TestServer.await(again::isFinishing);
        assertEquals(1010, shadowOf(again).getResultCode());
        // The returned user JSON must include the number just bound.
        assertTrue(shadowOf(again).getResultIntent().getStringExtra("USER_INFO").contains("13900000088"));
    }

    @Test
    public void wrongSmsCodeAndShortNumberAreRefused() {
        Intent i = new Intent(ctx, LoginActivity.class).putExtra("USER_PHONE", "13800000001");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        String code = sms(a.findViewById(R.id.tv_phone_code_send), "13800000001");
        ((EditText) a.findViewById(R.id.et_phone_code_code)).setText(code.equals("111111") ? "222222" : "111111");
        a.findViewById(R.id.bt_phone_code_commit).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open for another try.
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_phone_code_phone)).setText("1380000");
        // A short number is refused already at the send step, before any server call is awaited.
        a.findViewById(R.id.tv_phone_code_send).performClick();
        TestServer.await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlinePushLogsOutAndOffersLoginAgain() {
        // Stores a signed-in u1 before the host starts, so the push has a session to end.
        ShareConstantsValue.getInstance().upDataConstantsValue(ctx, server.login("u1").toJSONString());
        ActivityController<TestServer.CenterHost> controller = Robolectric.buildActivity(TestServer.CenterHost.class).setup();
        // newIntent delivers the "offline" extra to the running host, which signs out and shows
        // OffLineDialog.
        controller.newIntent(new Intent().putExtra("offline", "您的账号已在其他设备登录"));
        assertFalse(ShareConstantsValue.getInstance().getIsLogin());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof OffLineDialog && d.isShowing());
        // Confirming the dialog reopens the third-party login dialog.
        d.findViewById(R.id.bt_dialog_commit).performClick();
        assertTrue(controller.get().getThirdDialog().isShow());
    }

    @Test
    public void backOnCheckPhoneClosesWithoutSignIn() {
        CheckPhoneActivity c = Robolectric.buildActivity(CheckPhoneActivity.class).setup().get();
        c.findViewById(R.id.yssj_es_unify_login_back).performClick();
        // Runs tasks posted by the click before checking whether the activity is finishing.
        shadowOf(c.getMainLooper()).idle();
        assertTrue(c.isFinishing());
        // Leaving must not raise any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
