/*
 * Shows a user's saved items in two tabs, articles and a second list, each filled by its own POST
 * request. initView reads an optional "uid" extra and starts both requests, then attaches empty
 * adapters. Each response appends rows both to its adapter and to a local list kept alongside it.
 * When a tab header is clicked, those local lists decide whether the tab shows its ListView or the
 * shared empty layout lvContent. changeState moves the underline and text colours between the two
 * headers. Both failure callbacks are empty, so a failed request leaves the screen as it was.
 */
package elvevel.ui.activity.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import java.util.List;
import java.util.Map;

import elvevel.ui.adapter.HisCollectAdapter;
import elvevel.ui.adapter.HisCollectInvitationAdapter;
import elvevel.ui.base.MyBaseActivity;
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

public class HisCollectActivity extends MyBaseActivity {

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
    ListView list;
    @Bind(R.id.lv_content)
    LinearLayout lvContent;
    @Bind(R.id.list_invitation)
    ListView listInvitation;
    /**
     * Set to this activity in initView and passed to the adapters, the preference read and the
     * device id helper, so it must be assigned before either request is built.
     */
    private Context context;
    /**
     * Each list mirrors what has been appended to its adapter; onClick reads only their sizes to
     * choose between the list and lvContent.
     */
    private List<RecommendArticleList> recommendArticleLists;
    private List<AskList> askLists;
    private HisCollectAdapter adapter;
    private HisCollectInvitationAdapter adapterInvation;
    private String uid; // 别人的id
    @Override

    public int getLayoutId() {
        return R.layout.activity_hiscollec;
    }

    @Override
    public void initView() {
        // The lists are created before the requests go out because the success callbacks add to
        // them. The adapters are created after the requests are sent, and the callbacks depend on
        // those fields being set by the time a response is handled.
        context = this;
        recommendArticleLists = new ArrayList<>();
        askLists = new ArrayList<>();
        lvBack.setOnClickListener(this);
        lv1.setOnClickListener(this);
        lv2.setOnClickListener(this);
        // Null or empty when the caller passes no "uid" extra; both requests then fall back to the
        // uid stored in preferences.
        uid =  getIntent().getStringExtra("uid");
        getNetData();
        getInvitationNetData();
        adapter = new HisCollectAdapter(context, new ArrayList<RecommendArticleList>());
        adapterInvation = new HisCollectInvitationAdapter(context, new ArrayList<AskList>());
        list.setAdapter(adapter);
        listInvitation.setAdapter(adapterInvation);
    }

    /**
     获取收藏（文章，idtype 为 aid）
     */
    private void getNetData(){
        // The parameters are put in this order because AppConstants.Signatrue runs once all the
        // others are in the map, and its result becomes accesstoken. A parameter put after the
        // signature would not be part of what it was computed from.
        Map<String,String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "getfavorite");
        if(TextUtils.isEmpty(uid)){
            map.put("uid", PrefUtils.getString("uid", context));
        }else {
            map.put("uid", uid);
        }
        map.put("chncode","ngbj");
        map.put("idtype", "aid");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        String accesstoken = AppConstants.Signatrue(map);
        map.put("accesstoken", accesstoken);
        Log.d("AndyOn","uid==="+uid);
        VolleryUtils.postBody("http://www.sample-host.example/app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("AndyOn","他的收藏response=="+response);
                        getResult(response, new TypeToken<ResultTO<RecommendArticle>>(){}.getType(), new HttpCallback<RecommendArticle>() {
                            @Override
                            public void success(RecommendArticle data) {
                                // A non-empty page shows the list and hides lvContent. The null
                                // checks skip this when the bound views are null, which unbind
                                // leaves them as.
                                if(data!=null&&data.getList().size() > 0) {
                                    if(lvContent!=null&&list!=null) {
                                        lvContent.setVisibility(View.GONE);
                                        list.setVisibility(View.VISIBLE);
                                    }
                                    // Rows go into both recommendArticleLists and the adapter, so
                                    // onClick's size check matches what the list displays.
                                    recommendArticleLists.addAll(data.getList());
                                    adapter.add(data.getList());
                                }else{
                                    if(lvContent!=null&&list!=null) {
                                        lvContent.setVisibility(View.VISIBLE);
                                        list.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void failed(int errCode) {

                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, AppConstants.connec_param(map));
    }
    /**
     * Same request as getNetData but with idtype "tid". Its result only fills adapterInvation and
     * askLists; nothing becomes visible until lv_2 is clicked.
     */
    private void getInvitationNetData(){
        Map<String,String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "getfavorite");
        map.put("chncode","ngbj");
        if(TextUtils.isEmpty(uid)){
            map.put("uid", PrefUtils.getString("uid", context));
        }else {
            map.put("uid", uid);
        }
        map.put("idtype", "tid");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        String accesstoken = AppConstants.Signatrue(map);
        map.put("accesstoken", accesstoken);
        VolleryUtils.postBody("http://www.sample-host.example/app.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getResult(response, new TypeToken<ResultTO<Ask>>(){}.getType(), new HttpCallback<Ask>() {
                            @Override
                            public void success(Ask data) {
                                // adapterInvation and askLists are appended together, so the size
                                // test in onClick reflects the rows shown.
                                if(data!=null&&data.getList().size() > 0) {
                                    adapterInvation.add(data.getList());
                                    askLists.addAll(data.getList());
                                }
                            }

                            @Override
                            public void failed(int errCode) {

                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, AppConstants.connec_param(map));
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the cases below only add tab behaviour.
        super.onClick(v);
        switch (v.getId()){
            case R.id.lv_back:
                finish();
                break;
            // Selects the article tab and hides the other list, then chooses by size. For example,
            // 0 saved articles shows lvContent and hides list, while 3 articles hides lvContent
            // and shows list.
            case R.id.lv_1:
                changeState(0);
                listInvitation.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                if(recommendArticleLists != null && recommendArticleLists.size() == 0){
                    lvContent.setVisibility(View.VISIBLE);
                    list.setVisibility(View.GONE);
                }else{
                    lvContent.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.lv_2:
                changeState(1);
                list.setVisibility(View.GONE);
                // Same choice for the second tab, using askLists: an empty list shows lvContent,
                // any rows show listInvitation.
                if(askLists != null && askLists.size() == 0){
                    lvContent.setVisibility(View.VISIBLE);
                    listInvitation.setVisibility(View.GONE);
                }else{
                    lvContent.setVisibility(View.GONE);
                    listInvitation.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
    /**
     * Position 0 highlights the article header and 1 the second header; any other value changes
     * nothing.
     */
    private void changeState(int position){
        switch (position){
            case 0:
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                tvArticle.setTextColor(getResources().getColor(R.color.text_black));
                tvInvitation.setTextColor(getResources().getColor(R.color.gray));
                break;
            case 1:
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                tvArticle.setTextColor(getResources().getColor(R.color.gray));
                tvInvitation.setTextColor(getResources().getColor(R.color.text_black));
                break;

        }
    }
}
