/*
 * Looks up the list, the empty-state layout and the swipe container of CollectionAskFragment by id
 * in the inflated layout, and stores each one in the fragment cast to its field type. unbind nulls
 * the same three fields so the fragment keeps no view references.
 */
package elvevel.ui.fragment.My;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class CollectionAskFragment$$ViewBinder<T extends CollectionAskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.swipe_ask, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe_ask, "field 'swipe'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.lvContent = null;
    target.swipe = null;
  }
}
