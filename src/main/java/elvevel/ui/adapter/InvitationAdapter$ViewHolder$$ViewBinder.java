/*
 * Binds five views of an invitation row into an InvitationAdapter.ViewHolder by resource id.
 * unbind sets each of them back to null.
 */
package elvevel.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class InvitationAdapter$ViewHolder$$ViewBinder<T extends InvitationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, so layout_ivinvitationlist, which
   * the adapter inflates, must contain all five ids. castView casts each one to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar'");
    target.tvCalendar = finder.castView(view, R.id.tv_calendar, "field 'tvCalendar'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_innivatecontent, "field 'tvInnivatecontent'");
    target.tvInnivatecontent = finder.castView(view, R.id.tv_innivatecontent, "field 'tvInnivatecontent'");
  }

  @Override public void unbind(T target) {
    target.profileImage = null;
    target.tvName = null;
    target.tvCalendar = null;
    target.tvAnswer = null;
    target.tvInnivatecontent = null;
  }
}
