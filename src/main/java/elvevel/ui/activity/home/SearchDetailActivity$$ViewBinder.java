/*
 * Connects the views of the search-detail layout to the matching fields of SearchDetailActivity
 * through ButterKnife's Finder, and clears them again. bind looks up each required id in the
 * source, casts it to the field's declared type and stores it; view1 and view2 are stored as plain
 * Views. Each lookup passes a description naming the field, which the Finder uses in its error
 * when a required id is absent. unbind nulls the same twelve fields.
 */
package elvevel.ui.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class SearchDetailActivity$$ViewBinder<T extends elvevel.ui.activity.home.SearchDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails rather than returning null, so every id listed here must exist in
   * the layout the activity inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_homesearch, "field 'lvHomesearch'");
    target.lvHomesearch = finder.castView(view, R.id.lv_homesearch, "field 'lvHomesearch'");
    view = finder.findRequiredView(source, R.id.ed_serchword, "field 'edSerchword'");
    target.edSerchword = finder.castView(view, R.id.ed_serchword, "field 'edSerchword'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_article, "field 'tvArticle'");
    target.tvArticle = finder.castView(view, R.id.tv_article, "field 'tvArticle'");
    // view_1 is kept as a plain View, so no castView step is needed; view_2 below is handled the
    // same way.
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.lv_1, "field 'lv1'");
    target.lv1 = finder.castView(view, R.id.lv_1, "field 'lv1'");
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'tvAsk'");
    target.tvAsk = finder.castView(view, R.id.tv_ask, "field 'tvAsk'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.lv_2, "field 'lv2'");
    target.lv2 = finder.castView(view, R.id.lv_2, "field 'lv2'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view = finder.findRequiredView(source, R.id.lv_img, "field 'lvImg'");
    target.lvImg = finder.castView(view, R.id.lv_img, "field 'lvImg'");
  }

  /**
   * Must mirror bind: a field bound above but not cleared here stays referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvHomesearch = null;
    target.edSerchword = null;
    target.tvCancel = null;
    target.tvArticle = null;
    target.view1 = null;
    target.lv1 = null;
    target.tvAsk = null;
    target.view2 = null;
    target.lv2 = null;
    target.viewpager = null;
    target.imgDelete = null;
    target.lvImg = null;
  }
}
