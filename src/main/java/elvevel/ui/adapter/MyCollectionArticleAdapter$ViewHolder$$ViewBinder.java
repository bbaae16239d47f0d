/*
 * Binds the four views of a MyCollectionArticleAdapter.ViewHolder from a row. bind finds each
 * required id, casts the view and stores it in the holder field, and unbind sets those same fields
 * to null. It runs when the holder's constructor calls ButterKnife.bind.
 */
package elvevel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class MyCollectionArticleAdapter$ViewHolder$$ViewBinder<T extends MyCollectionArticleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The field tvTitle maps to the id tv_titles. findRequiredView fails and names the field when
   * the row lacks an id, so any layout used must hold all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titles, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_titles, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar'");
    target.tvCalendar = finder.castView(view, R.id.tv_calendar, "field 'tvCalendar'");
    view = finder.findRequiredView(source, R.id.img_recommend, "field 'imgRecommend'");
    target.imgRecommend = finder.castView(view, R.id.img_recommend, "field 'imgRecommend'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCalendar = null;
    target.imgRecommend = null;
    target.tvSign = null;
  }
}
