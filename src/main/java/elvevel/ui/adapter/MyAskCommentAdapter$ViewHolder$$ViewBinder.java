/*
 * Binds the title, reply count, time and card container of a question row into a
 * MyAskCommentAdapter.ViewHolder. unbind sets each of them back to null.
 */
package elvevel.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class MyAskCommentAdapter$ViewHolder$$ViewBinder<T extends MyAskCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if its id is missing, so adapter_myaskcomment must contain all
   * four ids. cardview is cast to the CardView type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_numrepley, "field 'tvNumrepley'");
    target.tvNumrepley = finder.castView(view, R.id.tv_numrepley, "field 'tvNumrepley'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvNumrepley = null;
    target.tvTime = null;
    target.cardview = null;
  }
}
