/*
 * Hosts four fragment pages in a ViewPager and drives them from a radio-button tab bar. onCreate
 * inflates the layout, binds the annotated fields through ButterKnife, then builds the page list,
 * the adapter and the tab-to-page mapping. The tab bar starts on the home tab. Back-key presses
 * are handed to the ExitApplication helper.
 */
package elvevel.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.fragment.AskFragment;
import elvevel.ui.fragment.HomeFragment;
import elvevel.ui.fragment.MyFragment;
import elvevel.ui.fragment.NiaogeNewCollegeFragment;
import elvevel.utils.ContentViewPager;
import elvevel.utils.ExitApplication;

public class MainNewActivity extends AppCompatActivity {


    @Bind(R.id.content_viewpager)
    ContentViewPager contentViewpager;
    @Bind(R.id.rb_home)
    RadioButton rbHome;
    @Bind(R.id.rb_college)
    RadioButton rbCollege;
    @Bind(R.id.rb_ask)
    RadioButton rbAsk;
    @Bind(R.id.rb_my)
    RadioButton rbMy;
    @Bind(R.id.content_radiogroup)
    RadioGroup contentRadiogroup;
    /**
     * List order defines the page indexes 0 to 3 that the radio listener selects, so reordering it
     * changes which tab opens which page.
     */
    private List<Fragment> content_list = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainnew);
        // Must run before initView, since the bound fields are null until then.
        ButterKnife.bind(this);
        initView();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        content_list = new ArrayList<Fragment>();
        content_list.add(new HomeFragment());
        content_list.add(new NiaogeNewCollegeFragment());
        content_list.add(new AskFragment());
        content_list.add(new MyFragment());
        // With four pages a limit of 3 on each side keeps every page attached from any position,
        // so switching tabs does not tear fragments down.
        contentViewpager.setOffscreenPageLimit(3);
        contentViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same pre-built instance for a position, so the list must hold a
                // fragment at every index below getCount.
                return content_list.get(position);
            }

            @Override
            public int getCount() {
                return content_list.size();
            }
        });
        contentRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps each tab id to its page index; an id not listed leaves the current page
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_home:
                        contentViewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_college:
                        contentViewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_ask:
                        contentViewpager.setCurrentItem(2);
                        break;
                    case R.id.rb_my:
                        contentViewpager.setCurrentItem(3);
                        break;
                }
            }
        });
        // Checking the home button fires the listener above, which selects page 0 at start-up.
        contentRadiogroup.check(R.id.rb_home);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ExitApplication.getInstance().twoBackExitApp(keyCode, MainNewActivity.this);
        // Every back press returns true, so the superclass never handles back here and leaving
        // depends on twoBackExitApp; other keys fall through to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
