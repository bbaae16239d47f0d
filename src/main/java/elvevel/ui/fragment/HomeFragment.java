/*
 * Shows the home tabs, built from a list of titles cached per day in the SQLite table "title".
 * After binding, initView stamps today's calendar key and getTitleData reads the rows for that
 * key. If rows exist they go straight to setItemFragment. Otherwise getNetData posts a signed
 * request, inserts each returned title under the same key, then builds the tabs. The database and
 * cursor opened in getTitleData are closed by whichever path completes.
 */
package elvevel.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.adapter.AdapterMainTab;
import elvevel.ui.adapter.SimpleFragmentPagerAdapter;
import elvevel.ui.base.BaseFragment;
import elvevel.ui.entity.HomeTitle;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.entity.Title;
import elvevel.utils.AppConstants;
import elvevel.utils.TimestampUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.SqlOpenHelper;

/**
 * 主页的fragment
 */
public class HomeFragment extends BaseFragment{
    /**
     * Set on the first newInstance call and never cleared in this class, so every later call
     * returns the same fragment.
     */
    private static HomeFragment instance;
    @Bind(R.id.tab_layout) TabLayout tabLayout;
    @Bind(R.id.app_bar_layout) AppBarLayout appBarLayout;
    @Bind(R.id.view_pager) ViewPager viewPager;
    private SimpleFragmentPagerAdapter pagerAdapter;
    private Context context;
    private List<Title> list;
    /**
     * Index of the last selected page, written only by the page change listener.
     */
    private int select;
    private AdapterMainTab adapterMainTab;
    /**
     * True for two seconds after a click on rv_title. The click handler sets it, and a Timer
     * thread resets it.
     */
    private boolean isTop;
    /**
     * Today's key, used both to read and to insert title rows, so each new day starts with no
     * cached rows.
     */
    private String calendar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Binding must happen before initView, because the tab setup reached from it uses
        // viewPager and tabLayout.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    public static HomeFragment newInstance() {
        if (instance == null) {
            synchronized (HomeFragment.class) {
                instance = new HomeFragment();
            }
        }
        return instance;
    }

    public void initView() {
        // Set first because getNetData needs it to build the common request parameters.
        context = getActivity();
        list = new ArrayList<>();
        calendar = TimestampUtils.getTodayCalendar();
        getTitleData();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                select = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void getTitleData() {
        SqlOpenHelper sqlOpenHelper = new SqlOpenHelper(getActivity());
        final SQLiteDatabase writableDatabase = sqlOpenHelper.getWritableDatabase();
        Cursor cursor = writableDatabase.query("title", null, "calendar =?", new String[]{calendar}, null, null, null, null);
        // Example: the first open on a given day finds 0 rows and goes to the network, while a
        // later open that day finds the stored rows and makes no request.
        if (cursor.getCount() > 0) {
            list.clear();
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String idtype = cursor.getString(cursor.getColumnIndex("idtype"));
                list.add(new Title(id, name, idtype));
            }
            cursor.close();
            writableDatabase.close();
            setItemFragment(list);
        } else {
            // The still-open database and cursor are handed over, and getNetData closes them after
            // inserting the fetched titles.
            getNetData(writableDatabase, cursor);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rv_title:   //两秒内记录一次点击
                // While isTop is true, further clicks do nothing. Each accepted click schedules a
                // reset 2000 ms later on a new Timer.
                if (!isTop) {
                    isTop = true;
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            isTop = false;
                        }
                    };
                    new Timer().schedule(task, 2000);
                }
                break;
        }
    }

    /**
     * 网络解析tab的名字；
     */
    private void getNetData(final SQLiteDatabase writableDatabase, final Cursor cursor) {
        Map<String, String> map = new HashMap<>();
        map.put("act", "tabname");
        map.put("mod", "tool");
        map.putAll(AppConstants.commenMap(context));
        // The signature covers act, mod and the common parameters, computed before accesstoken is
        // added. A parameter put into the map after this line is left out of the signature.
        String shA2 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA2);
        VolleryUtils.postBody("http://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // getResult gets the ResultTO<HomeTitle> type, so the reply is read as that
                // wrapper, and success receives the HomeTitle inside it.
                getResult(response, new TypeToken<ResultTO<HomeTitle>>() {}.getType(), new HttpCallback<HomeTitle>() {
                    @Override
                    public void success(HomeTitle data) {
                        // Only a non-null reply with total above 0 is stored and shown; otherwise
                        // nothing here updates the tabs.
                        if (data != null && data.getTotal() > 0) {
                            new Date().getTime();
                            for (int j = 0; j < data.getList().size(); j++) {
                                Title title = data.getList().get(j);
                                ContentValues values = new ContentValues();
                                // Each title becomes one row tagged with today's calendar, so the
                                // next getTitleData call that day finds it. For example, 5 titles
                                // add 5 rows.
                                values.put("calendar", calendar);
                                values.put("id", title.getId());
                                values.put("name", title.getName());
                                values.put("idtype", title.getIdtype());
                                writableDatabase.insert("title", null, values);
                            }
                            cursor.close();
                            writableDatabase.close();
                            setItemFragment(data.getList());
                        }
                    }
                    @Override
                    public void failed(int code) {

                    }

                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 设置Tab标注的内容；
     */
    private void setItemFragment(List<Title> data) {
        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), data);
        // viewPager is checked because a network reply can arrive after unbind has set the bound
        // views to null.
        if (pagerAdapter != null && viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            // Keeps every tab page alive: with 6 titles the limit is 6, so no page is destroyed
            // when switching tabs.
            viewPager.setOffscreenPageLimit(data.size());
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setupWithViewPager(viewPager);
        }
    }
}
