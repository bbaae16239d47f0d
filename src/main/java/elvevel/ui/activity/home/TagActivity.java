/*
 * Lists the articles of one category, named by the catid and catname Intent extras, and loads more
 * as the user reaches the bottom. Each request posts mod, act and catid plus the shared common
 * parameters, signed through AppConstants.Signatrue and sent as accesstoken. After a non-empty
 * page, timepoint becomes the dateline of the last article received, and the next request sends it
 * with a leading minus sign to continue from there. A footer is added when a further page is
 * requested, and every response or error path asks the list to remove it.
 */
package elvevel.ui.activity.home;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elvevel.ui.adapter.ArticleAdapter;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.VolleryUtils;

/**
 * 栏目详情
 */
public class TagActivity extends MyBaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Null until the first page arrives, so the first request sends no timepoint.
     */
    private String timepoint;
    private ArticleAdapter articleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    public void initView() {
        lvBack.setOnClickListener(this);

        // Starts empty; each page is appended through addItem as responses arrive.
        articleAdapter = new ArticleAdapter(this, new ArrayList<RecommendArticleList>());
        listview.setAdapter(articleAdapter);
        final String catid = getIntent().getStringExtra("catid");
        String titleName = getIntent().getStringExtra("catname");
        tvTitle.setText(titleName);
        getRecommendArticle(catid);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops with the last row visible and no footer
                // attached; the footer check keeps a second request from starting while one is
                // pending.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (listview.getFooterViewsCount() == 0) {
                            listview.addFooterView(addBottomView());
                            getRecommendArticle(catid);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void getRecommendArticle(String catid) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "catarticle");
        map.put("catid", catid);

        // Example: after a page whose last dateline is 1500, the next request carries
        // timepoint=-1500.
        if (!TextUtils.isEmpty(timepoint)) {
            map.put("timepoint", "-" + timepoint);
        }
        // Signatrue receives the map after the common parameters are merged in and before
        // accesstoken is added.
        map.putAll(AppConstants.commenMap(this));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.news-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("AndyOn", "timepoint===" + timepoint);
                Log.d("AndyOn", "response====" + response);
                // Removal is requested here and again in success, so it happens even when
                // getResult does not reach success.
                if (listview != null && addBottomView() != null) {
                    listview.removeFooterView(addBottomView());
                }
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        // A null or empty page leaves timepoint unchanged, so the next scroll to
                        // the bottom repeats the same request.
                        if (data != null && data.getList().size() > 0) {
                            articleAdapter.addItem(data.getList());
                            timepoint = data.getList().get(data.getList().size() - 1).getDateline();
                        }
                        if (listview != null && addBottomView() != null) {
                            listview.removeFooterView(addBottomView());
                        }
                    }

                    @Override
                    public void failed(int errorcode) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the footer removal is requested; timepoint stays, so
                // reaching the bottom again retries the same page.
                if (listview != null && addBottomView() != null) {
                    listview.removeFooterView(addBottomView());
                }
            }
        }, AppConstants.connec_param(map));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back row is handled; it closes the activity.
        switch (v.getId()) {
            case R.id.lv_back:
                finish();
                break;
        }
    }
}
