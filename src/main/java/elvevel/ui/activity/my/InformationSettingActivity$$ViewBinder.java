/*
 * ButterKnife binder for the profile screen: bind finds each required view in the given source by
 * its resource id, casts it to the field's type and stores it on the activity, and unbind clears
 * the same fields. The fields are listed in the same order in both methods.
 */
package elvevel.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InformationSettingActivity$$ViewBinder<T extends elvevel.ui.activity.my.InformationSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here instead of
   * leaving a null field. The quoted string names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView converts the found View to the type declared on the target field, for example
    // CircleImageView for imgHead.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.lv_complish, "field 'lvComplish'");
    target.lvComplish = finder.castView(view, R.id.lv_complish, "field 'lvComplish'");
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = finder.castView(view, R.id.img_select, "field 'imgSelect'");
    view = finder.findRequiredView(source, R.id.tv_uid, "field 'tvUid'");
    target.tvUid = finder.castView(view, R.id.tv_uid, "field 'tvUid'");
    view = finder.findRequiredView(source, R.id.ed_pick, "field 'edPick'");
    target.edPick = finder.castView(view, R.id.ed_pick, "field 'edPick'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.rl_selectsex, "field 'rlSelectsex'");
    target.rlSelectsex = finder.castView(view, R.id.rl_selectsex, "field 'rlSelectsex'");
    view = finder.findRequiredView(source, R.id.img_delete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.img_delete, "field 'imgDelete'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
  }

  /**
   * Sets every bound field back to null so the views are no longer referenced through the
   * activity; a field read after this is null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.imgBack = null;
    target.lvBack = null;
    target.tvRight = null;
    target.lvComplish = null;
    target.rvTitle = null;
    target.imgHead = null;
    target.imgSelect = null;
    target.tvUid = null;
    target.edPick = null;
    target.tvSex = null;
    target.rlSelectsex = null;
    target.imgDelete = null;
    target.imgRight = null;
  }
}
