package elvevel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_cache, "field 'lvCache'");
    target.lvCache = (TextView) finder.castView(view, R.id.lv_cache, "field 'lvCache'");
    view = (View) finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = (CircleImageView) finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = (TextView) finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = (View) finder.findRequiredView(source, R.id.lv_right, "field 'lvRight'");
    target.lvRight = (LinearLayout) finder.castView(view, R.id.lv_right, "field 'lvRight'");
    view = (View) finder.findRequiredView(source, R.id.rv_collect, "field 'rvCollect'");
    target.rvCollect = (RelativeLayout) finder.castView(view, R.id.rv_collect, "field 'rvCollect'");
    view = (View) finder.findRequiredView(source, R.id.rl_contribute, "field 'rlContribute'");
    target.rlContribute = (RelativeLayout) finder.castView(view, R.id.rl_contribute, "field 'rlContribute'");
    view = (View) finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback'");
    target.rlFeedback = (RelativeLayout) finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view = (View) finder.findRequiredView(source, R.id.rl_clearcache, "field 'rlClearcache'");
    target.rlClearcache = (RelativeLayout) finder.castView(view, R.id.rl_clearcache, "field 'rlClearcache'");
    view = (View) finder.findRequiredView(source, R.id.rl_aboutour, "field 'rlAboutour'");
    target.rlAboutour = (RelativeLayout) finder.castView(view, R.id.rl_aboutour, "field 'rlAboutour'");
    view = (View) finder.findRequiredView(source, R.id.rl_newversions, "field 'rlNewversions'");
    target.rlNewversions = (RelativeLayout) finder.castView(view, R.id.rl_newversions, "field 'rlNewversions'");
    view = (View) finder.findRequiredView(source, R.id.tv_quitlogin, "field 'tvQuitlogin'");
    target.tvQuitlogin = (TextView) finder.castView(view, R.id.tv_quitlogin, "field 'tvQuitlogin'");
  }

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
