/*
 * Opens the new event detail from a School tab row and from a bare tid, and checks how it shows
 * the event and handles apply. openFromSchoolTab hosts the School tab, finds the row whose tid
 * matches, and returns the Intent that tapping it starts, so other tests reuse the same extras. A
 * screen opened with only a tid fetches its event, so its asserts wait until the fetched subject
 * appears. The apply test runs in order: refused without login, then success, then a repeat that
 * either opens the event's offline apply link or is refused.
 */
package com.niaogebiji.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import elvevel.ui.activity.ask.CommentsWebViewActivity;
import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.fragment.collage.NiaogeCollegeFragment;
import elvevel.utils.PrefUtils;

/** J14: open an event and apply to it without a form (collage.ActivityDetailNewActivity). */
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest extends EventsTestBase {

    /** The School tab's row of event {@code tid}, tapped: the Intent the list starts. */
    static Intent openFromSchoolTab(String tid) {
        // Waits for at least one row, then unwraps the adapter, because a ListView with header or
        // footer views wraps its adapter in HeaderViewListAdapter. The rows are searched by tid,
        // and an AssertionError is thrown when none matches.
        FragmentActivity host = EventListTest.host(new NiaogeCollegeFragment());
        final ListView listview = (ListView) host.findViewById(R.id.listview);
        Idle.until("the events", () -> listview.getAdapter() != null && listview.getAdapter().getCount() > 0);
        ListAdapter adapter = listview.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) listview.getAdapter()).getWrappedAdapter() : listview.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((RecommendArticleList) adapter.getItem(i)).getTid().equals(tid)) {
                return EventListTest.tapRow(host, listview, i);
            }
        }
        throw new AssertionError("no event " + tid + " on the School tab");
    }

    /**
     * Clears old toasts first and idles after the click, so the caller's toast and
     * started-activity asserts see only this tap.
     */
    static void tap(ActivityDetailNewActivity detail, int id) {
        ShadowToast.reset();
        detail.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventOpensFromTheListAndFromItsTid() {
        // Opened from the list, the screen shows the fields carried in the Intent without waiting.
        // The tv_type view holds the address here.
        ActivityDetailNewActivity detail = Robolectric.buildActivity(ActivityDetailNewActivity.class, openFromSchoolTab("301"))
                .setup().get();
        assertEquals("产品经理线下沙龙（北京）", ((TextView) detail.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("线下沙龙", ((TextView) detail.findViewById(R.id.tv_flag)).getText().toString());
        assertEquals("北京市朝阳区", ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("50", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("http://www.app-host.example/activity/301.html",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        // push / banner / in-text links pass only the tid: the event is fetched
        Intent byTid = new Intent().putExtra("tid", "304");
        // Only the tid is given, so the screen has to fetch the event, and the asserts wait for
        // its subject. Event 304 has ended: its apply button shows that and is disabled.
        final ActivityDetailNewActivity fetched = Robolectric.buildActivity(ActivityDetailNewActivity.class, byTid).setup().get();
        Idle.until("the fetched event", () -> ((TextView) fetched.findViewById(R.id.tv_tag)).getText().toString()
                .equals("用户研究工作坊（已结束）"));
        TextView apply = (TextView) fetched.findViewById(R.id.btn_apply);
        assertEquals("已结束", apply.getText().toString());
        assertEquals(false, apply.isEnabled());

        // an empty participant number hides its row
        RecommendArticleList noNumber = (RecommendArticleList) openFromSchoolTab("302").getSerializableExtra("articleList");
        // Sets number to an empty string on the deserialized copy by reflection. The screen is
        // then built from that list alone, and the number row must be GONE.
        ReflectionHelpers.setField(noNumber, "number", "");
        ActivityDetailNewActivity empty = Robolectric.buildActivity(ActivityDetailNewActivity.class,
                new Intent().putExtra("articleList", noNumber)).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.rl_num).getVisibility());
    }

    @Test
    public void applyNeedsLoginThenSucceedsOnceAndARepeatGoesToTheOfflineLinkOrIsRefused() throws Exception {
        ActivityDetailNewActivity detail = Robolectric.buildActivity(ActivityDetailNewActivity.class, openFromSchoolTab("301"))
                .setup().get();
        // Without a uid preference, apply starts the login screen and shows a toast instead of
        // applying.
        tap(detail, R.id.btn_apply);
        assertEquals(LoginNewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录之后才能报名!", ShadowToast.getTextOfLatestToast());

        PrefUtils.putString("uid", "3", detail);
        PrefUtils.putString("username", "增长黑客", detail);
        tap(detail, R.id.btn_apply);
        Idle.until("the applied toast", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once uid 3 is set, the same button applies, and the server records status "1" for event
        // 301 and that user.
        assertEquals("1", Server.event("301", "3").get("status").getAsString());

        // applied already: the event has an offline apply link, so that page opens
        tap(detail, R.id.btn_apply);
        final ActivityDetailNewActivity d = detail;
        // peekNextStartedActivity leaves the Intent in place, so the next line can still take it
        // for the class and URL asserts.
        Idle.until("the offline apply page", () -> shadowOf(d).peekNextStartedActivity() != null);
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentsWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://www.app-host.example/apply/301.html", link.getStringExtra("url"));

        // without a link a repeat is refused with a toast
        ActivityDetailNewActivity noLink = Robolectric.buildActivity(ActivityDetailNewActivity.class, openFromSchoolTab("302"))
                .setup().get();
        // Event 302 has no offline link. The first tap succeeds, the second only shows the refusal
        // toast, and no activity is started.
        tap(noLink, R.id.btn_apply);
        Idle.until("the applied toast", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(noLink, R.id.btn_apply);
        Idle.until("the refusal", () -> "不能重复报名!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(noLink).getNextStartedActivity());

        // opened by its tid only (push, banner): the fetched event's offline link is offered
        final ActivityDetailNewActivity byTid = Robolectric.buildActivity(ActivityDetailNewActivity.class,
                new Intent().putExtra("tid", "301")).setup().get();
        // Opened by tid alone, the fetched event must still offer the same offline apply link as
        // the one opened from the list.
        Idle.until("the fetched event", () -> ((TextView) byTid.findViewById(R.id.tv_tag)).getText().toString().startsWith("产品经理线下沙龙"));
        tap(byTid, R.id.btn_apply);
        Idle.until("the offline apply page", () -> shadowOf(byTid).peekNextStartedActivity() != null);
        assertEquals("http://www.app-host.example/apply/301.html", shadowOf(byTid).getNextStartedActivity().getStringExtra("url"));
    }
}
