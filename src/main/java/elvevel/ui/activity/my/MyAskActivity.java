/*
 * Shows a user's questions and comments as two swipeable pages under two tab headers that stay in
 * step with the pager. initView reads the uid extra, builds both fragments with it and installs
 * them in a FragmentStatePagerAdapter. Swipes reach changeState through the page listener, and tab
 * taps reach it through onClick. changeState is the single place that recolors the labels and
 * moves the underline views, so both paths end in the same look.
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
import elvevel.ui.fragment.My.MyAskCommentFragment;
import elvevel.ui.fragment.My.MyAskQuizFragment;

public class MyAskActivity extends MyBaseActivity{
    @Bind(R.id.tv_ask)
    TextView tvAsk;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.lv_1)
    LinearLayout lv1;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.lv_2)
    LinearLayout lv2;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    /**
     * Fixed page order: index 0 is the quiz fragment, index 1 the comment fragment; onClick and
     * changeState both rely on this order.
     */
    private List<Fragment> list_fragment;
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myask;
    }

    @Override
    public void initView() {
        // getStringExtra gives null when the intent has no uid extra, and that value is passed to
        // both fragments unchanged.
        uid = getIntent().getStringExtra("uid");
        // The activity itself is the listener, so back, first-tab and second-tab taps all arrive
        // in onClick.
        lvBack.setOnClickListener(this);
        lv1.setOnClickListener(this);
        lv2.setOnClickListener(this);
        list_fragment= new ArrayList<>();
        list_fragment.add(MyAskQuizFragment.newInstance(uid));
        list_fragment.add(MyAskCommentFragment.newInstance(uid));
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
        // With only two pages, a limit of 2 keeps both fragments alive once created, so switching
        // tabs does not rebuild either one.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        switch (v.getId()){
            case R.id.lv_back:
                finish();
                break;
            case R.id.lv_1:
                // When the page actually changes, setCurrentItem also fires onPageSelected, so
                // changeState can run twice. It sets absolute state, so repeating it gives the
                // same result. The direct call covers a tap on the tab that is already showing,
                // where no page-change event fires.
                viewpager.setCurrentItem(0);
                changeState(0);
                break;
            case R.id.lv_2:
                viewpager.setCurrentItem(1);
                changeState(1);
                break;
        }
    }

    /**
     * Position 0 shows the first underline and darkens the question label, and position 1 does the
     * reverse. Any other position matches no case and changes nothing.
     */
    private void changeState(final int position){
        switch (position){
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                tvAsk.setTextColor(getResources().getColor(R.color.text_black));
                tvComment.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 1:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                tvAsk.setTextColor(getResources().getColor(R.color.gray));
                tvComment.setTextColor(getResources().getColor(R.color.text_black));
                break;
        }
    }
}
