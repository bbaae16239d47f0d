/*
 * Shows a scrolling list of articles for one category id, with a banner header only when the id is
 * "0". initView wraps the article adapter with a footer (and the header), then either shows
 * today's cached list from preferences or requests fresh articles. Pull-to-refresh, the "com.home"
 * broadcast and reaching the bottom of the list all call getRecommendArticle. That method posts a
 * signed request and hands the page to the adapter as a top load or a bottom load. timepoint_first
 * and timepoint_last are the shared paging cursors, and a top load also stores the page, both
 * cursors and today's date as the cache. id is set only in getLayoutResId, and the rest of the
 * code relies on it being set.
 */
package elvevel.ui.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.collage.ActivityDetailNewActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.activity.webview.WebViewActivity;
import elvevel.ui.adapter.RecommentNewAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.service.NetWorkChangeBroadcastReceiver;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.JsonDataUtils;
import elvevel.utils.PicassoImageLoader;
import elvevel.utils.PrefUtils;
import elvevel.utils.ScreenUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.MySwipeRefreshLayout;
import elvevel.view.recycleview.BaseRecyclerViewAdapter;

import utils.JsonUtils;

public class RecommentFragment extends MyBaseFragment implements OnBannerClickListener {
    /**
     * Activity captured in initView; it is used for the receivers, inflation, preferences and
     * starting screens, and again in onDestroy to unregister.
     */
    private Context context;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    private RecommentNewAdapter newAdapter;
    private BaseRecyclerViewAdapter adapterBase;
    /**
     * Argument key for the category id: "0" selects the recommend feed with the banner, and any
     * other value selects a per-category list.
     */
    private static final String KEY_VIDEO_ID = "id";
    private String id;
    @Bind(com.mylibrary.R.id.swipe)
    MySwipeRefreshLayout swipe;
    private static final int REFRESH_COMPLETE = 0X1112;
    private View view;
    private Banner banner;
    @Bind(R.id.lv_home)
    LinearLayout lvHome;
    private NetWorkChangeBroadcastReceiver myReceiver;
    /**
     * Set only when the connectivity receiver is registered, which happens just for id "0", so
     * onDestroy unregisters that receiver only in that case.
     */
    private boolean isRegister;

    @Override
    public int getLayoutResId() {
        // Reads id from the arguments, so the fragment has to be created through newInstance for
        // the arguments to exist.
        id = getArguments().getString(KEY_VIDEO_ID);
        return R.layout.fragment_recomment;
    }

    public static RecommentFragment newInstance(String tid) {
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO_ID, tid);

        RecommentFragment fragment = new RecommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The default instance uses id "0", which is the recommend feed with the banner header.
     */
    public static RecommentFragment newInstance() {
        return newInstance("0");
    }

