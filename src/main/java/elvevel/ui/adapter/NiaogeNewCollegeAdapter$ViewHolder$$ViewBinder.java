/*
 * Connects each view field of NiaogeNewCollegeAdapter.ViewHolder to its view in an inflated row,
 * and disconnects them again. ButterKnife.bind, called from the holder's constructor, runs bind
 * with the row as source. unbind sets the same eleven fields back to null.
 */
package elvevel.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class NiaogeNewCollegeAdapter$ViewHolder$$ViewBinder<T extends NiaogeNewCollegeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and throws an exception
   * naming the field if it is absent. castView then converts the view to the field's declared type
   * and fails with the same description on a type mismatch. So a row layout that lacks any of
   * these ids cannot produce a holder.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_big_all, "field 'imgBigAll'");
    target.imgBigAll = finder.castView(view, R.id.img_big_all, "field 'imgBigAll'");
    view = finder.findRequiredView(source, R.id.tv_tag_all, "field 'tvTagAll'");
    target.tvTagAll = finder.castView(view, R.id.tv_tag_all, "field 'tvTagAll'");
    view = finder.findRequiredView(source, R.id.tv_time_all, "field 'tvTimeAll'");
    target.tvTimeAll = finder.castView(view, R.id.tv_time_all, "field 'tvTimeAll'");
    view = finder.findRequiredView(source, R.id.lv_top, "field 'lvTop'");
    target.lvTop = finder.castView(view, R.id.lv_top, "field 'lvTop'");
    view = finder.findRequiredView(source, R.id.img_big, "field 'imgBig'");
    target.imgBig = finder.castView(view, R.id.img_big, "field 'imgBig'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_net, "field 'tvNet'");
    target.tvNet = finder.castView(view, R.id.tv_net, "field 'tvNet'");
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
    view = finder.findRequiredView(source, R.id.img_free, "field 'imgFree'");
    target.imgFree = finder.castView(view, R.id.img_free, "field 'imgFree'");
    view = finder.findRequiredView(source, R.id.rl_itemall, "field 'rlItemall'");
    target.rlItemall = finder.castView(view, R.id.rl_itemall, "field 'rlItemall'");
  }

  /**
   * Clears the references so the holder no longer keeps the row's views. The holder has to be
   * bound again before its fields are used.
   */
  @Override public void unbind(T target) {
    target.imgBigAll = null;
    target.tvTagAll = null;
    target.tvTimeAll = null;
    target.lvTop = null;
    target.imgBig = null;
    target.tvTag = null;
    target.tvTime = null;
    target.tvNet = null;
    target.cardview = null;
    target.imgFree = null;
    target.rlItemall = null;
  }
}
