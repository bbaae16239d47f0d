/*
 * Binds the fragment's list, swipe-refresh layout and container fields to their views by id, and
 * sets them back to null on unbind.
 */
package elvevel.ui.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.view.MySwipeRefreshLayout;

public class RecommentFragment$$ViewBinder<T extends RecommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, so each field is set before the fragment
    // uses it; the swipe id comes from the library module's resources.
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    view = finder.findRequiredView(source, com.mylibrary.R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, com.mylibrary.R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.lv_home, "field 'lvHome'");
    target.lvHome = finder.castView(view, R.id.lv_home, "field 'lvHome'");
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, which is why the fragment's network callbacks check
    // swipe for null before using it.
    target.recycleview = null;
    target.swipe = null;
    target.lvHome = null;
  }
}
