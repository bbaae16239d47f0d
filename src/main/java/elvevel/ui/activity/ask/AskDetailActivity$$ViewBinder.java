/*
 * Binds the eight view fields of AskDetailActivity by resource id and clears them again. bind
 * looks up each id in the given source, casts the view to the field's type and assigns it. unbind
 * resets the same fields to null so the activity no longer holds those views.
 */
package elvevel.ui.activity.ask;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.view.ContainsEmojiEditText;

/**
 * The type parameter lets one binder serve AskDetailActivity and its subclasses, since every field
 * it touches is declared there.
 */
public class AskDetailActivity$$ViewBinder<T extends AskDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view goes through findRequiredView and then castView, so a missing id or a view of the
   * wrong type is reported with the quoted field name.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pley, "field 'tvPley'");
    target.tvPley = finder.castView(view, R.id.tv_pley, "field 'tvPley'");
    view = finder.findRequiredView(source, R.id.tv_repley, "field 'tvRepley'");
    target.tvRepley = finder.castView(view, R.id.tv_repley, "field 'tvRepley'");
    view = finder.findRequiredView(source, R.id.ed_comment, "field 'edComment'");
    target.edComment = finder.castView(view, R.id.ed_comment, "field 'edComment'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection'");
    target.imgCollection = finder.castView(view, R.id.img_collection, "field 'imgCollection'");
    view = finder.findRequiredView(source, R.id.lv_collection, "field 'lvCollection'");
    target.lvCollection = finder.castView(view, R.id.lv_collection, "field 'lvCollection'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recycleview'");
    target.recycleview = finder.castView(view, R.id.recycleview, "field 'recycleview'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order; the target object itself is left
   * alone.
   */
  @Override
  public void unbind(T target) {
    target.tvPley = null;
    target.tvRepley = null;
    target.edComment = null;
    target.tvTitle = null;
    target.lvBack = null;
    target.imgCollection = null;
    target.lvCollection = null;
    target.recycleview = null;
  }
}
