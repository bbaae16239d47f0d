/*
 * Binds eight views from the source layout into the matching fields of a ForgetPwActivity, after
 * the base binder has bound its own views, and clears the same fields on unbind. Each lookup goes
 * through findRequiredView, which reports a missing id using the quoted field name instead of
 * leaving the field null. castView then narrows the found View to the field's declared type, such
 * as Button or ClearEditText.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ClearEditText;
import utils.ShadowImageView;

public class ForgetPwActivity$$ViewBinder<T extends ForgetPwActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the base activity's views are already set when these fields
    // are filled.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.ed_phonenum, "field 'edPhonenum'");
    target.edPhonenum = finder.castView(view, R.id.ed_phonenum, "field 'edPhonenum'");
    view = finder.findRequiredView(source, R.id.btn_sendcode, "field 'btnSendcode'");
    target.btnSendcode = finder.castView(view, R.id.btn_sendcode, "field 'btnSendcode'");
    view = finder.findRequiredView(source, R.id.tv_sendcode, "field 'tvSendcode'");
    target.tvSendcode = finder.castView(view, R.id.tv_sendcode, "field 'tvSendcode'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.ed_pw, "field 'edPw'");
    target.edPw = finder.castView(view, R.id.ed_pw, "field 'edPw'");
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
  }

  @Override public void unbind(T target) {
    // The base unbind runs first, then each field bound above is set to null so the activity stops
    // holding its views.
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.edPhonenum = null;
    target.btnSendcode = null;
    target.tvSendcode = null;
    target.edCode = null;
    target.edPw = null;
    target.btnComplete = null;
  }
}
