/*
 * Fragment that shows article search results from stored text instead of fetching them.
 * newInstance saves the text in preferences under "seach_article". onCreateView binds the views
 * with ButterKnife, reads that text back and hands it to initView when it is non-empty. initView
 * parses it through the base class getResult as a result response and then shows either the list
 * or the empty-state layout. A tap opens the article detail screen using the list kept from the
 * last successful parse.
 */
package elvevel.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.List;

import elvevel.ui.activity.ArticleDetailActivity;
import elvevel.ui.adapter.ArticleAdapter;
import elvevel.ui.base.BaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.PrefUtils;

public class ArticleFragment  extends BaseFragment implements AdapterView.OnItemClickListener {


    /**
     * Replaced by every newInstance call, so it holds the fragment created most recently.
     */
    private static ArticleFragment instance;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.lv_nocontent)
    LinearLayout lvNocontent;
    private ArticleAdapter adapter;
    private List<RecommendArticleList> recommendArticleLists;
    private static final String CONTENT = "content";


    @SuppressLint("NewApi")
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article, null);
        ButterKnife.bind(this, view);
        // The preference is shared, so this shows whatever text the latest newInstance call
        // stored, not text tied to this particular fragment.
        String content = PrefUtils.getString("seach_article", getActivity());
        // Without stored text no adapter is attached and both views keep their layout defaults.
        if (!TextUtils.isEmpty(content))
            initView(content);

        return view;
    }

    public static ArticleFragment newInstance(String content, Context context) {
        PrefUtils.putString("seach_article", content, context);
        instance = new ArticleFragment();
        return instance;
    }

    private void initView(String content) {

        adapter = new ArticleAdapter(getActivity(), new ArrayList<RecommendArticleList>());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);

        getResult(content, new TypeToken<ResultTO<RecommendArticle>>() {
        }.getType(), new HttpCallback<RecommendArticle>() {
            @Override
            public void success(RecommendArticle data) {
                // A null result and an empty list both hide the list and show the empty-state
                // layout.
                if (data != null && data.getList().size() > 0) {
                    adapter.clear();
                    // Kept beside the adapter because onItemClick looks up rows by position in
                    // this list.
                    recommendArticleLists = data.getList();
                    adapter.addItem(recommendArticleLists);
                    listview.setVisibility(View.VISIBLE);
                    lvNocontent.setVisibility(View.GONE);
                } else {
                    listview.setVisibility(View.GONE);
                    lvNocontent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failed(int status_code) {

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes straight into the list saved in success, and title and pic
        // are passed along with url and aid.
        RecommendArticleList data = recommendArticleLists.get(position);
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("url", data.getUrl());
        intent.putExtra("aid", data.getAid());
        intent.putExtra("title",data.getTitle());
        intent.putExtra("pic",data.getPic());
        startActivity(intent);
    }

}
