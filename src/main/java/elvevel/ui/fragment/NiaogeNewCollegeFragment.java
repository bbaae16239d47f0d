/*
 * Shows a pull-to-refresh list of activities loaded from the server, with the first one also drawn
 * as a large header above the list. initView registers a broadcast receiver that starts a refresh
 * after login, and a refresh listener that saves the refresh time and calls getNetData. getNetData
 * posts a signed request, and its response stops the refresh and passes through analysisData,
 * which replaces the header and the adapter contents. Item taps open a detail screen, with
 * positions shifted to allow for the header. The receiver and view bindings are released in
 * onDestroyView.
 */
package elvevel.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.activity.ActivityDetailActivity;
import elvevel.ui.activity.SearchHomeActivity;
import elvevel.ui.adapter.NiaogeNewCollegeAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.PrefUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.VolleryUtils;

/**
 * 活动推荐列表
 */

public class NiaogeNewCollegeFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.custom_view)
    XRefreshView customView;
    /**
     * Items from the latest result with a positive total.
     */
    private List<RecommendArticleList> list;
    private Context context;
    private static NiaogeNewCollegeFragment instance;
    /**
     * True for two seconds after a first tap on the title; a second tap inside that window scrolls
     * to the top.
     */
    private boolean isTop;
    private NiaogeNewCollegeAdapter adapter;
    /**
     * Static, so the last refresh time outlives this fragment and is put back on the next
     * initView.
     */
    public static long lastRefreshTime;
    /**
     * The current header, kept so the next load can remove it before adding a new one.
     */
    View view = null;
    private MyReceiver receiver;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_niaogenewcollege;
    }

    public static NiaogeNewCollegeFragment newInstance() {
        if (instance == null) {
            synchronized (NiaogeNewCollegeFragment.class) {
                instance = new NiaogeNewCollegeFragment();
            }
        }
        return instance;
    }

    @Override
    public void initView() {
        super.initView();
        receiver = new MyReceiver();
        // Registered on the activity, so it must be unregistered in onDestroyView or the activity
        // keeps the receiver.
        getActivity().registerReceiver(receiver, new IntentFilter("com.niaogexueyuan.login.sucess"));
        context = getActivity();
        listview.setOnItemClickListener(this);
        // Starts empty and is only attached to the list after the first successful load.
        adapter = new NiaogeNewCollegeAdapter(getActivity(), new ArrayList());
        setRefresh(customView, true, false);
        customView.restoreLastRefreshTime(lastRefreshTime);
        customView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                lastRefreshTime = customView.getLastRefreshTime();
                getNetData();
            }
        });
    }


    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh starts only when the boolean extra "name" is true; a missing extra reads
            // as false.
            boolean name = intent.getBooleanExtra("name", false);
            if (name) {
                customView.startRefresh();
            }
        }
    }


    private void getNetData() {
        Map<String, String> map = new HashMap<>();
        // uid is sent only when one is saved, so logged-out users get the list without it.
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", getActivity())))
            map.put("uid", PrefUtils.getString("uid", getActivity()));
        map.put("mod", "activity");
        map.put("act", "actlist");
        map.putAll(AppConstants.commenMap(context));
        String auth = AppConstants.Signatrue(map);
        map.put("accesstoken", auth);
        VolleryUtils.postBody("http://www.sample-site.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The views are unbound once the view is destroyed.
                if (customView == null)
                    return;
                customView.stopRefresh();
                analysisData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The same null check as the success path, because views may already be unbound
                // when the error arrives.
                if (customView != null)
                    customView.stopRefresh();
            }
        }, AppConstants.connec_param(map));
    }

    private void analysisData(String response) {
        getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
        }.getType(), new HttpCallback<RecommendArticle>() {
            @Override
            public void success(RecommendArticle data) {
                if (data != null) {
                    // A null result or a total of zero or less leaves the current list and header
                    // unchanged.
                    if (data.getTotal() > 0) {
                        adapter.clear();
                        list = data.getList();
                        addData(list.get(0));
                        // The header is added before setAdapter; on Android versions before 4.4,
                        // ListView requires headers to be added before an adapter is set.
                        listview.setAdapter(adapter);
                        // The whole list is added, including the first item shown in the header.
                        adapter.addItemTop(data.getList());
                    }
                }
            }

            @Override
            public void failed(int code) {

            }
        });
    }

    private void addData(RecommendArticleList list) {
        listview.removeHeaderView(view);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_niaogenewcollege, null);
        ImageView img_big = (ImageView) view.findViewById(R.id.img_big);
        TextView tv_bigtitle = (TextView) view.findViewById(R.id.tv_bigtitle);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        if (!TextUtils.isEmpty(list.getSubject()))
            tv_bigtitle.setText(list.getSubject());
        if (!TextUtils.isEmpty(list.getPic()) && getActivity() != null)
            Picasso.with(getActivity()).load(list.getPic()).into(img_big);
        // The line shows the tag in brackets followed by the formatted start time.
        tvTime.setText("[" + list.getTag() + "]" + TimestampUtils.timestamp2Date(list.getStarttimefrom()));
        listview.addHeaderView(view);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendArticleList list;
        // Position 0 is the header and opens adapter item 0. Positions above 1 step back one for
        // the header, so position 3 opens adapter item 2. Position 1 returns without doing
        // anything.
        if (position > 1) {
            list = (RecommendArticleList) adapter.getItem(position - 1);
        } else if (position == 0) {
            list = (RecommendArticleList) adapter.getItem(position);
        } else {
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
        intent.putExtra("tid", list.getTid());
        intent.putExtra("uid", list.getAid());
        intent.putExtra("title", list.getTitle());
        intent.putExtra("subject", list.getSubject());
        intent.putExtra("status", list.getStatus());
        intent.putExtra("summary", list.getSummary());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The first tap sets isTop and schedules a reset on a Timer thread after 2000 ms.
            // Example: taps at 0 ms and 1500 ms scroll to the top, while taps at 0 ms and 2500 ms
            // just start a new window.
            case R.id.rv_title:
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
                    timer.schedule(task, 2000);
                }
                break;
            case R.id.lv_search:
                startActivity(SearchHomeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the root; binding it here fills listview and customView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is removed before the fields are cleared; it uses customView, so it must
        // not run after unbinding.
        getActivity().unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }
}
