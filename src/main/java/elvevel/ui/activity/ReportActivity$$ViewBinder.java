/*
 * Fills the report screen's fields from its layout and clears them again. bind defers to the
 * BaseActivity binder first and then resolves fifteen IDs: imgRight, three LinearLayouts, five
 * pairs of a RelativeLayout row with an ImageView, and the content EditText. unbind calls the
 * parent and then nulls the same fifteen fields.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.ui.base.BaseActivity$$ViewBinder;

import utils.ShadowImageView;

public class ReportActivity$$ViewBinder<T extends ReportActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each pair of lines looks the view up by ID and then casts it to the field's type. A missing
    // ID fails with an exception naming the quoted field, and a layout widget of the wrong type
    // fails at castView instead.
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
    target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");
    view = finder.findRequiredView(source, R.id.lv_backs, "field 'lvBacks'");
    target.lvBacks = finder.castView(view, R.id.lv_backs, "field 'lvBacks'");
    view = finder.findRequiredView(source, R.id.lv_publish, "field 'lvPublish'");
    target.lvPublish = finder.castView(view, R.id.lv_publish, "field 'lvPublish'");
    // The img_N and rv_N pairs must stay aligned with ReportActivity's onClick, which toggles imgN
    // when rvN is tapped.
    view = finder.findRequiredView(source, R.id.img_1, "field 'img1'");
    target.img1 = finder.castView(view, R.id.img_1, "field 'img1'");
    view = finder.findRequiredView(source, R.id.rv_1, "field 'rv1'");
    target.rv1 = finder.castView(view, R.id.rv_1, "field 'rv1'");
    view = finder.findRequiredView(source, R.id.img_2, "field 'img2'");
    target.img2 = finder.castView(view, R.id.img_2, "field 'img2'");
    view = finder.findRequiredView(source, R.id.rv_2, "field 'rv2'");
    target.rv2 = finder.castView(view, R.id.rv_2, "field 'rv2'");
    view = finder.findRequiredView(source, R.id.img_3, "field 'img3'");
    target.img3 = finder.castView(view, R.id.img_3, "field 'img3'");
    view = finder.findRequiredView(source, R.id.rv_3, "field 'rv3'");
    target.rv3 = finder.castView(view, R.id.rv_3, "field 'rv3'");
    view = finder.findRequiredView(source, R.id.img_4, "field 'img4'");
    target.img4 = finder.castView(view, R.id.img_4, "field 'img4'");
    view = finder.findRequiredView(source, R.id.rv_4, "field 'rv4'");
    target.rv4 = finder.castView(view, R.id.rv_4, "field 'rv4'");
    view = finder.findRequiredView(source, R.id.img_5, "field 'img5'");
    target.img5 = finder.castView(view, R.id.img_5, "field 'img5'");
    view = finder.findRequiredView(source, R.id.rv_5, "field 'rv5'");
    target.rv5 = finder.castView(view, R.id.rv_5, "field 'rv5'");
    view = finder.findRequiredView(source, R.id.ed_reportcontent, "field 'edReportcontent'");
    target.edReportcontent = finder.castView(view, R.id.ed_reportcontent, "field 'edReportcontent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are cleared after super.unbind, so the parent finishes its own unbinding first.
    target.imgRight = null;
    target.lvSearch = null;
    target.lvBacks = null;
    target.lvPublish = null;
    target.img1 = null;
    target.rv1 = null;
    target.img2 = null;
    target.rv2 = null;
    target.img3 = null;
    target.rv3 = null;
    target.img4 = null;
    target.rv4 = null;
    target.img5 = null;
    target.rv5 = null;
    target.edReportcontent = null;
  }
}
