/*
 * Connects each view field of the post-detail activity to a view in its inflated layout, then
 * clears those fields again. bind looks up each view by resource id and casts it to the field's
 * declared type. The quoted string names the field, so a failed lookup or cast can say which field
 * it was. unbind nulls the same fields, so the activity stops holding the views after it is
 * unbound.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import utils.ShadowImageView;

/**
 * ButterKnife finds and calls this binder for the activity type T. Every field it writes must be
 * visible to this package, which is why the activity's fields are package-private.
 */
public class InvitationNewDetailActivity$$ViewBinder<T extends InvitationNewDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id. castView then fails if the
    // view is not a LinearLayout, ShadowImageView, ListView, TextView or EditText as the field
    // requires.
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_repley, "field 'tvRepley'");
    target.tvRepley = finder.castView(view, R.id.tv_repley, "field 'tvRepley'");
    view = finder.findRequiredView(source, R.id.ed_writecomment, "field 'edWritecomment'");
    target.edWritecomment = finder.castView(view, R.id.ed_writecomment, "field 'edWritecomment'");
    view = finder.findRequiredView(source, R.id.tv_sendcomment, "field 'tvSendcomment'");
    target.tvSendcomment = finder.castView(view, R.id.tv_sendcomment, "field 'tvSendcomment'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv_writecomment, "field 'lvWritecomment'");
    target.lvWritecomment = finder.castView(view, R.id.lv_writecomment, "field 'lvWritecomment'");
    view = finder.findRequiredView(source, R.id.lv_back, "field 'lvBack'");
    target.lvBack = finder.castView(view, R.id.lv_back, "field 'lvBack'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields that bind assigns. A field added to bind must also be cleared
    // here.
    target.lvSearch = null;
    target.imgRight = null;
    target.lv = null;
    target.listview = null;
    target.tvRepley = null;
    target.edWritecomment = null;
    target.tvSendcomment = null;
    target.tvTitle = null;
    target.lvWritecomment = null;
    target.lvBack = null;
  }
}
