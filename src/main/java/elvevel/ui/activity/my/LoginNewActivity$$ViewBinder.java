/*
 * ButterKnife binder for the login screen: bind looks up the required tab strip and ViewPager by
 * id and stores them on the activity, and unbind sets both fields back to null.
 */
package elvevel.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.niaogebiji.R;

public class LoginNewActivity$$ViewBinder<T extends elvevel.ui.activity.my.LoginNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Clears both bound fields so the activity no longer references the views.
   */
  @Override public void unbind(T target) {
    target.slidingTabs = null;
    target.viewpager = null;
  }
}
