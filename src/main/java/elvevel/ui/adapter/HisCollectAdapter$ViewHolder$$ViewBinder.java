/*
 * Binds the views of one collected-article row into a HisCollectAdapter.ViewHolder by resource id,
 * and clears them again in unbind. ButterKnife.bind, called from the holder's constructor, reaches
 * this class through its name.
 */
package elvevel.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class HisCollectAdapter$ViewHolder$$ViewBinder<T extends HisCollectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source, so the inflated row layout must hold
   * all five ids. castView then casts each view to the type of its holder field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
    target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_timecollect, "field 'tvTimecollect'");
    target.tvTimecollect = finder.castView(view, R.id.tv_timecollect, "field 'tvTimecollect'");
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = finder.castView(view, R.id.img_pic, "field 'imgPic'");
    view = finder.findRequiredView(source, R.id.lv_all, "field 'lvAll'");
    target.lvAll = finder.castView(view, R.id.lv_all, "field 'lvAll'");
  }

  @Override public void unbind(T target) {
    target.tvCollect = null;
    target.tvSign = null;
    target.tvTimecollect = null;
    target.imgPic = null;
    target.lvAll = null;
  }
}
