/*
 * Copies the list view and the empty-state layout out of an inflated view into a
 * MyAskCommentFragment's fields by resource id, and unbind sets both fields back to null.
 */
package elvevel.ui.fragment.My;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class MyAskCommentFragment$$ViewBinder<T extends elvevel.ui.fragment.My.MyAskCommentFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    // Both lookups are required, so a missing id fails at bind time; a view that is not a ListView
    // goes through castView instead of the direct cast.
    target.listview = view instanceof ListView ? (ListView) view : finder.<ListView>castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.lv_nocontent, "field 'lvNocontent'");
    target.lvNocontent = view instanceof LinearLayout ? (LinearLayout) view : finder.<LinearLayout>castView(view, R.id.lv_nocontent, "field 'lvNocontent'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.lvNocontent = null;
  }
}
