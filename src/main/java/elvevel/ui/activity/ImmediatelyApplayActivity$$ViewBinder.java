/*
 * Binds ten views from the source layout into the matching fields of an ImmediatelyApplayActivity,
 * after the base binder has bound its own views, and sets the same fields back to null on unbind.
 * Each view is fetched with findRequiredView, which reports a missing id using the quoted field
 * name, and is then narrowed by castView to the field's type. Among them is tvRight, whose clicks
 * the activity uses to submit the form.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ShadowImageView;

public class ImmediatelyApplayActivity$$ViewBinder<T extends ImmediatelyApplayActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the base activity's views are already set before these fields
    // are filled.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_pro, "field 'edPro'");
    target.edPro = finder.castView(view, R.id.ed_pro, "field 'edPro'");
    view = finder.findRequiredView(source, R.id.ed_duty, "field 'edDuty'");
    target.edDuty = finder.castView(view, R.id.ed_duty, "field 'edDuty'");
    view = finder.findRequiredView(source, R.id.ed_wechat, "field 'edWechat'");
    target.edWechat = finder.castView(view, R.id.ed_wechat, "field 'edWechat'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.tv_activitycalendar, "field 'tvActivitycalendar'");
    target.tvActivitycalendar = finder.castView(view, R.id.tv_activitycalendar, "field 'tvActivitycalendar'");
    view = finder.findRequiredView(source, R.id.tv_activitytitle, "field 'tvActivitytitle'");
    target.tvActivitytitle = finder.castView(view, R.id.tv_activitytitle, "field 'tvActivitytitle'");
  }

  @Override public void unbind(T target) {
    // The base unbind runs first, then every field bound above is cleared so the activity releases
    // its view references.
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.edName = null;
    target.edPhone = null;
    target.edPro = null;
    target.edDuty = null;
    target.edWechat = null;
    target.tvRight = null;
    target.tvActivitycalendar = null;
    target.tvActivitytitle = null;
  }
}
