/*
 * Resets the password of a fresh user on two screens: ForgetPwNewActivity, opened from the login
 * page's forgot link, and ForgetPwActivity. Codes come from Server.lastCode with "2" as its second
 * argument. Success is proved by Server.login accepting the new password; on the new screen it
 * must also refuse the old one, 123456. The tests also check the new screen's resend countdown and
 * the enabled state of its submit button.
 */
package com.niaogebiji.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import elvevel.ui.activity.ForgetPwActivity;
import elvevel.ui.activity.my.ForgetPwNewActivity;
import elvevel.ui.activity.my.LoginNewActivity;

/** J18: reset a forgotten password with an SMS code (new screen from the login page, and the old screen). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends AccountsTestBase {

    @Test
    public void resetFromTheLoginPagesForgotPasswordLink() throws Exception {
        JsonObject user = Server.newUser();
        String mobile = user.get("mobile").getAsString();
        LoginNewActivity login = LoginTest.openLoginScreen();
        click(LoginTest.loginPage(login).getView().findViewById(R.id.tv_forgetpw));
        Intent next = shadowOf(login).getNextStartedActivity();
        // The forgot link must start ForgetPwNewActivity, and that same intent is used to build
        // it.
        assertEquals(ForgetPwNewActivity.class.getName(), next.getComponent().getClassName());

        ForgetPwNewActivity activity = Robolectric.buildActivity(ForgetPwNewActivity.class, next).setup().get();
        final View root = activity.getWindow().getDecorView();
        RegisterTest.type(root, R.id.ed_phonenum, mobile);
        click(root.findViewById(R.id.tv_sendvoice));
        final TextView resend = (TextView) root.findViewById(R.id.tv_sendvoice);
        // Reaching 58 shows that the countdown is running after the first request.
        Idle.until("the countdown", () -> "58秒后重发".equals(resend.getText().toString()));
        // Tapping during the countdown must start it over from 59.
        click(resend);
        Idle.until("the countdown anew", () -> "59秒后重发".equals(resend.getText().toString()));
        long restarted = System.currentTimeMillis();
        Idle.until("the countdown at 56", () -> "56秒后重发".equals(resend.getText().toString()));
        // From 59 to 56 is three steps, and the timestamp is taken once 59 is seen. More than 2500
        // ms of real time between them shows that the restarted countdown ticks about once a
        // second.
        assertTrue(System.currentTimeMillis() - restarted > 2500);
        RegisterTest.type(root, R.id.ed_code, Server.lastCode(mobile, "2"));
        RegisterTest.type(root, R.id.ed_pwd, "new456");
        // With only one password typed the submit button stays disabled; it enables once every
        // field is filled.
        assertFalse(root.findViewById(R.id.btn_send).isEnabled());
        RegisterTest.type(root, R.id.ed_newpw, "new457");
        click(root.findViewById(R.id.btn_send));
        // Mismatched passwords are refused with a toast before any request.
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        RegisterTest.type(root, R.id.ed_newpw, "new456");
        assertTrue(root.findViewById(R.id.btn_send).isEnabled());
        click(root.findViewById(R.id.btn_send));

        Idle.until("the reset", activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Server.login(mobile, "new456"));
        // Server.login returns null for a refused login, so the old password must now fail.
        assertNull(Server.login(mobile, "123456"));
    }

    @Test
    public void thePhoneTypedLastEnablesTheNewScreensSubmitButton() {
        View root = Robolectric.buildActivity(ForgetPwNewActivity.class).setup().get().getWindow().getDecorView();
        // Typing the phone last checks that a change in the phone field also updates the button,
        // not only changes in the other three fields.
        RegisterTest.type(root, R.id.ed_code, "123456");
        RegisterTest.type(root, R.id.ed_pwd, "new456");
        RegisterTest.type(root, R.id.ed_newpw, "new456");
        RegisterTest.type(root, R.id.ed_phonenum, "13800000001");
        assertTrue(root.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void oldScreenRefusesAShortPasswordThenResets() throws Exception {
        JsonObject user = Server.newUser();
        String mobile = user.get("mobile").getAsString();
        ForgetPwActivity activity = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RegisterTest.type(root, R.id.ed_phonenum, mobile);
        click(root.findViewById(R.id.btn_sendcode));
        // No countdown is checked on the old screen; the test waits until the server has recorded
        // a code.
        Idle.until("the SMS code", () -> Server.lastCode(mobile, "2") != null);
        RegisterTest.type(root, R.id.ed_code, Server.lastCode(mobile, "2"));
        RegisterTest.type(root, R.id.ed_pw, "12345");
        click(root.findViewById(R.id.btn_complete));
        // A five-character password is refused before any request; the toast asks for at least six
        // characters.
        assertEquals("请输入至少6位的密码", ShadowToast.getTextOfLatestToast());

        RegisterTest.type(root, R.id.ed_pw, "old789");
        click(root.findViewById(R.id.btn_complete));
        Idle.until("the reset", activity::isFinishing);
        // old789 has six characters and is accepted.
        assertNotNull(Server.login(mobile, "old789"));
    }
}
