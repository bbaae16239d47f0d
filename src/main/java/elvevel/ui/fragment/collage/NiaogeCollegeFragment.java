/*
 * Shows a paged article list fetched by a signed POST request, with pull-to-refresh,
 * scroll-to-bottom paging and two broadcasts that trigger refetches. getNetData is the single
 * fetch path. A first load or refresh replaces the adapter's items, while a load-more request,
 * flagged by isLoadMore and marked by the footer view, appends the next page using timepoint_last.
 * The response and error handlers both stop the spinner, drop the footer and hide the progress
 * panel, and a non-empty page moves timepoint_last to its last item's dateline. initView registers
 * the receivers and onDestroyView releases them.
 */
package elvevel.ui.fragment.collage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.activity.home.SearchActivity;
import elvevel.ui.adapter.NiaogeNewCollegeAdapter;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.JsonDataUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

public class NiaogeCollegeFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(com.mylibrary.R.id.swipe)
    SwipeRefreshLayout swipe;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.lv_progress)
    LinearLayout lvProgress;
    private NiaogeNewCollegeAdapter adapter;
    private boolean isTop;
    /**
     * Paging cursor: the dateline of the last item in the latest non-empty page, starting at "0".
     */
    private String timepoint_last = "0";
    /**
     * True from a bottom-of-list trigger until that request succeeds or errors, so its page is
     * appended instead of replacing the list.
     */
    private boolean isLoadMore;
    private Context context;
    private static NiaogeCollegeFragment instance;
    MyReceiver receiver = null;
    MyRefresgReceiver refresgReceiver = null;
    private List<RecommendArticleList> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_niaogenewcollege, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public static NiaogeCollegeFragment newInstance() {
        if (instance == null) {
            synchronized (NiaogeCollegeFragment.class) {
                instance = new NiaogeCollegeFragment();
            }
        }
        return instance;
    }

    public void initView() {
        // The progress panel stays up until the first response or error hides it.
        lvProgress.setVisibility(View.VISIBLE);
        context = getActivity();
        tvTitle.setText("示例学院");
        receiver = new MyReceiver();
        // Both receivers are registered on the activity context here and unregistered in
        // onDestroyView. The login receiver also unregisters itself on its first broadcast.
        context.registerReceiver(receiver, new IntentFilter("com.niaogexueyuan.login.sucess"));
        refresgReceiver = new MyRefresgReceiver();
        context.registerReceiver(refresgReceiver, new IntentFilter("com.collage"));
        lvSearch.setOnClickListener(this);
        adapter = new NiaogeNewCollegeAdapter(getActivity(), new ArrayList<RecommendArticleList>());
        listview.setAdapter(adapter);
        getNetData();
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNetData();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last row visible. The footer-count
                    // check keeps a second trigger from starting another page while the pending
                    // request's footer is still attached.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        //说明滑动到底部了
                        if (listview.getFooterViewsCount() == 0) {
                            listview.addFooterView(addBottomView());
                            isLoadMore = true;
                            // With an empty cursor no request is sent, so the footer and flag stay
                            // until a later fetch clears them.
                            if (!TextUtils.isEmpty(timepoint_last)) {
                                getNetData();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //获取网络数据
    private void getNetData() {
        // Parameters are gathered in a fixed order: the user id when one is stored, the mod and
        // act pair, the cursor, then the common parameters.
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(PrefUtils.getString("uid", getActivity()))) {
            map.put("uid", PrefUtils.getString("uid", getActivity()));
        }

        map.put("mod", "activity");
        map.put("act", "actlist");
        if (isLoadMore) {
            // Only load-more requests carry a cursor. For example, a last dateline of 1500000000
            // is sent as timepoint -1500000000, while refresh requests omit it.
            map.put("timepoint", "-" + timepoint_last);
        }
        map.putAll(AppConstants.commenMap(context));
        // The signature covers every parameter gathered so far. accesstoken is added after it and
        // is not part of what is signed, so anything put in the map after this line would be sent
        // unsigned.
        String signString = AppConstants.Signatrue(map);
        map.put("accesstoken", signString);

        VolleryUtils.postBody("http://www.app.example/app.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.d("AppLog", "示例学院的列表response==" + s);
                        // This cleanup runs before parsing, so it happens whether the payload then
                        // succeeds or fails.
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                        }
                        // addBottomView returns the one cached footer, so this removes the footer
                        // that the scroll listener added.
                        if (listview != null)
                            if (addBottomView() != null)
                                listview.removeFooterView(addBottomView());
                        lvProgress.setVisibility(View.GONE);
                        JsonDataUtils.getResult(s, new TypeToken<ResultTO<RecommendArticle>>() {
                        }.getType(), new HttpCallback<RecommendArticle>() {
                            @Override
                            public void success(RecommendArticle list) {
                                // An empty page (total 0) leaves both the items and the cursor
                                // untouched.
                                if (list != null && list.getTotal() > 0) {
                                    // The next load-more sends this dateline negated.
                                    NiaogeCollegeFragment.this.timepoint_last = list.getList().get(list.getList().size() - 1).getDateline();

                                    // A load-more page is appended at the bottom; otherwise the
                                    // adapter is cleared, the page goes on top, and it is kept in
                                    // list.
                                    if (isLoadMore) {
                                        adapter.addItemBottom(list.getList());
                                    } else {
                                        adapter.clear();
                                        NiaogeCollegeFragment.this.list = list.getList();
                                        adapter.addItemTop(list.getList());
                                    }
                                }
                                // Cleared after every successful parse, so the next fetch replaces
                                // the list unless the bottom is reached again.
                                isLoadMore = false;
                            }

                            @Override
                            public void failed(int errCode) {
                                if (swipe != null) {
                                    swipe.setRefreshing(false);
                                }
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network error runs the same cleanup and clears the flag but leaves the
                        // cursor alone, so scrolling to the bottom again retries the same page.
                        if (swipe != null) {
                            swipe.setRefreshing(false);
                        }
                        if (listview != null)
                            listview.removeFooterView(addBottomView());
                        lvProgress.setVisibility(View.GONE);
                        isLoadMore = false;
                    }
                }, AppConstants.connec_param(map)
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            // A first tap sets isTop and a timer clears it after 2000 ms; a second tap before then
            // smooth-scrolls to row 0.
            case R.id.rv_title:
                if (!isTop) {
                    isTop = true;
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            isTop = false;
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(timerTask, 2000);
                } else {
                    listview.smoothScrollToPosition(0);
                }
                break;
        }
    }

    View view;

    /**
     * Inflates the footer once and reuses it, so every add and remove refers to the same view.
     */
    public View addBottomView() {
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom, null);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(refresgReceiver);
        // the login receiver may already have unregistered itself
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }

    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refetches only when extra "name" is true. Either way the receiver unregisters itself
            // and is nulled, so onDestroyView skips it.
            boolean name = intent.getBooleanExtra("name", false);
            if (name) {
                getNetData();
            }
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * When extra "name" is true, this jumps the list to the first row and refetches; unlike the
     * login receiver, it stays registered until onDestroyView.
     */
    private class MyRefresgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean name = intent.getBooleanExtra("name", false);
            if (name) {
                listview.setSelection(0);
                getNetData();
            }
        }
    }
}
