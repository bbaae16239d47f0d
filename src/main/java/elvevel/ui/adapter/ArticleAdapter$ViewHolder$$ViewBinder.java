/*
 * Butter Knife binder for ArticleAdapter.ViewHolder: bind looks up each of five required views by
 * resource id in source and casts it into the matching holder field, and unbind nulls the same
 * five fields.
 */
package elvevel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class ArticleAdapter$ViewHolder$$ViewBinder<T extends ArticleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated row, so each id here must exist in item_recommendarticle.
    view = finder.findRequiredView(source, R.id.tv_titles, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_titles, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar'");
    target.tvCalendar = finder.castView(view, R.id.tv_calendar, "field 'tvCalendar'");
    view = finder.findRequiredView(source, R.id.img_recommend, "field 'imgRecommend'");
    target.imgRecommend = finder.castView(view, R.id.img_recommend, "field 'imgRecommend'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.lv_article, "field 'lvArticle'");
    target.lvArticle = finder.castView(view, R.id.lv_article, "field 'lvArticle'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views alive.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCalendar = null;
    target.imgRecommend = null;
    target.tvSign = null;
    target.lvArticle = null;
  }
}
