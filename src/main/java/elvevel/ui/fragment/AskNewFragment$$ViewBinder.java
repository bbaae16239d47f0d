/*
 * Wires each bound view field of AskNewFragment to its view in the inflated layout, and clears
 * those fields again. bind looks up every id in source through the finder and casts the view it
 * finds to the field's declared type. unbind sets the same eleven fields to null.
 * ButterKnife.bind(this, view) in the fragment's onCreateView runs bind, and ButterKnife.unbind in
 * onDestroyView runs unbind, so the fields are non-null only between those two calls.
 */
package elvevel.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import utils.ShadowImageView;

public class AskNewFragment$$ViewBinder<T extends elvevel.ui.fragment.AskNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is missing from the
    // layout, so binding stops at that field. castView takes its target type from the field being
    // assigned, so a view of another class also fails here.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.tv_announce, "field 'tvAnnounce'");
    target.tvAnnounce = finder.castView(view, R.id.tv_announce, "field 'tvAnnounce'");
    view = finder.findRequiredView(source, R.id.tv_meask, "field 'tvMeask'");
    target.tvMeask = finder.castView(view, R.id.tv_meask, "field 'tvMeask'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
    target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
  }

  @Override
  public void unbind(T target) {
    // After this, the fragment's own null checks on tvAnnounce, listview and swipeRefreshWidget
    // are what keep late network callbacks from touching released views.
    target.tvTitle = null;
    target.imgBack = null;
    target.lvBack = null;
    target.imgRight = null;
    target.tvRight = null;
    target.lvSearch = null;
    target.rvTitle = null;
    target.tvAnnounce = null;
    target.tvMeask = null;
    target.listview = null;
    target.swipeRefreshWidget = null;
  }
}
