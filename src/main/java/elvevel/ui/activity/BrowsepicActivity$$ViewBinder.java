/*
 * Assigns BrowsepicActivity's imgBig field from the img_big view when ButterKnife.bind runs, and
 * clears it on unbind. findRequiredView fails when the layout has no such view.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class BrowsepicActivity$$ViewBinder<T extends BrowsepicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_big, "field 'imgBig'");
    target.imgBig = finder.castView(view, R.id.img_big, "field 'imgBig'");
  }

  @Override public void unbind(T target) {
    target.imgBig = null;
  }
}
