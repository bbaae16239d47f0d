/*
 * Copies views from the activity layout into the sixteen view fields of ActivityDetailNewActivity,
 * and clears them again. bind runs the same two steps for each field: find the view by id in
 * source, then cast it to the field's type. The quoted field name in each call only labels the
 * error if a lookup or cast fails. unbind must run after bind, once the target no longer needs its
 * views.
 */
package elvevel.ui.activity.collage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.utils.x5web.X5WebView;

/**
 * Binds the widget fields of ActivityDetailNewActivity or any subclass of it, so the same binder
 * also serves subclasses that keep these fields.
 */
public class ActivityDetailNewActivity$$ViewBinder<T extends elvevel.ui.activity.collage.ActivityDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: if an id is missing from the inflated layout, ButterKnife throws
   * instead of leaving a field null. Every field is set from source in the order its id is looked
   * up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.img_big, "field 'imgBig'");
    target.imgBig = finder.castView(view, R.id.img_big, "field 'imgBig'");
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.tv_activitytime, "field 'tvActivitytime'");
    target.tvActivitytime = finder.castView(view, R.id.tv_activitytime, "field 'tvActivitytime'");
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
    target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.rl_num, "field 'rlNum'");
    target.rlNum = finder.castView(view, R.id.rl_num, "field 'rlNum'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view = finder.findRequiredView(source, R.id.lv_loadrefresh, "field 'lvLoadrefresh'");
    target.lvLoadrefresh = finder.castView(view, R.id.lv_loadrefresh, "field 'lvLoadrefresh'");
  }

  /**
   * Sets each of the sixteen fields that bind filled back to null, so the target no longer holds
   * references to views from a layout that is gone.
   */
  @Override public void unbind(T target) {
    target.tvTag = null;
    target.imgBig = null;
    target.img1 = null;
    target.tvActivitytime = null;
    target.tvFlag = null;
    target.tvType = null;
    target.webView = null;
    target.scrollview = null;
    target.imgBack = null;
    target.imgShare = null;
    target.btnApply = null;
    target.tvNum = null;
    target.rlNum = null;
    target.rlTime = null;
    target.rlAddress = null;
    target.lvLoadrefresh = null;
  }
}
