/*
 * Shows four fixed tabs, each backed by a RecommentNewFragment created with its tab index as a
 * String and paged by a ViewPager under a PagerSlidingTabStrip. initView fills the title list and
 * the fragment list in step, and the inner adapter reads both, so their sizes must stay equal.
 * onDestroy clears the static instance, so the next newInstance builds a fresh fragment.
 */
package elvevel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.base.BaseFragment;
import elvevel.utils.PagerSlidingTabStrip;

/**
 * 新版的主页内容
 */
public class HomeNewFragment extends BaseFragment {

    private static HomeNewFragment instance;
    @Bind(R.id.tabs) PagerSlidingTabStrip tabs;
    @Bind(R.id.lv_search) LinearLayout lvSearch;
    @Bind(R.id.view_pager) ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    /**
     * Replaced with a new list in initView before any title is added.
     */
    private List<String> titleList=new ArrayList<>();
    private List<Fragment> list_fragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newhome, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public static HomeNewFragment newInstance() {
        if (instance == null) {
            synchronized (HomeNewFragment.class) {
                instance = new HomeNewFragment();
            }
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public void initView(){
        titleList=new ArrayList<>();
        list_fragment=new ArrayList<>();

        titleList.add("首页");
        titleList.add("推广");
        titleList.add("运营");
        titleList.add("资讯");
        // Both lists grow in this loop, so index i pairs title i with the fragment built from
        // String.valueOf(i), e.g. "推广" with "1".
        for (int i = 0; i < titleList.size(); i++)
            list_fragment.add(RecommentNewFragment.newInstance(String.valueOf(i)));
        // Uses the activity's fragment manager rather than getChildFragmentManager as HomeFragment
        // does.
        pagerAdapter=new HomePagerAdapter(getActivity().getSupportFragmentManager());
        // 4 matches the four tabs, so every page stays alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
    }


    /**
     * getCount follows titleList while getItem reads list_fragment, so a title added without a
     * matching fragment would make getItem throw.
     */
    class  HomePagerAdapter extends FragmentPagerAdapter{

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list_fragment.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return  titleList.get(position);
        }
    }
}
