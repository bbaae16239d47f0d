/*
 * Binds and releases the nine view fields of RepleyCommentAdapter.ViewHolder for ButterKnife. bind
 * fills each field from the row given as source, and unbind sets the same nine fields to null.
 */
package elvevel.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.view.ExpandableTextView;

public class RepleyCommentAdapter$ViewHolder$$ViewBinder<T extends RepleyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For every field, findRequiredView looks the id up and throws with the quoted field name if the
   * row lacks it. castView then converts the view to the field's type. expandable_text and
   * expand_collapse are bound alongside expand_text_view, so the row layout must contain all
   * three.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_repleyTitle, "field 'tvRepleyTitle'");
    target.tvRepleyTitle = finder.castView(view, R.id.tv_repleyTitle, "field 'tvRepleyTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'expandableText'");
    target.expandableText = finder.castView(view, R.id.expandable_text, "field 'expandableText'");
    view = finder.findRequiredView(source, R.id.expand_collapse, "field 'expandCollapse'");
    target.expandCollapse = finder.castView(view, R.id.expand_collapse, "field 'expandCollapse'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandTextView'");
    target.expandTextView = finder.castView(view, R.id.expand_text_view, "field 'expandTextView'");
    view = finder.findRequiredView(source, R.id.tv_repleyName, "field 'tvRepleyName'");
    target.tvRepleyName = finder.castView(view, R.id.tv_repleyName, "field 'tvRepleyName'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
    view = finder.findRequiredView(source, R.id.tv_repleyMe, "field 'tvRepleyMe'");
    target.tvRepleyMe = finder.castView(view, R.id.tv_repleyMe, "field 'tvRepleyMe'");
  }

  /**
   * After this the holder's fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRepleyTitle = null;
    target.tvTime = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandTextView = null;
    target.tvRepleyName = null;
    target.lvItem = null;
    target.tvRepleyMe = null;
  }
}
