/*
 * Copies the register screen's views from the layout into the matching fields of a
 * RegisterActivity, and clears them again. bind first lets the BaseActivity binder fill the
 * inherited fields. It then looks up each of nine IDs in source and casts the view to the field's
 * declared type. unbind calls the parent and then sets the same nine fields to null, so the fields
 * are only usable between bind and unbind.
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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the quoted field when the ID is absent from
    // source, so a layout missing any of these views stops binding at that view.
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
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.edPhonenum = null;
    target.btnSendcode = null;
    target.tvSendcode = null;
    target.edCode = null;
    target.edPw = null;
    target.edName = null;
    target.btnRegister = null;
  }
}
