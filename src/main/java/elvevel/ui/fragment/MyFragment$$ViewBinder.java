/*
 * Binds the eleven views that MyFragment uses from an inflated layout into its package-visible
 * fields, and clears them again. bind looks up each id with findRequiredView and casts it to the
 * field's declared type with castView. unbind nulls the same eleven fields, so the fragment keeps
 * no views after its view is torn down.
 */
package elvevel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here; the quoted
   * text names the field in that error. The same local is reused because each view is stored
   * straight into its field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_cache, "field 'lvCache'");
    target.lvCache = finder.castView(view, R.id.lv_cache, "field 'lvCache'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.lv_right, "field 'lvRight'");
    target.lvRight = finder.castView(view, R.id.lv_right, "field 'lvRight'");
    view = finder.findRequiredView(source, R.id.rv_collect, "field 'rvCollect'");
    target.rvCollect = finder.castView(view, R.id.rv_collect, "field 'rvCollect'");
    view = finder.findRequiredView(source, R.id.rl_contribute, "field 'rlContribute'");
    target.rlContribute = finder.castView(view, R.id.rl_contribute, "field 'rlContribute'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view = finder.findRequiredView(source, R.id.rl_clearcache, "field 'rlClearcache'");
    target.rlClearcache = finder.castView(view, R.id.rl_clearcache, "field 'rlClearcache'");
    view = finder.findRequiredView(source, R.id.rl_aboutour, "field 'rlAboutour'");
    target.rlAboutour = finder.castView(view, R.id.rl_aboutour, "field 'rlAboutour'");
    view = finder.findRequiredView(source, R.id.rl_newversions, "field 'rlNewversions'");
    target.rlNewversions = finder.castView(view, R.id.rl_newversions, "field 'rlNewversions'");
    view = finder.findRequiredView(source, R.id.tv_quitlogin, "field 'tvQuitlogin'");
    target.tvQuitlogin = finder.castView(view, R.id.tv_quitlogin, "field 'tvQuitlogin'");
  }

  /**
   * Nulls each field that bind filled, in any order, so later code on the fragment must expect
   * null views after this call.
   */
  @Override public void unbind(T target) {
    target.lvCache = null;
    target.profileImage = null;
    target.tvLogin = null;
    target.lvRight = null;
    target.rvCollect = null;
    target.rlContribute = null;
    target.rlFeedback = null;
    target.rlClearcache = null;
    target.rlAboutour = null;
    target.rlNewversions = null;
    target.tvQuitlogin = null;
  }
}
