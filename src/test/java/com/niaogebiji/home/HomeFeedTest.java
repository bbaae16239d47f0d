package com.niaogebiji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elvevel.ui.fragment.home.HomeNewNewFragment;
import elvevel.ui.fragment.home.RecommentFragment;

/** J2: the Home tab's fragment with its recommend page, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends HomeTestBase {

    @Test
    public void homeTabShowsTabsAndRecommendFeedAndLoadsMore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeNewNewFragment.newInstance()).commitNow();

        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        Idle.until("the recommend page's rows", () -> pager.getAdapter() != null && feed(pager) != null
                && feed(pager).getAdapter().getItemCount() > 2);
        assertEquals("推荐", ((TextView) activity.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("运营", ((TextView) activity.findViewById(R.id.tv_3)).getText().toString());
        assertTrue(((RecommentFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter())
                .getItem(0)).isAdded());

        // header (banner) + 10 rows + footer; scrolling to the end asks for the next page by timepoint
        final RecyclerView feed = feed(pager);
        assertEquals(12, feed.getAdapter().getItemCount());
        feed.smoothScrollToPosition(feed.getAdapter().getItemCount() - 1);
        Idle.until("the next page", () -> feed.getAdapter().getItemCount() == 18);
    }

    private static RecyclerView feed(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        RecommentFragment page = (RecommentFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recycleview);
    }
}
