/*
 * Binds the question screen's views, found by layout id, onto the activity's annotated fields, and
 * clears them again on unbind. It implements the binder interface directly, so neither method
 * calls a parent binder and only these nine fields are touched. Each lookup is required:
 * findRequiredView fails when an id is missing from the layout, and castView fails when a view is
 * not the field's type.
 */
package elvevel.ui.activity.ask;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import multi_imageselector.View.DragLinearView;

import utils.ShadowImageView;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.lv_backquestion, "field 'lvBackquestion'");
    target.lvBackquestion = finder.castView(view, R.id.lv_backquestion, "field 'lvBackquestion'");
    view = finder.findRequiredView(source, R.id.lv_publish, "field 'lvPublish'");
    target.lvPublish = finder.castView(view, R.id.lv_publish, "field 'lvPublish'");
    view = finder.findRequiredView(source, R.id.ed_title, "field 'edTitle'");
    target.edTitle = finder.castView(view, R.id.ed_title, "field 'edTitle'");
    view = finder.findRequiredView(source, R.id.ed_content, "field 'edContent'");
    target.edContent = finder.castView(view, R.id.ed_content, "field 'edContent'");
    view = finder.findRequiredView(source, R.id.img_addpic, "field 'imgAddpic'");
    target.imgAddpic = finder.castView(view, R.id.img_addpic, "field 'imgAddpic'");
    view = finder.findRequiredView(source, R.id.dragLinerView, "field 'dragLinerView'");
    target.dragLinerView = finder.castView(view, R.id.dragLinerView, "field 'dragLinerView'");
    view = finder.findRequiredView(source, R.id.tv_announce, "field 'tvAnnounce'");
    target.tvAnnounce = finder.castView(view, R.id.tv_announce, "field 'tvAnnounce'");
  }

  /**
   * Every field bound above is set back to null, in the same order.
   */
  @Override public void unbind(T target) {
    target.imgRight = null;
    target.lvSearch = null;
    target.lvBackquestion = null;
    target.lvPublish = null;
    target.edTitle = null;
    target.edContent = null;
    target.imgAddpic = null;
    target.dragLinerView = null;
    target.tvAnnounce = null;
  }
}
