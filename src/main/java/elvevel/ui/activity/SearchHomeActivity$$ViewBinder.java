/*
 * Copies view references from a source into the @Bind fields of a SearchHomeActivity, and clears
 * them again. bind first lets the BaseActivity binder fill its own fields, then looks up each id
 * with the Finder and casts the result to the type the activity declares for that field. unbind
 * runs the base unbind and then sets each field that bind filled to null. Both methods cover the
 * same set of fields, so adding or removing an @Bind field in the activity means editing both
 * methods to match.
 */
package elvevel.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ShadowImageView;

/**
 * Generic over T so a subclass of SearchHomeActivity can reuse these bindings, and extending the
 * BaseActivity binder chains in the binding of inherited fields.
 */
public class SearchHomeActivity$$ViewBinder<T extends SearchHomeActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The string passed with each lookup only names the field in the error raised when a view cannot
   * be found or converted; it has no effect on a successful bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Running the parent binding first means inherited fields are set before this class's fields,
    // and a missing base view fails before any of these lookups run.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id, so every
    // field here is required. castView then converts to the field type, so tv_history must be a
    // LinearLayout in the layout because that is how the activity declares tvHistory.
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.lv_homesearch, "field 'lvHomesearch'");
    target.lvHomesearch = finder.castView(view, R.id.lv_homesearch, "field 'lvHomesearch'");
    view = finder.findRequiredView(source, R.id.ed_serchword, "field 'edSerchword'");
    target.edSerchword = finder.castView(view, R.id.ed_serchword, "field 'edSerchword'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = finder.castView(view, R.id.tv_history, "field 'tvHistory'");
    view = finder.findRequiredView(source, R.id.tv_history1, "field 'tvHistory1'");
    target.tvHistory1 = finder.castView(view, R.id.tv_history1, "field 'tvHistory1'");
    view = finder.findRequiredView(source, R.id.lv_deletehistory1, "field 'lvDeletehistory1'");
    target.lvDeletehistory1 = finder.castView(view, R.id.lv_deletehistory1, "field 'lvDeletehistory1'");
    view = finder.findRequiredView(source, R.id.lv_history1, "field 'lvHistory1'");
    target.lvHistory1 = finder.castView(view, R.id.lv_history1, "field 'lvHistory1'");
    view = finder.findRequiredView(source, R.id.tv_history2, "field 'tvHistory2'");
    target.tvHistory2 = finder.castView(view, R.id.tv_history2, "field 'tvHistory2'");
    view = finder.findRequiredView(source, R.id.lv_deletehistory2, "field 'lvDeletehistory2'");
    target.lvDeletehistory2 = finder.castView(view, R.id.lv_deletehistory2, "field 'lvDeletehistory2'");
    view = finder.findRequiredView(source, R.id.lv_history2, "field 'lvHistory2'");
    target.lvHistory2 = finder.castView(view, R.id.lv_history2, "field 'lvHistory2'");
    view = finder.findRequiredView(source, R.id.tv_history3, "field 'tvHistory3'");
    target.tvHistory3 = finder.castView(view, R.id.tv_history3, "field 'tvHistory3'");
    view = finder.findRequiredView(source, R.id.lv_deletehistory3, "field 'lvDeletehistory3'");
    target.lvDeletehistory3 = finder.castView(view, R.id.lv_deletehistory3, "field 'lvDeletehistory3'");
    view = finder.findRequiredView(source, R.id.tv_hotsearchhistory, "field 'tvHotsearchhistory'");
    target.tvHotsearchhistory = finder.castView(view, R.id.tv_hotsearchhistory, "field 'tvHotsearchhistory'");
    view = finder.findRequiredView(source, R.id.tv_hotsearch, "field 'tvHotsearch'");
    target.tvHotsearch = finder.castView(view, R.id.tv_hotsearch, "field 'tvHotsearch'");
    view = finder.findRequiredView(source, R.id.lv_history3, "field 'lvHistory3'");
    target.lvHistory3 = finder.castView(view, R.id.lv_history3, "field 'lvHistory3'");
    view = finder.findRequiredView(source, R.id.lv_hotsearch, "field 'lvHotsearch'");
    target.lvHotsearch = finder.castView(view, R.id.lv_hotsearch, "field 'lvHotsearch'");
    view = finder.findRequiredView(source, R.id.lv_finish, "field 'lvFinish'");
    target.lvFinish = finder.castView(view, R.id.lv_finish, "field 'lvFinish'");
    view = finder.findRequiredView(source, R.id.tv_article, "field 'tvArticle'");
    target.tvArticle = finder.castView(view, R.id.tv_article, "field 'tvArticle'");
    view = finder.findRequiredView(source, R.id.tv_invitation, "field 'tvInvitation'");
    target.tvInvitation = finder.castView(view, R.id.tv_invitation, "field 'tvInvitation'");
    view = finder.findRequiredView(source, R.id.lv_articleandinvitation, "field 'lvArticleandinvitation'");
    target.lvArticleandinvitation = finder.castView(view, R.id.lv_articleandinvitation, "field 'lvArticleandinvitation'");
    view = finder.findRequiredView(source, R.id.lv_searchhistory, "field 'lvSearchhistory'");
    target.lvSearchhistory = finder.castView(view, R.id.lv_searchhistory, "field 'lvSearchhistory'");
    view = finder.findRequiredView(source, R.id.rv_hot, "field 'rvHot'");
    target.rvHot = finder.castView(view, R.id.rv_hot, "field 'rvHot'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'imgClear'");
    target.imgClear = finder.castView(view, R.id.img_clear, "field 'imgClear'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    // Parent fields are released first; after this the activity holds no reference to these views,
    // and any code that reads these fields afterwards sees null.
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.lvHomesearch = null;
    target.edSerchword = null;
    target.tvSearch = null;
    target.tvHistory = null;
    target.tvHistory1 = null;
    target.lvDeletehistory1 = null;
    target.lvHistory1 = null;
    target.tvHistory2 = null;
    target.lvDeletehistory2 = null;
    target.lvHistory2 = null;
    target.tvHistory3 = null;
    target.lvDeletehistory3 = null;
    target.tvHotsearchhistory = null;
    target.tvHotsearch = null;
    target.lvHistory3 = null;
    target.lvHotsearch = null;
    target.lvFinish = null;
    target.tvArticle = null;
    target.tvInvitation = null;
    target.lvArticleandinvitation = null;
    target.lvSearchhistory = null;
    target.rvHot = null;
    target.viewpager = null;
    target.imgClear = null;
    target.listview = null;
  }
}
