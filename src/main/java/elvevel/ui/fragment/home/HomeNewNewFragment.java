/*
 * Runs a home screen of up to four tabs, each a RecommentFragment page in a ViewPager, labelled by
 * titles from the server. With a network, the titles are fetched through a signed POST and cached
 * as JSON under "title". Offline, or when the request or its parsing fails, the tabs are rebuilt
 * from that cache instead. Tapping a tab and swiping a page both go through changeState, which
 * switches each label between its small and big variant and moves the indicator. onResume jumps to
 * the page whose title id matches the "cid" preference and then clears it. The tvLoad retry
 * requests the banner first and then the titles.
 */
package elvevel.ui.fragment.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.home.SearchActivity;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.HomeTitle;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.entity.Title;
import elvevel.utils.AppConstants;
import elvevel.utils.JsonDataUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.VolleryUtils;

import utils.JsonUtils;

/**
 * 在首页中
 * 显示一个ViewPager
 */

public class HomeNewNewFragment extends MyBaseFragment {

    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.lv_1)
    LinearLayout lv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.lv_2)
    LinearLayout lv2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.lv_3)
    LinearLayout lv3;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.lv_4)
    LinearLayout lv4;
    @Bind(R.id.lv_horizon)
    LinearLayout lvHorizon;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.view_3)
    View view3;
    @Bind(R.id.view_4)
    View view4;
    @Bind(R.id.tv_2_big)
    TextView tv_2Big;
    @Bind(R.id.tv_1_big)
    TextView tv1Big;
    @Bind(R.id.tv_3_big)
    TextView tv3Big;
    @Bind(R.id.tv_4_big)
    TextView tv4Big;
    @Bind(R.id.tv_load)
    TextView tvLoad;
    @Bind(R.id.lv_nodata)
    LinearLayout lvNodata;

    private Context context;
    /**
     * Shared by every newInstance caller until onDestroy clears it.
     */
    private static HomeNewNewFragment instance;
    /**
     * Pages built from the current titles. This list is replaced, not changed in place, each time
     * setItemFragment runs.
     */
    private List<Fragment> list_fragment;
    /**
     * Current titles. They are set to an empty list in initView, so onResume can loop over them
     * before any titles have loaded.
     */
    private List<Title> list;
    private String calendar;

    /**
     * Until it is destroyed, the same instance is returned, so later callers share this fragment and
     * its state.
     */
    public static HomeNewNewFragment newInstance() {
        if (instance == null) {
            synchronized (HomeNewNewFragment.class) {
                instance = new HomeNewNewFragment();
            }
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homenewnew;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void initView() {
        super.initView();
        // This runs before the fetch, so onResume never loops over a null list, even while the
        // request is still in flight.
        list = new ArrayList<>();
        context = getActivity();
        calendar = TimestampUtils.getTodayCalendar();
        lv1.setOnClickListener(this);
        lv2.setOnClickListener(this);
        lv3.setOnClickListener(this);
        lv4.setOnClickListener(this);
        tvLoad.setOnClickListener(this);
        lvSearch.setOnClickListener(this);
        //获取数据
        getTitleData();
    }

    private void getTitleData() {
        // isNetWork comes from the base class; the offline branch never touches the server.
        if (isNetWork()) {
            //如果有网络
            getNetData();

        } else {
            // Offline, the tabs are rebuilt from the JSON cached under "title". Labels 2 to 4 stay
            // empty when the cache holds fewer titles.
            List<Title> list = JsonUtils.getInstance().fromJson(PrefUtils.getString("title", getActivity()), new TypeToken<List<Title>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                setItemFragment(list);
                tv1.setText(list.get(0).getName());
                tv2.setText(list.size() > 1 ? list.get(1).getName() : "");
                tv3.setText(list.size() > 2 ? list.get(2).getName() : "");
                tv4.setText(list.size() > 3 ? list.get(3).getName() : "");
                tv1Big.setText(list.get(0).getName());
                tv_2Big.setText(list.size() > 1 ? list.get(1).getName() : "");
                tv3Big.setText(list.size() > 2 ? list.get(2).getName() : "");
                tv4Big.setText(list.size() > 3 ? list.get(3).getName() : "");
            } else {
                // With no cache and no network, only the no-data layout is shown; its tvLoad click
                // starts a new fetch.
                lvNodata.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取网络上的数据,并保存到本地
     */
    private void getNetData() {
        // As with the other requests, accesstoken is added after signing, so the signature covers
        // only act, mod and the common parameters.
        Map<String, String> map = new HashMap<>();
        map.put("act", "tabnamenew");
        map.put("mod", "tool");
        map.putAll(AppConstants.commenMap(context));
        String shA2 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA2);
        VolleryUtils.postBody("https://www.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // This closes the dialog opened by the tvLoad click, and it runs before the null
                // check, so the dialog closes even when the views are gone.
                hideDialog();
                // Unbinding sets the views to null, so a late response may find them gone; it is
                // then dropped.
                if (lvNodata != null && viewPager != null) {
                    lvNodata.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                getResult(s, new TypeToken<ResultTO<HomeTitle>>() {
                }.getType(), new HttpCallback<HomeTitle>() {
                    @Override
                    public void success(HomeTitle o) {
                        // Only a positive total refreshes the cache and the tabs. Labels without a
                        // title stay empty.
                        if (o != null && o.getTotal() > 0) {
                            // The empty write is overwritten straight after by the JSON list, so
                            // the cache ends up holding only the new titles.
                            PrefUtils.putString("title", "", getActivity());
                            PrefUtils.putString("title", JsonUtils.getInstance().toJson(o.getList()), getActivity());
                            setItemFragment(o.getList());
                            // get(0) relies on a positive total coming with at least one title in
                            // the list.
                            tv1.setText(o.getList().get(0).getName());
                            tv2.setText(o.getList().size() > 1 ? o.getList().get(1).getName() : "");
                            tv3.setText(o.getList().size() > 2 ? o.getList().get(2).getName() : "");
                            tv4.setText(o.getList().size() > 3 ? o.getList().get(3).getName() : "");
                            tv1Big.setText(o.getList().get(0).getName());
                            tv_2Big.setText(o.getList().size() > 1 ? o.getList().get(1).getName() : "");
                            tv3Big.setText(o.getList().size() > 2 ? o.getList().get(2).getName() : "");
                            tv4Big.setText(o.getList().size() > 3 ? o.getList().get(3).getName() : "");
                        }
                    }

                    // When parsing fails, the pages are rebuilt from the cache, but the tab labels
                    // keep whatever text they had.
                    @Override
                    public void failed(int code) {
                        List<Title> list = JsonUtils.getInstance().fromJson(PrefUtils.getString("title", getActivity()), new TypeToken<List<Title>>() {
                        }.getType());
                        if (list != null && list.size() > 0)
                            setItemFragment(list);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
                // Only viewPager is checked here; if it is null the fragment has been unbound and
                // the cache fallback is skipped.
                if (viewPager == null)
                    return;
                List<Title> list = JsonUtils.getInstance().fromJson(PrefUtils.getString("title", getActivity()), new TypeToken<List<Title>>() {
                }.getType());
                if (list != null && list.size() > 0)
                    setItemFragment(list);
            }
        }, AppConstants.connec_param(map));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loop selects the page whose title id equals the stored cid, then stores "" so that
        // later resumes don't jump again. For example, with ids "7", "9" and "12" and cid "9", the
        // match is at i = 1 and page 1 is shown. ViewPager clamps an index past its last page, so
        // a match at i = 5 with four pages lands on page 3.
        String cid = PrefUtils.getString("cid", context);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(cid)) {
                viewPager.setCurrentItem(i);
                PrefUtils.putString("cid", "", context);
                viewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Keeps the titles for onResume, builds one RecommentFragment per title id and installs a new
     * adapter each time it runs.
     */
    private void setItemFragment(List<Title> list) {
        this.list = list;
        list_fragment = new ArrayList<>();
        if (list != null && list.size() > 0) {
            lvNodata.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            lvNodata.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
        // One page is built per title, even past the fourth. With 6 titles, 6 fragments are
        // created, but getCount exposes only the first 4.
        for (int i = 0; i < list.size(); i++) {
            list_fragment.add(RecommentFragment.newInstance(list.get(i).getId()));
        }
        // The pages live in this fragment's child manager, so they come and go with it.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return list_fragment.get(i);
            }

            // At most 4, one page per tab label; fewer when fewer titles came.
            @Override
            public int getCount() {
                //写死
                return Math.min(list_fragment.size(), 4);
            }
        });
        // With at most four pages, a limit of 3 keeps every other page alive whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        // Swipes update the labels through changeState. Each call of setItemFragment replaces both
        // the previous adapter and the previous listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                changeState(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * 先拿banner,然后再拿别的
     */
    private void getBanner() {
        // Titles are fetched only after the banner request answers, with an error as well.
        Map<String, String> map = new HashMap<>();
        map.put("act", "getBanner");
        map.put("mod", "article");
        map.putAll(AppConstants.commenMap(getActivity()));
        String shA2 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA2);
        VolleryUtils.postBody("https://www.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The title fetch starts before the banner body is parsed, so the titles are
                // requested even when the banner payload fails to parse.
                getNetData();
                JsonDataUtils.getResult(s, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle o) {
                        // The banner cache is rewritten only when the list is non-empty; an empty
                        // or failed result leaves the old "banner" value in place.
                        if (o != null && o.getList().size() > 0) {
                            PrefUtils.putString("banner", "", context);
                            PrefUtils.putString("banner", JsonUtils.getInstance().toJson(o.getList()), context);
                        }
                    }

                    @Override
                    public void failed(int code) {
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getNetData();
            }
        }, AppConstants.connec_param(map));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // showDialog is closed by hideDialog in either of getNetData's listeners once the
            // chain reaches them.
            case R.id.tv_load:
                showDialog();
                getBanner();
                break;
            // changeState runs at once. setCurrentItem then fires onPageSelected, and so
            // changeState again, only when the page actually changes. Each tab also logs its own
            // analytics event name.
            case R.id.lv_1:
                MobclickAgent.onEvent(getActivity(), "recomment");
                changeState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.lv_2:
                MobclickAgent.onEvent(getActivity(), "operate");
                changeState(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.lv_3:
                MobclickAgent.onEvent(getActivity(), "popularize");
                changeState(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.lv_4:
                MobclickAgent.onEvent(getActivity(), "message");
                changeState(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.lv_search:
                MobclickAgent.onEvent(getActivity(), "search");
                // startActivity(Class) is a helper from the base class, not the Fragment method
                // that takes an Intent.
                startActivity(SearchActivity.class);
                break;
        }
    }

    /**
     * Positions 0 to 3 each make one indicator visible. Position 0 shows all four small labels;
     * positions 1 to 3 switch label 1 and the selected label to their big variants and show the
     * rest small. Any other position changes nothing.
     */
    private void changeState(int position) {
        switch (position) {
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);

                tv1.setVisibility(View.VISIBLE);
                tv1Big.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv_2Big.setVisibility(View.GONE);
                tv3.setVisibility(View.VISIBLE);
                tv3Big.setVisibility(View.GONE);
                tv4.setVisibility(View.VISIBLE);
                tv4Big.setVisibility(View.GONE);
                break;

            case 1:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view4.setVisibility(View.INVISIBLE);

                tv1.setVisibility(View.GONE);
                tv1Big.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.GONE);
                tv_2Big.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                tv3Big.setVisibility(View.GONE);
                tv4.setVisibility(View.VISIBLE);
                tv4Big.setVisibility(View.GONE);
                break;
            case 2:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.INVISIBLE);

                tv1.setVisibility(View.GONE);
                tv1Big.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv_2Big.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                tv3Big.setVisibility(View.VISIBLE);
                tv4.setVisibility(View.VISIBLE);
                tv4Big.setVisibility(View.GONE);

                break;

            case 3:

                // Here the other three indicators are set to GONE rather than INVISIBLE as in
                // cases 0 to 2, so they also give up their layout space.
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.VISIBLE);

                tv1.setVisibility(View.GONE);
                tv1Big.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv_2Big.setVisibility(View.GONE);
                tv3.setVisibility(View.VISIBLE);
                tv3Big.setVisibility(View.GONE);
                tv4.setVisibility(View.GONE);
                tv4Big.setVisibility(View.VISIBLE);
                break;
        }
    }
}
