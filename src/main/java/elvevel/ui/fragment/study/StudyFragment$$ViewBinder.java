/*
 * Binds and releases the study screen's views for ButterKnife. bind looks up each required view by
 * its resource id in source and assigns it to the matching field of target, casting it to the
 * field's declared type. unbind clears the same nine fields to null. The two methods must stay
 * paired, so that every field set in bind is cleared in unbind and the fragment drops its view
 * references.
 */
package elvevel.ui.fragment.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.view.MyNoScrollViewPager;

public class StudyFragment$$ViewBinder<T extends elvevel.ui.fragment.study.StudyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so every id
   * here must exist in the layout that source holds.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv_1_big, "field 'tv1Big'");
    target.tv1Big = finder.castView(view, R.id.tv_1_big, "field 'tv1Big'");
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.lv_article, "field 'lvArticle'");
    target.lvArticle = finder.castView(view, R.id.lv_article, "field 'lvArticle'");
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_2_big, "field 'tv2Big'");
    target.tv2Big = finder.castView(view, R.id.tv_2_big, "field 'tv2Big'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.lv_ask, "field 'lvAsk'");
    target.lvAsk = finder.castView(view, R.id.lv_ask, "field 'lvAsk'");
    view = finder.findRequiredView(source, R.id.view_pagers, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pagers, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tv1 = null;
    target.tv1Big = null;
    target.view1 = null;
    target.lvArticle = null;
    target.tv2 = null;
    target.tv2Big = null;
    target.view2 = null;
    target.lvAsk = null;
    target.viewPager = null;
  }
}
