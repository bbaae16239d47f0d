/*
 * Binds CollectionActivity's back row, two tab rows with their labels and indicator views, and the
 * pager onto the activity's fields, and nulls them on unbind. Each view is found as required by
 * resource id. All except the two indicators are then cast to their field types.
 */
package elvevel.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.view.MyNoScrollViewPager;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.tv_article, "field 'tvArticle'");
    target.tvArticle = finder.castView(view, R.id.tv_article, "field 'tvArticle'");
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    // view1 and view2 are declared as plain View, so the found view is stored without castView.
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.lv_1, "field 'lv1'");
    target.lv1 = finder.castView(view, R.id.lv_1, "field 'lv1'");
    view = finder.findRequiredView(source, R.id.tv_invitation, "field 'tvInvitation'");
    target.tvInvitation = finder.castView(view, R.id.tv_invitation, "field 'tvInvitation'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.lv_2, "field 'lv2'");
    target.lv2 = finder.castView(view, R.id.lv_2, "field 'lv2'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  /**
   * Clears all eight fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.lvBack = null;
    target.tvArticle = null;
    target.view1 = null;
    target.lv1 = null;
    target.tvInvitation = null;
    target.view2 = null;
    target.lv2 = null;
    target.viewpager = null;
  }
}
