/*
 * Binds the question screen's nine view fields after letting the BaseActivity binder bind its own.
 * bind finds each required view by resource id in the source and casts it into the same-named
 * field of the target. unbind calls the parent's unbind and then nulls those nine fields.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import multi_imageselector.View.DragLinearView;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ShadowImageView;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so its fields are set before this screen's own fields.
    super.bind(finder, target, source);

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
    // castView reports an error at bind time if the view with this id is not a DragLinearView.
    view = finder.findRequiredView(source, R.id.dragLinerView, "field 'dragLinerView'");
    target.dragLinerView = finder.castView(view, R.id.dragLinerView, "field 'dragLinerView'");
    view = finder.findRequiredView(source, R.id.tv_announce, "field 'tvAnnounce'");
    target.tvAnnounce = finder.castView(view, R.id.tv_announce, "field 'tvAnnounce'");
  }

  /**
   * Nulls the same nine fields bind set, after the parent clears its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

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
