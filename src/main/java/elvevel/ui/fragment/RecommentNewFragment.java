/*
 * Shows an article feed for one category id in a pull-to-refresh list, with id "0" selecting the
 * recommended feed plus an image banner header and a connectivity receiver. Articles come from a
 * signed POST to the app server and are cached as JSON in preferences per id. The day they were
 * fetched is stored with them, along with the newest and oldest datelines, which act as cursors
 * for refresh and load-more. Banner items are cached in a SQLite table keyed by day, and a network
 * fetch fills it when today's rows are missing. Views are bound in onCreateView before initView,
 * since every later step uses the list and refresh view.
 */
package elvevel.ui.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.pgyersdk.update.PgyUpdateManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.ArticleDetailActivity;
import elvevel.ui.adapter.ArticleAdapter;
import elvevel.ui.base.BaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.service.NetWorkChangeBroadcastReceiver;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.SqlOpenHelper;

import utils.JsonUtils;

public class RecommentNewFragment extends BaseFragment {

    /**
     * Today's date string from TimestampUtils; it is the day tag stored with the article cache and
     * the key of banner rows.
     */
    private String calendar;
    /**
     * Dateline of the newest loaded article, sent unchanged on pull-to-refresh to ask for newer
     * items; stays "0" until a fetched page or the cache sets it.
     */
    private String timepoint_first = "0";
    /**
     * Dateline of the oldest loaded article, sent with a leading minus on load-more to ask for
     * older items.
     */
    private String timepoint_last = "0";
    /**
     * Set once a load-more succeeds; after that a refresh no longer moves timepoint_last back to
     * the cached list's tail.
     */
    private boolean alread_la;
    private Context context;
    private static final String KEY_VIDEO_ID = "id";
    private View view;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    XRefreshView refresh;
    private ArticleAdapter articleAdapter;
    private String id;
    /**
     * Static, so the pull header's last-refresh time is shared by every instance and survives the
     * fragment being recreated in the same process.
     */
    public static long lastRefreshTime;
    /**
     * Banner items read from the database; addADItem's page listener indexes it by slider position
     * to show titles.
     */
    private List<RecommendArticleList> list;
    private List<RecommendArticleList> articlelist;
    /**
     * The database and cursor opened in cacheBanner stay open when no rows are found, so that
     * getBanner's callback can insert into them and then close them.
     */
    private SQLiteDatabase writableDatabase = null;
    private Cursor cursor;
    /**
     * Registered only for id "0"; isRegister guards the unregister call in onDestroy.
     */
    private NetWorkChangeBroadcastReceiver myReceiver;
    private boolean isRegister;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recommentnew, null);
        // Reads the key that newInstance writes through KEY_VIDEO_ID.
        id = getArguments().getString("id");
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    /**
     * onCreateView reads the id from getArguments() without checking for a missing bundle, so the
     * fragment needs the bundle set here.
     */
    public static RecommentNewFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_ID, id);
        RecommentNewFragment recommentFragment = new RecommentNewFragment();
        recommentFragment.setArguments(bundle);
        return recommentFragment;
    }

    /**
     * Position 0 is the banner header when id is "0", otherwise the first article.
     */
    public void scrollTop() {
        ListView listview = (ListView) view.findViewById(R.id.listview);
        listview.smoothScrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the update check with the hosting activity on every resume.
        PgyUpdateManager.register(getActivity());
    }

    private void initView() {
        context = getActivity();
        calendar = TimestampUtils.getTodayCalendar();
        list = new ArrayList<>();
        articlelist = new ArrayList<>();
        articleAdapter = new ArticleAdapter(context, new ArrayList<RecommendArticleList>());
        // Only the recommended feed ("0") gets the banner and the connectivity receiver. The
        // header is added before setAdapter, which older ListView versions require.
        if (id != null && id.equals("0")) {
            addData();
            //注册广播接收者
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

            myReceiver = new NetWorkChangeBroadcastReceiver();
            context.registerReceiver(myReceiver, intentFilter);
            isRegister = true;
        }
        listview.setAdapter(articleAdapter);
        // Runs after setAdapter, so cached items land in the adapter already attached to the list;
        // it may start a network fetch instead.
        cacheArticle();
        refresh.setPullRefreshEnable(true);
        refresh.setPullLoadEnable(true);
        refresh.setAutoRefresh(false);
        refresh.setPinnedContent(false);
        // Restores the static time so the pull header shows when any instance last refreshed.
        refresh.restoreLastRefreshTime(lastRefreshTime);
        refresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for items newer than timepoint_first; the response callback
                // prepends them.
                lastRefreshTime = refresh.getLastRefreshTime();
                getRecommendArticle(timepoint_first, true);
            }

            @Override
            public void onLoadMore(boolean alreadyLoadmore) {
                // Load-more asks for items older than timepoint_last; the response callback
                // appends them.
                getRecommendArticle(timepoint_last, false);

            }
        });
    }

    /**
     * The cache counts only when the day stored for this id equals today's. A new day or a first
     * launch empties this id's article cache and fetches again.
     */
    public void cacheArticle() {
        if (TextUtils.isEmpty(PrefUtils.getString(Constant.getTime(id, context), context)) || !PrefUtils.getString(Constant.getTime(id, context), context).equals(calendar)) {//日期不同或者第一次点开应用需重新请求数据
            // The cached list is emptied before fetching, so the callback takes the branch that
            // stores the fresh page as the whole cache.
            PrefUtils.putString(Constant.getArticle(id, context), "", context);
            getRecommendArticle(timepoint_first, true);
        } else {
            List<RecommendArticleList> list = JsonUtils.getInstance().fromJson(PrefUtils.getString(Constant.getArticle(id, context), context), new TypeToken<List<RecommendArticleList>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                // Restores both cursors so that refresh and load-more continue from the cached
                // edges.
                timepoint_first = PrefUtils.getString(Constant.getTimeFirst(id, context), context);
                timepoint_last = PrefUtils.getString(Constant.getTimeLast(id, context), context);
                articleAdapter.clear();
                articleAdapter.addItem(list);
                if (refresh != null) {
                    refresh.stopRefresh();
                    refresh.stopLoadMore();
                }
            } else {
                // An empty cached list falls back to a fresh fetch from timepoint_first.
                PrefUtils.putString("article", "", context);
                getRecommendArticle(timepoint_first, true);
            }

        }
    }

    /**
     * Builds the banner header: the slider starts cycling and takes its indicator from the same
     * layout before cacheBanner adds the slides.
     */
    private void addData() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ad, null);
        final SliderLayout layout = (SliderLayout) view.findViewById(R.id.slider);
        final TextView tvBigtitle = (TextView) view.findViewById(R.id.tv_bigtitle);
        PagerIndicator customIndicator = (PagerIndicator) view.findViewById(R.id.custom_indicator);
        final SliderLayout slider = (SliderLayout) view.findViewById(R.id.slider);
        slider.startAutoCycle();
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setCustomIndicator(customIndicator);
        cacheBanner(slider, tvBigtitle);
        listview.addHeaderView(view);
    }

    private void cacheBanner(final SliderLayout slider, final TextView tvBigtitle) {
        SqlOpenHelper sqlOpenHelper = new SqlOpenHelper(getActivity());
        // Selects only the banner rows stored for today; rows from other days are ignored.
        writableDatabase = sqlOpenHelper.getWritableDatabase();
        //查询数据库表banner
        cursor = writableDatabase.query("banner", null, "calendar =?", new String[]{calendar}, null, null, null, null);
        //遍历Cursor对象，取出数据
        if (cursor.getCount() > 0) {
            // When rows are found, each is collected into list and turned into a slide, and then
            // the cursor and database are closed. When there are none, both stay open and
            // getBanner fetches, inserts and closes them in its callback.
            while (cursor.moveToNext()) {
                String aid = cursor.getString(cursor.getColumnIndex("aid"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String dateline = cursor.getString(cursor.getColumnIndex("dateline"));
                String pic = cursor.getString(cursor.getColumnIndex("pic"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String shareurl = cursor.getString(cursor.getColumnIndex("shareurl"));
                list.add(new RecommendArticleList(aid, title, dateline, pic, url, shareurl));
            }
            // Slides are added in list order, so a slider page index equals the list index used
            // for the title lookup.
            for (int i = 0; i < list.size(); i++) {
                addADItem(list.get(i), list, slider, tvBigtitle);
            }
            cursor.close();
            writableDatabase.close();
        } else {
            //插入数据到数据库表banner
            getBanner(slider, tvBigtitle);
        }

    }

    /**
     * Posts one feed request; uporbottom true means pull-to-refresh (newer items, prepended),
     * false means load-more (older items, appended). For example, with timepoint_last "1500",
     * load-more sends timepoint "-1500".
     */
    private void getRecommendArticle(final String timepoint, final boolean uporbottom) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "article");
        // A category id requests that category's articles; "0" requests the recommended feed with
        // page size 10.
        if(!id.equals("0")){
            map.put("catid",id);
            map.put("act", "catarticle");
        }else {
            map.put("act", "recommend");
            map.put("size", "10");

        }
        // The two if-chains give the same timepoint for either kind of id: plain for refresh,
        // minus-prefixed for load-more.
        if(uporbottom&&id.equals("0")){
            map.put("timepoint", timepoint);
        }else if(!uporbottom&&id.equals("0")){
            map.put("timepoint", "-" + timepoint);
        }
        if(uporbottom&&!id.equals("0")){
            map.put("timepoint", timepoint);
        }else if(!uporbottom&&!id.equals("0")){
            map.put("timepoint", "-" + timepoint);
        }

        map.putAll(AppConstants.commenMap(context));
        // The signature covers every other parameter, common ones included, so it must come after
        // putAll and before accesstoken itself is added.
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.app-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AndyOn", "response==" + response);
                // Indicators stop on any response, even an empty one, so the pull header never
                // stays spinning.
                if (refresh != null) {
                    refresh.stopRefresh();
                    refresh.stopLoadMore();
                }

                if (!TextUtils.isEmpty(response)) {
                    getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                    }.getType(), new HttpCallback<RecommendArticle>() {
                        @Override
                        public void success(RecommendArticle data) {
                            // An empty page changes nothing: the adapter, cache and cursors stay
                            // as they were, and the day tag is not written.
                            if (data != null && data.getList().size() > 0) {

                                if (uporbottom) {
                                    articleAdapter.top(data.getList());
                                } else {
                                    articleAdapter.addItem(data.getList());
                                }

                                String lastData = PrefUtils.getString(Constant.getArticle(id, context), context);
                                // On refresh with an existing cache, new items go in front of the
                                // cached list, which is saved again. For example, cache [300, 200]
                                // plus page [400] becomes [400, 300, 200], so timepoint_first is
                                // 400 and, before any load-more, timepoint_last is 200.
                                if (!TextUtils.isEmpty(lastData) && uporbottom) {
                                    List<RecommendArticleList> list = JsonUtils.getInstance().fromJson(lastData, new TypeToken<List<RecommendArticleList>>() {
                                    }.getType());
                                    list.addAll(0, data.getList());
                                    String storager_data = JsonUtils.getInstance().toJson(list);
                                    PrefUtils.putString(Constant.getArticle(id, context), storager_data, context);
                                    timepoint_first = list.get(0).getDateline();
                                    if (!alread_la) {
                                        timepoint_last = list.get(list.size() - 1).getDateline();
                                    }

                                    PrefUtils.putString(Constant.getTimeFirst(id, context), timepoint_first, context);
                                    PrefUtils.putString(Constant.getTimeLast(id, context), timepoint_last, context);
                                }else if(!uporbottom){
                                    alread_la = true;
                                    timepoint_last = data.getList().get(data.getList().size() - 1).getDateline();
                                }else {
                                    String storager_data = JsonUtils.getInstance().toJson(data.getList());
                                    PrefUtils.putString(Constant.getArticle(id, context), storager_data, context);
                                    timepoint_first = data.getList().get(0).getDateline();
                                    timepoint_last = data.getList().get(data.getList().size() - 1).getDateline();
                                    PrefUtils.putString(Constant.getTimeFirst(id, context), timepoint_first, context);
                                    PrefUtils.putString(Constant.getTimeLast(id, context), timepoint_last, context);
                                }
                                // The day is marked only after a non-empty page, so cacheArticle
                                // fetches again at the next start if nothing was stored today.
                                PrefUtils.putString(Constant.getTime(id, context), calendar, context);
                            }
                        }

                        @Override
                        public void failed(int code) {
                        }
                    });

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only stops the indicators; the list and cursors are left
                // unchanged.
                if (refresh != null) {
                    refresh.stopRefresh();
                    refresh.stopLoadMore();
                }
            }
        }, AppConstants.connec_param(map));
    }


    /**
     * Fetches banner items when cacheBanner found none for today, signing in the same order as
     * getRecommendArticle.
     */
    private void getBanner(final SliderLayout slider, final TextView tvBigtitle) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("act", "getBanner");
        map.put("mod", "article");
        map.putAll(AppConstants.commenMap(context));
        String shA2 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA2);
        VolleryUtils.postBody("http://www.app-server.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(final RecommendArticle data) {
                        // Each item becomes a slide, and data.getList() serves as the title list
                        // for page positions.
                        if (data != null && data.getList().size() > 0) {
                            for (int i = 0; i < data.getList().size(); i++) {
                                addADItem(data.getList().get(i), data.getList(), slider, tvBigtitle);
                            }
                            long timecase = new Date().getTime();
                        } else {
                            // With no banner items, cycling stops and the indicator is hidden,
                            // leaving an empty header.
                            slider.stopAutoCycle();
                            slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                        }
                        //插入数据库
                        if (data != null) {
                            // Rows are stored under today's calendar, so cacheBanner reads them
                            // instead of fetching until the day changes.
                            for (int i = 0; i < data.getList().size(); i++) {
                                ContentValues values = new ContentValues();
                                RecommendArticleList recommend = data.getList().get(i);
                                values.put("calendar", calendar);
                                values.put("aid", recommend.getAid());
                                values.put("title", recommend.getTitle());
                                values.put("dateline", recommend.getDateline());
                                values.put("pic", recommend.getPic());
                                values.put("url", recommend.getUrl());
                                values.put("shareurl", recommend.getShareurl());
                                writableDatabase.insert("banner", null, values);
                            }
                        }
                        // Closes the cursor and database that cacheBanner left open; on this path
                        // they are closed nowhere else.
                        cursor.close();
                        writableDatabase.close();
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
     * Adds one image slide that, when tapped, opens the article detail with the item's url, ids,
     * title, picture and share link.
     */
    private void addADItem(final RecommendArticleList data, final List<RecommendArticleList> list, final SliderLayout slider, final TextView tvBigtitle) {
        DefaultSliderView rView;
        rView = new DefaultSliderView(getActivity());
        rView.image(data.getPic()).setScaleType(BaseSliderView.ScaleType.CenterCrop)
                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                        intent.putExtra("url", data.getUrl());
                        intent.putExtra("aid", data.getAid());
                        intent.putExtra("favid", data.getFavid());
                        intent.putExtra("title", data.getTitle());
                        intent.putExtra("pic", data.getPic());
                        intent.putExtra("shareUrl", data.getShareurl());
                        startActivity(intent);
                    }
                });


        // A page listener is added for each slide, so with n slides, n listeners each set the same
        // title; list must be indexed like the slider pages.
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvBigtitle.setText(list.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        slider.addSlider(rView);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the recommended feed registered the receiver, so other ids skip the unregister
        // call.
        if(myReceiver!=null&&isRegister){
            context.unregisterReceiver(myReceiver);//取消注册广播接收者
        }
    }
}
