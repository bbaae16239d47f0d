/*
 * Shows a list of articles related to one article id, which newInstance passes in through the
 * arguments under "id". When the view is created, the fragment sets up a list with an empty
 * adapter and, if the id is non-empty, posts a signed request for related articles. The response
 * string goes to analysisData, which either fills the adapter or tells the registered
 * CorrelationReaderCallback that there is nothing to show. Tapping a row opens
 * ArticleDetailActivity with that row's url, aid and title.
 */
package elvevel.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elvevel.ui.activity.home.ArticleDetailActivity;
import elvevel.ui.adapter.home.ArticleRecommentAdapter;
import elvevel.ui.base.BaseFragment;
import elvevel.ui.callback.CorrelationReaderCallback;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.VolleryUtils;
import elvevel.view.MyNoScrollListView;

public class CorrelationReaderFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Argument key shared by newInstance, which writes it, and onCreateView, which reads it back
     * into aid.
     */
    private static final String KEY_VIDEO_ID = "id";

    private View view;
    private MyNoScrollListView noListview;
    private Context context;
    private ArticleRecommentAdapter articleAdapter;
    /**
     * Article id whose related articles are requested; an empty or null value skips the request
     * entirely.
     */
    private String aid;
    /**
     * Receives noReaderData(true) when the server returns no related articles; set through
     * setCorrealationReader.
     */
    private CorrelationReaderCallback callback;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance, or otherwise given arguments, before its view is built.
        view = inflater.inflate(R.layout.fragment_articledetail, null);
        Bundle bundle = getArguments();
        aid = bundle.getString(KEY_VIDEO_ID);
        initView();
        return view;
    }

    /**
     * 接口回调(给自己用的)
     * 无相关阅读
     * @param callback
     */
    public void setCorrealationReader(CorrelationReaderCallback callback){
        this.callback = callback;
    }
    /**
     * 创建这个Fragment
     * @param name
     * @return
     */
    public static CorrelationReaderFragment newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_ID, name);
        CorrelationReaderFragment articleDetailFragment = new CorrelationReaderFragment();
        articleDetailFragment.setArguments(bundle);
        return articleDetailFragment;
    }

    /**
     * The listener and the adapter are attached before the request starts, so a response always
     * finds an adapter to fill.
     */
    private void initView() {
        context = getActivity();
        noListview =  (MyNoScrollListView)view.findViewById(R.id.no_listview);
        noListview.setOnItemClickListener(this);

        articleAdapter = new ArticleRecommentAdapter(context, new ArrayList<RecommendArticleList>());
        noListview.setAdapter(articleAdapter);
        if(!TextUtils.isEmpty(aid))
            getCorrelationRead(aid);
    }
    /**
     * 获取相关阅读
     */
    private void getCorrelationRead(String aid) {

        Map<String,String> map =new HashMap<>();
        map.put("mod", "article");
        map.put("act", "relatearticle");
        map.put("aid",aid);
        map.put("size","6");
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken",shA1);
        VolleryUtils.postBody("https://www.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                analysisData(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, AppConstants.connec_param(map));

    }
    /**
     * 相关阅读解析
     * @param s
     */
    private void analysisData(final String s) {

        // getResult, inherited from BaseFragment, receives the raw body and the
        // ResultTO<RecommendArticle> type, and reports back through this callback.
        getResult(s, new TypeToken<ResultTO<RecommendArticle>>(){}.getType(), new HttpCallback<RecommendArticle>() {
            @Override
            public void success(RecommendArticle o) {
                // A non-empty list replaces the current rows. A null payload or an empty list
                // instead calls the callback, which is read here, so setCorrealationReader has to
                // be called before such a result arrives.
                if(o != null && o.getList().size() > 0){
                    articleAdapter.clear();
                    articleAdapter.addItem(o.getList());
                }else{
                    callback.noReaderData(true);
                }
            }

            @Override
            public void failed(int code) {

            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row at position i is read back from the adapter. Nothing is launched when it is
        // null, so the Intent built on the next line is simply dropped.
        RecommendArticleList data = (RecommendArticleList) articleAdapter.getItem(i);
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        if(data != null) {
            intent.putExtra("url", data.getUrl());
            intent.putExtra("aid", data.getAid());
            intent.putExtra("title", data.getTitle());
            startActivity(intent);
        }
    }
}
