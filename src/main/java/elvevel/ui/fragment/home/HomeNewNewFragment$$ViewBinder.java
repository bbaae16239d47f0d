/*
 * Connects HomeNewNewFragment's fields to the views in its layout by resource id, and later clears
 * them. bind fills all 21 fields in order. The 4 plain View fields are assigned directly, while
 * the others go through castView to reach their declared widget types. unbind sets the same 21
 * fields back to null. After that, HomeNewNewFragment's network callbacks find viewPager or
 * lvNodata null and return early.
 */
package elvevel.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.niaogebiji.R;

public class HomeNewNewFragment$$ViewBinder<T extends elvevel.ui.fragment.home.HomeNewNewFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws when the id is missing from source, and castView throws when the
     * view's type doesn't match the field. In both cases the quoted field description appears in
     * the message, so a layout change that drops or retypes a view fails right here.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");

        view = finder.findRequiredView(source, R.id.lv_1, "field 'lv1'");
        target.lv1 = finder.castView(view, R.id.lv_1, "field 'lv1'");

        view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv_2, "field 'tv2'");

        view = finder.findRequiredView(source, R.id.lv_2, "field 'lv2'");
        target.lv2 = finder.castView(view, R.id.lv_2, "field 'lv2'");

        view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv_3, "field 'tv3'");

        view = finder.findRequiredView(source, R.id.lv_3, "field 'lv3'");
        target.lv3 = finder.castView(view, R.id.lv_3, "field 'lv3'");

        view = finder.findRequiredView(source, R.id.tv_4, "field 'tv4'");
        target.tv4 = finder.castView(view, R.id.tv_4, "field 'tv4'");

        view = finder.findRequiredView(source, R.id.lv_4, "field 'lv4'");
        target.lv4 = finder.castView(view, R.id.lv_4, "field 'lv4'");

        view = finder.findRequiredView(source, R.id.lv_horizon, "field 'lvHorizon'");
        target.lvHorizon = finder.castView(view, R.id.lv_horizon, "field 'lvHorizon'");

        view = finder.findRequiredView(source, R.id.lv_search, "field 'lvSearch'");
        target.lvSearch = finder.castView(view, R.id.lv_search, "field 'lvSearch'");

        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");

        // view1 to view4 are declared as plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.view_1, "field 'view1'");
        target.view1 = view;

        view = finder.findRequiredView(source, R.id.view_2, "field 'view2'");
        target.view2 = view;

        view = finder.findRequiredView(source, R.id.view_3, "field 'view3'");
        target.view3 = view;

        view = finder.findRequiredView(source, R.id.view_4, "field 'view4'");
        target.view4 = view;

        // The description uses the field name tv_2Big exactly as it stands; renaming the field
        // means changing this text and the assignment together.
        view = finder.findRequiredView(source, R.id.tv_2_big, "field 'tv_2Big'");
        target.tv_2Big = finder.castView(view, R.id.tv_2_big, "field 'tv_2Big'");

        view = finder.findRequiredView(source, R.id.tv_1_big, "field 'tv1Big'");
        target.tv1Big = finder.castView(view, R.id.tv_1_big, "field 'tv1Big'");

        view = finder.findRequiredView(source, R.id.tv_3_big, "field 'tv3Big'");
        target.tv3Big = finder.castView(view, R.id.tv_3_big, "field 'tv3Big'");

        view = finder.findRequiredView(source, R.id.tv_4_big, "field 'tv4Big'");
        target.tv4Big = finder.castView(view, R.id.tv_4_big, "field 'tv4Big'");

        view = finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'");
        target.tvLoad = finder.castView(view, R.id.tv_load, "field 'tvLoad'");

        view = finder.findRequiredView(source, R.id.lv_nodata, "field 'lvNodata'");
        target.lvNodata = finder.castView(view, R.id.lv_nodata, "field 'lvNodata'");
    }

    /**
     * Every field that bind sets is cleared here, so the fragment holds no views once this has
     * run. Code that runs later must check for null before touching them.
     */
    @Override
    public void unbind(T target) {
        target.tv1 = null;
        target.lv1 = null;
        target.tv2 = null;
        target.lv2 = null;
        target.tv3 = null;
        target.lv3 = null;
        target.tv4 = null;
        target.lv4 = null;
        target.lvHorizon = null;
        target.lvSearch = null;
        target.viewPager = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.view4 = null;
        target.tv_2Big = null;
        target.tv1Big = null;
        target.tv3Big = null;
        target.tv4Big = null;
        target.tvLoad = null;
        target.lvNodata = null;
    }
}
