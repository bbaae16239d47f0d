/*
 * Loads article lists from a signed POST endpoint and shows them in a pull-to-refresh
 * RecyclerView, with a banner built from the same items. initView reads the category id, starts a
 * first load with a "-"-prefixed timepoint and wires refresh to reload from the newest known
 * dateline. The response callback hands the items to the wrapped HomeTabAdapter, updates the
 * banner and, on refresh loads, caches the list in preferences keyed by category. timepoint_first,
 * timepoint_last and alread_la carry the dateline bounds from one request to the next.
 */
package elvevel.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.adapter.ArticleAdapter;
import elvevel.ui.adapter.home.HomeTabAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.banner.BannerView;
import elvevel.view.recycleview.WrapAdapter;

import utils.JsonUtils;

public class HomeTabFragment extends MyBaseFragment {
    private static final String KEY_VIDEO_ID = "id";

    /**
     * Both bounds start at "0", so the first request from initView sends timepoint "-0".
     */
    private String timepoint_first = "0";
    private String timepoint_last = "0";

    private HomeTabAdapter homeTabAdapter;
    private ArticleAdapter articleAdapter;

    @Bind(R.id.recycleview)
    RecyclerView recycleview;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private String id;

    private WrapAdapter<HomeTabAdapter> mWrapAdapter;
    private String calendar;
    private Context context;
    private BannerView bannerView;
    /**
     * Set once a non-refresh load succeeds; after that, refresh loads no longer move
     * timepoint_last.
     */
    private boolean alread_la;

    private RecommendArticle recommendArticle;

    /**
     * The id travels in the arguments bundle so initView can read it back; "0" selects the
     * recommended feed, any other value a category.
     */
    public static HomeTabFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_ID, id);
        HomeTabFragment homeTabFragment = new HomeTabFragment();
        homeTabFragment.setArguments(bundle);
        return homeTabFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_hometab;
    }


    @Override
    public void initView() {
        super.initView();

        // category id passed in through newInstance
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString(KEY_VIDEO_ID);
        }

        calendar = TimestampUtils.getTodayCalendar();

        context = getActivity();

        // The spinner is shown before the first request, and both the response and the error
        // listener turn it off; this first load passes uporbottom false, so its response takes the
        // older-page path.
        swipeRefresh.setRefreshing(true);
        getRecommendArticle(timepoint_last, false);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends timepoint_first, the newest dateline seen, for what came
                // after it.
                getRecommendArticle(timepoint_first, true);
            }
        });

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recycleview.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeTabAdapter = new HomeTabAdapter(context);
        // success() calls setItemLists on getWrappedAdapter(), so the wrapped type must stay
        // HomeTabAdapter.
        mWrapAdapter = new WrapAdapter<>(homeTabAdapter);
        mWrapAdapter.adjustSpanSize(recycleview);
        recycleview.setAdapter(mWrapAdapter);


    }

    /**
     * With id "0" the request uses act recommend with size 10, otherwise act catarticle with catid
     * set to id, so id must be non-null here. uporbottom true sends the timepoint unchanged and
     * false prefixes "-", e.g. "1400" becomes "-1400"; the two if-chains give the same result for
     * either id.
     */
    private void getRecommendArticle(final String timepoint, final boolean uporbottom) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");

        if (!id.equals("0")) {
            map.put("catid", id);
            map.put("act", "catarticle");
        } else {
            map.put("act", "recommend");
            map.put("size", "10");
        }

        if (uporbottom && id.equals("0")) {
            map.put("timepoint", timepoint);
        } else if (!uporbottom && id.equals("0")) {
            map.put("timepoint", "-" + timepoint);
        }


        if (uporbottom && !id.equals("0")) {
            map.put("timepoint", timepoint);
        } else if (!uporbottom && !id.equals("0")) {
            map.put("timepoint", "-" + timepoint);
        }

        // Common parameters go in before signing so they are part of the signature input;
        // accesstoken is added afterwards, so it is never part of that input.
        map.putAll(AppConstants.commenMap(context));

        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);

        VolleryUtils.postBody("https://www.newsapp.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // swipeRefresh can be null when the response arrives after unbind has cleared the
                // bound views.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }

                if (TextUtils.isEmpty(response)) {
                    return;
                }

                Type type_info = new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType();
                getResult(response, type_info, new HttpCallback<RecommendArticle>() {

                    @Override
                    public void success(RecommendArticle data) {
                        // A null result or an empty list leaves the adapter, banner, cache and
                        // bounds untouched.
                        if (data != null && data.getList().size() > 0) {

                            mWrapAdapter.getWrappedAdapter().setItemLists(data.getList());
                            mWrapAdapter.notifyDataSetChanged();
                            heardView(data.getList());

                            String lastData = PrefUtils.getString(Constant.getArticle(id, context), context);
                            // Refresh with a cached list: the new items go in front of the cached
                            // ones and the merged list is saved. For example, 3 new items over 10
                            // cached give 13, with timepoint_first taken from index 0 and, unless
                            // alread_la is set, timepoint_last from index 12.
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


                            } else if (!uporbottom) {
                                // Older-page load: only timepoint_last moves, to the dateline of
                                // this response's last item, and nothing is written to
                                // preferences.
                                alread_la = true;
                                timepoint_last = data.getList().get(data.getList().size() - 1).getDateline();



                            } else {


                                // Refresh with nothing cached yet: this response alone becomes the
                                // cache and sets both bounds from its first and last items.
                                String storager_data = JsonUtils.getInstance().toJson(data.getList());

                                PrefUtils.putString(Constant.getArticle(id, context), storager_data, context);
                                timepoint_first = (data.getList()).get(0).getDateline();
                                timepoint_last = (data.getList()).get(data.getList().size() - 1).getDateline();

                                PrefUtils.putString(Constant.getTimeFirst(id, context), timepoint_first, context);
                                PrefUtils.putString(Constant.getTimeLast(id, context), timepoint_last, context);

                            }

                            // Saved after every non-empty response, whichever path was taken.
                            PrefUtils.putString("calendar", calendar, context);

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
                // On a network error only the spinner stops; the list and bounds stay as they
                // were, so the next refresh resends the same timepoint.
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }, AppConstants.connec_param(map));

    }

    /**
     * The banner is created once and filled through mWrapAdapter on the first non-empty response;
     * later responses only pass their list to refreshData.
     */
    private void heardView(List<RecommendArticleList> list) {

        if (bannerView == null) {
            bannerView = new BannerView(context);
            bannerView.fillView(list, mWrapAdapter);

        } else {
            bannerView.refreshData(list);
        }
    }
}
