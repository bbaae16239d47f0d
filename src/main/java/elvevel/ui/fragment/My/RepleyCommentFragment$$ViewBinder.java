/*
 * Binds the fragment's two layout views, the list and the no-content view, to its fields by
 * resource id, and clears both fields again in unbind.
 */
package elvevel.ui.fragment.My;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class RepleyCommentFragment$$ViewBinder<T extends elvevel.ui.fragment.My.RepleyCommentFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    // A view that is already a ListView is cast directly; any other view goes through castView,
    // which is given the field name.
    target.listview = view instanceof ListView ? (ListView) view : finder.<ListView>castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.lv_nocontent, "field 'lvNocontent'");
    target.lvNocontent = view instanceof LinearLayout ? (LinearLayout) view : finder.<LinearLayout>castView(view, R.id.lv_nocontent, "field 'lvNocontent'");
  }

  @Override public void unbind(T target) {
    // The fragment holds no views after unbind.
    target.listview = null;
    target.lvNocontent = null;
  }
}
