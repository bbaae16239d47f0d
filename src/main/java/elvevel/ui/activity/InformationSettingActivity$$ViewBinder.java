/*
 * Binds and releases the eight view fields of InformationSettingActivity for ButterKnife: bind
 * looks each view up by its layout id in source and stores it on the target, and unbind clears the
 * same fields. Both call the base binder first, so the inherited fields are handled before these.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ShadowImageView;

/**
 * ButterKnife生成的视图绑定类
 */
public class InformationSettingActivity$$ViewBinder<T extends InformationSettingActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field when its id is missing from source,
   * so a layout change that drops one of these views breaks binding at once. castView then
   * converts the found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.rl_selectsex, "field 'rlSelectsex'");
    target.rlSelectsex = finder.castView(view, R.id.rl_selectsex, "field 'rlSelectsex'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_uid, "field 'tvUid'");
    target.tvUid = finder.castView(view, R.id.tv_uid, "field 'tvUid'");
    view = finder.findRequiredView(source, R.id.tv_pick, "field 'tvPick'");
    target.tvPick = finder.castView(view, R.id.tv_pick, "field 'tvPick'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulling every field bound above lets the views be released once the target is unbound. A field
   * added to bind must be cleared here too.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.imgHead = null;
    target.rlSelectsex = null;
    target.tvSex = null;
    target.tvUid = null;
    target.tvPick = null;
    target.tvTitle = null;
  }
}
