/*
 * Registers fresh phone numbers on two screens: the register page inside LoginNewFragment's study
 * pager, and RegisterActivity. sendCode drives the shared send-code step and reads the code that
 * the stub server recorded, through Server.lastCode. After registration the tests check the stored
 * preferences. On the first screen they also check the login broadcast and a login with the new
 * password.
 */
package com.niaogebiji.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import elvevel.ui.activity.RegisterActivity;
import elvevel.ui.fragment.My.LoginNewFragment;
import elvevel.ui.fragment.RegisterFragment;

/** J16: register with a phone and an SMS code (Study tab's register page, and the old RegisterActivity). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountsTestBase {

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps "send code" and waits until the stand-in has sent one and the countdown shows; returns the code. */
    static String sendCode(final View root, String mobile) throws Exception {
        type(root, R.id.ed_phonenum, mobile);
        click(root.findViewById(R.id.btn_sendcode));
        // The countdown label replacing the send button shows that the request came back; only
        // then is the code read.
        Idle.until("the resend countdown", () -> root.findViewById(R.id.tv_sendcode).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.btn_sendcode).getVisibility());
        String code = Server.lastCode(mobile, "1");
        // A null code means none was recorded for this number, and the test fails here.
        assertNotNull(code);
        return code;
    }

    @Test
    public void registerOnTheStudyTabsRegisterPage() throws Exception {
        LoginNewFragment study = new LoginNewFragment();
        FragmentActivity activity = host(study);
        List<Intent> broadcasts = LoginTest.loginBroadcasts();
        // Tapping lv_2_study must switch the pager to index 1, the register page.
        click(activity.findViewById(R.id.lv_2_study));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_study);
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        // The register page is searched among the study fragment's child fragments, not the
        // activity's.
        for (android.support.v4.app.Fragment f : study.getChildFragmentManager().getFragments()) {
            if (f instanceof RegisterFragment) page = f.getView();
        }
        // A number not yet registered, so the server accepts it.
        String mobile = Server.newMobile();
        String code = sendCode(page, mobile);
        type(page, R.id.ed_code, code);
        type(page, R.id.ed_pw, "abc123");
        type(page, R.id.ed_name, "n" + mobile);
        click(page.findViewById(R.id.btn_register));

        // Registration also logs the user in: uid, username, gender 0 and an avatar are stored,
        // and a login broadcast is sent.
        Idle.until("the registration", () -> !pref("uid").isEmpty());
        assertEquals("n" + mobile, pref("username"));
        assertEquals("0", pref("gender"));
        assertFalse(pref("avatar").isEmpty());
        assertTrue(broadcasts.get(0).getBooleanExtra("loginsucess", false));
        assertEquals(pref("uid"), Server.login(mobile, "abc123").get("uid").getAsString());
        // Removing the study fragment must leave the activity's fragment manager empty.
        activity.getSupportFragmentManager().beginTransaction().remove(study).commitNow();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void oldRegisterScreenChecksTheNicknameAndTheCodeThenRegisters() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        String mobile = Server.newMobile();
        String code = sendCode(root, mobile);
        type(root, R.id.ed_pw, "abc123");
        // A two-letter nickname is refused before any request, with a toast that shows at once.
        type(root, R.id.ed_name, "ab");
        type(root, R.id.ed_code, code);
        click(root.findViewById(R.id.btn_register));
        assertEquals("请输入至少输入三个字符！", ShadowToast.getTextOfLatestToast());

        type(root, R.id.ed_name, "o" + mobile);
        // Picks whichever of two fixed codes differs from the real one, so the code sent is always
        // wrong.
        type(root, R.id.ed_code, code.equals("000000") ? "111111" : "000000");
        click(root.findViewById(R.id.btn_register));
        // The server refuses the wrong code, and nothing is stored.
        Idle.until("the refusal of a wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref("uid"));

        type(root, R.id.ed_code, code);
        click(root.findViewById(R.id.btn_register));
        Idle.until("the registration", () -> !pref("uid").isEmpty());
        assertEquals("o" + mobile, pref("username"));
        // A successful registration on the old screen closes it.
        assertTrue(activity.isFinishing());
    }
}
