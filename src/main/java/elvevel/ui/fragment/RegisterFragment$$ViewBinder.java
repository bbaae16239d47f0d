/*
 * Generated binder for RegisterFragment: bind finds the seven views in the layout by id and stores
 * each in the matching field of the target, and unbind writes null back into the same fields.
 */
package elvevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent from source,
   * so the layout must contain all seven ids; castView converts each View to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
  }

  /**
   * Afterwards these fields read null, which RegisterFragment's countdown checks for before
   * touching its views.
   */
  @Override public void unbind(T target) {
    target.edPhonenum = null;
    target.btnSendcode = null;
    target.tvSendcode = null;
    target.edCode = null;
    target.edPw = null;
    target.edName = null;
    target.btnRegister = null;
  }
}
