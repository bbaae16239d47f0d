/*
 * Drives both question screens, the one in the ask package and the older one, through the same
 * helpers, so each flow is checked on each screen. setUp starts the stub server and logs in as uid
 * 2 before every test. pick plays the picker's part: it taps add-picture, checks the picker was
 * started for a result, writes real image files with picture and hands their paths back as the
 * picker's result. After publishing, asked reads the question back by searching its title, which
 * is why every test and screen uses its own title.
 */
package com.niaogebiji.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import elvevel.ui.activity.ask.QuestionActivity;
import elvevel.utils.PrefUtils;

/** J12: asking a question with a title, a body and a picture (both versions of the screen). */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
        // Every test publishes as uid 2 with this username.
        PrefUtils.putString("uid", "2", RuntimeEnvironment.getApplication());
        PrefUtils.putString("username", "运营老司机", RuntimeEnvironment.getApplication());
    }

    /** A picture on the device, as the picker hands back its path (a .png name holds a PNG). */
    static String picture(String name) throws Exception {
        // Writes a 40 by 30 bitmap into the cache directory, as PNG when the name ends in .png and
        // as JPEG at quality 90 otherwise, so each file's format matches its extension.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f.getAbsolutePath();
    }

    /** Taps the add-picture button and returns the pictures to the screen as the picker does. */
    static void pick(Activity a, String... names) throws Exception {
        a.findViewById(R.id.img_addpic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker must have been started for a result; receiveResult then returns the paths
        // under select_result as a finished pick would.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(multi_imageselector.MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        // Each name becomes a real file written by picture, so every returned path exists.
        for (String n : names) picked.add(picture(n));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    /** The question as the server keeps it. */
    static JsonObject asked(String title) {
        // Searches by keyword and takes the first hit, which relies on the title being unique; no
        // hit makes get(0) throw.
        return StubServerProcess.post("mod", "forum", "act", "search", "keyword", title)
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    /** Fills the form, returns a picked picture to the screen as the picker does, and publishes. */
    static void ask(ActivityController<? extends Activity> c, String title) throws Exception {
        Activity a = c.get();
        ((EditText) a.findViewById(R.id.ed_title)).setText(title);
        ((EditText) a.findViewById(R.id.ed_content)).setText("正文：请大家指点");
        // the add-picture button opens the picker; its answer comes back as the picker returns it
        pick(a, "pick.jpg");
        // The screen finishes once publishing succeeds, which is what the wait below keys on.
        a.findViewById(R.id.lv_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Idle.until("the question to be published", a::isFinishing);
        assertEquals("提问发表成功！", ShadowToast.getTextOfLatestToast());
        // A successful publish also sets the ask flag in preferences.
        assertTrue(PrefUtils.getBoolean("ask", false, a));
        JsonObject t = asked(title);
        assertEquals("正文：请大家指点", t.get("message").getAsString());
        // Exactly one picture is stored: the single one picked above.
        assertEquals(1, t.getAsJsonArray("pics").size());
    }

    /** Two picks of two (the strip keeps three), the third picture removed: the two shown are sent, as JPEG. */
    static void picksFollowTheStrip(Activity a, String title) throws Exception {
        ((EditText) a.findViewById(R.id.ed_title)).setText(title);
        ((EditText) a.findViewById(R.id.ed_content)).setText("正文");
        pick(a, "a.jpg", "b.png");
        // Four pictures are offered over the two picks, yet the strip is expected to hold three.
        pick(a, "c.jpg", "d.jpg");
        // The pictures sit in the first child of the drag layout, not in the layout itself.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.dragLinerView)).getChildAt(0);
        assertEquals(3, strip.getChildCount());
        // A long click is what takes a picture out of the strip before publishing.
        strip.getChildAt(2).performLongClick();
        a.findViewById(R.id.lv_publish).performClick();
        Idle.until("the question to be published", a::isFinishing);
        JsonArray pics = asked(title).getAsJsonArray("pics");
        assertEquals(2, pics.size());
        assertTrue(pics.get(1).getAsString().endsWith(".jpg"));
    }

    /** A failed publish ends the loading dialog; back with text entered asks first, and only its exit button leaves. */
    static void failedPublishAndBack(Activity a) {
        ((EditText) a.findViewById(R.id.ed_title)).setText("发不出去");
        ((EditText) a.findViewById(R.id.ed_content)).setText("正文");
        // Makes the stub server fail forum/newthread so this publish gets an error.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "forum/newthread");
        a.findViewById(R.id.lv_publish).performClick();
        // Taken straight after the click, before the looper runs, while the loading dialog is
        // still showing.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Idle.until("the loading dialog to end", () -> !loading.isShowing());
        // Back with text in the form must not leave the screen; it opens a confirm dialog instead.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        // The negative button is the exit choice; only after it does the screen finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void picturesFollowTheStripOnBothScreens() throws Exception {
        // Each screen gets its own title so asked finds the question that screen published.
        picksFollowTheStrip(Robolectric.buildActivity(QuestionActivity.class).setup().get(), "新版两次选图");
        picksFollowTheStrip(Robolectric.buildActivity(elvevel.ui.activity.QuestionActivity.class).setup().get(), "旧版两次选图");
    }

    @Test
    public void failedPublishAndBackOnBothScreens() {
        failedPublishAndBack(Robolectric.buildActivity(QuestionActivity.class).setup().get());
        failedPublishAndBack(Robolectric.buildActivity(elvevel.ui.activity.QuestionActivity.class).setup().get());
    }

    @Test
    public void askAQuestionWithAPicture() throws Exception {
        ask(Robolectric.buildActivity(QuestionActivity.class).setup(), "新版提问带图");
    }

    @Test
    public void askAQuestionOnTheOldScreen() throws Exception {
        ask(Robolectric.buildActivity(elvevel.ui.activity.QuestionActivity.class).setup(), "旧版提问带图");
    }
}
