/*
 * Fills the four view fields of LoginFragment from the inflated view when ButterKnife.bind runs,
 * and sets them back to null on unbind. findRequiredView fails if an id is missing from the
 * layout, and castView checks the view's type. The ids and field types must therefore match the
 * @Bind fields of LoginFragment.
 */
package elvevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_phonenum, "field 'edPhonenum'");
    target.edPhonenum = finder.castView(view, R.id.ed_phonenum, "field 'edPhonenum'");
    view = finder.findRequiredView(source, R.id.ed_pw, "field 'edPw'");
    target.edPw = finder.castView(view, R.id.ed_pw, "field 'edPw'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_forgetpw, "field 'tvForgetpw'");
    target.tvForgetpw = finder.castView(view, R.id.tv_forgetpw, "field 'tvForgetpw'");
  }

  @Override public void unbind(T target) {
    target.edPhonenum = null;
    target.edPw = null;
    target.btnLogin = null;
    target.tvForgetpw = null;
  }
}
