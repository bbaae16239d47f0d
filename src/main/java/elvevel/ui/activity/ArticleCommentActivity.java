/*
 * Shows the comments of one article in a list. onCreate binds the views; initView, which needs the
 * bound list view, sets up an empty adapter and, when the intent carries an article id, posts one
 * request for that article's comments. The response goes through getResult into an ArticleComment,
 * whose list is appended to the adapter, or a short notice is shown when there is none. A progress
 * dialog covers the request and is closed on both the success path and the error path.
 */
package elvevel.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elvevel.ui.adapter.ArticleCommentAdapter;
import elvevel.ui.base.BaseActivity;
import elvevel.ui.entity.ArticleComment;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.VolleryUtils;

import utils.ShadowImageView;
import utils.ToastUtils;

/**
 * 文章评论的页面
 */
public class ArticleCommentActivity extends BaseActivity {

    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.listview)
    ListView listview;

    private Context context;
    private ArticleCommentAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlecomment);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        // context must be set here, before getNetData reads it.
        context = this;
        setTitle("评论");
        adapter = new ArticleCommentAdapter(this, new ArrayList<>());
        listview.setAdapter(adapter);
        //获取网络
        String aid = getIntent().getStringExtra("aid");
        // A missing or empty id skips the request, so the list stays empty and no notice appears.
        if (!TextUtils.isEmpty(aid)) {
            showDialog();
            getNetData(aid);
        }

    }

    private void getNetData(String aid) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "hotcomment");
        map.put("aid", aid);
        map.put("verid", "01000000");
        // Shared parameters are merged after the three own keys, so a shared key with the same
        // name would replace one of them.
        map.putAll(AppConstants.commenMap(context));
        // The token is taken over the map before accesstoken is put, so it covers every other
        // parameter but not itself.
        String shA1 = AppConstants.Signatrue(map); //在上面签名
        map.put("accesstoken", shA1);
        Log.d("AndyOn", "获取评论map==" + AppConstants.connec_param(map));
        VolleryUtils.postBody("https://www.qa-forum.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                analyzeData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    private void analyzeData(String response) {
        getResult(response, new TypeToken<ResultTO<ArticleComment>>() {
        }.getType(), new HttpCallback<ArticleComment>() {
            @Override
            public void success(ArticleComment data) {
                Log.d("AndyOn", "解析的评论数据data==" + data);
                // Null data and a total of 0 both end in the no-comments toast; otherwise the
                // parsed list is handed to addItem.
                if (data != null && data.getTotal() > 0) {
                    adapter.addItem(data.getList());
                } else {
                    ToastUtils.shortToast(ArticleCommentActivity.this, "暂无评论");
                }
            }

            @Override
            public void failed(int code) {

            }
        });
    }

}
