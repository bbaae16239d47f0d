/*
 * Wires the search screen's nine layout views into the matching fields of a SearchActivity, and
 * empties those fields again. bind looks up each id in the source view with findRequiredView and
 * converts it to the field's declared type with castView. unbind nulls the same nine fields so the
 * activity stops holding view references once it is torn down.
 */
package elvevel.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class SearchActivity$$ViewBinder<T extends elvevel.ui.activity.home.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error ButterKnife raises when the id is not
    // found in the layout.
    view = finder.findRequiredView(source, R.id.lv_homesearch, "field 'lvHomesearch'");
    target.lvHomesearch = finder.castView(view, R.id.lv_homesearch, "field 'lvHomesearch'");
    view = finder.findRequiredView(source, R.id.ed_serchword, "field 'edSerchword'");
    target.edSerchword = finder.castView(view, R.id.ed_serchword, "field 'edSerchword'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.nogridview, "field 'nogridview'");
    target.nogridview = finder.castView(view, R.id.nogridview, "field 'nogridview'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.rl_historysearch, "field 'rlHistorysearch'");
    target.rlHistorysearch = finder.castView(view, R.id.rl_historysearch, "field 'rlHistorysearch'");
    view = finder.findRequiredView(source, R.id.lv_img, "field 'lvImg'");
    target.lvImg = finder.castView(view, R.id.lv_img, "field 'lvImg'");
  }

  /**
   * Must null exactly the fields bind sets, so a view added to bind also needs its line here.
   */
  @Override public void unbind(T target) {
    target.lvHomesearch = null;
    target.edSerchword = null;
    target.tvCancel = null;
    target.nogridview = null;
    target.listview = null;
    target.tvClear = null;
    target.lvHistory = null;
    target.rlHistorysearch = null;
    target.lvImg = null;
  }
}
