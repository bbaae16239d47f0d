/*
 * Binds TagActivity's title text, back-button row and list view to their layout ids through
 * ButterKnife's Finder, casting each to its field's type; unbind sets the same three fields back
 * to null. A missing id makes the required lookup fail with a message naming the field.
 */
package elvevel.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class TagActivity$$ViewBinder<T extends elvevel.ui.activity.home.TagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.lvBack = null;
    target.listview = null;
  }
}
