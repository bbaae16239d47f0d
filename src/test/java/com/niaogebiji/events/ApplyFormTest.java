/*
 * Covers applying to an event with a form, both through the old detail and form screens and
 * through the new application page, using the test server for data and results. oldDetail starts
 * the old detail with the extras the old College tab sends and waits for the server's data. tap
 * clears earlier toasts before clicking, so each toast assert sees only what that click showed.
 * recorder replaces the WeChat API object held by a screen, so share requests are captured in a
 * list and never reach the SDK. Results are read back per event and user through Server.event.
 */
package com.niaogebiji.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.activity.ActivityDetailActivity;
import elvevel.ui.activity.ImmediatelyApplayActivity;
import elvevel.utils.PrefUtils;

/** J14 with a form: the old detail and form, and the new application page (collage.ImmediatelyApplayActivity). */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormTest extends EventsTestBase {

    /** The old detail started as the old College tab starts it. */
    static ActivityDetailActivity oldDetail(String tid, String status, String subject) {
        // The "uid" extra carries the same value as "tid". The "status" extra selects which apply
        // button the screen shows.
        Intent intent = new Intent().putExtra("tid", tid).putExtra("uid", tid).putExtra("title", subject)
                .putExtra("subject", subject).putExtra("status", status).putExtra("summary", "");
        final ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        // The applicant count text ends with its suffix only once the event has been loaded, so
        // reaching it marks the screen as ready.
        Idle.until("the event", () -> ((TextView) detail.findViewById(R.id.tv_apply)).getText().toString().endsWith("人已报名"));
        return detail;
    }

    static void tap(Activity activity, View view) {
        // After the reset, getTextOfLatestToast returns only a toast shown by this click, or null
        // if the click showed none.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Setting the text directly skips the keyboard. The form reads the field when submit is
     * pressed.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void oldDetailShowsStatusAndApplicants() {
        // The status extra is "2" here and "1" for event 304 below. With "2" the apply button
        // shows and the already-applied button is gone. With "1" it is the other way round.
        ActivityDetailActivity detail = oldDetail("303", "2", "运营人年度大会（上海）");
        assertEquals("1人已报名", ((TextView) detail.findViewById(R.id.tv_apply)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_1).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.img_2).getVisibility());
        assertEquals("大会", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("立即报名", ((Button) detail.findViewById(R.id.btn_apply)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_alread).getVisibility());

        ActivityDetailActivity applied = oldDetail("304", "1", "用户研究工作坊（已结束）");
        assertEquals(View.GONE, applied.findViewById(R.id.btn_apply).getVisibility());
        assertEquals("已报名", ((Button) applied.findViewById(R.id.btn_alread)).getText().toString());
    }

    @Test
    public void oldDetailShowsTheTappedPictureAndSharesToWeChatWithoutItsOwn() {
        // Tells the server to fail requests for this event's picture. This must happen before the
        // detail loads, so the share below has no picture of its own.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "/img/event303.png");
        ActivityDetailActivity detail = oldDetail("303", "2", "运营人年度大会（上海）");
        WebViewClient page = shadowOf((WebView) detail.findViewById(R.id.webView)).getWebViewClient();
        // Each link with the ngbjimage prefix opens the picture viewer. After both taps, the
        // viewer's position must point at b.png in its imgs list, so the last tap wins.
        for (String img : new String[]{"a", "b"}) {
            page.shouldOverrideUrlLoading(null, "ngbjimagehttp://www.app-host.example/img/" + img + ".png");
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bundle viewer = detail.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment").getArguments();
        assertEquals("http://www.app-host.example/img/b.png", viewer.getStringArrayList("imgs").get(viewer.getInt("position")));
        // Popping the viewer off the back stack returns the detail's own views to the front for
        // the share tap.
        detail.getSupportFragmentManager().popBackStackImmediate();

        // the event's picture can't be had: WeChat gets the logo, and the loading dialog goes
        final List<Integer> scenes = new ArrayList<>();
        // Replaces the private api field, so sendReq only records the scene.
        ReflectionHelpers.setField(detail, "api", recorder(scenes));
        tap(detail, detail.findViewById(R.id.lv_activitysharewechat));
        // Exactly one share must be recorded. By then the loading dialog must be closed even
        // though the picture failed.
        Idle.until("the share", () -> scenes.size() == 1);
        assertFalse(((Dialog) ReflectionHelpers.getField(detail, "loadDialog")).isShowing());
    }

    @Test
    public void oldFormRefusesEmptyFieldsAndSendsAFilledOne() throws Exception {
        ActivityDetailActivity detail = oldDetail("305", "2", "数据分析入门课（线上）");
        // Login preferences are written after the detail is built. They take effect because the
        // apply button checks them when it is clicked.
        PrefUtils.putString("uid", "1", detail);
        PrefUtils.putString("username", "产品小白", detail);
        tap(detail, detail.findViewById(R.id.btn_apply));
        Intent toForm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImmediatelyApplayActivity.class.getName(), toForm.getComponent().getClassName());

        ImmediatelyApplayActivity form = Robolectric.buildActivity(ImmediatelyApplayActivity.class, toForm).setup().get();
        assertEquals("数据分析入门课（线上）", ((TextView) form.findViewById(R.id.tv_activitytitle)).getText().toString());
        View submit = form.findViewById(R.id.tv_right);
        // An empty form is refused at its first field: the toast names the name field.
        tap(form, submit);
        assertEquals("请输入姓名!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.ed_name, "张三");
        type(form, R.id.ed_phone, "13900000000");
        type(form, R.id.ed_pro, "示例App");
        type(form, R.id.ed_duty, "示例公司 运营");
        tap(form, submit);
        // With every field filled except WeChat, the form is still refused, and the server status
        // for event 305 and uid 1 stays "2", so nothing was sent.
        assertEquals("请输入微信号!", ShadowToast.getTextOfLatestToast());
        assertEquals("2", Server.event("305", "1").get("status").getAsString());

        type(form, R.id.ed_wechat, "zhangsan");
        tap(form, submit);
        final ImmediatelyApplayActivity f = form;
        // The form finishes only after the server accepts the application. f is a final copy so
        // the method reference can be polled.
        Idle.until("the application", f::isFinishing);
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Server.event("305", "1").get("status").getAsString());
    }

    @Test
    public void newApplicationPageSendsItsFormAndSharesToTheRightWeChatScene() throws Exception {
        // Borrows the articleList that a School tab row puts in its Intent. The new page is given
        // that list plus the tid.
        Intent row = EventDetailTest.openFromSchoolTab("306");
        Intent intent = new Intent().putExtra("tid", "306").putExtra("articleList", row.getSerializableExtra("articleList"));
        elvevel.ui.activity.collage.ImmediatelyApplayActivity page =
                Robolectric.buildActivity(elvevel.ui.activity.collage.ImmediatelyApplayActivity.class, intent).setup().get();
        assertEquals("品牌营销分享会（广州）", ((TextView) page.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("广州市天河区", ((TextView) page.findViewById(R.id.tv_address)).getText().toString());

        // 微信好友 goes to a chat, 朋友圈 to the moments
        final List<Integer> scenes = new ArrayList<>();
        ReflectionHelpers.setField(page, "wxApi", recorder(scenes));
        // Each round opens the share sheet and taps one option in the newest dialog. The recorded
        // scenes keep this order: chat first, moments second.
        for (int id : new int[]{R.id.lv_wechatfrd, R.id.lv_wechatcicle}) {
            tap(page, page.findViewById(R.id.img_share));
            Dialog sheet = ShadowDialog.getLatestDialog();
            tap(page, sheet.findViewById(id));
        }
        Idle.until("both shares", () -> scenes.size() == 2);
        assertEquals(SendMessageToWX.Req.WXSceneSession, (int) scenes.get(0));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, (int) scenes.get(1));

        // The page reads these preferences on submit, so uid 2 becomes the applicant whose status
        // and avatars are checked at the end.
        PrefUtils.putString("uid", "2", page);
        PrefUtils.putString("username", "运营老司机", page);
        type(page, R.id.ed_name, "李四");
        type(page, R.id.ed_phone, "13900000001");
        type(page, R.id.ed_wechat, "lisi");
        type(page, R.id.ed_company, "示例公司");
        type(page, R.id.ed_post, "产品经理");
        type(page, R.id.ed_App, "示例App");
        tap(page, page.findViewById(R.id.btn_okapply));
        final Activity p = page;
        Idle.until("the application", p::isFinishing);
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", Server.event("306", "2").get("status").getAsString());
        // One avatar for uid 2 shows the application was counted once.
        assertTrue(Server.event("306", "2").get("avatars").getAsJsonArray().size() == 1);
    }

    /**
     * Builds an IWXAPI whose registration and support checks return true, so the screen goes on to
     * sendReq, which appends the request's scene to the given list. The list is shared with the
     * test's waits and asserts.
     */
    static IWXAPI recorder(final List<Integer> scenes) {
        return new IWXAPI() {
            public boolean registerApp(String appId) { return true; }
            public boolean isWXAppInstalled() { return true; }
            public boolean isWXAppSupportAPI() { return true; }
            public boolean sendReq(SendMessageToWX.Req req) {
                scenes.add(req.scene);
                return true;
            }
        };
    }
}
