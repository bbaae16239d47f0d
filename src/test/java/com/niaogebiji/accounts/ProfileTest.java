/*
 * Edits a fresh user's profile on two InformationSettingActivity screens, one in
 * elvevel.ui.activity.my and one in elvevel.ui.activity. Each test creates a user through
 * Server.newUser and stores it as logged in with gender 0. After each change, the stored
 * preferences are compared with what Server.login returns for the same phone and password 123456.
 * Image choice is simulated by sending each screen a result intent that holds a small PNG written
 * to the cache.
 */
package com.niaogebiji.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import elvevel.ui.activity.my.InformationSettingActivity;

/** J20: edit the profile (avatar, gender, nickname) on the new and the old profile screens; J27 channel. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountsTestBase {

    /**
     * Saves a blank 40×40 ARGB bitmap as head.png; its path is what the screens upload.
     */
    static String picture(Activity activity) throws Exception {
        File png = new File(activity.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.getPath();
    }

    static void pickSecondItem() {
        // Index 1 is the second choice in the latest alert's list; the assertions expect gender 2
        // afterwards.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void newProfileScreenChangesAvatarGenderAndNickname() throws Exception {
        JsonObject user = Server.newUser();
        String mobile = user.get("mobile").getAsString();
        loggedIn(user.get("uid").getAsString(), user.get("username").getAsString(), "0");
        InformationSettingActivity activity = Robolectric.buildActivity(InformationSettingActivity.class).setup().get();

        // A long press on the title shows a toast beginning with channel==.
        activity.findViewById(R.id.tv_title).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("channel=="));

        click(activity.findViewById(R.id.img_head));
        // Tapping the head must start ImageGridActivity for a result, and the result is sent back
        // against that same intent.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture(activity);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Sends the picker's result back with the one-picture list in extra_result_items.
        shadowOf(activity).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", items));
        // The stored avatar changes to an uploaded image path, and the server's login answer must
        // return the same path.
        Idle.until("the uploaded avatar", () -> pref("avatar").contains("/img/up"));
        assertEquals(pref("avatar"), Server.login(mobile, "123456").get("avatar").getAsString());

        click(activity.findViewById(R.id.rl_selectsex));
        pickSecondItem();
        // On this screen a gender change finishes the activity, so a second screen is built for
        // the nickname.
        Idle.until("the gender change", activity::isFinishing);
        assertEquals("2", pref("gender"));
        assertEquals("2", Server.login(mobile, "123456").get("gender").getAsString());

        InformationSettingActivity again = Robolectric.buildActivity(InformationSettingActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.ed_pick)).setText("产品小白");
        // The name that LoginTest expects for uid 1 is already taken. It is refused with a toast,
        // the screen stays open, and username keeps the new user's value.
        click(again.findViewById(R.id.lv_complish));
        Idle.until("the refusal of a taken nickname", () -> "昵称已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(user.get("username").getAsString(), pref("username"));
        ((EditText) again.findViewById(R.id.ed_pick)).setText("新名字" + mobile.substring(7));
        click(again.findViewById(R.id.lv_complish));
        Idle.until("the nickname change", again::isFinishing);
        assertEquals("新名字" + mobile.substring(7), pref("username"));
        assertEquals(pref("username"), Server.login(mobile, "123456").get("username").getAsString());
    }

    @Test
    public void oldProfileScreenChangesGenderAndAvatar() throws Exception {
        JsonObject user = Server.newUser();
        String mobile = user.get("mobile").getAsString();
        loggedIn(user.get("uid").getAsString(), user.get("username").getAsString(), "0");
        elvevel.ui.activity.InformationSettingActivity activity =
                Robolectric.buildActivity(elvevel.ui.activity.InformationSettingActivity.class).setup().get();

        click(activity.findViewById(R.id.rl_selectsex));
        pickSecondItem();
        // The old screen stays open after a gender change, so the wait is on the stored preference
        // instead.
        Idle.until("the gender change", () -> "2".equals(pref("gender")));

        click(activity.findViewById(R.id.img_head));
        ShadowActivity.IntentForResult selector = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> selected = new ArrayList<>();
        selected.add(picture(activity));
        // The old screen takes RESULT_OK with a select_result list of paths.
        shadowOf(activity).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", selected));
        Idle.until("the uploaded avatar", () -> pref("avatar").contains("/img/up"));
        // One login answer checks both changes made on this screen.
        JsonObject now = Server.login(mobile, "123456");
        assertEquals("2", now.get("gender").getAsString());
        assertEquals(pref("avatar"), now.get("avatar").getAsString());
    }
}
