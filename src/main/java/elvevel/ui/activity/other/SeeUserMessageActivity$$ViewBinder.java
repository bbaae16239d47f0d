/*
 * Connects the ten @Bind fields of SeeUserMessageActivity to their views and releases them again.
 * bind finds each id in source with findRequiredView, casts the view to the field's declared type
 * with castView and assigns it to the target. unbind sets every one of those fields back to null.
 * initView in the activity registers listeners on lvBack, profileImage, name and the three row
 * layouts right away, so bind must have run before it.
 */
package elvevel.ui.activity.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SeeUserMessageActivity$$ViewBinder<T extends SeeUserMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id stops binding here with an error that names the field,
   * rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rlData'");
    target.rlData = finder.castView(view, R.id.rl_data, "field 'rlData'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.collect, "field 'collect'");
    target.collect = finder.castView(view, R.id.collect, "field 'collect'");
    view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect'");
    target.rlCollect = finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
    view = finder.findRequiredView(source, R.id.ask, "field 'ask'");
    target.ask = finder.castView(view, R.id.ask, "field 'ask'");
    view = finder.findRequiredView(source, R.id.rl_ask, "field 'rlAsk'");
    target.rlAsk = finder.castView(view, R.id.rl_ask, "field 'rlAsk'");
    // The field named activity holds an ImageView taken from the layout.
    view = finder.findRequiredView(source, R.id.activity, "field 'activity'");
    target.activity = finder.castView(view, R.id.activity, "field 'activity'");
    view = finder.findRequiredView(source, R.id.rl_activity, "field 'rlActivity'");
    target.rlActivity = finder.castView(view, R.id.rl_activity, "field 'rlActivity'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
  }

  /**
   * After this the target no longer refers to any of the views bind assigned.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.rlData = null;
    target.profileImage = null;
    target.collect = null;
    target.rlCollect = null;
    target.ask = null;
    target.rlAsk = null;
    target.activity = null;
    target.rlActivity = null;
    target.lvBack = null;
  }
}
