package com.niaogebiji.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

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
        PrefUtils.putString("uid", "2", RuntimeEnvironment.getApplication());
        PrefUtils.putString("username", "运营老司机", RuntimeEnvironment.getApplication());
    }

    /** A picture on the device, as the picker hands back its path. */
    static String picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        return f.getAbsolutePath();
    }

    /** Fills the form, returns a picked picture to the screen as the picker does, and publishes. */
    static void ask(ActivityController<? extends Activity> c, String title) throws Exception {
        Activity a = c.get();
        ((EditText) a.findViewById(R.id.ed_title)).setText(title);
        ((EditText) a.findViewById(R.id.ed_content)).setText("正文：请大家指点");
        // the add-picture button opens the picker; its answer comes back as the picker returns it
        a.findViewById(R.id.img_addpic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(multi_imageselector.MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        a.findViewById(R.id.lv_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Idle.until("the question to be published", a::isFinishing);
        assertEquals("提问发表成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefUtils.getBoolean("ask", false, a));
        JsonObject t = StubServerProcess.post("mod", "forum", "act", "search", "keyword", title)
                .getAsJsonObject("return_data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("正文：请大家指点", t.get("message").getAsString());
        assertEquals(1, t.getAsJsonArray("pics").size());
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
