/*
 * Binds the eight view fields of AskRepleyCommentAdapter.ViewHolder for ButterKnife. bind runs
 * when ButterKnife.bind is called in that holder's constructor, and unbind clears the same fields.
 */
package elvevel.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.view.ExpandableTextView;

public class AskRepleyCommentAdapter$ViewHolder$$ViewBinder<T extends AskRepleyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fills each field and throws an exception naming the field when the id is
   * absent from the row. castView then converts the view to the field's declared type and fails if
   * the types differ. The string argument only labels those errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_repleyName, "field 'tvRepleyName'");
    target.tvRepleyName = finder.castView(view, R.id.tv_repleyName, "field 'tvRepleyName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'expandableText'");
    target.expandableText = finder.castView(view, R.id.expandable_text, "field 'expandableText'");
    view = finder.findRequiredView(source, R.id.expand_collapse, "field 'expandCollapse'");
    target.expandCollapse = finder.castView(view, R.id.expand_collapse, "field 'expandCollapse'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandTextView'");
    target.expandTextView = finder.castView(view, R.id.expand_text_view, "field 'expandTextView'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = finder.castView(view, R.id.lv_item, "field 'lvItem'");
    view = finder.findRequiredView(source, R.id.lv_repley, "field 'lvRepley'");
    target.lvRepley = finder.castView(view, R.id.lv_repley, "field 'lvRepley'");
  }

  /**
   * Sets every bound field back to null so the holder no longer refers to the row's views; the
   * holder must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRepleyName = null;
    target.tvTime = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandTextView = null;
    target.lvItem = null;
    target.lvRepley = null;
  }
}
