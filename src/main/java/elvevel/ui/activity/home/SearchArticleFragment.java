/*
 * Lists articles matching a keyword: each search posts a signed "article"/"search" request and
 * appends the returned articles to a RecyclerView adapter, or shows the empty-state layout when
 * none come back. The keyword lives in a static field set by newInstance or serachString, and
 * newInstance hands back one shared fragment, so later calls only change the keyword. serachString
 * swaps in a new empty adapter before searching so results for a new keyword do not mix with the
 * old ones.
 */
package elvevel.ui.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elvevel.ui.adapter.home.SearchArticleAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.VolleryUtils;

//搜索文章
public class SearchArticleFragment extends MyBaseFragment {

    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    private SearchArticleAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Static, so every call to newInstance or serachString overwrites it; search reads it when the
     * request is built.
     */
    private static String mkeyword;
    @Bind(R.id.lv_nocontent)
    LinearLayout lvNocontent;

    /**
     * The one fragment newInstance returns; it is created on the first call and reused after that.
     */
    private static SearchArticleFragment instance;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_artivleandask;
    }

    /**
     * Only the first call creates a fragment; later calls just replace mkeyword and return the
     * same object.
     */
    public static SearchArticleFragment newInstance(String keyword) {
        mkeyword = keyword;
        Bundle bundle = new Bundle();
        bundle.putString("key_word", keyword);
        if (instance == null) {
            synchronized (SearchArticleFragment.class) {
                instance = new SearchArticleFragment();
            }
        }
        return instance;
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter is created empty before the first search so results can be appended to it.
        mLayoutManager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(mLayoutManager);
        adapter = new SearchArticleAdapter(new ArrayList<>(), getActivity());
        recycleview.setAdapter(adapter);
        search();
    }

    public void serachString(String keyword) {
        mkeyword = keyword;
        // A new empty adapter drops the previous keyword's results before the new search.
        adapter = new SearchArticleAdapter(new ArrayList<>(), getActivity());
        recycleview.setAdapter(adapter);
        showDialog();
        search();
    }

    private void search() {
        // The dialog is hidden again in both onResponse and the error listener.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "search");
        map.put("keyword", mkeyword);
        map.putAll(AppConstants.commenMap(getActivity()));
        String shA1 = AppConstants.Signatrue(map);
        // Signed after the common fields are merged, as in the other search requests; accesstoken
        // itself is not signed.
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.app-host.example/app.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("DebugTag", "搜索的文章response==" + response);
                // Hidden before parsing, so it goes away whether the result succeeds or fails.
                hideDialog();
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        if (data != null && data.getList().size() > 0) {
                            // The null checks cover a response that arrives after unbind has
                            // nulled the views.
                            if (recycleview != null && lvNocontent != null && adapter != null) {
                                recycleview.setVisibility(View.VISIBLE);
                                lvNocontent.setVisibility(View.GONE);
                            }
                            // Appends, so results only accumulate within one adapter; serachString
                            // resets it.
                            adapter.add(data.getList());
                        } else {
                            // An empty or missing list shows the no-content layout instead of the
                            // list.
                            if (recycleview != null && lvNocontent != null) {
                                recycleview.setVisibility(View.GONE);
                                lvNocontent.setVisibility(View.VISIBLE);
                            }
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
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }
}
