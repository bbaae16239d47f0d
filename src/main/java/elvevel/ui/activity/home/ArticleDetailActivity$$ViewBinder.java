/*
 * Connects the views of the article detail screen to the fields of an ArticleDetailActivity, and
 * later releases them. bind looks up each of 21 views by resource id in the given source and
 * stores it, cast to the field's declared type, on the target. unbind sets the same 21 fields back
 * to null in the same order. The two lists must stay in step, so a field added to one also needs
 * adding to the other.
 */
package elvevel.ui.activity.home;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.utils.x5web.X5WebView;
import elvevel.view.FlowLayout;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If the source has no view with the id, or the view has another
   * type, the Finder throws, and the quoted text naming the field goes into its message. Lookups
   * run top to bottom, so the fields before a failing one are already set when the exception
   * leaves bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.img_like, "field 'imgLike'");
    target.imgLike = finder.castView(view, R.id.img_like, "field 'imgLike'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    // The view is cast to X5WebView, so the layout must hold that class, or a subclass, under
    // webView_x5 for castView to succeed.
    view = finder.findRequiredView(source, R.id.webView_x5, "field 'webViewX5'");
    target.webViewX5 = finder.castView(view, R.id.webView_x5, "field 'webViewX5'");
    view = finder.findRequiredView(source, R.id.ed_comment, "field 'edComment'");
    target.edComment = finder.castView(view, R.id.ed_comment, "field 'edComment'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
    view = finder.findRequiredView(source, R.id.lv_progress, "field 'lvProgress'");
    target.lvProgress = finder.castView(view, R.id.lv_progress, "field 'lvProgress'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.fl_flowlayout, "field 'flFlowlayout'");
    target.flFlowlayout = finder.castView(view, R.id.fl_flowlayout, "field 'flFlowlayout'");
    view = finder.findRequiredView(source, R.id.flow_padding, "field 'flowPadding'");
    target.flowPadding = finder.castView(view, R.id.flow_padding, "field 'flowPadding'");
    view = finder.findRequiredView(source, R.id.tv_repley, "field 'tvRepley'");
    target.tvRepley = finder.castView(view, R.id.tv_repley, "field 'tvRepley'");
    view = finder.findRequiredView(source, R.id.tv_nocomment, "field 'tvNocomment'");
    target.tvNocomment = finder.castView(view, R.id.tv_nocomment, "field 'tvNocomment'");
    // Unlike the other ids, this one comes from com.mylibrary.R, so the scroll view's id is
    // declared in that library's resources and not in the app's own R.
    view = finder.findRequiredView(source, com.mylibrary.R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, com.mylibrary.R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.lv_correlationread, "field 'lvCorrelationread'");
    target.lvCorrelationread = finder.castView(view, R.id.lv_correlationread, "field 'lvCorrelationread'");
    view = finder.findRequiredView(source, R.id.rl_classfy, "field 'rlClassfy'");
    target.rlClassfy = finder.castView(view, R.id.rl_classfy, "field 'rlClassfy'");
    view = finder.findRequiredView(source, R.id.lv_nodata, "field 'lvNodata'");
    target.lvNodata = finder.castView(view, R.id.lv_nodata, "field 'lvNodata'");
    view = finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'");
    target.tvLoad = finder.castView(view, R.id.tv_load, "field 'tvLoad'");
    view = finder.findRequiredView(source, R.id.rl_recom, "field 'rlRecom'");
    target.rlRecom = finder.castView(view, R.id.rl_recom, "field 'rlRecom'");
    view = finder.findRequiredView(source, R.id.rl_article, "field 'rlArticle'");
    target.rlArticle = finder.castView(view, R.id.rl_article, "field 'rlArticle'");
    view = finder.findRequiredView(source, R.id.img_top, "field 'imgTop'");
    target.imgTop = finder.castView(view, R.id.img_top, "field 'imgTop'");
  }

  /**
   * Only clears the target's references to the views and does nothing to the views themselves.
   * Calling bind again afterwards fills the fields anew.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.imgLike = null;
    target.imgShare = null;
    target.webViewX5 = null;
    target.edComment = null;
    target.cardview = null;
    target.lvProgress = null;
    target.lvComment = null;
    target.flFlowlayout = null;
    target.flowPadding = null;
    target.tvRepley = null;
    target.tvNocomment = null;
    target.scrollView = null;
    target.rlComment = null;
    target.lvCorrelationread = null;
    target.rlClassfy = null;
    target.lvNodata = null;
    target.tvLoad = null;
    target.rlRecom = null;
    target.rlArticle = null;
    target.imgTop = null;
  }
}
