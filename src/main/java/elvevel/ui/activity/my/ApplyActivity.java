/*
 * Shows a paged list of the user's activities, fetched from the server as RecommendArticleList
 * items. initView binds the list to an adapter over the shared list field and starts the first
 * fetch. Scrolling to the bottom and stopping adds a footer, sets isLoadMore and timepoint, and
 * fetches the next page. getNetData builds a signed parameter map and posts it. Its response
 * either replaces or extends the list depending on isLoadMore, which both response listeners reset
 * to false.
 */
package elvevel.ui.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.adapter.NiaogeNewCollegeAdapter;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.ShadowImageView;

public class ApplyActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;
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
    @Bind(R.id.lv_title)
    LinearLayout lvTitle;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.lv_content)
    LinearLayout lvContent;
    /**
     * True only while a next-page request is in flight. It decides whether results are appended
     * instead of replacing the list, and whether timepoint is sent.
     */
    private boolean isLoadMore;
    private List<RecommendArticleList> list;
    private NiaogeNewCollegeAdapter adapter;
    /**
     * Optional user id from the intent. When it is empty, the stored uid preference is sent
     * instead.
     */
    private String uid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        tvTitle.setText("活动");
        lvBack.setOnClickListener(this);
        list = new ArrayList<RecommendArticleList>();
        adapter = new NiaogeNewCollegeAdapter(ApplyActivity.this, list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && listview.getFooterViewsCount() == 0) {//当占满一屏幕的时候才会跑 防止多添加footview
                        // Paging starts only once at least two items are loaded, so an empty or
                        // one-item list never adds the footer or asks for more.
                        if (list != null && list.size() >= 2) {
                            listview.addFooterView(addBottomView());
                            isLoadMore = true;
                            if (list != null && list.size() > 0) {
                                // The dateline of the last loaded item becomes the cursor for the
                                // next page.
                                timepoint = list.get(list.size() - 1).getDateline();
                            }
                            getNetData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        getNetData();
    }

    /**
     * Paging cursor. It stays null until the first load-more scroll, so the first request carries
     * no timepoint.
     */
    private String timepoint;

    private void getNetData() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "member");
        map.put("act", "getmyactlist");
        if (TextUtils.isEmpty(uid))
            map.put("uid", PrefUtils.getString("uid", ApplyActivity.this));
        else
            map.put("uid", uid);

        // The cursor goes out with a leading minus sign, and only on load-more requests: a
        // dateline of 1500 is sent as "-1500".
        if (timepoint != null && isLoadMore)
            map.put("timepoint", "-" + timepoint);
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(ApplyActivity.this).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(ApplyActivity.this));
        // The signature covers every parameter put so far. That is why accesstoken is added after
        // it, and why any new parameter must be put before this line to be covered.
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.api-service.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The views are unbound once the screen is closed.
                if (listview == null)
                    return;
                // The load-more footer comes off with every answer, so that the next page can be asked for.
                listview.removeFooterView(addBottomView());
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        // A null result and a total of zero both count as no data.
                        if (data != null && data.getTotal() > 0) {
                            lvContent.setVisibility(View.GONE);
                            listview.setVisibility(View.VISIBLE);
                            // A fresh load clears the adapter before appending, while a next page
                            // is added after what is already shown.
                            if (!isLoadMore)
                                adapter.clear();
                            list.addAll(data.getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty next page leaves the current list visible. Only an empty
                            // first load switches to the lvContent view.
                            if (!isLoadMore) {
                                lvContent.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Failure codes leave the screen unchanged, and isLoadMore is still reset
                    // below.
                    @Override
                    public void failed(int code) {
                    }
                });
                // Reset after every answer, as in the error listener.
                isLoadMore = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listview == null)
                    return;
                listview.removeFooterView(addBottomView());
                isLoadMore = false;
            }
        }, AppConstants.connec_param(map));
    }


    /**
     * Only the back row is handled here, after the base class has seen the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_back:
                finish();
                break;
        }
    }
}
