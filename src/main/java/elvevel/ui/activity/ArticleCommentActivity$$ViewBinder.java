/*
 * Binds this screen's right image, search bar and list views onto the activity's fields, after the
 * base binder has bound its own fields first, and clears them again on unbind. Each lookup is
 * required: findRequiredView fails if the id is missing from the layout, and castView fails if the
 * view is not the field's type.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ShadowImageView;

public class ArticleCommentActivity$$ViewBinder<T extends ArticleCommentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.listview = null;
  }
}
