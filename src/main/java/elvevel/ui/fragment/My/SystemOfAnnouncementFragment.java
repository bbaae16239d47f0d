/*
 * Shows the current user's system notifications in a pull-to-refresh list that loads further pages
 * only when pulled up from the end. initView starts a new list and adapter and calls getAskData
 * for the first page; each pull up takes the last item's dateline as the cursor and calls
 * getAskData again. Each response appends to list and hands the whole list to the adapter.
 * lvContent serves as the empty view and as a tap target that reloads. The timepoint and
 * isLoadMore fields carry the paging state from the pull handler into the response callbacks.
 */
package elvevel.ui.fragment.My;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.adapter.SystemOfAnnouncementAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.entity.SystemOf;
import elvevel.ui.entity.SystemOfAnnouncement;
import elvevel.utils.AppConstants;
import elvevel.utils.AppLog;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

/**
 * 系统消息
 */
public class SystemOfAnnouncementFragment extends MyBaseFragment {
    @Bind(R.id.lv_content)
    LinearLayout lvContent;
    @Bind(R.id.pull_to_refresh_listview)
    PullToRefreshListView pull_to_refresh_listview;
    /**
     * Holds the single fragment that newInstance hands out; nothing in this class resets it.
     */
    private static SystemOfAnnouncementFragment instance;
    private SystemOfAnnouncementAdapter adapter;
    /**
     * True from a pull up until its response or error is handled; while it is set, an empty answer
     * clears the cursor instead of showing the empty view.
     */
    private boolean isLoadMore;
    /**
     * Dateline of the last loaded item, or null for the first page, in which case no timepoint is
     * sent.
     */
    private String timepoint = null;
    /**
     * Every notification loaded since the view was created, in the order the pages arrived; the
     * adapter is given this same list.
     */
    private List<SystemOf> list;

    /**
     * Returns one fragment kept in a static field, so every later call gets the same object; each
     * new view starts again with a new list and adapter from the first page.
     */
    public static SystemOfAnnouncementFragment newInstance() {
        if (instance == null) {
            synchronized (SystemOfAnnouncementFragment.class) {
                instance = new SystemOfAnnouncementFragment();
            }
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_systemofannouncement;
    }

    @Override
    public void initView() {
        super.initView();
        lvContent.setOnClickListener(this);
        // A tap on the empty view shows the progress dialog and asks for the first page again,
        // since the cursor is cleared.
        lvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                timepoint = null;
                getAskData();
            }
        });
        // The fragment object is reused, so each new view starts with an empty list and no cursor.
        list = new ArrayList<>();
        timepoint = null;
        adapter = new SystemOfAnnouncementAdapter(getActivity(), list);
        pull_to_refresh_listview.setAdapter(adapter);

        // Only pulling up at the bottom refreshes, which is why the pull-down handler below is
        // empty.
        pull_to_refresh_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull_to_refresh_listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // With no items there is no dateline to page from, so the pull sends
                        // nothing.
                        if (list != null && list.size() > 0) {
                            // If the last item's dateline is 1500, the next request sends
                            // timepoint -1500.
                            timepoint = list.get(list.size() - 1).getDateline();
                            getAskData();
                            // Set after the request is sent; the response handler reads it, and
                            // both handlers set it back to false.
                            isLoadMore = true;
                        }
                    }
                });
        getAskData();
    }

    /**
     * Posts one page request: the parameters are signed and the signature is put in as accesstoken
     * last, so it is not part of its own input and any parameter added after signing would go
     * unsigned.
     */
    private void getAskData() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "member");
        map.put("act", "getmynotifications");
        if (timepoint != null) {
            map.put("timepoint", "-" + timepoint);
        }
        map.put("uid", PrefUtils.getString("uid", getActivity()));
        // The shared parameters are merged before signing so the signature covers them too.
        map.putAll(AppConstants.commenMap(getActivity()));
        String signature = AppConstants.Signatrue(map);
        map.put("accesstoken", signature);
        AppLog.d("timepoint==" + timepoint);
        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                // The view fields can be null once the view is unbound, so each use checks first.
                if (pull_to_refresh_listview != null) {
                    pull_to_refresh_listview.onRefreshComplete();
                }
                AppLog.d("获取系统消息response==" + response);

                getResult(response, new TypeToken<ResultTO<SystemOfAnnouncement>>() {
                }.getType(), new HttpCallback<SystemOfAnnouncement>() {
                    @Override
                    public void failed(int code) {

                    }

                    @Override
                    public void success(SystemOfAnnouncement SystemofAnnouncement) {
                        // A non-empty page is appended, and lvContent is hidden because there is
                        // now something to show.
                        if (SystemofAnnouncement != null && SystemofAnnouncement.getList().size() > 0) {
                            list.addAll(SystemofAnnouncement.getList());
                            // The adapter gets the whole accumulated list, not only the new page.
                            adapter.add(list);
                            if (lvContent != null) {
                                lvContent.setVisibility(View.GONE);
                            }

                        } else {
                            // An empty first page shows lvContent; an empty further page clears
                            // the cursor, which the next pull takes again from the last item.
                            if (!isLoadMore) {
                                if (lvContent != null) {
                                    lvContent.setVisibility(View.VISIBLE);
                                }
                            } else {
                                timepoint = null;
                            }
                        }
                    }


                });
                // Reset after the callback has run, so a later request counts as a first page
                // unless a pull sets the flag again.
                isLoadMore = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
                if (pull_to_refresh_listview != null) {
                    pull_to_refresh_listview.onRefreshComplete();
                }
                isLoadMore = false;
            }
        }, AppConstants.connec_param(map));
    }

}
