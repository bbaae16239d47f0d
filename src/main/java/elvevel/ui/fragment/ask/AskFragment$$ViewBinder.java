/*
 * Copies the eight views of AskFragment from an inflated layout into its fields, and clears them
 * when the view goes. bind looks up each id with findRequiredView, which throws if the id is
 * absent, and casts the view to the field's type; unbind sets every field back to null.
 */
package elvevel.ui.fragment.ask;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.view.ScrollForeverTextView;

public class AskFragment$$ViewBinder<T extends AskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_announce, "field 'tvAnnounce'");
    target.tvAnnounce = finder.castView(view, R.id.tv_announce, "field 'tvAnnounce'");
    view = finder.findRequiredView(source, R.id.lv_announce, "field 'lvAnnounce'");
    target.lvAnnounce = finder.castView(view, R.id.lv_announce, "field 'lvAnnounce'");
    view = finder.findRequiredView(source, R.id.img_ask, "field 'imgAsk'");
    target.imgAsk = finder.castView(view, R.id.img_ask, "field 'imgAsk'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_1, "field 'lv1'");
    target.lv1 = finder.castView(view, R.id.lv_1, "field 'lv1'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    // This id is taken from the com.mylibrary R class rather than the app's own, matching the id
    // on the fragment's swipe field.
    view = finder.findRequiredView(source, com.mylibrary.R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, com.mylibrary.R.id.swipe, "field 'swipe'");
  }

  /**
   * Clears the fields so the fragment holds no views after unbinding; code that runs later, such
   * as response callbacks, must check them for null.
   */
  @Override public void unbind(T target) {
    target.tvAnnounce = null;
    target.lvAnnounce = null;
    target.imgAsk = null;
    target.lvSearch = null;
    target.tvTitle = null;
    target.lv1 = null;
    target.listview = null;
    target.swipe = null;
  }
}
