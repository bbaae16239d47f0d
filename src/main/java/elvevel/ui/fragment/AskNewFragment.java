/*
 * Shows a forum question list: a title bar, an announcement line, a pinned-post header and an
 * essence header above a paged post list, with pull-to-refresh and load-more when scrolled to the
 * bottom. onCreateView binds the views and initView starts the requests. Each request is a signed
 * POST built the same way, and its callback updates the views. The headers and the adapter come
 * from one chain: getTop, then addHeard_top, then getEssence, then addHeard_essence, which
 * attaches the adapter. getTop's empty and failed answers jump straight to getEssence. Paging
 * rests on the two timepoint marks, which getinvitation's callbacks update and the refresh and
 * load-more triggers read; callbacks can arrive after onDestroyView has nulled the bound views,
 * hence the null guards.
 */
package elvevel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

import elvevel.ui.activity.InvitationNewDetailActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.QuestionActivity;
import elvevel.ui.adapter.AskNewAdapter;
import elvevel.ui.base.BaseFragment;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.ShadowImageView;
import utils.ToastUtils;

/**
 * Also serves as the click listener for imgRight and tvMeask and as the item listener for
 * listview; the View.OnClickListener side comes from BaseFragment, whose onClick this overrides.
 */
public class AskNewFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_back)
    ShadowImageView imgBack;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.rv_title)
    RelativeLayout rvTitle;
    @Bind(R.id.tv_announce)
    TextView tvAnnounce;
    @Bind(R.id.tv_meask)
    TextView tvMeask;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * Created anew by each initView with an empty list. It is attached to listview only in
     * addHeard_essence.
     */
    private AskNewAdapter adapter;
    /**
     * view_top and view_essence hold the current header views so that addHeard_top can remove them
     * before adding new ones; view_bottom holds the footer made by addbottom.
     */
    private View view_top, view_bottom, view_essence;
    /**
     * Paging marks taken from post datelines, where "0" means no page has arrived for the current
     * view yet. Refreshes send timepoint_first, and load-more sends timepoint_last with a leading
     * minus.
     */
    private String timepoint_first = "0";
    private String timepoint_last = "0";
    /**
     * Set in initView from getActivity(). Every request reads it for the device serial and version
     * name, so no request may start before initView.
     */
    private Context context;
    private List<AskList> infoMore;
    /**
     * True once a page with rows has arrived. It lets the no-more-data toast show once per run of
     * empty load-more answers.
     */
    private boolean isShow;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the view is not attached here; the fragment manager adds it. Binding
        // must come before initView, which uses every bound field.
        View view = inflater.inflate(R.layout.fragment_asknew, null);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private static AskNewFragment instance;

    /**
     * Returns the same fragment from a static field on every call after the first, until that
     * fragment is destroyed.
     */
    public static AskNewFragment newInstance() {
        if (instance == null) {
            synchronized (AskNewFragment.class) {
                instance = new AskNewFragment();
            }
        }
        return instance;
    }

    private void initView() {
        // Set first because every request builder called below reads it.
        context = getActivity();
        tvTitle.setText("问吧");
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setOnClickListener(this);
        lvBack.setVisibility(View.GONE);
        tvMeask.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        swipeRefreshWidget.setColorSchemeResources(R.color.colorPrimary);
        adapter = new AskNewAdapter(getActivity(), new ArrayList<AskList>());
        // A recreated view starts from an empty adapter, so the marks start over with it.
        timepoint_first = "0";
        timepoint_last = "0";
        // Posting defers the work to the view's message queue, after layout, where
        // setRefreshing(true) does show the spinner. The three requests run side by side, and only
        // getinvitation's answer stops the spinner.
        swipeRefreshWidget.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshWidget.setRefreshing(true);
                getAnnocement();
                getTop();
                getinvitation(timepoint_first, true);
            }
        });
        // The shared layout nests swipe inside this one. That inner one has no listener here, so
        // it is disabled; otherwise it takes the pull and spins for good.
        swipeRefreshWidget.findViewById(com.mylibrary.R.id.swipe).setEnabled(false);
        // A pull fetches only the announcement and the posts newer than timepoint_first; the
        // pinned and essence headers are built once per view.
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAnnocement();
                getinvitation(timepoint_first, true);
            }
        });
        // Installs the load-more trigger; initView must run it because the listener goes on the
        // freshly bound listview.
        listViewBottom();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "ask" preference flag requests one refresh on the next resume. It is cleared right
        // away, so a flag set once refreshes once; posting waits for layout so the spinner shows.
        boolean isRefresh = PrefUtils.getBoolean("ask", false, getActivity());
        if (isRefresh) {
            swipeRefreshWidget.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshWidget.setRefreshing(true);
                    getinvitation(timepoint_first, true);
                }
            });
            PrefUtils.putBoolean("ask", false, getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        // super runs first for every click, including imgRight, which has no case in this switch.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.lv_homesearch:
                ToastUtils.shortToast(getActivity(), "搜索");
                break;
            case R.id.tv_meask:
                // An empty or absent uid in preferences counts as logged out: the login screen
                // opens, with a toast that asking needs login; otherwise QuestionActivity opens.
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", getActivity()))) {
                    intent = new Intent(getActivity(), QuestionActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(LoginNewActivity.class);
                    ToastUtils.longToast(getActivity(), "登录后才能提问！");
                }
                break;
        }


    }

    private void listViewBottom() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes header and footer rows. For example, two headers and six posts
                // give a count of 8, so load-more fires when scrolling stops with position 7 in
                // view. Before any page has arrived, timepoint_last is still "0", so the request
                // carries "-0".
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getinvitation(timepoint_last, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 添加头部布局
     */
    private void addHeard_top(final Ask data) {
        // The view may be gone (unbound in onDestroyView) by the time an answer comes.
        if (listview == null) {
            return;
        }
        // removeHeaderView just returns false for a view that is not in the list, including the
        // null before the first header. Removing the essence header as well keeps the order
        // top-then-essence, because getEssence adds it back after this header.
        listview.removeHeaderView(view_top);
        listview.removeHeaderView(view_essence);
        view_top = LayoutInflater.from(getActivity()).inflate(R.layout.layout_asknewheardtop, null);
        LinearLayout lvNewTop = (LinearLayout) view_top.findViewById(R.id.lv_newtop);
        lvNewTop.setVisibility(View.VISIBLE);
        TextView tvNewtop = (TextView) view_top.findViewById(R.id.tv_newtop);
        // This guard covers only the text. getTop calls this only with a non-empty list, which the
        // click handler below relies on.
        if (data != null && data.getList().size() > 0) {
            tvNewtop.setText(data.getList().get(0).getSubject());
        }
        tvNewtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InvitationNewDetailActivity.class);
                // The whole first row goes as the "data" extra, which putExtra accepts only
                // because AskList is Serializable or Parcelable; its tid also goes separately.
                intent.putExtra("data", data.getList().get(0));
                intent.putExtra("tid", data.getList().get(0).getTid());
                startActivity(intent);
            }
        });
        listview.addHeaderView(view_top);
        // 获取精华
        getEssence();
    }

    /**
     * 添加精华帖
     *
     * @param ask_essence
     */
    private void addHeard_essence(final Ask ask_essence) {
        if (listview == null) {
            return;
        }
        // No old header is removed here; addHeard_top has done that, and without a pinned post
        // this runs once per view.
        view_essence = LayoutInflater.from(getActivity()).inflate(R.layout.layout_asknewheard, null);
        LinearLayout lv_essence = (LinearLayout) view_essence.findViewById(R.id.lv_essence);
        lv_essence.setVisibility(View.VISIBLE);
        TextView tv_essence = (TextView) view_essence.findViewById(R.id.tv_essence);
        if (ask_essence != null && ask_essence.getList().size() > 0) {
            tv_essence.setText(ask_essence.getList().get(0).getSubject());
        }
        tv_essence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or failed essence answer leaves the header with no post to open.
                if (ask_essence == null || ask_essence.getList().size() == 0) {
                    return;
                }
                Intent intent_essence = new Intent(getActivity(), InvitationNewDetailActivity.class);
                intent_essence.putExtra("data", ask_essence.getList().get(0));
                intent_essence.putExtra("tid", ask_essence.getList().get(0).getTid());
                startActivity(intent_essence);
            }
        });
        listview.addHeaderView(view_essence);
        // The list gets its adapter only here, after the headers are added. Posts that
        // getinvitation put into the adapter are not displayed until the essence request answers
        // (with no pinned post getTop asks for the essence itself; a failed one gives an empty header).
        listview.setAdapter(adapter);
    }

    /**
     * 添加底部布局
     */
    private void addbottom() {
        // Adds a footer inflated with no parent. Footers count toward the getCount that the
        // load-more check compares against.
        view_bottom = LayoutInflater.from(getActivity()).inflate(R.layout.layout_adbottom, null);
        listview.addFooterView(view_bottom);
    }

    /**
     * 获取公告
     */
    private void getAnnocement() {
        // Every request puts the same base entries (mod, act, channel code, device type, serial,
        // version) and then signs them.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "forum");
        map.put("act", "getAnnouncement");
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        // The signature covers only the entries put so far, and accesstoken is added after it. A
        // new parameter must be put before this call to be signed.
        String shA1 = AppConstants.Signatrue(map);

        map.put("accesstoken", shA1);
        // The body comes from connec_param over the full map, accesstoken included.
        VolleryUtils.postBody("http://www.forum-api.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AskNewLog", "获取公告的数据成功response==" + response);
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // Each part of the guard matters: tvAnnounce is null after onDestroyView,
                        // the list may be empty, and the subject may be null. A failed answer
                        // leaves the old text.
                        if (tvAnnounce != null && data != null && data.getList().size() > 0 && data.getList().get(0).getSubject() != null) {
                            tvAnnounce.setText(data.getList().get(0).getSubject());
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
                Log.d("AskNewLog", "获取公告的数据失败error==" + error.getMessage());
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 获取置顶
     */
    private void getTop() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "forum");
        map.put("act", "getTopOne");
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        String shA1 = AppConstants.Signatrue(map);

        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.forum-api.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AskTopLog", "获取置顶的数据成功response==" + response);
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // A non-empty answer builds the pinned header, which then asks for the
                        // essence itself.
                        if (data != null && data.getList().size() > 0) {
                            addHeard_top(data);
                        } else {
                            // No pinned post: the essence header and the adapter still come.
                            getEssence();
                        }
                    }

                    @Override
                    public void failed(int code) {
                        // A failed answer still leads on to the essence header and so to
                        // setAdapter.
                        getEssence();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AskNewLog", "获取置顶的数据失败error==" + error.getMessage());
                // A network error takes the same path as a failed answer.
                getEssence();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 获取精华
     */
    private void getEssence() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "forum");
        map.put("act", "getEssence");
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        String shA1 = AppConstants.Signatrue(map);

        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.forum-api.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AskNewLog", "获取精华的数据成功response==" + response);
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // Reached through addHeard_top, which has already removed the previous
                        // essence header, or from getTop's single initial answer when there is no
                        // pinned post. The header is rebuilt even when the list is empty.
                        addHeard_essence(data);
                    }

                    @Override
                    public void failed(int code) {
                        // A null Ask gives an essence header with the layout's default text, and
                        // its click does nothing.
                        addHeard_essence(null);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("AskNewLog", "获取精华的数据失败error==" + error.getMessage());
                addHeard_essence(null);
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 获取帖子列表
     *
     * @param time
     * @param isFirst true up false down
     */
    private void getinvitation(String time, final boolean isFirst) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "forum");
        map.put("act", "getlist");
        // Pages are six rows.
        map.put("size", "6");
        // Refresh sends the mark as is; load-more prefixes a minus, so a mark of 1500 is sent as
        // "-1500".
        if (isFirst) {
            map.put("timepoint", time);
        } else {
            map.put("timepoint", "-" + time);
        }
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        String shA1 = AppConstants.Signatrue(map);

        map.put("accesstoken", shA1);
        // Logs the same body that is sent below.
        Log.d("AskNewLog", "获取帖子列表map==" + AppConstants.connec_param(map));
        VolleryUtils.postBody("http://www.forum-api.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The view may be gone (unbound in onDestroyView); a recreated one loads afresh.
                if (swipeRefreshWidget == null) {
                    return;
                }
                // The spinner stops on any answer, before parsing, so an empty or failed body
                // still ends it.
                swipeRefreshWidget.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshWidget.setRefreshing(false);
                    }
                });
                Log.d("AskNewLog", "获取帖子的列表response==" + response);
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(final Ask data) {
                        if (data != null && data.getList().size() > 0) {
                            if (isFirst) {
                                // Trace: a first page with datelines 900 down to 400 sets first to
                                // 900 and, because last is still "0", last to 400. A later refresh
                                // page of 950 and 920 moves first to 950 and keeps last at 400, so
                                // load-more asks with "-400".
                                timepoint_first = data.getList().get(0).getDateline();
                            }
                            // timepoint_last takes the last row of every load-more page and of the
                            // first page, and the next load-more starts from it. A later refresh
                            // page holds only newer posts, so it leaves the mark.
                            if (!isFirst || "0".equals(timepoint_last)) {
                                timepoint_last = data.getList().get(data.getList().size() - 1).getDateline();
                            }
                            if (isFirst) {
                                // Refresh pages go through adapter.top, and load-more pages
                                // through addItem.
                                adapter.top(data.getList());
                            } else {
                                adapter.addItem(data.getList());
                            }
                            isShow = true;
                        } else if (!isFirst && isShow) {
                            isShow = false;
                            ToastUtils.shortToast(getActivity(), "暂无更多数据！");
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
                // hideDialog comes from the base class. The marks are not touched, so a retry uses
                // the same timepoint.
                hideDialog();
                if (swipeRefreshWidget != null) {
                    swipeRefreshWidget.setRefreshing(false);
                }
                Log.d("AskNewLog", "获取帖子的列表error==" + error);
            }
        }, AppConstants.connec_param(map));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the ViewBinder's unbind, which nulls every bound field; adapter, the header views
        // and the marks stay until the next initView replaces or resets them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is going: the next newInstance makes a new fragment instead of keeping this one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter index is offset by the header rows, top and essence. With both, tapping the
        // first post gives position 2, which maps to item 0; a tap on a header row is no post.
        if (position < listview.getHeaderViewsCount()) {
            return;
        }
        // The adapter index excludes the header rows, as the check above allows for.
        AskList data = (AskList) adapter.getItem(position - listview.getHeaderViewsCount());
        Intent intent = new Intent(getActivity(), InvitationNewDetailActivity.class);
        intent.putExtra("data", data);
        // These are the same two extras that the header clicks send, so the detail screen gets one
        // form from every entry point.
        intent.putExtra("tid", data.getTid());
        startActivity(intent);
    }


}
