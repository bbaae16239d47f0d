/*
 * Binds the two views of the article fragment's layout to its fields: the list from R.id.listview
 * and the empty-state layout from R.id.lv_nocontent. A missing required view fails with the field
 * description given here. unbind sets both fields back to null, so the fragment stops holding the
 * views.
 */
package elvevel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class ArticleFragment$$ViewBinder<T extends elvevel.ui.fragment.ArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.lv_nocontent, "field 'lvNocontent'");
    target.lvNocontent = finder.castView(view, R.id.lv_nocontent, "field 'lvNocontent'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.lvNocontent = null;
  }
}
