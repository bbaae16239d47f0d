/*
 * Shows the user's saved articles in a swipe list, with a delete action on each row and
 * tap-to-open. initView sets up the title and click listeners, builds the list and adapter over a
 * shared data list, shows a dialog and requests the favorites from the server. The response fills
 * the list or shows an empty-state layout. A swipe delete sends a signed removal request and drops
 * the row locally at once. A tap opens one of two detail screens, depending on the item's idtype.
 */
package elvevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.adapter.MyCollectRecycleAdapter;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.callback.OnItemClickListener;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.ShadowImageView;

/**
 * 类描述：我的收藏
 */

public class MyCollectActivity extends MyBaseActivity {


    @Bind(R.id.img_right)
    ShadowImageView imgRight;//又上角的搜索按钮
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;//搜索按钮
    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.lv_back)
    LinearLayout lvBack;//返回按钮

    //设置内容（觊觎删除，虽然被抽离出来，但是始终要有空白内容界面）
    @Bind(R.id.lv_content)
    LinearLayout lvContent;
    @Bind(R.id.btn_gomain)
    Button btnGomain;
    @Bind(R.id.list)
    SwipeMenuRecyclerView list;//滑动listview


    /**
     * Assigned in slideDelete and read by both requests and the menu creator, so nothing may use
     * it before slideDelete runs.
     */
    private Context context;
    /**
     * The adapter is built with this list; the listeners index into it by adapter position, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<RecommendArticleList> recommendArticleLists;//数据源
    private MyCollectRecycleAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollec;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的收藏");
        // Both clicks are routed to onClick below.
        btnGomain.setOnClickListener(this);
        lvBack.setOnClickListener(this);
        // Must run before getNetData, because it sets context and creates the list that the
        // response appends to.
        slideDelete();//（觊觎删除，虽然被抽离出来，但是始终要有空白内容界面）
        // Each response and error path of getNetData calls hideDialog.
        showDialog();
        getNetData();
    }

    /**
     * 初始化可侧滑删除的列表
     */
    private void slideDelete() {
        context = this;
        recommendArticleLists = new ArrayList<>();
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setHasFixedSize(true);//如果RecyclerView高度是精确值设置为true 可以提高RecyclerView的性能

        list.setItemAnimator(new DefaultItemAnimator());//设置条目动画(默认实现即可)
        list.setSwipeMenuCreator(swipeMenuCreator);//渲染器，用于构建条目的侧滑菜单
        list.setSwipeMenuItemClickListener(menuItemClickListener);//菜单的Item点击的监听,类似condextMenu
        adapter = new MyCollectRecycleAdapter(recommendArticleLists, context);
        //条目的点击监听
        adapter.setOnItemClickListener(onItemClickListener);
        list.setAdapter(adapter);
    }

    /**
     * 删除收藏访问接口
     */
    private void deleteCollection(String favid) {
        // Same parameter set as getNetData plus favid; Signatrue is computed over the map as it
        // stands, so accesstoken is put last and any new parameter must be added before the
        // signature line.
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "deletefavorite");
        map.put("favid", favid);
        map.put("uid", PrefUtils.getString("uid", context));
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        // Both result callbacks are empty, so success or failure of the removal does not change
        // the screen; the row was already removed by the caller.
        VolleryUtils.postBody("https://www.api-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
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
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 首次加载完毕，获取收藏文章数据列表
     */
    private void getNetData() {
        // uid comes from stored preferences and serial from the device UUID; the signature is
        // taken after all other entries, as in deleteCollection.
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "getfavorite");
        map.put("uid", PrefUtils.getString("uid", context));
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));

        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.api-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("CollectLog", "获取收藏文章的列表response==" + response);
                hideDialog();
                // Parsing and the visibility switch happen in analysisData, after the dialog is
                // hidden.
                analysisData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
            }
        }, AppConstants.connec_param(map));

    }

    /**
     * 解析文章列表数据
     *
     * @param response
     */
    private void analysisData(String response) {
        getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(),
                new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        // A null result or an empty list takes the else branch and shows the
                        // empty-state layout instead of the list.
                        if (data != null && data.getList().size() > 0) {
                            // Visibility is toggled only when both views are bound; the data is
                            // appended either way.
                            if (lvContent != null && list != null) {
                                lvContent.setVisibility(View.GONE);
                                list.setVisibility(View.VISIBLE);
                            }
                            // Appends rather than replaces; getNetData is called only from
                            // initView, so the list starts empty.
                            recommendArticleLists.addAll(data.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            if (lvContent != null && list != null) {
                                lvContent.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void failed(int code) {
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_gomain sits in the empty-state layout and opens the main screen; lv_back finishes
        // this one. super.onClick runs first for both.
        if (v.getId() == R.id.btn_gomain) {
            startActivity(MainActivity.class);
        } else if (v.getId() == R.id.lv_back) {
            finish();
        }
    }


    /**
     * 创建菜单：删除
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Button width comes from the item_height dimension, and its height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(context).setBackgroundDrawable(R.drawable.selector_red)
                    .setImage(R.mipmap.ic_action_delete)
                    .setText("删除").setTextColor(Color.WHITE)
                    .setWidth(width).setHeight(height);
            // Only one item is added, on the right, so it always arrives as menuPosition 0 in the
            // click listener.
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };


    /**
     * 菜单点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * Item的菜单被点击。
         *
         * @param closeable       closeable. 用来关闭菜单。
         * @param adapterPosition adapterPosition. 这个菜单所在的item在Adapter中position。
         * @param menuPosition    menuPosition. 这个菜单的position。比如你为某个Item创建了2个MenuItem，那么这个position可能是是 0、1，
         * @param direction       如果是左侧菜单，值是：SwipeMenuRecyclerView#LEFT_DIRECTION，如果是右侧菜单，值是：SwipeMenuRecyclerView#RIGHT_DIRECTION.
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before the row is removed.
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            // A stale position is ignored; with 3 items, adapterPosition 3 sends nothing and
            // removes nothing.
            if (menuPosition == 0 && adapterPosition < recommendArticleLists.size()) {
                // favid is read before remove, since removal shifts later items down one index.
                deleteCollection(recommendArticleLists.get(adapterPosition).getFavid());
                recommendArticleLists.remove(adapterPosition);
                adapter.notifyDataSetChanged();
            }
            //收藏全部删除后显示空白界面
            if (recommendArticleLists != null && recommendArticleLists.size() == 0 && lvContent != null && list != null) {
                lvContent.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }

        }
    };
    /**
     * 条目的点击监听
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Out-of-range positions are ignored.
            if (position < recommendArticleLists.size()) {
                RecommendArticleList data = recommendArticleLists.get(position);
                // Items with idtype "tid" open the post detail with the tid and the whole item;
                // all others open the article detail.
                if (data.getIdtype().equals("tid")) {
                    Intent intent = new Intent(context, InvitationNewDetailActivity.class);
                    intent.putExtra("tid", data.getTid());
                    intent.putExtra("dataCollection", data);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("url", data.getUrl());
                    // The same url is passed both as the page to load and as the share link.
                    intent.putExtra("shareUrl", data.getUrl());
                    intent.putExtra("aid", data.getId());
                    intent.putExtra("favid", data.getFavid());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("summary", data.getSummary());
                    // Only the first picture is passed, and no pic extra is set when the array is
                    // empty.
                    if (data.getPics().length > 0) {
                        intent.putExtra("pic", data.getPics()[0]);
                    }
                    // Tells the detail screen it was opened from the favorites list.
                    intent.putExtra("collect", true);
                    startActivity(intent);
                }
            }

        }
    };


}
