/*
 * Shows the signed-in user's favorited posts in a pageable list. initView registers a local login
 * broadcast receiver, fills an empty adapter and fires the first getInvitationNetData request,
 * whose reply switches between the list and an empty-state layout. Scrolling to the bottom loads
 * further pages, using the last row's dateline as a cursor. Pull-to-refresh and the login
 * broadcast reload from the start, a long press deletes a favorite through deleteCollection, and a
 * tap opens AskDetailActivity. isLoadMore and isRefresh are set before a request and read and
 * cleared in its reply.
 */
package elvevel.ui.fragment.My;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import callback.DialogCallback;
import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.adapter.CollectionAskAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.AppLog;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionAskFragment extends MyBaseFragment  implements AdapterView.OnItemClickListener {
    /**
     * Only this class can set this field and nothing here resets it, so after the first
     * newInstance every call returns the same object with whatever field state it holds.
     */
    private static CollectionAskFragment instance;

    private Context context;
    /**
     * Rows currently shown, kept alongside the adapter: tap and long-press positions index into
     * it, and its last element's dateline is the paging cursor.
     */
    private List<AskList> askLists=new ArrayList<>();
    /**
     * Null means the next request starts at the newest page; it is sent only while isLoadMore is
     * true.
     */
    private String timepoint;
    private boolean isLoadMore;//判断是否加载更多
    /**
     * When true, the next successful reply replaces askLists instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Starts on its own empty list, separate from askLists; the reply handler pushes each page
     * into both.
     */
    private CollectionAskAdapter adapterArticle;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.lv_content)
    LinearLayout lvContent;
    @Bind(R.id.swipe_ask)
    SwipeRefreshLayout swipe;
    /**
     * Registered in initView and unregistered in onDestroyView, so it listens only while the
     * fragment has a view.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver=new LoginBroadcastReceiver();



    public static  CollectionAskFragment newInstance(){
        if ( instance== null) {
            synchronized (CollectionAskFragment.class) {
                instance = new  CollectionAskFragment();
            }
        }
        return  instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collectionask;
    }

    @Override
    public void initView() {
        super.initView();
        context=getActivity();
        IntentFilter filter = new IntentFilter("com.all.broadcast.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(loginBroadcastReceiver, filter);
        // Needed because newInstance hands back the same object, so askLists could still hold rows
        // from an earlier view; the first reply appends to askLists, so those stale rows would be
        // doubled.
        askLists.clear();
        adapterArticle=new CollectionAskAdapter(context,new ArrayList<AskList>());
        list.setAdapter(adapterArticle);
        // With isLoadMore and isRefresh both false, this loads the first page without a timepoint.
        getInvitationNetData();
        list.setOnItemClickListener(this);

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {


                DialogUtils.dialogHelper(context, "温馨提示", "是否删除本条收藏", "确定", "取消", new DialogCallback() {


                    @Override
                    public void ok() {
                        // Deletes on the server by the favid at the pressed position, then drops
                        // the row locally and hands the shortened askLists to the adapter without
                        // waiting for the delete reply.
                        if(askLists!=null&&askLists.size()>0){
                            deleteCollection(askLists.get(position).getFavid());
                            askLists.remove(position);
                            adapterArticle.add(askLists);
                        }
                        // Removing the last favorite swaps the list for the empty-state layout.
                        if(askLists==null|| askLists.size()==0){
                            lvContent.setVisibility(View.VISIBLE);
                         list.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                return true;
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes any footer, so with 10 rows and no footer the trigger
                    // fires when position 9 is the last one visible.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // The footer doubles as an in-flight marker: while it is attached no
                        // second page request starts, and both reply handlers remove it.
                        if (list.getFooterViewsCount() == 0&&askLists!=null) {
                            list.addFooterView(addBottomView());

                            isLoadMore = true;
                            if (askLists!= null&&askLists.size()>0) {
                                // The oldest shown row's dateline becomes the cursor, which
                                // getInvitationNetData sends as "-" followed by that value.
                                timepoint = askLists.get(askLists.size() - 1).getDateline();
                            }

                            getInvitationNetData();
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {


            @Override
            public void onRefresh() {
                // Clearing the cursor and setting isRefresh makes the reply replace askLists with
                // the first page.
                timepoint=null;

                isRefresh = true;
                getInvitationNetData();
            }
        });


    }
    //删除收藏
    private void deleteCollection(String favid){


        // Builds the delete request the same way as getInvitationNetData: all parameters first,
        // then the signature over them.
        Map<String, String> par = new HashMap<>();
        par.put("mod", "article");
        par.put("act", "deletefavorite");
        par.put("favid", favid);
        // uid is added only when a non-empty one is stored, so a request made while signed out
        // goes without it.
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
            par.put("uid", PrefUtils.getString("uid", context));
        }
        par.put("chncode", "ngbj");
        par.put("devicetype", "2");
        UuidUtils uid = new UuidUtils(context);
        par.put("serial", uid.getDeviceUuid());
        par.put("verid", Constant.getVersionName(context) + "");
        // Signatrue runs over every parameter put so far, so accesstoken is not part of its own
        // input, and a parameter added after this line would not be covered by it.
        String accset = AppConstants.Signatrue(par);
        par.put("accesstoken", accset);



        VolleryUtils.postBody("https://www.app-host.example/app.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO>() {
                }.getType(), new HttpCallback() {
                    @Override
                    public void success(Object data) {

                    }


                    @Override
                    public void failed(int errCode) {

                    }
                });
            }
        },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        },AppConstants.connec_param(par));
    }
    /**
     * Requests one page of favorites. Which page is fetched depends on timepoint and isLoadMore
     * when the call is made, and what happens to the rows depends on the flags when the reply
     * arrives.
     */
    private void getInvitationNetData() {

        Map<String, String> par = new HashMap<>();
        par.put("mod", "article");
        par.put("act", "getfavorite");


        par.put("chncode", "ngbj");
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
            par.put("uid", PrefUtils.getString("uid", context));
        }
        // Example: with the last row's dateline 1500 and isLoadMore true, timepoint goes out as
        // -1500; a first load or refresh sends none.
        if (timepoint != null && isLoadMore == true) {

            par.put("timepoint", "-" + timepoint);

        }
        par.put("idtype", "tid");

        par.put("devicetype", "2");
        UuidUtils uid = new UuidUtils(context);
        par.put("serial", uid.getDeviceUuid());
        par.put("verid", Constant.getVersionName(context) + "");
        String accset = AppConstants.Signatrue(par);
        par.put("accesstoken", accset);

        VolleryUtils.postBody("https://www.app-host.example/app.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                AppLog.d("收藏的帖子response==" + response);
                // A null list means the views were unbound before the reply arrived, so nothing is
                // touched.
                if(list==null){
                    return;
                }
                if(swipe!=null){
                    swipe.setRefreshing(false);
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String total =  jsonObject.getJSONObject("return_data").getString("total");
                    // A total of "0" shows the empty layout only when no rows are held; otherwise
                    // the swipe container and list are shown. A parse failure leaves visibility as
                    // it was, but the reply still goes on to getResult.
                    if (total.equals("0")&& askLists.size()==0) {

                        askLists.clear();
                        adapterArticle.notifyDataSetChanged();
                        swipe.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);

                    } else {
                        swipe.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        if (data != null && data.getList().size() > 0) {
                            // Load-more appends the page to the adapter through addItem; a first
                            // load or a refresh goes through add instead.
                            if (isLoadMore) {
                                adapterArticle.addItem(data.getList());
                            } else {
                                adapterArticle.add(data.getList());
                            }

                            if (isLoadMore) {

                            }


                            // Refresh replaces the local mirror; a first load or load-more appends
                            // to it, so it keeps the adapter's order for position lookups.
                            if (isRefresh) {
                                askLists.clear();
                                askLists.addAll(data.getList());
                                adapterArticle.notifyDataSetChanged();

                            } else {
                                askLists.addAll(data.getList());
                            }

                        } else {

                            // An empty page hides the list only when nothing is held, so an empty
                            // last page while paging keeps the existing rows on screen.
                            if(askLists==null|| askLists.size()==0){
                                lvContent.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                            }

                        }
                        // Removing the footer lets the scroll trigger's footer-count check pass
                        // again for the next page.
                        if(list!=null&&addBottomView()!=null){
                            list.removeFooterView(addBottomView());
                        }
                    }

                    @Override
                    public void failed(int errCode) {

                    }
                });
                // Cleared after getResult returns, whatever the reply, so the next request is a
                // plain load unless a caller sets a flag first.
                isLoadMore = false;
                isRefresh = false;

            }
        },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the same cleanup runs as after a reply: the spinner stops, and the
                // next page can be retried by scrolling again.
                if(swipe!=null){
                    swipe.setRefreshing(false);
                }
                if(list!=null&&addBottomView()!=null){
                    list.removeFooterView(addBottomView());
                }
                isLoadMore = false;
                isRefresh = false;
            }
        },AppConstants.connec_param(par));
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so each recreated view registers the receiver
        // once.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginBroadcastReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent  Intent=new Intent(context, AskDetailActivity.class);
        Intent.putExtra("isCollect",true);

        // The position indexes askLists directly and depends on it holding the same rows in the
        // same order as the adapter.
        Intent.putExtra("data", askLists.get(position));


        context.startActivity(Intent);
    }
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only a broadcast carrying the boolean extra collections set to true reloads; it
            // resets the cursor and flags the same way pull-to-refresh does.
            boolean refreLogin = intent.getBooleanExtra("collections", false);
            if(refreLogin){
                timepoint=null;
                isRefresh = true;
            getInvitationNetData();
            }

        }
    }

}
