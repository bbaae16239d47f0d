/*
 * Shows the user's saved articles and threads in a list, fetching them from the server on start
 * and on each resume, and lets the user open or delete an entry. getNetData posts a signed request
 * and hands the reply to analysisData, which refills the adapter or, on an empty result, swaps the
 * list for the lvContent panel. A long press asks for confirmation and calls deleteCollection,
 * whose success path calls getNetData again so the list reflects the removal. Tapping an entry
 * opens one of two detail screens depending on the entry's idtype.
 */
package elvevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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

import elvevel.ui.adapter.MyCollectAdapter;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.ExitApplication;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.JsonUtils;
import utils.ShadowImageView;

public class MyNewCollectActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.btn_gomain)
    Button btnGomain;
    @Bind(R.id.lv_content)
    LinearLayout lvContent;
    private Context context;
    private MyCollectAdapter adapter;
    /**
     * Set to the list from the most recent non-empty reply; it is not cleared when a later reply
     * comes back empty.
     */
    private List<RecommendArticleList> recommendArticleLists;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mynewcollect;
    }

    /**
     * Refetches each time the screen returns to the foreground, so the list follows changes made
     * elsewhere while this screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        getNetData();
    }


    @Override
    public void initView() {
        setTitle("我的收藏");
        btnGomain.setOnClickListener(this);
        context = this;
        listview.setOnItemClickListener(this);
        // The progress dialog shown here is hidden by either callback of the request that
        // getNetData sends.
        showDialog();
        getNetData();
        adapter = new MyCollectAdapter(this, new ArrayList<>());
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The confirmation's ok callback shows the progress dialog, looks the entry up by
                // the long-pressed position and deletes it by favid; dismiss leaves the list as it
                // is.
                DialogUtils.dialogHelper(context, "温馨提示", "是否删除本条收藏", "确定", "取消", new DialogCallback() {
                    @Override
                    public void ok() {
                        showDialog();
                        RecommendArticleList data = (RecommendArticleList) adapter.getItem(position);
                        if (data != null)
                            deleteCollection(data.getFavid());
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_gomain) {
            startActivity(MainActivity.class);
            ExitApplication.getInstance().allActivityExit();
        }
    }

    /**
     * 获取数据
     */
    private void getNetData() {
        // The parameters are signed by AppConstants.Signatrue before accesstoken is put in, so the
        // token is computed over mod, act, uid, chncode, devicetype, serial and verid only.
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "getfavorite");
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.sample-app.example/app.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Log.d("AppDebug", "获取我要收藏的列表response==" + response);
                        analysisData(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog is hidden and the current list is left
                        // unchanged.
                        hideDialog();
                    }
                }, AppConstants.connec_param(map)
        );

    }

    // 解析数据

    private void analysisData(String response) {
        // getResult is inherited and parses the reply as ResultTO<RecommendArticle>, then reports
        // through the callback; the anonymous TypeToken subclass carries the generic type past
        // erasure.
        getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
        }.getType(), new HttpCallback<RecommendArticle>() {
            @Override
            public void success(RecommendArticle data) {
                // A non-empty list replaces the adapter contents wholesale, e.g. a reply of 4
                // entries after one of 5 leaves exactly 4 rows. A null result or an empty list
                // clears the rows and shows the lvContent panel in place of the list.
                if (data != null && data.getList().size() > 0) {
                    recommendArticleLists = data.getList();
                    adapter.clear();
                    adapter.add(data.getList());
                } else {
                    adapter.clear();
                    // The views are checked for null because the binder's unbind sets these fields
                    // to null.
                    if (lvContent != null && listview != null) {
                        lvContent.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void failed(int code) {

            }
        });
    }

    /**
     * 删除收藏
     */
    private void deleteCollection(String  favid) {
        // Sends the same signed parameter set as getNetData plus favid, with act set to
        // deletefavorite; favid is put in before signing, so the accesstoken covers it.
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "deletefavorite");
        map.put("favid", favid);
        map.put("uid", PrefUtils.getString("uid", context));
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.sample-app.example/app.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Log.d("AppDebug", "删除收藏成功response==" + response);
                        getResult(response, new TypeToken<ResultTO>() {
                        }.getType(), new HttpCallback() {


                            @Override
                            public void success(Object data) {
                                // Reloads the whole list rather than removing the row locally, so
                                // the screen shows what the server now holds.
                                getNetData();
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
                        Log.d("AppDebug", "收藏成功error==" + error.getMessage());
                    }
                }, AppConstants.connec_param(map)
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry decides the target: idtype "tid" opens InvitationNewDetailActivity with the
        // tid and the whole entry, which putExtra accepts as a Serializable or Parcelable; any
        // other idtype opens ArticleDetailActivity.
        RecommendArticleList data = (RecommendArticleList) adapter.getItem(position);
        Log.d("AppDebug", "data===" + JsonUtils.getInstance().toJson(data));
        // 跳转到详情界面
        if (data.getIdtype().equals("tid")) {
            Intent intent = new Intent(context, InvitationNewDetailActivity.class);
            intent.putExtra("tid", data.getTid());
            intent.putExtra("dataCollection", data);
            startActivity(intent);
        } else {
            // Only the first picture is passed, and only when the entry has one; collect is set to
            // true since the entry comes from the saved list.
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("url", data.getUrl());
            intent.putExtra("aid", data.getId());
            intent.putExtra("favid", data.getFavid());
            intent.putExtra("title", data.getTitle());
            if (data.getPics().length > 0)
                intent.putExtra("pic", data.getPics()[0]);
            intent.putExtra("collect", true);
            Log.d("AppDebug", "url==" + data.getUrl());
            Log.d("AppDebug", "aid==" + data.getAid());
            Log.d("AppDebug", "favid==" + data.getFavid());
            Log.d("AppDebug", "title==" + data.getTitle());
            if (data.getPics().length > 0)
                Log.d("AppDebug", "pic==" + data.getPics()[0]);
            startActivity(intent);
        }
    }
}
