/*
 * Binds SettingActivity's nine view fields for ButterKnife on top of the fields handled by the
 * BaseActivity binder. bind calls the base binder first, then looks up each id with the strict
 * findRequiredView and casts it to the field's type. unbind likewise lets the base binder clear
 * its fields first and then nulls these nine. Both methods start with the super call, so the
 * base-class fields are bound and cleared in the same pass as these.
 */
package elvevel.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ShadowImageView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * imgRight is declared as ShadowImageView, so the view under img_right in the layout must be of
   * that type for castView to succeed. lvBack and tvTitle are bound here as well as any fields the
   * base binder handles.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
    target.tvFeedback = finder.castView(view, R.id.tv_feedback, "field 'tvFeedback'");
    view = finder.findRequiredView(source, R.id.tv_aboutus, "field 'tvAboutus'");
    target.tvAboutus = finder.castView(view, R.id.tv_aboutus, "field 'tvAboutus'");
    view = finder.findRequiredView(source, R.id.tv_quite, "field 'tvQuite'");
    target.tvQuite = finder.castView(view, R.id.tv_quite, "field 'tvQuite'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
  }

  /**
   * Nulls the nine fields that bind set, after the base binder has cleared its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.tvClear = null;
    target.tvFeedback = null;
    target.tvAboutus = null;
    target.tvQuite = null;
    target.tvTitle = null;
    target.lvBack = null;
    target.tvUpdate = null;
  }
}
