/*
 * Binds the fragment's listview and custom_view ids to its list and pull-to-refresh fields. Either
 * lookup fails with the named field if the view is missing or of the wrong type, and unbind nulls
 * both fields once the view is torn down.
 */
package elvevel.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.niaogebiji.R;

public class NiaogeNewCollegeFragment$$ViewBinder<T extends NiaogeNewCollegeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.custom_view, "field 'customView'");
    target.customView = finder.castView(view, R.id.custom_view, "field 'customView'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.customView = null;
  }
}
