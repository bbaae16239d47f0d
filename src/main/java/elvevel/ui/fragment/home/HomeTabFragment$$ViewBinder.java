/*
 * Looks up the two required views by id in the source through the Finder, casts each one and
 * assigns it to the fragment's package-private field of the same role.
 */
package elvevel.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class HomeTabFragment$$ViewBinder<T extends HomeTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
        target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    }

    /**
     * Setting both fields to null lets the fragment's late network callbacks see, through a null
     * check, that the views are gone.
     */
    @Override
    public void unbind(T target) {
        target.recycleview = null;
        target.swipeRefresh = null;
    }
}
