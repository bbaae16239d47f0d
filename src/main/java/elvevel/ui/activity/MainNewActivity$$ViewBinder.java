/*
 * Binds the six view fields of MainNewActivity to views in its inflated layout and releases them
 * again. For each field, bind looks up the id through the finder and casts the result to the
 * field's type; unbind nulls the same fields so the activity stops holding the views.
 */
package elvevel.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.niaogebiji.R;

import elvevel.utils.ContentViewPager;

public class MainNewActivity$$ViewBinder<T extends MainNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is absent from the source, and castView throws on a type
   * mismatch, so a layout change surfaces here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_viewpager, "field 'contentViewpager'");
    target.contentViewpager = finder.castView(view, R.id.content_viewpager, "field 'contentViewpager'");
    view = finder.findRequiredView(source, R.id.rb_home, "field 'rbHome'");
    target.rbHome = finder.castView(view, R.id.rb_home, "field 'rbHome'");
    view = finder.findRequiredView(source, R.id.rb_college, "field 'rbCollege'");
    target.rbCollege = finder.castView(view, R.id.rb_college, "field 'rbCollege'");
    view = finder.findRequiredView(source, R.id.rb_ask, "field 'rbAsk'");
    target.rbAsk = finder.castView(view, R.id.rb_ask, "field 'rbAsk'");
    view = finder.findRequiredView(source, R.id.rb_my, "field 'rbMy'");
    target.rbMy = finder.castView(view, R.id.rb_my, "field 'rbMy'");
    view = finder.findRequiredView(source, R.id.content_radiogroup, "field 'contentRadiogroup'");
    target.contentRadiogroup = finder.castView(view, R.id.content_radiogroup, "field 'contentRadiogroup'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.contentViewpager = null;
    target.rbHome = null;
    target.rbCollege = null;
    target.rbAsk = null;
    target.rbMy = null;
    target.contentRadiogroup = null;
  }
}
