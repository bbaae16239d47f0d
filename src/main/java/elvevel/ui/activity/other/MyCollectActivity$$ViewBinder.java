/*
 * Connects each @Bind field of MyCollectActivity to its view and later releases it. bind looks up
 * every id in source with findRequiredView, casts the view to the field's type with castView and
 * assigns it to the target. unbind sets the same ten fields back to null. The activity reads these
 * fields directly in initView and its callbacks, so bind has to have run before any of them is
 * used.
 */
package elvevel.ui.activity.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so an id missing from source stops binding here with an error that
   * names the field, instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.tv_article, "field 'tvArticle'");
    target.tvArticle = finder.castView(view, R.id.tv_article, "field 'tvArticle'");
    // view_1 and view_2 are kept as plain View fields, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.lv_1, "field 'lv1'");
    target.lv1 = finder.castView(view, R.id.lv_1, "field 'lv1'");
    view = finder.findRequiredView(source, R.id.tv_invitation, "field 'tvInvitation'");
    target.tvInvitation = finder.castView(view, R.id.tv_invitation, "field 'tvInvitation'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.lv_2, "field 'lv2'");
    target.lv2 = finder.castView(view, R.id.lv_2, "field 'lv2'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.list_invitation, "field 'listInvitation'");
    target.listInvitation = finder.castView(view, R.id.list_invitation, "field 'listInvitation'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvBack = null;
    target.tvArticle = null;
    target.view1 = null;
    target.lv1 = null;
    target.tvInvitation = null;
    target.view2 = null;
    target.lv2 = null;
    target.list = null;
    target.lvContent = null;
    target.listInvitation = null;
  }
}
