/*
 * Butter Knife binder for ArticleCommentAdapter.ViewHolder: bind resolves five required views by
 * id from source and casts each to its field's type, including the CircleImageView avatar, and
 * unbind clears those five fields.
 */
package elvevel.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleCommentAdapter$ViewHolder$$ViewBinder<T extends ArticleCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts to the field's declared type, so profile_image must be a CircleImageView in
    // the row layout or binding fails.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar'");
    target.tvCalendar = finder.castView(view, R.id.tv_calendar, "field 'tvCalendar'");
    view = finder.findRequiredView(source, R.id.lv_reply, "field 'lvReply'");
    target.lvReply = finder.castView(view, R.id.lv_reply, "field 'lvReply'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
  }

  /**
   * Nulling mirrors bind field for field, so the holder drops every view it was given.
   */
  @Override public void unbind(T target) {
    target.profileImage = null;
    target.tvName = null;
    target.tvCalendar = null;
    target.lvReply = null;
    target.tvComment = null;
  }
}
