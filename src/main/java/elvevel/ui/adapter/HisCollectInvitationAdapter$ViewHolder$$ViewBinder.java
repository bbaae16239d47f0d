/*
 * Binds the nine views of a collected-invitation row into a HisCollectInvitationAdapter.ViewHolder
 * by resource id. unbind sets each of those fields back to null.
 */
package elvevel.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class HisCollectInvitationAdapter$ViewHolder$$ViewBinder<T extends HisCollectInvitationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is missing from source, so the layout the holder is
   * built from must contain all nine ids. castView casts each result to its holder field's type,
   * for example profile_image to CircleImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar'");
    target.tvCalendar = finder.castView(view, R.id.tv_calendar, "field 'tvCalendar'");
    view = finder.findRequiredView(source, R.id.tv_honored, "field 'tvHonored'");
    target.tvHonored = finder.castView(view, R.id.tv_honored, "field 'tvHonored'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = finder.castView(view, R.id.tv_top, "field 'tvTop'");
    view = finder.findRequiredView(source, R.id.tv_essense, "field 'tvEssense'");
    target.tvEssense = finder.castView(view, R.id.tv_essense, "field 'tvEssense'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
    view = finder.findRequiredView(source, R.id.tv_innivatecontent, "field 'tvInnivatecontent'");
    target.tvInnivatecontent = finder.castView(view, R.id.tv_innivatecontent, "field 'tvInnivatecontent'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
  }

  /**
   * Clearing the fields releases the holder's references to the row's views. The holder must be
   * bound again before its fields are read.
   */
  @Override public void unbind(T target) {
    target.profileImage = null;
    target.tvName = null;
    target.tvCalendar = null;
    target.tvHonored = null;
    target.tvTop = null;
    target.tvEssense = null;
    target.tvAnswer = null;
    target.tvInnivatecontent = null;
    target.lvItem = null;
  }
}
