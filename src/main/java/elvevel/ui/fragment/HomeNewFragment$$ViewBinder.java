/*
 * Attaches HomeNewFragment's tabs strip, lvSearch layout and viewPager to the views with matching
 * ids, casting each to its field type. A missing id makes findRequiredView fail with a message
 * naming the field. unbind sets all three back to null.
 */
package elvevel.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.utils.PagerSlidingTabStrip;

public class HomeNewFragment$$ViewBinder<T extends HomeNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.lvSearch = null;
    target.viewPager = null;
  }
}
