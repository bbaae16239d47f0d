/*
 * Connects the article screen's view fields to the views in its layout and releases them again.
 * bind lets the parent binder wire the base screen's fields first, then finds each required id in
 * source and casts that view into the matching field of target. unbind calls the parent and then
 * nulls the same fields. The two lists must cover the same fields, so a view added to one belongs
 * in the other too.
 */
package elvevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

/**
 * T is bounded by ArticleDetailActivity so the binder can assign its fields directly. Those fields
 * must therefore stay non-private and in this package.
 */
public class ArticleDetailActivity$$ViewBinder<T extends elvevel.ui.activity.ArticleDetailActivity> extends elvevel.ui.base.BaseActivity$$ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when the id is absent from the layout. So
   * every id listed here must exist in the activity's content view, or binding stops at that
   * field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first so the base screen's own fields are set before this screen's fields.
    super.bind(finder, target, source);

    // One local holds each found view until it is cast into its field, then gets reused for the
    // next id.
    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.lv_sharewechat, "field 'lvSharewechat'");
    target.lvSharewechat = finder.castView(view, R.id.lv_sharewechat, "field 'lvSharewechat'");
    view = finder.findRequiredView(source, R.id.lv_shareQQ, "field 'lvShareQQ'");
    target.lvShareQQ = finder.castView(view, R.id.lv_shareQQ, "field 'lvShareQQ'");
    view = finder.findRequiredView(source, R.id.lv_shareweibo, "field 'lvShareweibo'");
    target.lvShareweibo = finder.castView(view, R.id.lv_shareweibo, "field 'lvShareweibo'");
    view = finder.findRequiredView(source, R.id.lv_bottom, "field 'lvBottom'");
    target.lvBottom = finder.castView(view, R.id.lv_bottom, "field 'lvBottom'");
    view = finder.findRequiredView(source, R.id.lv_correlationread, "field 'lvCorrelationread'");
    target.lvCorrelationread = finder.castView(view, R.id.lv_correlationread, "field 'lvCorrelationread'");
    view = finder.findRequiredView(source, R.id.ed_writecomment, "field 'edWritecomment'");
    target.edWritecomment = finder.castView(view, R.id.ed_writecomment, "field 'edWritecomment'");
    view = finder.findRequiredView(source, R.id.tv_sendcomment, "field 'tvSendcomment'");
    target.tvSendcomment = finder.castView(view, R.id.tv_sendcomment, "field 'tvSendcomment'");
    view = finder.findRequiredView(source, R.id.lv_seecontent, "field 'lvSeecontent'");
    target.lvSeecontent = finder.castView(view, R.id.lv_seecontent, "field 'lvSeecontent'");
    view = finder.findRequiredView(source, R.id.img_unpress, "field 'imgUnpress'");
    target.imgUnpress = finder.castView(view, R.id.img_unpress, "field 'imgUnpress'");
    view = finder.findRequiredView(source, R.id.img_press, "field 'imgPress'");
    target.imgPress = finder.castView(view, R.id.img_press, "field 'imgPress'");
    view = finder.findRequiredView(source, R.id.lv_collection, "field 'lvCollection'");
    target.lvCollection = finder.castView(view, R.id.lv_collection, "field 'lvCollection'");
    view = finder.findRequiredView(source, R.id.lv_share, "field 'lvShare'");
    target.lvShare = finder.castView(view, R.id.lv_share, "field 'lvShare'");
    view = finder.findRequiredView(source, R.id.lv_writecomment, "field 'lvWritecomment'");
    target.lvWritecomment = finder.castView(view, R.id.lv_writecomment, "field 'lvWritecomment'");
    // This id comes from the library module's R class rather than the app's. The layout must
    // therefore use the library's scrollView id for this lookup to succeed.
    view = finder.findRequiredView(source, com.mylibrary.R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, com.mylibrary.R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.webView1, "field 'webView1'");
    target.webView1 = finder.castView(view, R.id.webView1, "field 'webView1'");
  }

  /**
   * Reverses bind in the same order: the parent clears its fields first, then this class clears
   * its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // After this point every bound field reads null, so code that runs later, such as network
    // callbacks, has to check for null before touching a view.
    target.imgRight = null;
    target.lvSearch = null;
    target.webView = null;
    target.lvSharewechat = null;
    target.lvShareQQ = null;
    target.lvShareweibo = null;
    target.lvBottom = null;
    target.lvCorrelationread = null;
    target.edWritecomment = null;
    target.tvSendcomment = null;
    target.lvSeecontent = null;
    target.imgUnpress = null;
    target.imgPress = null;
    target.lvCollection = null;
    target.lvShare = null;
    target.lvWritecomment = null;
    target.scrollView = null;
    target.tvTitle = null;
    target.lvBack = null;
    target.rvTitle = null;
    target.rlMain = null;
    target.webView1 = null;
  }
}
