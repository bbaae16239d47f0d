/*
 * Binds InvitationFragment's list and its no-content layout from the inflated view, failing with
 * the field name when an id is missing, and nulls both on unbind.
 */
package elvevel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class InvitationFragment$$ViewBinder<T extends InvitationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.lv_nocontent, "field 'lvNocontent'");
    target.lvNocontent = finder.castView(view, R.id.lv_nocontent, "field 'lvNocontent'");
  }

  /**
   * InvitationFragment's search callback checks listview for null after this.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.lvNocontent = null;
  }
}
