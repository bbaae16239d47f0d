/*
 * Login screen holding login and register pages in a ViewPager with a sliding tab strip. initView
 * registers the activity with ExitApplication and connects the adapter, pager and tabs.
 * LoginPagerAdapter takes its titles from a string array and its pages from a fragment list built
 * in its constructor. onActivityResult passes third-party login results to the Tencent SDK and,
 * when it is set, to LoginFragment's static SSO handler.
 */
package elvevel.ui.activity.my;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.flyco.tablayout.SlidingTabLayout;
import com.niaogebiji.R;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.fragment.LoginFragment;
import elvevel.ui.fragment.RegisterFragment;
import elvevel.utils.ExitApplication;

public class LoginNewActivity extends MyBaseActivity {
    @Bind(R.id.sliding_tabs)
    SlidingTabLayout slidingTabs;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private LoginPagerAdapter loginPagerAdapter;
    private List<Fragment> fragments;
    public Tencent mTencent;
    private String[] TITLES;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loginnew;
    }

    @Override
    public void initView() {
        // Registers this activity twice with ExitApplication: in its general list and as a login
        // activity.
        ExitApplication.getInstance().addActivity(this);
        ExitApplication.getInstance().addLoginActivity(this);
        loginPagerAdapter=new LoginPagerAdapter(getSupportFragmentManager());
        // With a limit of 2, both pages are kept alive when switching tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(loginPagerAdapter);
        slidingTabs.setViewPager(viewpager);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Tencent result is delivered to the loginListener of a LoginFragment created by this
        // call, not to the fragment shown in the pager.
        Tencent.onActivityResultData(requestCode, resultCode, data, LoginFragment.newInstance(false).loginListener);
        super.onActivityResult(requestCode, resultCode, data);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mTencent.onActivityResult(requestCode, resultCode, data);
        // The SSO handler is static on LoginFragment and is used only when it has been set.
        if (LoginFragment.mSsoHandler != null) {
            LoginFragment.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    /* * 登录/注册页签的适配器
     */
    class LoginPagerAdapter extends FragmentPagerAdapter {
        public LoginPagerAdapter(FragmentManager fm){
            super(fm);
            // TITLES is filled here, and getCount returns its length, so the page count equals the
            // size of the sections array.
            TITLES = getResources().getStringArray(R.array.sections);
            fragments=new ArrayList<Fragment>();
            fragments.add(LoginFragment.newInstance(false));
            fragments.add(RegisterFragment.newInstance());
        }

        @Override
        public Fragment getItem(int position) {
            // Each call adds another fragment to the list, but the return value is the fragment at
            // the requested index. For positions 0 and 1 that is the one added in the constructor,
            // and the new ones go to index 2 and after.
            if (fragments != null) {
                switch (position) {
                    case 0:
                        fragments.add(LoginFragment.newInstance(false));
                        break;
                    case 1:
                        fragments.add(RegisterFragment.newInstance());
                        break;
                }
            }

            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
