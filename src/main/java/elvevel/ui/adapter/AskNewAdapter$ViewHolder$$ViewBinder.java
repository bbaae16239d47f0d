/*
 * Fills the nine view fields of an AskNewAdapter row's ViewHolder from the row view, and clears
 * them again in unbind. ButterKnife.bind(this, view) in the ViewHolder constructor reaches bind,
 * so every id here must exist in layout_ivinvitationlist, which getView inflates, or building the
 * row fails.
 */
package elvevel.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AskNewAdapter$ViewHolder$$ViewBinder<T extends AskNewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the id up, failing with the quoted field name if it is absent, then casts
    // the view to the field's type; cardview is the only CardView, the others are the avatar and
    // text views.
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
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
  }

  /**
   * Nulls the same nine fields bind set, dropping the holder's references to the row's views.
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
    target.cardview = null;
  }
}
