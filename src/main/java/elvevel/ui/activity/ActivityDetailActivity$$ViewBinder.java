/*
 * Looks up each view field of ActivityDetailActivity by its layout id and stores it in the
 * activity, then sets those fields back to null on unbind. The parent binder for BaseActivity
 * handles that class's own fields first in both directions. One local view variable is reused for
 * every lookup. Every lookup is required, so binding only works once a layout holding all these
 * ids is in place.
 */
package elvevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity$$ViewBinder;

/**
 * The bound on T lets this binder write the fields declared in ActivityDetailActivity, while
 * fields declared in BaseActivity are left to the parent binder.
 */
public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> extends BaseActivity$$ViewBinder<T> {

  /**
   * source is what the finder searches, here the activity whose content view holds the ids. Each
   * field takes two steps, find then cast, so a missing id and a wrong view type fail with
   * separate errors that name the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first and fills BaseActivity's fields; without this call those fields would
    // stay null.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when img_right is absent from the layout. The quoted "field
    // 'imgRight'" is used only in that error message, and the same pattern repeats for every field
    // below.
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    // castView turns the plain View into the field's declared type, a ShadowImageView here. A
    // layout whose img_right is another type therefore fails during binding instead of at first
    // use.
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.img_activity, "field 'imgActivity'");
    target.imgActivity = finder.castView(view, R.id.img_activity, "field 'imgActivity'");
    view = finder.findRequiredView(source, R.id.tv_activitytime, "field 'tvActivitytime'");
    target.tvActivitytime = finder.castView(view, R.id.tv_activitytime, "field 'tvActivitytime'");
    view = finder.findRequiredView(source, R.id.tv_activitytype, "field 'tvActivitytype'");
    target.tvActivitytype = finder.castView(view, R.id.tv_activitytype, "field 'tvActivitytype'");
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.img_2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img_2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.img_3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img_3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.img_4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.img_4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.img_5, "field 'img5'");
    target.img5 = finder.castView(view, R.id.img_5, "field 'img5'");
    view = finder.findRequiredView(source, R.id.img_6, "field 'img6'");
    target.img6 = finder.castView(view, R.id.img_6, "field 'img6'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tvApply'");
    target.tvApply = finder.castView(view, R.id.tv_apply, "field 'tvApply'");
    // The field is declared as LJWebView, so the layout must use that view class for the webView
    // id or the cast fails.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.lv_activitysharewechat, "field 'lvActivitysharewechat'");
    target.lvActivitysharewechat = finder.castView(view, R.id.lv_activitysharewechat, "field 'lvActivitysharewechat'");
    view = finder.findRequiredView(source, R.id.lv_activityshareQQ, "field 'lvActivityshareQQ'");
    target.lvActivityshareQQ = finder.castView(view, R.id.lv_activityshareQQ, "field 'lvActivityshareQQ'");
    view = finder.findRequiredView(source, R.id.lv_activityshareweibo, "field 'lvActivityshareweibo'");
    target.lvActivityshareweibo = finder.castView(view, R.id.lv_activityshareweibo, "field 'lvActivityshareweibo'");
    view = finder.findRequiredView(source, R.id.lv_recommendarticle, "field 'lvRecommendarticle'");
    target.lvRecommendarticle = finder.castView(view, R.id.lv_recommendarticle, "field 'lvRecommendarticle'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.lv_bottom, "field 'lvBottom'");
    target.lvBottom = finder.castView(view, R.id.lv_bottom, "field 'lvBottom'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.btn_alread, "field 'btnAlread'");
    target.btnAlread = finder.castView(view, R.id.btn_alread, "field 'btnAlread'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer references
   * these views. Any later use of them throws a NullPointerException, which is why callbacks such
   * as onPageFinished check for null.
   */
  @Override public void unbind(T target) {
    // The parent clears BaseActivity's fields first, the same order bind used.
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.imgActivity = null;
    target.tvActivitytime = null;
    target.tvActivitytype = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.img6 = null;
    target.tvPoint = null;
    target.tvApply = null;
    target.webView = null;
    target.lvActivitysharewechat = null;
    target.lvActivityshareQQ = null;
    target.lvActivityshareweibo = null;
    target.lvRecommendarticle = null;
    target.lvComment = null;
    target.lvBottom = null;
    target.btnApply = null;
    target.btnAlread = null;
    target.tvType = null;
    target.rvTitle = null;
    target.scrollview = null;
    target.tvTitle = null;
    target.lvBack = null;
    target.tvRight = null;
  }
}
