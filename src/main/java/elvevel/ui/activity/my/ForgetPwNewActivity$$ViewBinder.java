/*
 * ButterKnife binder that copies six views from the inflated layout into the activity's fields on
 * bind and clears those same fields on unbind.
 */
package elvevel.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class ForgetPwNewActivity$$ViewBinder<T extends ForgetPwNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and then cast to the field's declared type. findRequiredView
   * throws if the id is missing from the layout, so a renamed or removed view fails at bind time,
   * not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_phonenum, "field 'edPhonenum'");
    target.edPhonenum = finder.castView(view, R.id.ed_phonenum, "field 'edPhonenum'");
    view = finder.findRequiredView(source, R.id.tv_sendvoice, "field 'tvSendvoice'");
    target.tvSendvoice = finder.castView(view, R.id.tv_sendvoice, "field 'tvSendvoice'");
    view = finder.findRequiredView(source, R.id.ed_code, "field 'edCode'");
    target.edCode = finder.castView(view, R.id.ed_code, "field 'edCode'");
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'edPwd'");
    target.edPwd = finder.castView(view, R.id.ed_pwd, "field 'edPwd'");
    view = finder.findRequiredView(source, R.id.ed_newpw, "field 'edNewpw'");
    target.edNewpw = finder.castView(view, R.id.ed_newpw, "field 'edNewpw'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no references to the views.
   */
  @Override public void unbind(T target) {
    target.edPhonenum = null;
    target.tvSendvoice = null;
    target.edCode = null;
    target.edPwd = null;
    target.edNewpw = null;
    target.btnSend = null;
  }
}
