/*
 * Wires the five views of an article recommendation row into an
 * ArticleRecommentAdapter.ViewHolder. bind finds each id in the source through the Finder, casts
 * the view to the field's type and stores it. unbind sets the same five fields back to null so the
 * holder no longer refers to the views.
 */
package elvevel.ui.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class ArticleRecommentAdapter$ViewHolder$$ViewBinder<T extends ArticleRecommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source layout, so a layout lacking any of these five ids cannot be bound.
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
   * Clears exactly the fields that bind set, so unbind pairs with one earlier bind on the same
   * target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCalendar = null;
    target.imgRecommend = null;
    target.tvSign = null;
    target.lvArticle = null;
  }
}
