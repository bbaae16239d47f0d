/*
 * Wires the six views of an AskDetailAdapter row into its ViewHolder fields: bind looks each id up
 * in the source view and assigns it, and unbind clears the same fields. ButterKnife.bind(this,
 * view) in the ViewHolder constructor reaches bind, so any view the holder is built from,
 * item_commentview in getView, must contain every id listed here.
 */
package elvevel.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AskDetailAdapter$ViewHolder$$ViewBinder<T extends AskDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView converts the found view to the field's declared type, reporting that same field on
    // a type mismatch.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar'");
    target.tvCalendar = finder.castView(view, R.id.tv_calendar, "field 'tvCalendar'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.lv_commentitem, "field 'lvCommentitem'");
    target.lvCommentitem = finder.castView(view, R.id.lv_commentitem, "field 'lvCommentitem'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
  }

  @Override public void unbind(T target) {
    target.profileImage = null;
    target.tvName = null;
    target.tvCalendar = null;
    target.tvComment = null;
    target.lvCommentitem = null;
    target.lvItem = null;
  }
}
