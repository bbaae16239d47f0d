/*
 * Exercises three favourites screens against the stub server. The tabbed other.MyCollectActivity
 * and the older single-list elvevel.ui.activity.MyCollectActivity both delete by swiping a
 * RecyclerView row open and tapping its menu button; MyNewCollectActivity deletes on long press
 * behind a confirm dialog. Private helpers synthesise a leftward drag, open and tap a row's delete
 * button, rebind a single view holder to check that a picture is reset, and read the server's
 * favourites directly. Deletions are checked twice: in the adapter's count at once, and on the
 * server through Api.post once the asynchronous delete has been answered.
 */
package com.niaogebiji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;
import com.niaogebiji.testing.StubServerProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import elvevel.ui.activity.MyNewCollectActivity;
import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.other.MyCollectActivity;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.RecommendArticleList;

/** J6: my favourites with swipe-to-delete (other.MyCollectActivity, the old MyCollectActivity) and long-press delete (MyNewCollectActivity); a failed load. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void setUp() {
        StubServerProcess.ensureStarted();
    }

    /** Drags a row leftwards past its menu, as a finger does. */
    private static void swipeLeft(View row) {
        // Every event shares the down time t, and event times step 10 ms apart, so the gesture has
        // a definite duration and speed.
        long t = SystemClock.uptimeMillis();
        // The drag starts 5 px inside the right edge at mid-height, so the down event lands on the
        // row itself.
        float x = row.getWidth() - 5, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of 50 px each travel 300 px left; on a 320 px wide row that is x 315 down to
        // 15, and the up event ends at the same x - 300.
        for (int i = 1; i <= 6; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 50 * i, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x - 300, y, 0));
        // Draining the main looper lets whatever the up event started finish before the caller
        // reads getScrollX.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the first row open and taps its "删除" button. */
    private static void swipeDeleteFirst(RecyclerView list) {
        // The click on child 1 below relies on the row's second child being the menu's delete
        // button.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        swipeLeft(row);
        // A positive scrollX means the row content moved left and uncovered the menu; otherwise
        // the button click would not be a real swipe-delete.
        assertTrue("the menu is open", row.getScrollX() > 0);
        row.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row's holder bound to an item with a picture and then, as when recycled, to one without: the picture goes. */
    private static void reboundRowDropsThePicture(RecyclerView list, int withPicture, int without, int image, int empty) {
        // createViewHolder and bindViewHolder are called directly, outside the RecyclerView's
        // recycling, so one holder is bound twice in a row.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(withPicture));
        adapter.bindViewHolder(holder, withPicture);
        ImageView view = (ImageView) holder.itemView.findViewById(image);
        Idle.until("the picture", () -> {   // Picasso delivers its batch after 200 ms of the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Each round advances the looper clock by 200 ms; a resource id of -1 means the
            // drawable no longer comes from a resource, so the loaded picture has replaced the
            // placeholder.
            return shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
        });
        adapter.bindViewHolder(holder, without);
        // After rebinding to the item without a picture, the drawable must come from the default
        // resource passed as empty, not keep the old picture.
        assertEquals(empty, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static boolean hasFavourite(String uid, String favid) {
        // Searches the raw JSON text for the whole quoted pair, so favid "1" does not match a
        // favid such as "12".
        return Api.post("article", "getfavorite", "uid", uid).contains("\"favid\":\"" + favid + "\"");
    }

    @Test
    public void swipeDeletesAnArticleAndTheQuestionsTabOpensAQuestion() {
        Api.logIn("1", "产品小白");
        Activity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        final RecyclerView articles = (RecyclerView) activity.findViewById(R.id.list);
        final RecyclerView questions = (RecyclerView) activity.findViewById(R.id.list_invitation);
        // Uid 1 has two favourite articles and one favourite question, so both lists are waited
        // for before any layout.
        Idle.until("both lists", () -> articles.getAdapter().getItemCount() == 2 && questions.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child rows until measured and laid out; the 320 by 480 frame
        // gives the rows the width the swipe helper uses.
        articles.measure(0, 0);
        articles.layout(0, 0, 320, 480);

        swipeDeleteFirst(articles);
        // The adapter drops the row at once; the server delete is asynchronous, so the next wait
        // polls getfavorite until aid 105 is gone.
        assertEquals(1, articles.getAdapter().getItemCount());
        Idle.until("the delete (the newer article, 105)", () -> !Api.post("article", "getfavorite", "uid", "1", "idtype", "aid")
                .contains("\"aid\":\"105\""));

        // The second tab swaps the two lists' visibility, so the questions list is laid out by
        // hand once it shows.
        activity.findViewById(R.id.lv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, questions.getVisibility());
        assertEquals(View.GONE, articles.getVisibility());
        questions.measure(0, 0);
        questions.layout(0, 0, 320, 480);
        // Question rows open from their lv_item view, not from the row view itself.
        questions.getChildAt(0).findViewById(R.id.lv_item).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("202", ((AskList) started.getSerializableExtra("data")).getTid());
    }

    @Test
    public void oldScreenSwipeDeletesAndOpensTheArticle() {
        Api.logIn("3", "增长黑客");
        // Adding the article before the question makes question 205 the newest, so it is row 0 and
        // article 103 row 1.
        Api.post("article", "addfavorite", "uid", "3", "idtype", "aid", "id", "103");
        Api.post("article", "addfavorite", "uid", "3", "idtype", "tid", "id", "205");
        Activity activity = Robolectric.buildActivity(elvevel.ui.activity.MyCollectActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The count is not fixed here; before keeps the actual number for the check after the
        // delete.
        Idle.until("the favourites", () -> list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        int before = list.getAdapter().getItemCount();
        reboundRowDropsThePicture(list, 1, 0, R.id.img_pic, R.mipmap.ic_articledefault);   // article 103, question 205

        swipeDeleteFirst(list);   // the newest: the question 205
        assertEquals(before - 1, list.getAdapter().getItemCount());
        Idle.until("the delete", () -> !Api.post("article", "getfavorite", "uid", "3", "idtype", "tid")
                .contains("\"tid\":\"205\""));

        // After the delete the article is row 0, and this screen opens it from a click on the
        // whole row.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // This older screen passes the article id as a string extra plus a collect flag, unlike
        // the question screens' serialized item.
        assertEquals(elvevel.ui.activity.ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("103", started.getStringExtra("aid"));
        assertTrue(started.getBooleanExtra("collect", false));
    }

    @Test
    public void swipeDeleteLeavesTheOtherTabsEmptyViewHidden() {
        Api.logIn("3", "增长黑客");
        Api.post("article", "addfavorite", "uid", "3", "idtype", "aid", "id", "103");
        Api.post("article", "addfavorite", "uid", "3", "idtype", "aid", "id", "104");
        // This user's favourites are all articles, so the check is that deleting one of the two
        // leaves the list showing and the screen's empty view lv_content hidden.
        Activity articlesOnly = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView articles = (RecyclerView) articlesOnly.findViewById(R.id.list);
        Idle.until("the articles", () -> articles.getAdapter().getItemCount() == 2);
        articles.measure(0, 0);
        articles.layout(0, 0, 320, 480);
        swipeDeleteFirst(articles);
        assertEquals(View.VISIBLE, articles.getVisibility());
        assertEquals(View.GONE, articlesOnly.findViewById(R.id.lv_content).getVisibility());

        Api.logIn("2", "运营老司机");
        Api.post("article", "addfavorite", "uid", "2", "idtype", "tid", "id", "201");
        Api.post("article", "addfavorite", "uid", "2", "idtype", "tid", "id", "204");
        Activity questionsOnly = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView questions = (RecyclerView) questionsOnly.findViewById(R.id.list_invitation);
        // The wait needs lv_content visible too: on opening, the current tab is the empty article
        // tab, and the delete on the question tab below must hide it again.
        Idle.until("the questions", () -> questions.getAdapter().getItemCount() == 2
                && questionsOnly.findViewById(R.id.lv_content).getVisibility() == View.VISIBLE);
        questionsOnly.findViewById(R.id.lv_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        questions.measure(0, 0);
        questions.layout(0, 0, 320, 480);
        reboundRowDropsThePicture(questions, 1, 0, R.id.profile_image, R.mipmap.ic_greylogo);   // 201 has a picture, 204 none
        swipeDeleteFirst(questions);
        assertEquals(View.VISIBLE, questions.getVisibility());
        assertEquals(View.GONE, questionsOnly.findViewById(R.id.lv_content).getVisibility());
    }

    @Test
    public void aFailedListHidesTheLoadingDialog() {
        Api.logIn("1", "产品小白");
        // The fail switch is set once, before the loop opens both screens.
        StubServerProcess.post("mod", "stub", "act", "fail", "what", "article/getfavorite");
        for (Class<? extends Activity> screen : Arrays.asList(elvevel.ui.activity.MyCollectActivity.class, MyNewCollectActivity.class)) {
            Robolectric.buildActivity(screen).setup();
            // The latest dialog right after setup is the loading dialog shown while the first list
            // request is out; the wait needs it dismissed after the failure.
            Dialog loading = ShadowDialog.getLatestDialog();
            Idle.until("the failure of " + screen.getSimpleName(), () -> !loading.isShowing());
        }
    }

    @Test
    public void newScreenDeletesOnlyAfterTheConfirm() {
        Api.logIn("3", "增长黑客");
        Api.post("article", "addfavorite", "uid", "3", "idtype", "aid", "id", "104");
        Activity activity = Robolectric.buildActivity(MyNewCollectActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // Right after setup the adapter can still be null, so the wait checks it before counting.
        Idle.until("the favourites", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        final int before = list.getAdapter().getCount();
        // The first item is kept so its favid can be looked up on the server after each dialog
        // choice.
        RecommendArticleList first = (RecommendArticleList) list.getAdapter().getItem(0);

        // The long-click listener is called directly on row 0 and opens the confirm dialog read
        // next.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The negative button cancels; after the looper drains, the favourite must still be on the
        // server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("cancel keeps it", hasFavourite("3", first.getFavid()));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes and reloads the list, so the reduced count is awaited before the
        // server is checked.
        Idle.until("the list reloaded without it", () -> list.getAdapter().getCount() == before - 1);
        assertFalse(hasFavourite("3", first.getFavid()));
    }
}
