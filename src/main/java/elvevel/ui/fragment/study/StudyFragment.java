/*
 * Shows a study page with two tabs, saved articles and saved questions, inside a
 * MyNoScrollViewPager that gets setScanScroll(false). initView fills a two-item fragment list that
 * the pager adapter reads. A tap on either tab header and a page change both go through
 * changeState, which swaps the header labels and underline views and moves the pager. Positions 0
 * and 1 must therefore match the list order. newInstance hands out one shared static instance,
 * which onDestroy clears.
 */
package elvevel.ui.fragment.study;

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
import elvevel.ui.fragment.My.CollectionArticleFragment;
import elvevel.ui.fragment.My.CollectionAskFragment;
import elvevel.view.MyNoScrollViewPager;

/**
 * 我的学习
 */
public class StudyFragment extends MyBaseFragment {
    private static StudyFragment instance;

    /**
     * Creates the fragment only when none is held, then returns that same object on every later
     * call until onDestroy sets instance back to null.
     */
    public static StudyFragment newInstance() {
        if (instance == null) {
            synchronized (StudyFragment.class) {
                instance = new StudyFragment();
            }
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_study;
    }

    /**
     * Pages in tab order: index 0 is the article list and index 1 the question list. getItem and
     * getCount read this list directly.
     */
    private List<Fragment> list_fragment;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_1_big)
    TextView tv1Big;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.lv_article)
    LinearLayout lvArticle;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_2_big)
    TextView tv2Big;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.lv_ask)
    LinearLayout lvAsk;
    @Bind(R.id.view_pagers)
    MyNoScrollViewPager viewPager;

    @Override
    public void initView() {
        super.initView();
        lvAsk.setOnClickListener(this);
        lvArticle.setOnClickListener(this);
        // The list and both child fragments are built anew on each initView call, so the adapter
        // sees exactly two pages.
        list_fragment = new ArrayList<Fragment>();
        CollectionArticleFragment collectionArticleFragment = new CollectionArticleFragment();//文章收藏
        CollectionAskFragment collectionAskFragment = new CollectionAskFragment();//问答收藏
        list_fragment.add(collectionArticleFragment);
        list_fragment.add(collectionAskFragment);
        viewPager.setScanScroll(false);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }

            @Override
            public int getCount() {
                return list_fragment.size();
            }
        });
        // A limit of 2 covers the only other page, so switching tabs does not recreate either
        // list.
        viewPager.setOffscreenPageLimit(2);
        // Keeps the header in step with the pager whenever the selected page changes, not only
        // when a header is tapped.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_ask:
                // The question header maps to page 1 and the article header to page 0, in the same
                // order as list_fragment.
                changeState(1);
                break;
            case R.id.lv_article:
                changeState(0);
                break;
        }
    }

    /**
     * Positions other than 0 and 1 change nothing. When setCurrentItem moves to a new page,
     * onPageSelected calls this method once more with the same position. That second pass sets the
     * same visibilities, and its setCurrentItem targets the page already shown.
     */
    private void changeState(int position) {
        switch (position) {
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                tv1.setVisibility(View.VISIBLE);
                tv1Big.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv2Big.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                view2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                tv2.setVisibility(View.GONE);
                tv2Big.setVisibility(View.VISIBLE);
                tv1.setVisibility(View.GONE);
                tv1Big.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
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
