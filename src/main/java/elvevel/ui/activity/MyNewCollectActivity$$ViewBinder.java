/*
 * Binds the collection screen's five view fields. bind looks up each required view by its resource
 * id in the source and casts it into the matching field of the target activity, and unbind sets
 * the same fields back to null. The quoted field name in each call is the description ButterKnife
 * puts in its error when a required view is missing or has the wrong type.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import utils.ShadowImageView;

public class MyNewCollectActivity$$ViewBinder<T extends MyNewCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.btn_gomain, "field 'btnGomain'");
    target.btnGomain = finder.castView(view, R.id.btn_gomain, "field 'btnGomain'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds those views after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgRight = null;
    target.lvSearch = null;
    target.listview = null;
    target.btnGomain = null;
    target.lvContent = null;
  }
}
