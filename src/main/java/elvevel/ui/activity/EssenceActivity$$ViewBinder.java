/*
 * Fills EssenceActivity's view fields from the layout when ButterKnife.bind runs and clears them
 * on unbind. It builds on BaseActivity$$ViewBinder for the fields the base class declares. Each
 * field is found by id with findRequiredView, which fails if the layout lacks the view. The result
 * is then cast to the field's declared type with castView.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ShadowImageView;

public class EssenceActivity$$ViewBinder<T extends EssenceActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are set before this class's own.
    super.bind(finder, target, source);

    // One local is reused for every lookup; the string passed with each id names the field for the
    // failure message.
    View view;
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_numreply, "field 'tvNumreply'");
    target.tvNumreply = finder.castView(view, R.id.tv_numreply, "field 'tvNumreply'");
    view = finder.findRequiredView(source, R.id.tv_meaasge, "field 'tvMeaasge'");
    target.tvMeaasge = finder.castView(view, R.id.tv_meaasge, "field 'tvMeaasge'");
    view = finder.findRequiredView(source, R.id.ed_writecomment, "field 'edWritecomment'");
    target.edWritecomment = finder.castView(view, R.id.ed_writecomment, "field 'edWritecomment'");
    view = finder.findRequiredView(source, R.id.tv_sendcomment, "field 'tvSendcomment'");
    target.tvSendcomment = finder.castView(view, R.id.tv_sendcomment, "field 'tvSendcomment'");
    view = finder.findRequiredView(source, R.id.lv_writecomment, "field 'lvWritecomment'");
    target.lvWritecomment = finder.castView(view, R.id.lv_writecomment, "field 'lvWritecomment'");
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then the nine fields bound above, so every field set in bind
    // is released.
    super.unbind(target);

    target.imgRight = null;
    target.lvSearch = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvNumreply = null;
    target.tvMeaasge = null;
    target.edWritecomment = null;
    target.tvSendcomment = null;
    target.lvWritecomment = null;
  }
}
