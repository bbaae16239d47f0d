/*
 * Binds the article search fragment's RecyclerView and its empty-state layout into the fragment's
 * fields, and nulls both fields in unbind. findRequiredView fails with the field name if either id
 * is absent from the layout.
 */
package elvevel.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class SearchArticleFragment$$ViewBinder<T extends elvevel.ui.activity.home.SearchArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
    view = finder.findRequiredView(source, R.id.lv_nocontent, "field 'lvNocontent'");
    target.lvNocontent = finder.castView(view, R.id.lv_nocontent, "field 'lvNocontent'");
  }

  /**
   * After this the fragment's null checks on these views stop late network callbacks from touching
   * them.
   */
  @Override public void unbind(T target) {
    target.recycleview = null;
    target.lvNocontent = null;
  }
}
