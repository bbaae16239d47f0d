/*
 * Shows a forum question list in a pull-to-refresh view, with up to three header rows
 * (announcement, pinned post, essence post) above pages of posts. A refresh asks for the newest
 * page at once and also starts a chain: the announcement answer, or its error, calls getTop, whose
 * result leads to getEssence, whose result calls addHeard_essence, which sets the adapter and asks
 * for the newest page again. timepoint_first and timepoint_last hold the datelines of the newest
 * and oldest loaded posts and decide what each page asks for. onResume starts a refresh when the
 * "ask" preference is set.
 */
package elvevel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshView;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.activity.InvitationNewDetailActivity;
import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.QuestionActivity;
import elvevel.ui.activity.SearchHomeActivity;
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

public class AskFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Filled from the layout by AskFragment$$ViewBinder; lvAnnounce and tvAnnounce form a bar in
     * the fragment layout, apart from the list rows, that mirrors the announcement header.
     */
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    XRefreshView refresh;
    @Bind(R.id.tv_announce)
    ScrollForeverTextView tvAnnounce;
    @Bind(R.id.tv_meask)
    TextView tvMeask;
    @Bind(R.id.lv_announce)
    LinearLayout lvAnnounce;

    /**
     * Set from getActivity in initView; every request builder reads it for the device serial and
     * version, so no request may run before initView.
     */
    private Context context;
    /**
     * Shared by every caller of newInstance, so the fragment and its fields live until the
     * fragment is destroyed.
     */
    private static AskFragment	instance;
    /**
     * Each header flag is set the first time its header is attached to the view's list. Later
     * responses inflate a new view that is never added, so the attached header keeps the text and
     * click data of the first response.
     */
    private boolean firstRefresh;
    private boolean isFirstRessen;
    private boolean isFirstTop;
    private boolean isShow;
    /**
     * True for two seconds after a tap on the title; a second title tap inside that window scrolls
     * the list to the top.
     */
    private boolean isTop;
    private View view_bottom;


    /**
     * Static, so a recreated fragment or view restores the last refresh time into the refresh
     * view; written on each pull refresh.
     */
    public static long lastRefreshTime;
    /**
     * Dateline of the newest loaded post; "0" means nothing loaded yet, and refresh pages ask from
     * it.
     */
    private String timepoint_first = "0";
    /**
     * Dateline of the oldest loaded post; load-more pages ask from it, and "0" lets the first page
     * with items set it.
     */
    private String timepoint_last = "0";
    /**
     * Shared by every page: refresh pages go through top and load-more pages through addItem, and
     * onItemClick reads posts from it by index.
     */
    private AskNewAdapter adapter;
    private List<AskList> infoMore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_asknew;
    }

    /**
     * Reuses the cached fragment when there is one; a new one is made on the first call and after
     * onDestroy of the cached one.
     */
    public static AskFragment newInstance() {
        if (instance == null)
        {
            synchronized(AskFragment.class)
            {
                instance = new AskFragment();
            }
        }
        return instance;
    }
    @Override
    public void onResume() {
        super.onResume();
        //标记为需要刷新时重新加载
        if (PrefUtils.getBoolean("ask", false, getActivity()))
        {
            // The flag is cleared before the refresh begins, so one setting of it gives one reload
            // across later resumes.
            PrefUtils.putBoolean("ask", false, getActivity());
           refresh.startRefresh();
        }

    }
    @Override
    public void initView() {
        super.initView();
        context = getActivity();
        // Taps on the bar's ask button go to onClick below, which sends logged-out users to the
        // login screen.
        tvMeask.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        // The adapter starts empty and is set on the list only in addHeard_essence, after the
        // headers. Until an essence response (or failure) arrives the list has no adapter.
        adapter = new AskNewAdapter(getActivity(), new ArrayList<>());
        // A recreated view has an empty adapter and a list without headers, so the marks and the
        // header flags start over with it.
        timepoint_first = "0";
        timepoint_last = "0";
        firstRefresh = false;
        isFirstRessen = false;
        isFirstTop = false;
        setRefresh(refresh, true, true);
        refresh.restoreLastRefreshTime(lastRefreshTime);
        // A pull refresh runs the announcement chain and a direct newest-page request side by
        // side; a load more asks only for posts older than timepoint_last.
        refresh.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                lastRefreshTime = refresh.getLastRefreshTime();
                getAnnocement();
                getinvitation(timepoint_first, true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                getinvitation(timepoint_last, false);
            }
        });
        refresh.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem >= 1){
                    lvAnnounce.setVisibility(View.VISIBLE);
                }else {
                    lvAnnounce.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.rv_title:
                // The first tap arms the two-second window and a Timer clears it; a tap inside the
                // window scrolls up. Example: taps at 0 s and 1.5 s scroll; taps at 0 s and 3 s
                // only arm it twice.
                if (!isTop)
                {
                    this.isTop = true;
                    TimerTask task = new TimerTask()
                    {
                        @Override
                        public void run() {
                            isTop = false;
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, 2000);
                }
                else
                {
                    listview.smoothScrollToPosition(0);
                }
                break;
            case R.id.lv_homesearch:
                ToastUtils.shortToast(getActivity(), "搜索");
                break;
            case R.id.lv_search:
                startActivity(SearchHomeActivity.class);
                break;
            case R.id.tv_meask:
                // An empty stored uid means no login: the user goes to the login screen with a
                // toast instead of the question screen.
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", getActivity())))
                {
                    Intent intent=new Intent(getActivity(),QuestionActivity.class);
                    startActivity(intent);
                }
                else
                {
                    startActivity(LoginNewActivity.class);
                    ToastUtils.longToast(getActivity(),"登录后才能提问！");
                }
                break;

            default:
                break;
        }
    }


    /**
     * 置顶
     */
    private void addHeard_top(final Ask data) {
        // The view may be gone (unbound in onDestroyView) by the time an answer comes.
        if (listview == null) {
            return;
        }
        View view_top=LayoutInflater.from(getActivity()).inflate(R.layout.layout_asknewheardtop,null);
        LinearLayout lvNewTop = (LinearLayout) view_top.findViewById(R.id.lv_newtop);
        lvNewTop.setVisibility(View.VISIBLE);
        TextView tvNewtop = (TextView) view_top.findViewById(R.id.tv_newtop);
        if(data!=null&&data.getList().size() > 0){
            tvNewtop.setText(data.getList().get(0).getSubject());
        }
        // Reads item 0 of data on click; getTop calls this only with a non-empty list, so the
        // lookup has an item.
        tvNewtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InvitationNewDetailActivity.class);
                intent.putExtra("data", data.getList().get(0));
                intent.putExtra("tid", data.getList().get(0).getTid());
                // Besides data and tid the detail screen gets a "top" extra; the essence header
                // sends "essence" instead.
                intent.putExtra("top","top");
                startActivity(intent);
            }
        });
        if (!isFirstTop)
        {
            listview.addHeaderView(view_top);
            isFirstTop = true;
        }
        // Essence is requested after a top item arrived; with no top item getTop requests it
        // itself, so the essence header and the adapter are always set.
        getEssence();
    }

    /**
     * 精华
     */
    private void addHeard_essence(final Ask ask_essence) {
        if (listview == null) {
            return;
        }
        View view_essence=LayoutInflater.from(getActivity()).inflate(R.layout.layout_asknewheard,null);
        LinearLayout lvEssence = (LinearLayout) view_essence.findViewById(R.id.lv_essence);
        lvEssence.setVisibility(View.VISIBLE);
        TextView tvEssence = (TextView)view_essence.findViewById(R.id.tv_essence);
        if(ask_essence!=null&& ask_essence.getList().size() > 0){
            tvEssence.setText(ask_essence.getList().get(0).getSubject());
        }
        tvEssence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or failed essence answer leaves the header with no post to open.
                if (ask_essence == null || ask_essence.getList().size() == 0) {
                    return;
                }
                Intent intent_essence = new Intent(getActivity(), InvitationNewDetailActivity.class);
                intent_essence.putExtra("data",  ask_essence.getList().get(0));
                intent_essence.putExtra("tid",  ask_essence.getList().get(0).getTid());
                intent_essence.putExtra("essence","essence");
                startActivity(intent_essence);
            }
        });

        if (!isFirstRessen)
        {
            listview.addHeaderView(view_essence);
            isFirstRessen = true;
        }
        // Set on every essence answer, after any header of this round was added; the same adapter
        // object is set again on each refresh, keeping its posts.
        listview.setAdapter(adapter);
        // This second newest-page request is the one whose answer the timepoint check in
        // getinvitation may drop.
        getinvitation(timepoint_first, true);
    }

    /**
     * 获取公告
     */
    private void getAnnocement() {
        Map<String,String>stockMap=new HashMap<>();
        stockMap.put("mod","forum");
        stockMap.put("act","getAnnouncement");
        stockMap.put("chncode","ngbj");
        stockMap.put("devicetype","2");
        stockMap.put("serial",new UuidUtils(context).getDeviceUuid());
        stockMap.put("verid", "" + Constant.getVersionName(context));
        // The signature covers every parameter put so far; accesstoken is added after signing, so
        // it is not part of what is signed.
        String Signatrue= AppConstants.Signatrue(stockMap);
        stockMap.put("accesstoken",Signatrue);
        VolleryUtils.postBody("http://www.forum-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (refresh != null)
                {
                    // Both indicators stop on any answer, before parsing, so a refresh ends even
                    // when the body cannot be read.
                    refresh.stopRefresh();
                    refresh.stopLoadMore();
                }
                try
                {
                    getResult(response, new TypeToken<ResultTO<Ask>>()
                    {}.getType(), new HttpCallback<Ask>()
                    {
                        @Override
                        public void success(Ask data) {
                            if(data != null && data.getList().size() > 0&&data.getList().get(0).getSubject()!=null){
                                // The text goes both to the bar in the fragment layout and to a
                                // new header from addAnnounceView.
                                tvAnnounce.setText(data.getList().get(0).getSubject());
                                addAnnounceView(data.getList().get(0).getSubject());
                            }
                        }

                        @Override
                        public void failed(int code) {
                            if (refresh != null)
                            {
                                refresh.stopRefresh();
                                refresh.stopLoadMore();
                            }
                        }
                    });
                }
                catch (Exception e)
                {

                    e.printStackTrace();
                }
                // Outside the try, so getTop runs whether parsing succeeded, failed or threw. A
                // transport error runs it too, so the header chain always goes on.
                getTop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (refresh != null)
                {
                    refresh.stopRefresh();
                }
                getTop();

            }
        }, AppConstants.connec_param(stockMap));
    }

    /**
     * 获取置顶
     */
    private void getTop() {
        Map<String, String> stockMap = new HashMap<>();
        stockMap.put("mod", "forum");
        stockMap.put("act", "getTopOne");
        stockMap.putAll(AppConstants.commenMap(context));
        // 计算签名
        String stockSignatrue = AppConstants.Signatrue(stockMap);
        stockMap.put("accesstoken", stockSignatrue);
        VolleryUtils.postBody("http://www.forum-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Every outcome goes on to the essence step: a non-empty list through
                // addHeard_top, anything else straight to getEssence.
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        if (data != null && data.getList().size() > 0) {

                            addHeard_top(data);
                        }
                        else
                        {
                            // No pinned post: the essence header and the adapter still come.
                            getEssence();
                        }
                    }
                    @Override
                    public void failed(int code) {
                        getEssence();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("ForumLog","获取置顶的数据失败error=="+error.getMessage());
                getEssence();
            }
        }, AppConstants.connec_param(stockMap));

    }

    /**
     * 获取精华
     */
    private void getEssence() {
        Map<String,String>stockMap=new HashMap<>();
        stockMap.put("mod","forum");
        stockMap.put("act","getEssence");
        stockMap.put("chncode","ngbj");
        stockMap.put("devicetype","2");
        stockMap.put("serial",new UuidUtils(context).getDeviceUuid());
        stockMap.put("verid", "" + Constant.getVersionName(context));
        String Signatrue= AppConstants.Signatrue(stockMap);
        stockMap.put("accesstoken",Signatrue);
        VolleryUtils.postBody("http://www.forum-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success, failed code and transport error all end in addHeard_essence, with null
                // for the last two, so the adapter is set and the newest page asked for whatever
                // happens.
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(final Ask data) {
                        addHeard_essence(data);
                    }
                    @Override
                    public void failed(int code) {
                        addHeard_essence(null);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                addHeard_essence(null);
            }
        }, AppConstants.connec_param(stockMap));

    }

    /**
     * 添加公告头视图
     */
    private void addAnnounceView(String data) {
        // Inflated with listview as parent but not attached, so the row gets list layout params;
        // the list takes it only on the first announcement.
        View view_announce=LayoutInflater.from(context).inflate(R.layout.layout_announce,listview,false);
        LinearLayout lvAnnonce = (LinearLayout) view_announce.findViewById(R.id.lv_announce);
        lvAnnonce.setVisibility(View.VISIBLE);
        ScrollForeverTextView tvAnnounce = (ScrollForeverTextView) view_announce.findViewById(R.id.tv_announce);
        // This header's ask button repeats the login check of onClick, since it is a separate view
        // from tvMeask.
        TextView tv_meask = (TextView) view_announce.findViewById(R.id.tv_meask);
        tvAnnounce.setText(data);
        tv_meask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", getActivity())))
                {
                    Intent intent=new Intent(getActivity(),QuestionActivity.class);
                    startActivity(intent);
                }
                else
                {
                    startActivity(LoginNewActivity.class);
                    ToastUtils.longToast(getActivity(),"登录后才能提问！");
                }
            }
        });

        if (!firstRefresh)
        {
            listview.addHeaderView(view_announce);
            firstRefresh = true;
        }

    }

    /**
     * 获取帖子列表，isFirst 为 false 时加载更早的数据
     */
    private void getinvitation(final String timepoint, final boolean isFirst) {
        Map<String,String>map=new HashMap<>();
        map.put("mod","forum");
        map.put("act","getlist");
        // Pages hold six posts.
        map.put("size", "6");
        if (isFirst)
        {
            map.put("timepoint", timepoint);
        }
        else
        {
            // Load-more sends the oldest mark with a leading minus; example: timepoint_last "123"
            // is sent as "-123".
            map.put("timepoint", "-" + timepoint);
        }
        map.put("chncode","ngbj");
        map.put("devicetype","2");
        map.put("serial",new UuidUtils(context).getDeviceUuid());
        map.put("verid",""+Constant.getVersionName(context));
        // Signed after timepoint is set, so the signature covers the mark with or without its
        // minus.
        String Signatrue= AppConstants.Signatrue(map);
        map.put("accesstoken",Signatrue);

        VolleryUtils.postBody("http://www.forum-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (refresh != null)
                {
                    refresh.stopRefresh();
                    refresh.stopLoadMore();
                }
                try
                {
                    getResult(response, new TypeToken<ResultTO<Ask>>() {
                    }.getType(), new HttpCallback<Ask>() {
                        @Override
                        public void success(final Ask data) {
                            // A refresh asks twice (directly and after the essence header). If the
                            // newest mark moved since this one was asked, the page that moved it
                            // holds these items already.
                            if (isFirst && !timepoint.equals(timepoint_first))
                            {
                                // Example: both requests of the first refresh ask with "0"; the
                                // first answer sets timepoint_first to, say, "900", and the second
                                // then sees "0" differ from "900" and ends here.
                                return;
                            }
                            if(data != null && data.getList().size() > 0)
                            {
                                if (isFirst)
                                {
                                    // Only a refresh moves the newest mark. A load-more page and
                                    // the first page move the oldest mark: a first refresh of six
                                    // items sets first from item 0 and last from item 5. A later
                                    // refresh page holds only newer items, so it leaves the oldest.
                                    timepoint_first = data.getList().get(0).getDateline();
                                }

                                if (!isFirst || "0".equals(timepoint_last))
                                {
                                    timepoint_last = data.getList().get(data.getList().size() - 1).getDateline();
                                }
                                if (isFirst)
                                {
                                    adapter.top(data.getList());
                                }
                                else
                                {
                                    adapter.addItem(data.getList());
                                }
                                isShow = true;
                            }
                            else
                            {
                                if(!isFirst && isShow){
                                    isShow = false;
                                }
                            }
                        }
                        @Override
                        public void failed(int code) {
                            // A failed code shows a retry toast; the loaded posts and both marks
                            // stay as they were.
                            ToastUtils.shortToast(context, "刷新失败，请重试！");
                        }
                    });
                }
                catch (Exception e)
                {
                    // Any exception from parsing or from the adapter update lands here with a
                    // network toast.
                    ToastUtils.shortToast(context, "网络异常！");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error stops the indicators and leaves the marks unchanged, so the
                // next pull asks from the same points.
                hideDialog();
                if (refresh != null)
                {
                    refresh.stopRefresh();
                    refresh.stopLoadMore();
                }
            }
        }, AppConstants.connec_param(map));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is going: the next newInstance makes a new fragment instead of keeping this one.
        if (instance == this)
        {
            instance = null;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 头视图的数量随公告、置顶、精华是否加载而变化
        int index = position - listview.getHeaderViewsCount();
        if (index < 0 || index >= adapter.getCount())
        {
            return;
        }
        AskList data = (AskList) adapter.getItem(index);
        Intent intent = new Intent(getActivity(), InvitationNewDetailActivity.class);
        intent.putExtra("data",  data);
        intent.putExtra("tid",  data.getTid());
        startActivity(intent);
    }
}
