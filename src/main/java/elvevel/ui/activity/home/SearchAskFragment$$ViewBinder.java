/*
 * Binds the question search fragment's ListView and empty-state layout into its fields, and nulls
 * both in unbind. findRequiredView fails with the quoted field name when an id is missing from the
 * layout.
 */
package elvevel.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class SearchAskFragment$$ViewBinder<T extends elvevel.ui.activity.home.SearchAskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.lv_nocontent, "field 'lvNocontent'");
    target.lvNocontent = finder.castView(view, R.id.lv_nocontent, "field 'lvNocontent'");
  }

  /**
   * After this the fragment's null checks keep late responses away from these views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.lvNocontent = null;
  }
}
