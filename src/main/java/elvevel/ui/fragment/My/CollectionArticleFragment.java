/*
 * Shows the signed-in user's favorited articles as a paged list loaded through signed POST
 * requests, and lets the user delete an entry with a long press. initView sets up the header,
 * registers a local login receiver and requests the first page. Pull-to-refresh, the receiver and
 * a tap on the empty view request again, and scrolling to the bottom requests the next page.
 * Paging shares the timepoint field, and the isRefresh and isLoadMore flags tell the response
 * handler whether to replace or append. Tapping an item opens ArticleDetailActivity with that
 * item's fields.
 */
package elvevel.ui.fragment.My;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.DialogCallback;
import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import dialog.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.adapter.MyCollectionArticleAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.AppLog;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonUtils;

/**
 * 学习清单
 */

public class CollectionArticleFragment extends MyBaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.lv_content)
    LinearLayout lvContent;
    @Bind(com.mylibrary.R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * The one shared fragment that newInstance hands out.
     */
    private static CollectionArticleFragment instance;
    /**
     * Holds the items loaded so far, in order, alongside the adapter. Long-press positions index
     * into it, and its last element supplies the next timepoint.
     */
    private List<RecommendArticleList> recommendArticleLists;
    private MyCollectionArticleAdapter adapterArticle;
    /**
     * Set by pull-to-refresh and the login receiver so that the next response replaces
     * recommendArticleLists instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Set by the scroll listener so that the next page goes to the adapter through addItem; both
     * flags are cleared when a response or error arrives.
     */
    private boolean isLoadMore;
    /**
     * Null means the first page is requested. Otherwise it holds the dateline of the last loaded
     * item.
     */
    private String timepoint;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.lv_backquestion)
    LinearLayout lvBackquestion;
    @Bind(R.id.tv_announce)
    TextView tvAnnounce;
    @Bind(R.id.lv_publish)
    LinearLayout lvPublish;
    @Bind(R.id.rv_title)
    RelativeLayout rvTitle;
    private TranslateAnimation mHiddenAction = null;
    private Context context;
    @Bind(R.id.lv_delete)
    LinearLayout lvDelete;
    @Bind(R.id.lv_radio)
    LinearLayout lvRadio;
    /**
     * Created along with the fragment, registered in initView and unregistered in onDestroyView,
     * so every view gets exactly one registration.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver = new LoginBroadcastReceiver();
    @Bind(R.id.lv_progress)
    LinearLayout lvProgress;

    /**
     * Every call after the first returns the same fragment, so its flags carry over between uses;
     * each new view starts again from the first page.
     */
    public static CollectionArticleFragment newInstance() {
        if (instance == null) {
            synchronized (CollectionArticleFragment.class) {
                instance = new CollectionArticleFragment();
            }
        }
        return instance;

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_collectionarticle;
    }

    @Override
    public void initView() {
        super.initView();
        // The progress view stays visible until the first response or error hides it.
        lvProgress.setVisibility(View.VISIBLE);
        lvBackquestion.setVisibility(View.GONE);
        lvPublish.setVisibility(View.GONE);

        tvTitle.setText("学习清单");
        context = getActivity();
        lvRadio.setVisibility(View.VISIBLE);
        rvTitle.setBackgroundColor(context.getResources().getColor(R.color.text_black));
        tvTitle.setTextColor(context.getResources().getColor(com.mylibrary.R.color.white));
        //设置本地广播监听器
        IntentFilter filter = new IntentFilter("com.all.broadcast.LOGIN_ACTION");
        // The receiver only acts on broadcasts with this action whose "collections" extra is true.
        LocalBroadcastManager.getInstance(context).registerReceiver(loginBroadcastReceiver, filter);

        recommendArticleLists = new ArrayList<>();
        timepoint = null;
        // The adapter starts out empty. The first response fills it through add, because
        // isLoadMore is false at that point.
        adapterArticle = new MyCollectionArticleAdapter(context, new ArrayList<>());
        list.setAdapter(adapterArticle);
        getNetData();
        list.setOnItemClickListener(this);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtils.dialogHelper(context, "温馨提示", "是否删除本条收藏", "确定", "取消", new DialogCallback() {
                    @Override
                    public void ok() {
                        showDialog();
                        //删除数据
                        if (recommendArticleLists != null && recommendArticleLists.size() > 0) {
                            // The favid is read before the item is removed, and the server request
                            // is sent without waiting. For example, with three items and position
                            // 1, item 1's favid is deleted remotely and the adapter is given items
                            // 0 and 2.
                            deleteCollection(recommendArticleLists.get(position).getFavid());
                            recommendArticleLists.remove(position);
                            adapterArticle.add(recommendArticleLists);
                        }
                        // Shows the empty view once the last item has been removed.
                        if (recommendArticleLists == null || recommendArticleLists.size() == 0) {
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
                // Loads only when the list is idle with its last row visible and has no footer.
                // The footer added here acts as an in-flight marker, so repeated scrolls do not
                // request the same page twice.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && list.getFooterViewsCount() == 0 && recommendArticleLists != null) {
                    list.addFooterView(addBottomView());
                    getNetData();
                    // The flag is set after the request is queued. This is enough because the
                    // Volley response is delivered later on the main thread.
                    isLoadMore = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing timepoint makes the next request fetch the first page again, and
                // isRefresh makes its result replace the loaded items.
                timepoint = null;
                isRefresh = true;
                getNetData();
            }
        });
        lvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvRadio.setVisibility(View.GONE);
            }
        });
        lvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the load from the current timepoint.
                showDialog();
                getNetData();

            }
        });

    }

    /**
     * Builds the request parameters, signs them and posts them. The local list has already been
     * updated before this runs, and the dialog is hidden on both success and error.
     */
    private void deleteCollection(String favid) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "deletefavorite");
        map.put("favid", favid);
        map.put("uid", PrefUtils.getString("uid", context));
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        // The signature is computed before accesstoken is put into the map, so the token is not
        // part of its own input.
        String shA1 = AppConstants.Signatrue(map);

        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.d("AndyOn", "删除数据response==" + response);
                hideDialog();
                getResult(response, new TypeToken<ResultTO>() {
                }.getType(), new HttpCallback() {
                    @Override
                    public void success(Object data) {

                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Requests one page of favorites. With no stored uid, no request is sent and none of the
     * callbacks run.
     */
    private void getNetData() {
        Map<String, String> map = new HashMap<>();

        map.put("mod", "article");
        map.put("act", "getfavorite");
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
            map.put("uid", PrefUtils.getString("uid", context));
            map.put("chncode", "ngbj");
            map.put("idtype", "aid");
            if (timepoint != null) {
                // If the last loaded item's dateline is D, the request sends "-D".
                map.put("timepoint", "-" + timepoint);
            }
            map.put("devicetype", "2");
            map.put("serial", new UuidUtils(context).getDeviceUuid());
            map.put("verid", Constant.getVersionName(context) + "");
            String shA1 = AppConstants.Signatrue(map);
            map.put("accesstoken", shA1);
            VolleryUtils.postBody("https://www.app-host.example/app.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    hideDialog();
                    Log.d("AndyOn", "获取收藏列表==" + response);
                    // The views may already have been unbound when the response arrives, hence the
                    // null checks; without the list there is nothing to show.
                    if (list == null) {
                        return;
                    }
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    lvProgress.setVisibility(View.GONE);
                    try {
                        JSONObject returnJson = new JSONObject(response);
                        JSONObject returnData = returnJson.getJSONObject("return_data");

                        // The empty view is shown only when the server reports a total of "0" and
                        // nothing has been loaded yet. A "0" on a later page leaves the existing
                        // items on screen.
                        if (returnData.getString("total").equals("0") && recommendArticleLists.size()==0) {
                            recommendArticleLists.clear();
                            adapterArticle.notifyDataSetChanged();
                            swipe.setVisibility(View.GONE);
                            lvContent.setVisibility(View.VISIBLE);
                        } else {
                            swipe.setVisibility(View.VISIBLE);
                            lvContent.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // A parse failure here is only logged; getResult below still runs on the
                        // same response.
                        e.printStackTrace();
                    }
                    getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                    }.getType(), new HttpCallback<RecommendArticle>() {
                        @Override
                        public void success(RecommendArticle data) {
                            if (data != null && data.getList().size() > 0) {
                                if (lvContent != null && list != null) {
                                    lvContent.setVisibility(View.GONE);
                                    list.setVisibility(View.VISIBLE);
                                }
                                // A non-empty page goes to the adapter through addItem when
                                // loading more, and through add otherwise.
                                if (isLoadMore) {
                                    adapterArticle.addItem(data.getList());
                                } else {
                                    adapterArticle.add(data.getList());
                                }
                                // A refresh replaces the mirrored list with this page. Any other
                                // response appends to it.
                                if (isRefresh) {
                                    recommendArticleLists.clear();
                                    recommendArticleLists.addAll(data.getList());
                                    adapterArticle.notifyDataSetChanged();
                                } else {
                                    recommendArticleLists.addAll(data.getList());
                                }
                                AppLog.d("AndyOn", "收藏的文章recommendArticleLists=" + JsonUtils.getInstance().toJson(recommendArticleLists));
                                // The next request continues after the last item loaded. For
                                // example, after two pages it is the second page's last dateline.
                                timepoint = recommendArticleLists.get(recommendArticleLists.size() - 1).getDateline();
                            } else {
                                // An empty page keeps items that are already shown, and shows the
                                // empty view only if nothing has been loaded.
                                if (recommendArticleLists == null || recommendArticleLists.size() == 0) {
                                    if (lvContent != null && list != null) {
                                        lvContent.setVisibility(View.VISIBLE);
                                        list.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // Removing the footer here and in the error listener lets the scroll
                            // listener's "no footer" check pass again.
                            if (list != null && addBottomView() != null) {
                                list.removeFooterView(addBottomView());
                            }
                        }

                        @Override
                        public void failed(int code) {

                        }
                    });
                    // The flags are cleared after every response, whether or not parsing succeeded.
                    isLoadMore = false;
                    isRefresh = false;
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the loading indicators are undone and both flags are cleared, so
                    // a later request is not mistaken for a refresh or a load-more.
                    hideDialog();
                    if (swipe != null) {
                        swipe.setRefreshing(false);
                    }
                    if (lvProgress != null) {
                        lvProgress.setVisibility(View.GONE);
                    }
                    if (list != null && addBottomView() != null) {
                        list.removeFooterView(addBottomView());
                    }
                    isLoadMore = false;
                    isRefresh = false;
                }
            }, AppConstants.connec_param(map));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same context that initView registered the receiver with.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginBroadcastReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter, not from recommendArticleLists, so it matches the
        // row that was tapped.
        RecommendArticleList recommendArticleList = (RecommendArticleList) adapterArticle.getItem(position);
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("url", recommendArticleList.getUrl());
        intent.putExtra("aid", recommendArticleList.getId());
        intent.putExtra("infavorite", recommendArticleList.getInfavorite());
        intent.putExtra("title", recommendArticleList.getTitle());
        intent.putExtra("pic", recommendArticleList.getPic());
        intent.putExtra("shareUrl", recommendArticleList.getShareurl());
        intent.putExtra("summary", recommendArticleList.getSummary());
        intent.putExtra("catarr", (Serializable) recommendArticleList.getCatarr());
        intent.putExtra("recommendArticleList", recommendArticleList);
        intent.putExtra("collection", true);
        // The same item is also stored in the static Constant.recommendArticleList, next to the
        // copy passed as an intent extra.
        Constant.recommendArticleList = recommendArticleList;
        startActivity(intent);
    }

    /**
     * On a broadcast whose "collections" extra is true, repeats the pull-to-refresh steps: clears
     * timepoint, sets isRefresh and reloads the first page.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean refreLogin = intent.getBooleanExtra("collections", false);
            if (refreLogin) {
                timepoint = null;
                isRefresh = true;
                getNetData();
            }
        }
    }
}