    @Override
    public void initView() {
        super.initView();

        context = getActivity();
        // Registers for "com.home" broadcasts, which scroll the list to the top and reload it;
        // onDestroy unregisters this receiver.
        receiver = new MyReceiver();
        context.registerReceiver(receiver, new IntentFilter("com.home"));

        // Holds today's value from getTodayCalendar. cacheArticle compares it with the stored
        // date, and each non-empty load saves it, so cached articles are reused only on the same
        // day.
        calendar = TimestampUtils.getTodayCalendar();
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        newAdapter = new RecommentNewAdapter(context, new ArrayList<RecommendArticleList>());

        // Wraps the article adapter so a header and a footer can sit around its items; the
        // RecyclerView gets the wrapper, and change notifications go to it.
        adapterBase = new BaseRecyclerViewAdapter(newAdapter);
        view = LayoutInflater.from(context).inflate(R.layout.layout_bannerheader, null);
        banner = (Banner) view.findViewById(R.id.banner);
        View footerView = addBottomView();
        // Makes the header a third of the screen height, e.g. 640 px on a 1920 px tall screen; the
        // footer is fixed at 100 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenH(context)/3));
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        adapterBase.addFooter(footerView);
        // Only the recommend feed gets the banner header, fetches the banner data and listens for
        // connectivity changes.
        if (id != null) {
            if (id.equals("0")) {

                adapterBase.addHeader(view);
                getBanner();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                myReceiver = new NetWorkChangeBroadcastReceiver();
                context.registerReceiver(myReceiver, filter);
                isRegister = true;
            }
        }

        recycleview.setAdapter(adapterBase);//设置adapter
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the newest cursor; passing true makes it a top load
                // rather than an append.
                getRecommendArticle(timepoint_first, true);
            }
        });
        swipe.setTouchSlop(300);
        recycleview.addOnScrollListener(new MyRecyclerOnScrollListener());
        // Called last so the adapter and swipe are ready when cached items are shown or a request
        // starts.
        cacheArticle();

    }

    /**
     * list holds the banner entries, which OnBannerClick reads; url and title are parallel lists
     * handed to the banner.
     */
    List<RecommendArticleList> list = null;
    List<String> url = new ArrayList<> ();
    List<String> title = new ArrayList<> ();
    /**
     * Appends each entry's picture and title to url and title, then sets the style, loader,
     * autoplay, a 3000 ms delay and the click listener before starting the banner.
     */
    private void cacheBanner(List<RecommendArticleList> listData){
        list = listData;
        if(list!=null){
            for (int i = 0; i <list.size() ; i++) {
                url.add(list.get(i).getPic());
                title.add(list.get(i).getTitle());
            }
            //设置banner样式
            banner.setBannerStyle(5);
            //设置图片加载器
            banner.setImageLoader(new PicassoImageLoader());
            //设置自动轮播，默认为true
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(7);
            banner.setOnBannerClickListener(this);
            banner.setImages( url);
            banner.setBannerTitles(title);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }

    }

    /**
     * Uses the stored list only if its saved date equals calendar and it is non-empty; in that
     * case it restores both cursors and shows the list. In every other case it clears the stored
     * list and requests a top load with timepoint_first, which is still "0" on a first start.
     */
    public void cacheArticle() {
        if (PrefUtils.getString(Constant.getTime(id, context), context).equals(calendar)) {
            List<RecommendArticleList> list = JsonUtils.getInstance().fromJson(PrefUtils.getString(Constant.getArticle(id, context), context), new TypeToken<List<RecommendArticleList>>() {
            }.getType());
            if (list != null && list.size() > 0) {//如果缓存不为空
                timepoint_first = PrefUtils.getString(Constant.getTimeFirst(id, context), context);
                timepoint_last = PrefUtils.getString(Constant.getTimeLast(id, context), context);
                newAdapter.top(list);
                if (swipe != null)
                    swipe.setRefreshing(false);
            } else {//没有缓存，访问接口
                PrefUtils.putString("article", "", context);
                PrefUtils.putString(Constant.getArticle(id, context), "", context);
                getRecommendArticle(timepoint_first, true);
            }
        } else {//如果不是同一天，就清空缓存
            PrefUtils.putString(Constant.getArticle(id, context), "", context);
            getRecommendArticle(timepoint_first, true);
        }
    }

    private boolean alread_la;
    /**
     * Paging cursors: timepoint_first is the dateline of the first item of the last top load, and
     * timepoint_last is the dateline of the last item loaded; both start at "0".
     */
    private String timepoint_first = "0";
    private String timepoint_last = "0";
    private String calendar;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    banner.setImages(null).start();;
                    swipe.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * Category requests send act catarticle with catid, and the recommend feed sends act recommend
     * with size 10. A top load (uporbottom true) sends no timepoint. A bottom load sends the
     * cursor prefixed with "-", e.g. a timepoint_last of "1500" goes out as "-1500".
     */
    private void getRecommendArticle(final String timepoint, final boolean uporbottom) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        if(!id.equals("0")){
            map.put("catid", id);
            map.put("act", "catarticle");
        }else{
            map.put("act", "recommend");
            map.put("size", "10");
        }

        // Both checks add the same negative timepoint, so every bottom load carries it whatever
        // the id.
        if(!uporbottom && id.equals("0")){
            map.put("timepoint", "-" + timepoint);
        }

        if(!uporbottom && !id.equals("0")){
            map.put("timepoint", "-"+timepoint);
        }
        // uid is sent only when one is stored.
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", getActivity())))
            map.put("uid", PrefUtils.getString("uid", getActivity()));
        map.putAll(AppConstants.commenMap(context));
        // The signature is computed over every parameter, including the common ones, before
        // accesstoken is added, so accesstoken itself is not signed.
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stops the spinner on every response; swipe is checked because the views may
                // already be unbound.
                if(swipe!=null)
                   swipe.setRefreshing(false);
                if(!TextUtils.isEmpty(response)){
                    // An empty body skips parsing; otherwise the response is parsed as
                    // ResultTO<RecommendArticle> and reported through success or failed.
                    getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                    }.getType(), new HttpCallback<RecommendArticle>() {
                        @Override
                        public void success(RecommendArticle data) {
                            if (data != null) {
                                // An empty page changes nothing: the list, the cursors and the
                                // stored date all stay as they were.
                                if(data.getList().size()>0){
                                    // A top load hands the page to top() and a bottom load to
                                    // addItem(); the wrapper is notified because it owns the
                                    // header and footer positions.
                                    if (uporbottom) {
                                        newAdapter.top(data.getList());
                                        adapterBase.notifyDataSetChanged();
                                    } else {
                                        newAdapter.addItem(data.getList());
                                        adapterBase.notifyDataSetChanged();
                                    }

                                    // On a top load with a stored list, that list is cleared and
                                    // refilled with just this page, then saved. The cursors take
                                    // the datelines of the first and last items and are saved,
                                    // e.g. datelines 300 to 210 give first 300 and last 210.
                                    String lastData = PrefUtils.getString(Constant.getArticle(id, context), context);
                                    if (!TextUtils.isEmpty(lastData) && uporbottom) {
                                        List<RecommendArticleList> list = JsonUtils.getInstance().fromJson(lastData, new TypeToken<List<RecommendArticleList>>() {
                                        }.getType());
                                        if (list == null) {
                                            list = new ArrayList<RecommendArticleList>();
                                        }
                                        list.clear();
                                        list.addAll(data.getList());
                                        String storager_data = JsonUtils.getInstance().toJson(list);
                                        PrefUtils.putString(Constant.getArticle(id, context), storager_data, context);
                                        timepoint_first = list.get(0).getDateline();
                                        timepoint_last = list.get(list.size() - 1).getDateline();
                                        PrefUtils.putString(Constant.getTimeFirst(id, context), timepoint_first, context);
                                        PrefUtils.putString(Constant.getTimeLast(id, context), timepoint_last, context);
                                    } else {
                                        // A bottom load only moves timepoint_last to the oldest
                                        // item on the page, so the next scroll asks for items
                                        // before it; nothing is written to preferences.
                                        if (!uporbottom) {
                                            alread_la = true;
                                            timepoint_last = (data.getList().get(data.getList().size() - 1).getDateline());
                                        } else {
                                            // A top load with nothing stored saves the page and
                                            // both cursors directly, with the same result as the
                                            // branch above.
                                            String storager_data = JsonUtils.getInstance().toJson(data.getList());
                                            PrefUtils.putString(Constant.getArticle(id, context), storager_data, context);
                                            timepoint_first = (data.getList().get(0).getDateline());
                                            timepoint_last = (data.getList().get(data.getList().size() - 1).getDateline());
                                            PrefUtils.putString(Constant.getTimeFirst(id, context), timepoint_first, context);
                                            PrefUtils.putString(Constant.getTimeLast(id, context), timepoint_last, context);
                                        }

                                    }
                                    // Marks the cache as today's so cacheArticle will accept it;
                                    // this is written after every non-empty page.
                                    PrefUtils.putString(Constant.getTime(id, context), calendar, context);

                                }
                            }
                        }

                        @Override
                        public void failed(int code) {
                            if(swipe!=null)
                                swipe.setRefreshing(false);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only stops the spinner; the list and the cursors are left
                // unchanged.
                if(swipe!=null)
                    swipe.setRefreshing(false);

            }
        }, AppConstants.connec_param(map));
    }


    @Override
    public void OnBannerClick(int position) {
        RecommendArticleList data = null;
        if (list == null || list.size()==0)
            return;

            if (position < list.size() || position == list.size()) {
                data = list.get(position-1);
            }

        if (data != null&&data.getBannerlinktype() != null) {
            if (data.getBannerlinktype().equals("article")) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("aid", data.getId());
                intent.putExtra("favid", data.getFavid());
                intent.putExtra("title", data.getTitle());
                intent.putExtra("pic", data.getPic());
                intent.putExtra("catarr", (Serializable) data.getCatarr());
                intent.putExtra("isBanner", true);
                // Only article banners record an analytics event, named after the banner position.
                MobclickAgent.onEvent(getActivity(), "banner_"+position);
                startActivity(intent);
            } else if (data.getBannerlinktype().equals("link")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", data.getUrl());
                intent.putExtra("pic", data.getPic());
                context.startActivity(intent);
            } else if (data.getBannerlinktype().equals("activity")) {
                Intent intent = new Intent(context, ActivityDetailNewActivity.class);
                intent.putExtra("tid", data.getId());
                context.startActivity(intent);
            } else if (data.getBannerlinktype().equals("thread")) {
                Intent intent = new Intent(context, AskDetailActivity.class);
                intent.putExtra("tid", data.getId());
                intent.putExtra("isBanner", true);
                context.startActivity(intent);
            }

        }

    }

    /**
     * Requests the banner entries with a signed map, built the same way as for articles. A
     * non-empty list goes to cacheBanner, while failures and network errors are ignored, so the
     * header stays empty.
     */
    private void getBanner(){
        Map<String , String > map = new HashMap<>();
        map.put("act", "getbannerwithalllinktype");
        map.put("mod", "article");
        map.putAll(AppConstants.commenMap(getActivity()));
        String shA2 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA2);
        VolleryUtils.postBody("http://www.app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AndyOn", "banner数据===" + response);
                JsonDataUtils.getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        if (data != null) {
                            if(data.getList().size()>0){
                                cacheBanner(data.getList());
                            }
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
     * Requests the next page from timepoint_last once scrolling stops with the last adapter
     * position visible, e.g. with 12 items it fires when position 11 is showing. Because it checks
     * for the idle state, only the moment scrolling ends triggers a request.
     */
    private class MyRecyclerOnScrollListener extends
            RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int state = recyclerView.getScrollState();
            if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
                getRecommendArticle(timepoint_last, false);

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is registered in every initView, but the connectivity receiver only when
        // isRegister is set; unregisterReceiver throws for a receiver that was never registered.
        context.unregisterReceiver(receiver);
        if (isRegister) {
            context.unregisterReceiver(myReceiver);
            isRegister = false;
        }
    }

    /**
     * When the boolean extra "name" is true, it jumps to the top and reloads from timepoint_first
     * as a top load; otherwise it does nothing.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean name = intent.getBooleanExtra("name", false);
            if(name){
                recycleview.scrollToPosition(0);
                getRecommendArticle(timepoint_first, true);
            }


        }
    }
    MyReceiver receiver = null;
}
