/*
 * Copies views out of an inflated layout into the activity's annotated fields, and clears them
 * again. bind walks the fields in a fixed order: for each one it finds the view by resource id in
 * source through the finder, then casts it to the field's declared type. unbind sets the same 19
 * fields back to null. Both methods must stay in step with the @Bind fields on the activity, so
 * adding, renaming or retyping a field there means editing both lists here.
 */
package elvevel.ui.activity.collage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

/**
 * T is bounded by the activity so the binder can write its fields directly, which means those
 * fields must not be private.
 */
public class ImmediatelyApplayActivity$$ViewBinder<T extends ImmediatelyApplayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a find, then a cast. findRequiredView fails with an error naming the quoted
   * field when the id is absent from source. castView fails the same way when the view is not the
   * field's type, so binding stops at the first bad field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is only needed until the matching cast.
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.img_big, "field 'imgBig'");
    target.imgBig = finder.castView(view, R.id.img_big, "field 'imgBig'");
    view = finder.findRequiredView(source, R.id.img_time, "field 'imgTime'");
    target.imgTime = finder.castView(view, R.id.img_time, "field 'imgTime'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view = finder.findRequiredView(source, R.id.btn_okapply, "field 'btnOkapply'");
    target.btnOkapply = finder.castView(view, R.id.btn_okapply, "field 'btnOkapply'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.img_address, "field 'imgAddress'");
    target.imgAddress = finder.castView(view, R.id.img_address, "field 'imgAddress'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.img_num, "field 'imgNum'");
    target.imgNum = finder.castView(view, R.id.img_num, "field 'imgNum'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.ed_name, "field 'edName'");
    target.edName = finder.castView(view, R.id.ed_name, "field 'edName'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_post, "field 'edPost'");
    target.edPost = finder.castView(view, R.id.ed_post, "field 'edPost'");
    view = finder.findRequiredView(source, R.id.ed_wechat, "field 'edWechat'");
    target.edWechat = finder.castView(view, R.id.ed_wechat, "field 'edWechat'");
    view = finder.findRequiredView(source, R.id.ed_company, "field 'edCompany'");
    target.edCompany = finder.castView(view, R.id.ed_company, "field 'edCompany'");
    view = finder.findRequiredView(source, R.id.ed_App, "field 'edApp'");
    target.edApp = finder.castView(view, R.id.ed_App, "field 'edApp'");
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'tvTags'");
    target.tvTags = finder.castView(view, R.id.tv_tags, "field 'tvTags'");
  }

  /**
   * Clears every field that bind set, so the activity holds no references to its views afterwards.
   * A field added to bind but left out here would keep its view alive.
   */
  @Override public void unbind(T target) {
    target.tvTag = null;
    target.imgBig = null;
    target.imgTime = null;
    target.scrollview = null;
    target.imgBack = null;
    target.imgShare = null;
    target.btnOkapply = null;
    target.tvTime = null;
    target.imgAddress = null;
    target.tvAddress = null;
    target.imgNum = null;
    target.tvNum = null;
    target.edName = null;
    target.edPhone = null;
    target.edPost = null;
    target.edWechat = null;
    target.edCompany = null;
    target.edApp = null;
    target.tvTags = null;
  }
}
