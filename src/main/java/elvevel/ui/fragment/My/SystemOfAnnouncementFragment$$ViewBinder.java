/*
 * Copies the two views of SystemOfAnnouncementFragment from an inflated layout into its fields,
 * and clears them again later. bind looks up each id with findRequiredView, which throws if the id
 * is absent, then casts the view and stores it; unbind sets both fields back to null.
 */
package elvevel.ui.fragment.My;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.niaogebiji.R;

public class SystemOfAnnouncementFragment$$ViewBinder<T extends SystemOfAnnouncementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'pull_to_refresh_listview'");
    target.pull_to_refresh_listview = finder.castView(view, R.id.pull_to_refresh_listview, "field 'pull_to_refresh_listview'");
  }

  @Override public void unbind(T target) {
    target.lvContent = null;
    target.pull_to_refresh_listview = null;
  }
}
