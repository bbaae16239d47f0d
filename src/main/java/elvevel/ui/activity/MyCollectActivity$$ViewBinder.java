/*
 * Binds the seven view fields of MyCollectActivity, covering the title bar, the empty-state layout
 * with its button, and the swipe list, to views in its layout. bind finds each id in the source
 * and casts it to the field's type; unbind nulls the same fields again.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import utils.ShadowImageView;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing and castView throws when the view's type differs
   * from the field's, so a layout mismatch fails as soon as the screen binds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.btn_gomain, "field 'btnGomain'");
    target.btnGomain = finder.castView(view, R.id.btn_gomain, "field 'btnGomain'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
  }

  /**
   * Nulls exactly the seven fields set in bind.
   */
  @Override public void unbind(T target) {
    target.imgRight = null;
    target.lvSearch = null;
    target.list = null;
    target.btnGomain = null;
    target.lvContent = null;
    target.tvTitle = null;
    target.lvBack = null;
  }
}
