/*
 * Wires the college fragment's five views into the target's fields, and nulls them again on unbind
 * so the fragment stops holding those views.
 */
package elvevel.ui.fragment.collage;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class NiaogeCollegeFragment$$ViewBinder<T extends elvevel.ui.fragment.collage.NiaogeCollegeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the inflated layout lacks an id, binding fails with the quoted
    // field text.
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // This id comes from the library module's resource class, not the app's.
    view = finder.findRequiredView(source, com.mylibrary.R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, com.mylibrary.R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.lv_progress, "field 'lvProgress'");
    target.lvProgress = finder.castView(view, R.id.lv_progress, "field 'lvProgress'");
  }

  @Override
  public void unbind(T target) {
    target.lvSearch = null;
    target.tvTitle = null;
    target.swipe = null;
    target.listview = null;
    target.lvProgress = null;
  }
}
