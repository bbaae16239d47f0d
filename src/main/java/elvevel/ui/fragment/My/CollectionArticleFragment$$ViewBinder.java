/*
 * Fills the view fields of CollectionArticleFragment from the inflated layout and clears them
 * again. bind looks up each id in the source through the Butter Knife Finder and casts it to the
 * field's type; unbind sets the same fields back to null. The fragment's network callbacks check
 * these fields for null, so they can still run safely after unbind.
 */
package elvevel.ui.fragment.My;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class CollectionArticleFragment$$ViewBinder<T extends elvevel.ui.fragment.My.CollectionArticleFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails as soon as any id is missing from the layout, using the quoted field
   * name in its message. The fragment can therefore rely on every field being non-null once bind
   * returns.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    // The swipe id comes from the library module's R class rather than the app's, so that layout
    // entry must use the library's id.
    view = finder.findRequiredView(source, com.mylibrary.R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, com.mylibrary.R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.lv_backquestion, "field 'lvBackquestion'");
    target.lvBackquestion = finder.castView(view, R.id.lv_backquestion, "field 'lvBackquestion'");
    view = finder.findRequiredView(source, R.id.tv_announce, "field 'tvAnnounce'");
    target.tvAnnounce = finder.castView(view, R.id.tv_announce, "field 'tvAnnounce'");
    view = finder.findRequiredView(source, R.id.lv_publish, "field 'lvPublish'");
    target.lvPublish = finder.castView(view, R.id.lv_publish, "field 'lvPublish'");
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.lv_delete, "field 'lvDelete'");
    target.lvDelete = finder.castView(view, R.id.lv_delete, "field 'lvDelete'");
    view = finder.findRequiredView(source, R.id.lv_radio, "field 'lvRadio'");
    target.lvRadio = finder.castView(view, R.id.lv_radio, "field 'lvRadio'");
    view = finder.findRequiredView(source, R.id.lv_progress, "field 'lvProgress'");
    target.lvProgress = finder.castView(view, R.id.lv_progress, "field 'lvProgress'");
  }

  /**
   * Clears the same twelve fields that bind sets. A field added to bind must also be added here,
   * or the fragment keeps a reference to a view that no longer exists.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.lvContent = null;
    target.swipe = null;
    target.tvTitle = null;
    target.imgBack = null;
    target.lvBackquestion = null;
    target.tvAnnounce = null;
    target.lvPublish = null;
    target.rvTitle = null;
    target.lvDelete = null;
    target.lvRadio = null;
    target.lvProgress = null;
  }
}
