/*
 * Binds the four views of a MyCollectAdapter.ViewHolder from a row. bind finds each required view
 * by id, casts it and stores it in the matching holder field. unbind sets the same four fields
 * back to null so the holder stops referring to the row. bind runs when the holder's constructor
 * calls ButterKnife.bind.
 */
package elvevel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class MyCollectAdapter$ViewHolder$$ViewBinder<T extends MyCollectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the row lacks an id, so the inflated layout must hold all four
   * views. The quoted field names appear in the errors that findRequiredView and castView raise.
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
  }

  @Override public void unbind(T target) {
    target.tvCollect = null;
    target.tvSign = null;
    target.tvTimecollect = null;
    target.imgPic = null;
  }
}
