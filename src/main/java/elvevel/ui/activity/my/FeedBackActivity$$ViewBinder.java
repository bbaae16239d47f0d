/*
 * Binds FeedBackActivity's title bar, back row, publish row and its two edit fields, for the
 * comment and the phone number, onto its fields. unbind sets them back to null. Each view is
 * looked up as required by resource id and cast to the field's declared type, so a layout lacking
 * any of the eight ids fails at bind time.
 */
package elvevel.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target's fields are assigned directly from this class, so they must not be private. The
   * quoted names only feed the failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.lv_backquestion, "field 'lvBackquestion'");
    target.lvBackquestion = finder.castView(view, R.id.lv_backquestion, "field 'lvBackquestion'");
    view = finder.findRequiredView(source, R.id.tv_announce, "field 'tvAnnounce'");
    target.tvAnnounce = finder.castView(view, R.id.tv_announce, "field 'tvAnnounce'");
    view = finder.findRequiredView(source, R.id.lv_publish, "field 'lvPublish'");
    target.lvPublish = finder.castView(view, R.id.lv_publish, "field 'lvPublish'");
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.ed_comment, "field 'edComment'");
    target.edComment = finder.castView(view, R.id.ed_comment, "field 'edComment'");
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
  }

  /**
   * Nulls each of the eight fields that bind set.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.imgBack = null;
    target.lvBackquestion = null;
    target.tvAnnounce = null;
    target.lvPublish = null;
    target.rvTitle = null;
    target.edComment = null;
    target.edPhone = null;
  }
}
