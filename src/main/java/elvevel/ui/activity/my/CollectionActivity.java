/*
 * Shows the user's collection on two tabs, backed by CollectionArticleFragment and
 * CollectionAskFragment inside a pager. initView creates the two fragments once and serves them
 * from list_fragment through a FragmentStatePagerAdapter. Tab taps and page selections both go
 * through changeState. It marks the chosen tab with its indicator view and dark text and greys the
 * other tab.
 */
package elvevel.ui.activity.my;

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

import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.fragment.My.CollectionArticleFragment;
import elvevel.ui.fragment.My.CollectionAskFragment;
import elvevel.view.MyNoScrollViewPager;

/**
 * 我的收藏
 */
public class CollectionActivity extends MyBaseActivity {


    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    @Bind(R.id.tv_article)
    TextView tvArticle;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.lv_1)
    LinearLayout lv1;
    @Bind(R.id.tv_invitation)
    TextView tvInvitation;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.lv_2)
    LinearLayout lv2;
    @Bind(R.id.viewpager)
    MyNoScrollViewPager viewpager;
    private List<Fragment> list_fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView() {
        lvBack.setOnClickListener(this);
        lv1.setOnClickListener(this);
        lv2.setOnClickListener(this);
        list_fragment = new ArrayList<>();
        // Positions in list_fragment are the tab indexes, 0 for articles and 1 for the second tab.
        // onClick and changeState rely on this order.
        list_fragment.add(new CollectionArticleFragment());
        list_fragment.add(new CollectionAskFragment());
        viewpager.setScanScroll(false);
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }

            @Override
            public int getCount() {
                return list_fragment.size();
            }
        });
        // A limit of 2 exceeds the single neighbour a two-page pager has, so both fragments stay
        // created while the other one is shown.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on each page change, including those started by setCurrentItem.
                changeState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.lv_back:
                finish();
                break;
            case R.id.lv_1:
                viewpager.setCurrentItem(0);
                // changeState is also called directly here, because ViewPager fires no
                // page-selected callback when the page already shown is selected again.
                changeState(0);
                break;
            case R.id.lv_2:
                viewpager.setCurrentItem(1);
                changeState(1);
                break;
        }
    }

    /**
     * Any position other than 0 or 1 leaves the tab styling as it is.
     */
    private void changeState(int pos) {
        switch (pos) {
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                tvArticle.setTextColor(getResources().getColor(R.color.text_black));
                tvInvitation.setTextColor(getResources().getColor(R.color.gray));
                break;

            case 1:

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                tvArticle.setTextColor(getResources().getColor(R.color.gray));
                tvInvitation.setTextColor(getResources().getColor(R.color.text_black));

                break;
        }
    }


}
