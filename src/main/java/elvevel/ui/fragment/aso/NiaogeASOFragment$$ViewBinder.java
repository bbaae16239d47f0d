/*
 * Wires the ASO fragment's three views: bind looks up each view by id in the source and casts it
 * into the matching target field, and unbind nulls those same fields.
 */
package elvevel.ui.fragment.aso;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class NiaogeASOFragment$$ViewBinder<T extends elvevel.ui.fragment.aso.NiaogeASOFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails with the quoted field text in its message.
    view = finder.findRequiredView(source, R.id.webView_x5, "field 'webViewX5'");
    target.webViewX5 = finder.castView(view, R.id.webView_x5, "field 'webViewX5'");
    view = finder.findRequiredView(source, R.id.lv_nodata, "field 'lvNodata'");
    target.lvNodata = finder.castView(view, R.id.lv_nodata, "field 'lvNodata'");
    view = finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'");
    target.tvLoad = finder.castView(view, R.id.tv_load, "field 'tvLoad'");
  }

  @Override
  public void unbind(T target) {
    target.webViewX5 = null;
    target.lvNodata = null;
    target.tvLoad = null;
  }
}
