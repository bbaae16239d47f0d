/*
 * Connects MainActivity's annotated view fields to the views of its layout and releases them
 * again. bind looks up each id in the source through the finder, casts the view to the type of the
 * field it goes into and stores it on the target. unbind sets every one of those same fields back
 * to null. The activity reads these fields directly, so bind must run before any of them is used,
 * and they hold null after unbind.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

/**
 * The type parameter lets the same binder fill MainActivity or any subclass of it. Fields are
 * assigned on target directly, so they must not be private, which is how MainActivity declares
 * them.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, such as the activity or its root view.
   * findRequiredView throws when an id is not found instead of returning null, so a layout that
   * lacks any of these ids fails here rather than leaving a null field. The quoted text names that
   * field in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_fragment, "field 'contentFragment'");
    // castView converts the found view to the type of the field it is assigned to. If the view
    // under this id has a different class, the cast fails and the error names the same field.
    target.contentFragment = finder.castView(view, R.id.content_fragment, "field 'contentFragment'");
    view = finder.findRequiredView(source, R.id.img_home, "field 'imgHome'");
    target.imgHome = finder.castView(view, R.id.img_home, "field 'imgHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.lv_home, "field 'lvHome'");
    target.lvHome = finder.castView(view, R.id.lv_home, "field 'lvHome'");
    view = finder.findRequiredView(source, R.id.img_school, "field 'imgSchool'");
    target.imgSchool = finder.castView(view, R.id.img_school, "field 'imgSchool'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.lv_school, "field 'lvSchool'");
    target.lvSchool = finder.castView(view, R.id.lv_school, "field 'lvSchool'");
    view = finder.findRequiredView(source, R.id.img_ask, "field 'imgAsk'");
    target.imgAsk = finder.castView(view, R.id.img_ask, "field 'imgAsk'");
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'tvAsk'");
    target.tvAsk = finder.castView(view, R.id.tv_ask, "field 'tvAsk'");
    view = finder.findRequiredView(source, R.id.lv_ask, "field 'lvAsk'");
    target.lvAsk = finder.castView(view, R.id.lv_ask, "field 'lvAsk'");
    view = finder.findRequiredView(source, R.id.img_my, "field 'imgMy'");
    target.imgMy = finder.castView(view, R.id.img_my, "field 'imgMy'");
    view = finder.findRequiredView(source, R.id.tv_my, "field 'tvMy'");
    target.tvMy = finder.castView(view, R.id.tv_my, "field 'tvMy'");
    view = finder.findRequiredView(source, R.id.lv_my, "field 'lvMy'");
    target.lvMy = finder.castView(view, R.id.lv_my, "field 'lvMy'");
    view = finder.findRequiredView(source, R.id.img_aso, "field 'imgAso'");
    target.imgAso = finder.castView(view, R.id.img_aso, "field 'imgAso'");
    view = finder.findRequiredView(source, R.id.tv_aso, "field 'tvAso'");
    target.tvAso = finder.castView(view, R.id.tv_aso, "field 'tvAso'");
    view = finder.findRequiredView(source, R.id.lv_aso, "field 'lvAso'");
    target.lvAso = finder.castView(view, R.id.lv_aso, "field 'lvAso'");
    view = finder.findRequiredView(source, R.id.img_newmsg, "field 'imgNewmsg'");
    target.imgNewmsg = finder.castView(view, R.id.img_newmsg, "field 'imgNewmsg'");
    // rlCountDown, imgLaunch, lvGoout and tvCountdown make up the launch overlay, which
    // MainActivity shows and hides around its countdown.
    view = finder.findRequiredView(source, R.id.rl_countDown, "field 'rlCountDown'");
    target.rlCountDown = finder.castView(view, R.id.rl_countDown, "field 'rlCountDown'");
    view = finder.findRequiredView(source, R.id.img_launch, "field 'imgLaunch'");
    target.imgLaunch = finder.castView(view, R.id.img_launch, "field 'imgLaunch'");
    view = finder.findRequiredView(source, R.id.lv_goout, "field 'lvGoout'");
    target.lvGoout = finder.castView(view, R.id.lv_goout, "field 'lvGoout'");
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown'");
    target.tvCountdown = finder.castView(view, R.id.tv_countdown, "field 'tvCountdown'");
    view = finder.findRequiredView(source, R.id.lv_progress, "field 'lvProgress'");
    target.lvProgress = finder.castView(view, R.id.lv_progress, "field 'lvProgress'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.img_study, "field 'imgStudy'");
    target.imgStudy = finder.castView(view, R.id.img_study, "field 'imgStudy'");
    view = finder.findRequiredView(source, R.id.tv_study, "field 'tvStudy'");
    target.tvStudy = finder.castView(view, R.id.tv_study, "field 'tvStudy'");
    view = finder.findRequiredView(source, R.id.lv_study, "field 'lvStudy'");
    target.lvStudy = finder.castView(view, R.id.lv_study, "field 'lvStudy'");
  }

  /**
   * Only the references held by the target are dropped; the views themselves are not touched. Any
   * activity code that reads these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.contentFragment = null;
    target.imgHome = null;
    target.tvHome = null;
    target.lvHome = null;
    target.imgSchool = null;
    target.tvSchool = null;
    target.lvSchool = null;
    target.imgAsk = null;
    target.tvAsk = null;
    target.lvAsk = null;
    target.imgMy = null;
    target.tvMy = null;
    target.lvMy = null;
    target.imgAso = null;
    target.tvAso = null;
    target.lvAso = null;
    target.imgNewmsg = null;
    target.rlCountDown = null;
    target.imgLaunch = null;
    target.lvGoout = null;
    target.tvCountdown = null;
    target.lvProgress = null;
    target.progress = null;
    target.imgStudy = null;
    target.tvStudy = null;
    target.lvStudy = null;
  }
}
