package com.niaogebiji.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import com.niaogebiji.R;
import com.niaogebiji.testing.Idle;

import org.robolectric.Robolectric;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.fragment.home.RecommentFragment;

/** Opens an article the way the app does: a row of a category feed (RecommentFragment) is tapped. */
final class Articles {
    private Articles() { }

    /** the Intent a tap on row {@code row} of category {@code catid}'s feed starts */
    static Intent tapFeedRow(String catid, int row) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, RecommentFragment.newInstance(catid)).commitNow();
        final RecyclerView feed = (RecyclerView) host.findViewById(R.id.recycleview);
        Idle.until("the feed's rows", () -> feed.getAdapter().getItemCount() > row + 1);
        frames();
        feed.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.lv_article).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    static ArticleDetailActivity open(Intent intent) {
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** lets layout passes (Choreographer frames) run: Robolectric's clock only moves when told */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
