/*
 * Fills LoginNewFragment's tab views and pager: each required view is found by id in the inflated
 * layout and stored in the matching field, cast to that field's type. unbind sets all nine fields
 * back to null.
 */
package elvevel.ui.fragment.My;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class LoginNewFragment$$ViewBinder<T extends LoginNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1_study, "field 'tv1Study'");
    target.tv1Study = finder.castView(view, R.id.tv_1_study, "field 'tv1Study'");
    view = finder.findRequiredView(source, R.id.view_1_study, "field 'view1Study'");
    // view1Study is declared as a plain View, so it is stored without a cast; view2Study is
    // handled the same way.
    target.view1Study = view;
    view = finder.findRequiredView(source, R.id.lv_1_study, "field 'lv1Study'");
    target.lv1Study = finder.castView(view, R.id.lv_1_study, "field 'lv1Study'");
    view = finder.findRequiredView(source, R.id.tv_2_study, "field 'tv2Study'");
    target.tv2Study = finder.castView(view, R.id.tv_2_study, "field 'tv2Study'");
    view = finder.findRequiredView(source, R.id.view_2_study, "field 'view2Study'");
    target.view2Study = view;
    view = finder.findRequiredView(source, R.id.lv_2_study, "field 'lv2Study'");
    target.lv2Study = finder.castView(view, R.id.lv_2_study, "field 'lv2Study'");
    view = finder.findRequiredView(source, R.id.viewpager_study, "field 'viewpagerStudy'");
    // This is the ViewPager that setItemFragment later fills with the login and register pages.
    target.viewpagerStudy = finder.castView(view, R.id.viewpager_study, "field 'viewpagerStudy'");
    view = finder.findRequiredView(source, R.id.tv_3_study, "field 'tv3Study'");
    target.tv3Study = finder.castView(view, R.id.tv_3_study, "field 'tv3Study'");
    view = finder.findRequiredView(source, R.id.tv_4_study, "field 'tv4Study'");
    target.tv4Study = finder.castView(view, R.id.tv_4_study, "field 'tv4Study'");
  }

  /**
   * Clearing every field drops the fragment's references to the views of a layout that is being
   * torn down.
   */
  @Override public void unbind(T target) {
    target.tv1Study = null;
    target.view1Study = null;
    target.lv1Study = null;
    target.tv2Study = null;
    target.view2Study = null;
    target.lv2Study = null;
    target.viewpagerStudy = null;
    target.tv3Study = null;
    target.tv4Study = null;
  }
}
