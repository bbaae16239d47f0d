/*
 * Hosts a two-page login and register screen. initView wires both tab headers to onClick and
 * builds the pager. Tab clicks and page swipes both go through changeState_two, so the headers
 * follow the current page. LoginFragment sits at index 0 and RegisterFragment at index 1, and the
 * same indexes drive the tab state. The instance handed out by newInstance is kept until onDestroy
 * clears it.
 */
package elvevel.ui.fragment.My;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.fragment.LoginFragment;
import elvevel.ui.fragment.RegisterFragment;

public class LoginNewFragment extends MyBaseFragment {
    /**
     * Shared object handed out by newInstance; reset to null in onDestroy.
     */
    private static LoginNewFragment  instance;
    private List<Fragment> fragments;
    @Bind(R.id.tv_1_study)
    TextView tv1Study;
    @Bind(R.id.view_1_study)
    View view1Study;
    @Bind(R.id.lv_1_study)
    LinearLayout lv1Study;
    @Bind(R.id.tv_2_study)
    TextView tv2Study;
    @Bind(R.id.view_2_study)
    View view2Study;
    @Bind(R.id.lv_2_study)
    LinearLayout lv2Study;
    @Bind(R.id.viewpager_study)
    ViewPager viewpagerStudy;
    @Bind(R.id.tv_3_study)
    TextView tv3Study;
    @Bind(R.id.tv_4_study)
    TextView tv4Study;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_loginnewfragment;
    }

    @Override
    public void initView() {

        super.initView();

        // The fragment itself is the click listener; onClick tells the two tab headers apart by
        // view id.
        lv1Study.setOnClickListener(this);
        lv2Study.setOnClickListener(this);
        setItemFragment();
    }

    public static LoginNewFragment newInstance() {


        if (instance == null) {
            synchronized (LoginNewFragment.class) {


                instance = new LoginNewFragment();
            }
        }

        return instance;


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);


        switch (v.getId()) {
            case R.id.lv_1_study:

                changeState_two(0);
                viewpagerStudy.setCurrentItem(0);


                break;
            case R.id.lv_2_study:

                changeState_two(1);
                viewpagerStudy.setCurrentItem(1);

                break;
        }
    }

    private void setItemFragment() {
        fragments = new ArrayList<>();


        // Order matters: index 0 must be the login page and index 1 the register page, to match
        // the tab ids handled in onClick and changeState_two.
        fragments.add(LoginFragment.newInstance(true));

        fragments.add(RegisterFragment.newInstance());


        viewpagerStudy.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the prebuilt instances held in fragments rather than creating new
                // ones per request.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // With two pages, this keeps both alive while either one is shown.
        viewpagerStudy.setOffscreenPageLimit(fragments.size());

        viewpagerStudy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the headers in step when the user swipes instead of tapping.
                changeState_two(position);



            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Index 0 shows the first underline plus tv1Study and tv4Study; index 1 shows the second
     * underline plus tv2Study and tv3Study. The unselected underline goes INVISIBLE and keeps its
     * space, while hidden text views go GONE. Any other index changes nothing.
     */
    private void changeState_two(int positon) {


        switch (positon) {


            case 0:
                view1Study.setVisibility(View.VISIBLE);
                view2Study.setVisibility(View.INVISIBLE);
                tv1Study.setVisibility(View.VISIBLE);
                tv2Study.setVisibility(View.GONE);
                tv3Study.setVisibility(View.GONE);
                tv4Study.setVisibility(View.VISIBLE);
                break;
            case 1:
                view2Study.setVisibility(View.VISIBLE);
                view1Study.setVisibility(View.INVISIBLE);
                tv1Study.setVisibility(View.GONE);
                tv2Study.setVisibility(View.VISIBLE);
                tv3Study.setVisibility(View.VISIBLE);
                tv4Study.setVisibility(View.GONE);
                break;




        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // newInstance makes a new fragment for the next activity instead of this destroyed one
        instance = null;
    }
}
