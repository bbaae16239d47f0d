/*
 * Shows search results for one keyword in two swipeable pages, article results and ask results,
 * under a two-tab strip. initView reads the keyword from the launching Intent, fills the search
 * box, and creates one SearchArticleFragment and one SearchAskFragment with it; a ViewPager
 * adapter serves them by index. Swipes and tab taps both go through changeState, which moves the
 * indicator and recolors the labels so the strip stays in step with the pager. The keyboard's
 * search action sends a new trimmed keyword to both fragments, and a touch outside the focused
 * text field hides the soft keyboard.
 */
package elvevel.ui.activity.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.base.MyBaseActivity;
import elvevel.utils.MyToast;

/**
 * 搜索详情页
 */
public class SearchDetailActivity extends MyBaseActivity {

    @Bind(R.id.lv_homesearch)
    LinearLayout lvHomesearch;
    @Bind(R.id.ed_serchword)
    EditText edSerchword;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_article)
    TextView tvArticle;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.lv_1)
    LinearLayout lv1;
    @Bind(R.id.tv_ask)
    TextView tvAsk;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.lv_2)
    LinearLayout lv2;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Page order matters: index 0 is the article fragment and index 1 the ask fragment, matching
     * the positions used by changeState and the lv_1/lv_2 taps.
     */
    private List<Fragment> list_fragment;
    private SearchArticleFragment searchArticleFragment;
    private SearchAskFragment searchAskFragment;
    @Bind(R.id.img_delete)
    ImageView imgDelete;
    @Bind(R.id.lv_img)
    LinearLayout lvImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchdetail;
    }

    @Override
    public void initView() {
        // The activity itself is the click listener; onClick dispatches on the view id.
        lv1.setOnClickListener(this);
        lv2.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        lvImg.setOnClickListener(this);
        // The Intent must carry extras holding a searchWord string; that word fills the box, sets
        // the cursor position and seeds both fragments.
        String searchWord = getIntent().getExtras().getString("searchWord"); //获取搜索关键字
        edSerchword.setText(searchWord);

        // The clear icon is shown only when a non-empty word arrived; otherwise it keeps its
        // layout visibility until the text changes.
        if (!TextUtils.isEmpty(searchWord)) {
            imgDelete.setVisibility(View.VISIBLE);
        }

        //设置光标的位置
        Selection.setSelection(edSerchword.getText(), searchWord.length());

        searchArticleFragment = SearchArticleFragment.newInstance(searchWord);
        searchAskFragment = SearchAskFragment.newInstance(searchWord);
        list_fragment = new ArrayList<>();
        list_fragment.add(searchArticleFragment);
        list_fragment.add(searchAskFragment);

        // getItem returns the prebuilt instances from list_fragment, so the fragments that the
        // search action updates are the ones this adapter hands to the pager.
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

        // With only two pages, a limit of 2 keeps the page not on screen alive instead of letting
        // the pager destroy and recreate it on each swipe.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes instead of tapping a tab.
                changeState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        edSerchword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves the event unconsumed,
                // so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so input of only spaces counts as empty and shows a prompt instead
                    // of searching.
                    String key_word = edSerchword.getText().toString().trim();
                    if (TextUtils.isEmpty(key_word)) {
                        MyToast.makeText("请输入搜索的关键字！");
                    } else {
                        //更新fragment
                        searchArticleFragment.serachString(key_word);
                        // Both fragments receive the same keyword, so switching tabs shows results
                        // for the word last searched.
                        searchAskFragment.serachString(key_word);
                    }
                }
                return false;
            }
        });

        edSerchword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                imgDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The icon shows while the box holds any non-space text; INVISIBLE rather than
                // GONE keeps its space in the layout.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    imgDelete.setVisibility(View.VISIBLE);
                } else {
                    imgDelete.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.lv_1:
                // changeState is also called directly, because setCurrentItem on the page already
                // shown does not fire onPageSelected.
                viewpager.setCurrentItem(0);
                changeState(0);
                break;
            case R.id.lv_2:
                viewpager.setCurrentItem(1);
                changeState(1);
                break;
            case R.id.lv_img:
                // Clearing the text fires afterTextChanged, which hides imgDelete.
                edSerchword.setText("");
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger-down, hides the keyboard when isShouldHideInput says the touch is outside the
        // focused field, then dispatches normally; other actions go to the window first and fall
        // back to onTouchEvent when no view consumed them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds, taken from
     * getLocationInWindow plus width and height. The comparisons are strict, so a touch exactly on
     * an edge counts as outside. Example: a field at (20, 100) sized 300 by 50 spans x 20 to 320
     * and y 100 to 150; a touch at (200, 400) returns true, one at (200, 120) returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //改变状态
    private void changeState(int position) {
        // Position 0 shows view1 and darkens tvArticle with text_black_1 while greying tvAsk;
        // position 1 does the reverse with view2. Any other position changes nothing.
        switch (position) {
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                tvArticle.setTextColor(getResources().getColor(R.color.text_black_1));
                tvAsk.setTextColor(getResources().getColor(R.color.text_color));
                break;
            case 1:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                tvArticle.setTextColor(getResources().getColor(R.color.text_color));
                tvAsk.setTextColor(getResources().getColor(R.color.text_black_1));
                break;
        }
    }
}
