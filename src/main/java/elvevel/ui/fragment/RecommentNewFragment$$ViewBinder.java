/*
 * Looks up the list view and the pull-to-refresh view by id in the source and assigns them to the
 * fragment's fields, failing when either view is missing; unbind clears both fields again.
 */
package elvevel.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.niaogebiji.R;

public class RecommentNewFragment$$ViewBinder<T extends RecommentNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.refresh = null;
  }
}
