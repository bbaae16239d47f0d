/*
 * Runs the Q&A tab: a scrolling announcement line above a list of posts, both fetched with signed
 * POST requests to one endpoint. initView loads the announcement and the first page. A swipe
 * refresh, a com.collage broadcast with name set, and the ask preference flag in onResume each
 * reload the first page. Scrolling to the end while idle loads the next page, with a footer view
 * as the busy marker: it is added before the request, removed when the answer or error arrives,
 * and no further page is asked for while it shows. timepoint_last carries the paging cursor
 * between these calls, and one static instance is shared until onDestroy.
 */
package elvevel.ui.fragment.ask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.activity.ask.QuestionActivity;
import elvevel.ui.activity.home.SearchActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.adapter.AskNewAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.ScrollForeverTextView;

import utils.ToastUtils;

/**
 * 问答
 */
public class AskFragment extends MyBaseFragment {
    @Bind(R.id.img_ask)
    ImageView imgAsk;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_1)
    LinearLayout lv1;
    @Bind(R.id.tv_announce)
    ScrollForeverTextView tvAnnounce;
    @Bind(R.id.lv_announce)
    LinearLayout lvAnnounce;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(com.mylibrary.R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Holds the loaded posts; made once per view in initView, starting with an empty list.
     */
    private AskNewAdapter adapter;
    private boolean isLoadMore;      //判断是否加载更多
    /**
     * True for two seconds after a first tap on rv_title; a second tap inside that window scrolls
     * the list to the top.
     */
    private boolean isTop;
    /**
     * Dateline of the last post of the latest non-empty page, "0" before any page; a load-more
     * sends it with a leading minus.
     */
    private String timepoint_last = "0";
    /**
     * The shared fragment returned by newInstance; onDestroy clears it so a later call builds a
     * new one.
     */
    private static AskFragment instance;
    /**
     * The activity captured in initView; the receiver is registered and unregistered through it,
     * and the requests read device data from it.
     */
    private Context context;
    /**
     * Created and registered in each initView, unregistered in onDestroyView.
     */
    MyRefresgReceiver refresgReceiver = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_asknew;
    }

    /**
     * Returns one fragment kept in a static field until it is destroyed, so all callers share its
     * adapter, cursor and receiver.
     */
    public static AskFragment newInstance() {
        if (instance == null) {
            synchronized (AskFragment.class) {
                instance = new AskFragment();
            }
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before reloading, so one set flag causes exactly one first-page
        // reload.
        if (PrefUtils.getBoolean("ask", false, getActivity())) {
            PrefUtils.putBoolean("ask", false, getActivity());
            getinvitation(false);
        }

    }

    @Override
    public void initView() {
        super.initView();
        context = getActivity();
        refresgReceiver = new MyRefresgReceiver();
        // Only broadcasts with the action com.collage reach the receiver.
        context.registerReceiver(refresgReceiver, new IntentFilter("com.collage"));
        lvSearch.setOnClickListener(this);
        // The list has no headers, so the adapter is attached here, whatever the announcement
        // brings; an announcement with a non-null subject sets it again.
        adapter = new AskNewAdapter(getActivity(), new ArrayList<AskList>());
        listview.setAdapter(adapter);
        imgAsk.setOnClickListener(this);
        // The two requests run independently, so either answer may arrive first.
        getAnnocement();
        getinvitation(false);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // True when scrolling stops with the last row visible; getCount includes footers,
                // so with 20 posts and no footer this fires when position 19 is the last visible
                // one.
                if ((scrollState == SCROLL_STATE_IDLE) && (absListView.getLastVisiblePosition() == absListView.getCount() - 1)) {
                    // A footer means a page is already being loaded, so reaching the end again
                    // does nothing until it is removed.
                    if (listview.getFooterViewsCount() == 0) {
                        listview.addFooterView(addBottomView());
                        isLoadMore = true;
                        // If the last dateline was null or empty there is no cursor to page from,
                        // so no request is sent.
                        if (!TextUtils.isEmpty(timepoint_last)) {
                            getinvitation(isLoadMore);
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The shared layout nests this swipe inside swipe_refresh_widget. That outer one has no
        // listener here, so it is disabled; otherwise it takes the pull and spins for good.
        lv1.findViewById(R.id.swipe_refresh_widget).setEnabled(false);
        // A pull reloads the announcement and the first page; the field is cleared so that it
        // matches the request being sent.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAnnocement();
                isLoadMore = false;
                getinvitation(isLoadMore);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.rv_title:
                // Second tap inside the window: scroll back to the top.
                if (isTop) {
                    listview.smoothScrollToPosition(0);
                } else {
                    isTop = true;
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            isTop = false;
                        }
                    };
                    Timer timer = new Timer();
                    // After 2000 ms a timer thread clears isTop, closing the double-tap window.
                    timer.schedule(task, 2000);
                }
                break;
            case R.id.img_ask:
                // A non-empty uid preference counts as logged in; otherwise the login screen opens
                // with a toast.
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", getActivity()))) {
                    MobclickAgent.onEvent(getActivity(), "question");
                    intent = new Intent(getActivity(), QuestionActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(LoginNewActivity.class);
                    ToastUtils.longToast(getActivity(), "登录后才能提问！");
                }
                break;
            case R.id.lv_search:
                startActivity(SearchActivity.class);
                break;
        }
    }

    /**
     * Fetches the announcement: the device uuid, the version and the fixed channel and device type
     * are signed, the signature is added as accesstoken, and the map is posted.
     */
    private void getAnnocement() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "forum");
        map.put("act", "getAnnouncement");
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        String signature = AppConstants.Signatrue(map);
        map.put("accesstoken", signature);
        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The spinner stops on any response, before parsing, so a refused answer cannot
                // leave it running.
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                // Exceptions thrown while the response is parsed or handled are only printed.
                try {
                    getResult(s, new TypeToken<ResultTO<Ask>>() {
                    }.getType(), new HttpCallback<Ask>() {
                        @Override
                        public void failed(int code) {
                            if (swipe != null) {
                                swipe.setRefreshing(false);
                            }
                        }

                        @Override
                        public void success(Ask ask) {
                            // Only the first entry is used, and only when its subject is not null.
                            if (ask != null && ask.getList().size() > 0) {
                                if (ask.getList().get(0).getSubject() != null) {
                                    tvAnnounce.setText(ask.getList().get(0).getSubject());
                                    listview.setAdapter(adapter);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Loads one page of posts. The parameter shadows the field and is final, so the callbacks use
     * the value passed at call time even if the field changes before the answer arrives.
     */
    private void getinvitation(final boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "forum");
        map.put("act", "getlistnew");
        // Only a load-more sends a cursor: if timepoint_last is 1700, the request carries
        // timepoint -1700.
        if (isLoadMore) {
            map.put("timepoint", "-" + timepoint_last);
        }
        // The uid is sent only when the preference holds one, so a guest requests without it.
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
            map.put("uid", PrefUtils.getString("uid", context));
        }
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        // Signed once every other parameter is in the map; accesstoken goes in last and is not
        // part of its own input.
        String signature = AppConstants.Signatrue(map);
        map.put("accesstoken", signature);

        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (swipe != null) {
                    swipe.setRefreshing(false);
                    // Any answer ends a load-more, also an empty page or a refusal, so the footer
                    // goes and the next scroll to the end can load again.
                    listview.removeFooterView(addBottomView());
                }
                try {
                    getResult(s, new TypeToken<ResultTO<Ask>>() {
                    }.getType(), new HttpCallback<Ask>() {
                        @Override
                        public void failed(int code) {

                            // A refused page only shows a toast; the adapter is left as it was.
                            ToastUtils.shortToast(context, "刷新失败，请重试！");
                        }

                        @Override
                        public void success(Ask ask) {
                            // An empty page leaves both the cursor and the list unchanged, so the
                            // next scroll to the end asks with the same cursor.
                            if (ask != null && ask.getList().size() > 0) {
                                // The cursor moves to the last post of this page.
                                timepoint_last = ask.getList().get(ask.getList().size() - 1).getDateline();
                                if (isLoadMore) {
                                    // A load-more passes the page to addItem, while a first page
                                    // goes to add.
                                    adapter.addItem(ask.getList());
                                    // The view may be gone (unbound in onDestroyView) by now.
                                    if (listview != null) {
                                        listview.removeFooterView(addBottomView());
                                    }
                                } else {
                                    adapter.add(ask.getList());
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while the answer is parsed or handled shows a network error
                    // toast.
                    ToastUtils.shortToast(context, "网络异常！");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path also hides the dialog and removes the footer, so scrolling can
                // load again.
                hideDialog();
                if (swipe != null) {
                    swipe.setRefreshing(false);
                    listview.removeFooterView(addBottomView());
                }
            }
        }, AppConstants.connec_param(map));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view registers the receiver again in initView.
        context.unregisterReceiver(refresgReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is going: the next newInstance makes a new fragment instead of keeping this one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Reloads the announcement and the first page when a com.collage broadcast carries the boolean
     * extra name as true; a missing extra counts as false and is ignored.
     */
    private class MyRefresgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean name = intent.getBooleanExtra("name", false);
            if (name) {
                getAnnocement();
                isLoadMore = false;
                getinvitation(isLoadMore);
            }
        }
    }
}
