/*
 * Connects MyAskActivity's eight view fields to the views in its layout for ButterKnife. bind
 * looks up each view by resource id and stores it in the matching field, and unbind sets the same
 * fields back to null. findRequiredView is the strict lookup, so a layout that lacks one of these
 * ids fails at bind time with the field description as its message, rather than leaving a null
 * field for later code to trip on.
 */
package elvevel.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class MyAskActivity$$ViewBinder<T extends MyAskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView so the stored object has the field's declared
   * type, such as TextView or ViewPager; view1 and view2 are declared as plain View and are
   * assigned without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'tvAsk'");
    target.tvAsk = finder.castView(view, R.id.tv_ask, "field 'tvAsk'");
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.lv_1, "field 'lv1'");
    target.lv1 = finder.castView(view, R.id.lv_1, "field 'lv1'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.lv_2, "field 'lv2'");
    target.lv2 = finder.castView(view, R.id.lv_2, "field 'lv2'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
  }

  /**
   * Drops every reference taken in bind, one for one, so the activity no longer holds its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvAsk = null;
    target.view1 = null;
    target.lv1 = null;
    target.tvComment = null;
    target.view2 = null;
    target.lv2 = null;
    target.viewpager = null;
    target.lvBack = null;
  }
}
