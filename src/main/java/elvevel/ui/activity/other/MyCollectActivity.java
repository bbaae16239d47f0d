/*
 * Shows the user's saved articles and saved posts as two swipeable lists behind a pair of tabs,
 * and lets an entry be removed by swiping it. initView wires the tabs, sets up both lists in
 * slideDelete and then starts two getfavorite requests: one with idtype aid for articles and one
 * with tid for posts. Their callbacks fill recommendArticleLists and askLists. Both lists share
 * one swipe menu and one menu click listener. That listener tells the lists apart by which one is
 * visible, calls deleteCollection for the server side and drops the row locally. onClick and
 * changeState switch tabs, falling back to the lvContent placeholder when the chosen list is
 * empty.
 */
package elvevel.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.ask.AskDetailActivity;
import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.adapter.MyCollectInvitationAdapter;
import elvevel.ui.adapter.MyCollectRecycleAdapter;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.callback.OnItemClickListener;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

public class MyCollectActivity extends MyBaseActivity {

    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    @Bind(R.id.tv_article)
    TextView tvArticle;
    @Bind(R.id.view_1)
    View view1;
    @Bind(R.id.lv_1)
    LinearLayout lv1;
    @Bind(R.id.tv_invitation)
    TextView tvInvitation;
    @Bind(R.id.view_2)
    View view2;
    @Bind(R.id.lv_2)
    LinearLayout lv2;
    @Bind(R.id.list)
    SwipeMenuRecyclerView list;
    @Bind(R.id.lv_content)
    LinearLayout lvContent;
    @Bind(R.id.list_invitation)
    SwipeMenuRecyclerView listInvitation;
    /**
     * Set to this activity in slideDelete and used by the menu creator, the adapters and the
     * request builders, so slideDelete must run before any of them.
     */
    private Context context;
    /**
     * Backing list for the article tab, passed to MyCollectRecycleAdapter. getNetData appends to
     * it and the swipe menu removes from it, each followed by notifyDataSetChanged.
     */
    private List<RecommendArticleList> recommendArticleLists;
    /**
     * Backing list for the post tab. It starts as the empty list passed to
     * MyCollectInvitationAdapter, but a successful getInvitationNetData replaces it with the
     * fetched list. Later removals act on that list and reach the adapter through refresh.
     */
    private List<AskList> askLists;
    private MyCollectRecycleAdapter adapter;
    private MyCollectInvitationAdapter adapterInvation;
    /**
     * Whose collections are fetched, taken from the intent's uid extra; when it is missing or
     * empty, both fetch methods use the stored uid instead.
     */
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollec;
    }

    @Override
    public void initView() {
        lvBack.setOnClickListener(this);
        lv1.setOnClickListener(this);
        lv2.setOnClickListener(this);
        // Read before getNetData and getInvitationNetData run, because both choose between this
        // value and the stored uid.
        uid = getIntent().getStringExtra("uid");
        slideDelete();
        getNetData();
        getInvitationNetData();

    }

    /**
     * Creates both backing lists and configures the two SwipeMenuRecyclerViews the same way:
     * linear layout, fixed size, default animations, and the shared swipeMenuCreator and
     * menuItemClickListener. No item click listener is set on the post adapter here, only on the
     * article adapter.
     */
    private void slideDelete() {
        context = this;
        recommendArticleLists = new ArrayList<RecommendArticleList>();
        askLists = new ArrayList<AskList>();
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setHasFixedSize(true);
        list.setItemAnimator(new DefaultItemAnimator());
        // The post list below gets this same creator and listener, so the listener must work out
        // from visibility which list a click came from.
        list.setSwipeMenuCreator(swipeMenuCreator);
        list.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new MyCollectRecycleAdapter(recommendArticleLists, context);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);

        listInvitation.setLayoutManager(new LinearLayoutManager(this));
        listInvitation.setHasFixedSize(true);
        listInvitation.setItemAnimator(new DefaultItemAnimator());
        listInvitation.setSwipeMenuCreator(swipeMenuCreator);
        listInvitation.setSwipeMenuItemClickListener(menuItemClickListener);
        adapterInvation = new MyCollectInvitationAdapter(askLists, context);
        listInvitation.setAdapter(adapterInvation);

    }

    // 菜单* 填充数据
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        // Adds one red delete item to the right menu of every row, whatever its viewType. Its
        // width is the item_height dimension and its height matches the row. As the only item, it
        // always arrives at the click listener as menuPosition 0.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            // MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackgroundDrawable(R.drawable.selector_red).setText("删除")
                    .setTextColor(Color.WHITE).setWidth(width).setHeight(height);

            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。

        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterposition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // Acts on the article list only while it is visible. The size check keeps
            // adapterposition a valid index into recommendArticleLists.
            if (menuPosition == 0 && adapterposition < recommendArticleLists.size() && list.getVisibility() == View.VISIBLE) {
                if (recommendArticleLists != null && recommendArticleLists.size() > 0) {
                    // The favid is read before remove, which shifts every later index down by one.
                    // The row is dropped without waiting for the delete response, and nothing in
                    // that response handler puts it back.
                    deleteCollection(recommendArticleLists.get(adapterposition).getFavid());
                    recommendArticleLists.remove(adapterposition);
                    adapter.notifyDataSetChanged();

                }
            }

            // Same removal for the post list. A tab click in onClick hides the other list, so
            // normally only one of these two blocks acts.
            if (menuPosition == 0 && adapterposition < askLists.size() && listInvitation.getVisibility() == View.VISIBLE) {
                if (askLists != null && askLists.size() > 0) {
                    deleteCollection(askLists.get(adapterposition).getFavid());
                    askLists.remove(adapterposition);
                    adapterInvation.notifyDataSetChanged();
                    // refresh hands the adapter the current askLists, which matters once askLists
                    // is no longer the list the adapter was built with.
                    adapterInvation.refresh(askLists);
                }
            }

            // If the removal emptied the visible list, that list is hidden and the placeholder
            // shown. Example: with one saved article, swiping it away leaves size 0, so list goes
            // GONE and lvContent becomes VISIBLE.
            if (recommendArticleLists != null && recommendArticleLists.size() == 0 && list.getVisibility() == View.VISIBLE) {
                if (lvContent != null && list != null) {
                    lvContent.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }
            }

            if (askLists != null && askLists.size() == 0 && listInvitation.getVisibility() == View.VISIBLE) {
                if (lvContent != null && listInvitation != null) {
                    listInvitation.setVisibility(View.GONE);
                    lvContent.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Sends a deletefavorite request for one favid. Here the uid is always the stored one from
     * PrefUtils, not the intent's uid that the fetch methods prefer. success and failed do
     * nothing, and a network error only calls hideDialog, so the rows on screen stay as they are
     * whatever the server answers.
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
        map.put("verid", "" + Constant.getVersionName(context));
        // The accesstoken is computed from the map as it stands at this point. Every other
        // parameter must be put before this call, and accesstoken itself is not part of its input.
        String signature = AppConstants.Signatrue(map);
        map.put("accesstoken", signature);
        VolleryUtils.postBody("https://www.service.example/app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getResult(response, new TypeToken<ResultTO>() {
                        }.getType(), new HttpCallback() {
                            @Override
                            public void success(Object data) {

                            }

                            @Override
                            public void failed(int resultCode) {
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideDialog();
                    }
                }, AppConstants.connec_param(map));
    }

    /**
     * 文章的单击监听。
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        // Opens a detail screen for a tapped article row; positions at or beyond the list size are
        // ignored.
        @Override
        public void onItemClick(int position) {


            if (position < recommendArticleLists.size()) {
                RecommendArticleList data = recommendArticleLists.get(position);
                // Rows whose idtype is tid open AskDetailActivity with the row and its tid; every
                // other idtype, such as the aid used by getNetData, opens ArticleDetailActivity.
                if (data.getIdtype().equals("tid")) {
                    Intent intent = new Intent(context, AskDetailActivity.class);
                    intent.putExtra("data", data);
                    intent.putExtra("tid", data.getTid());
                    context.startActivity(intent);
                } else
                    {
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("url", data.getUrl());
                    intent.putExtra("aid", data.getId());
                    intent.putExtra("pic", data.getSharepic());
                    intent.putExtra("shareUrl", data.getShareurl());
                    intent.putExtra("summary",data.getSummary());
                        // catarr is cast to Serializable so the Intent can carry it. The
                        // collection extra is always true when the article is opened from this
                        // screen.
                        intent.putExtra("catarr", (Serializable) data.getCatarr());
                        intent.putExtra("recommendArticleList", data);
                    intent.putExtra("collection",true);
                    context.startActivity(intent);
                   }
            }
        }
    };

    /**
     * Fetches saved articles with idtype aid and appends them to recommendArticleLists. With at
     * least one entry, lvContent is hidden and list shown; with a null result or an empty list,
     * the placeholder is shown instead. failed and network errors leave the screen unchanged.
     */
    private void getNetData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "article");
        map.put("act", "getfavorite");
        // An empty or missing intent uid falls back to the logged-in uid, so the caller decides
        // whose collections are listed.
        if (TextUtils.isEmpty(uid)) {
            map.put("uid", PrefUtils.getString("uid", context));
        } else {
            map.put("uid", uid);
        }
        map.put("chncode", "ngbj");
        map.put("idtype", "aid");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        // As in deleteCollection, the token is taken after every other parameter is in the map.
        String signature = AppConstants.Signatrue(map);
        map.put("accesstoken", signature);
        VolleryUtils.postBody("https://www.service.example/app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("AndyOn", "收藏文章的列表response==" + response);
                        getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                        }.getType(), new HttpCallback<RecommendArticle>() {
                            @Override
                            public void success(RecommendArticle info) {
                                if (info != null && info.getList().size() > 0) {
                                    // These null checks skip the visibility change if the bound
                                    // views have already been cleared by unbind when the response
                                    // arrives.
                                    if (lvContent != null && list != null) {
                                        lvContent.setVisibility(View.GONE);
                                        list.setVisibility(View.VISIBLE);
                                    }
                                    // Entries are appended to whatever the list already holds,
                                    // then the adapter is told to redraw.
                                    recommendArticleLists.addAll(info.getList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (lvContent != null && list != null) {
                                        lvContent.setVisibility(View.VISIBLE);
                                        list.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void failed(int resultCode) {
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, AppConstants.connec_param(map));
    }

    /**
     * Fetches saved posts with idtype tid. Unlike getNetData, it does not change visibility; the
     * post list appears only when its tab is chosen in onClick. A non-empty result goes to the
     * adapter through add and also becomes askLists.
     */
    private void getInvitationNetData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "article");
        map.put("act", "getfavorite");
        map.put("chncode", "ngbj");
        if (TextUtils.isEmpty(uid)) {
            map.put("uid", PrefUtils.getString("uid", context));
        } else {
            map.put("uid", uid);
        }
        map.put("idtype", "tid");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        String signature = AppConstants.Signatrue(map);
        map.put("accesstoken", signature);
        VolleryUtils.postBody("https://www.service.example/app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("AndyOn", "收藏的帖子response==" + response);
                        getResult(response, new TypeToken<ResultTO<Ask>>() {
                        }.getType(), new HttpCallback<Ask>() {
                            @Override
                            public void success(Ask info) {
                                if (info != null && info.getList().size() > 0) {
                                    adapterInvation.add(info.getList());
                                    // askLists now refers to the fetched list itself, replacing
                                    // the empty list created in slideDelete. The swipe listener
                                    // and the tab switch read this one.
                                    askLists = info.getList();
                                }
                            }

                            @Override
                            public void failed(int resultCode) {
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, AppConstants.connec_param(map));
    }

    /**
     * lv_back closes the screen; lv_1 and lv_2 switch between the article and post tabs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_back:
                finish();
                break;
            // Article tab: hide the post list, then show the article list, or the placeholder if
            // it is empty.
            case R.id.lv_1:
                changeState(0);
                listInvitation.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                if (recommendArticleLists != null && recommendArticleLists.size() == 0) {
                    lvContent.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                } else {
                    lvContent.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lv_2:
                changeState(1);
                list.setVisibility(View.GONE);
                // Post tab: the choice rests on askLists, which after a successful fetch is the
                // fetched list.
                if (askLists != null && askLists.size() == 0) {
                    lvContent.setVisibility(View.VISIBLE);
                    listInvitation.setVisibility(View.GONE);

                } else {
                    lvContent.setVisibility(View.GONE);
                    listInvitation.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    /**
     * 0 highlights the article tab (view1 shown, black text) and 1 the post tab (view2 shown). The
     * other tab's indicator becomes INVISIBLE, so it keeps its space, and its text turns gray. Any
     * other value changes nothing.
     */
    private void changeState(int position) {
        switch (position) {
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                tvArticle.setTextColor(getResources().getColor(
                        R.color.text_black));
                tvInvitation.setTextColor(getResources().getColor(
                        R.color.gray));
                break;
            case 1:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                tvArticle.setTextColor(getResources().getColor(
                        R.color.gray));
                tvInvitation.setTextColor(getResources().getColor(
                        R.color.text_black));
                break;
        }
    }


}
