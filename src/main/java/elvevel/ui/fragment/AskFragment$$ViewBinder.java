/*
 * Binds the five views that AskFragment marks with Bind from an inflated layout into its fields,
 * and releases them on unbind.
 */
package elvevel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.niaogebiji.R;

import elvevel.view.ScrollForeverTextView;

public class AskFragment$$ViewBinder<T extends AskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id with findRequiredView, which fails with the quoted field name when the layout
   * lacks that id, then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.tv_announce, "field 'tvAnnounce'");
    target.tvAnnounce = finder.castView(view, R.id.tv_announce, "field 'tvAnnounce'");
    view = finder.findRequiredView(source, R.id.tv_meask, "field 'tvMeask'");
    target.tvMeask = finder.castView(view, R.id.tv_meask, "field 'tvMeask'");
    view = finder.findRequiredView(source, R.id.lv_announce, "field 'lvAnnounce'");
    target.lvAnnounce = finder.castView(view, R.id.lv_announce, "field 'lvAnnounce'");
  }

  /**
   * Nulls all five fields; AskFragment's network callbacks check listview and refresh for null
   * after this.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.refresh = null;
    target.tvAnnounce = null;
    target.tvMeask = null;
    target.lvAnnounce = null;
  }
}
