/*
 * Shows forum search results for a keyword. newInstance stores the keyword in preferences;
 * onCreateView binds the views, reads it back and, when it is non-empty, initView posts a signed
 * search request. The answer goes to analysisData, which fills the list or, for an empty result,
 * shows the no-content layout in its place. Tapping a row opens the post's detail screen.
 */
package elvevel.ui.fragment;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.InvitationNewDetailActivity;
import elvevel.ui.adapter.InvitationAdapter;
import elvevel.ui.base.BaseFragment;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

public class InvitationFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.listview)
    ListView listview;

    private static InvitationFragment instance;
    private Context context;
    private static final String CONTENT = "content";
    @Bind(R.id.lv_nocontent)
    LinearLayout lvNocontent;

    private List<RecommendArticleList> list;
    private InvitationAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invitation, null);
        ButterKnife.bind(this, view);
        // The keyword comes from preferences, not fragment arguments, so the search uses whatever
        // newInstance stored last; an empty one sends no request and the list stays without an
        // adapter.
        String keyword = PrefUtils.getString("search_keyword", getActivity());
        if(!TextUtils.isEmpty(keyword)){
            initView(keyword);
        }
        return view;
    }

    public static InvitationFragment newInstance(String keyword, Context context) {
        // The keyword is stored with the caller's context before the fragment is made, so
        // onCreateView can read it later.
        PrefUtils.putString("search_keyword", keyword, context);
        instance = new InvitationFragment();
        return instance;
    }


    private void initView(String keyword) {
        context = getActivity();
        listview.setOnItemClickListener(this);
        Map<String, String> map_invitation = new HashMap<>();
        map_invitation.put("mod", "forum");
        map_invitation.put("act", "search");
        map_invitation.put("keyword",keyword);
        map_invitation.putAll(AppConstants.commenMap(context));
        // accesstoken is added after signing, so the signature covers every parameter put above
        // it.
        String Signatrue = AppConstants.Signatrue(map_invitation);
        map_invitation.put("accesstoken", Signatrue);
        VolleryUtils.postBody("http://www.forum-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The view may be gone (unbound in onDestroyView) by the time the answer comes.
                if (listview != null) {
                    analysisData(response);
                }
            }
        }, new Response.ErrorListener() {
            // A transport error changes nothing: the list and the no-content layout keep their
            // layout state.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, AppConstants.connec_param(map_invitation));
    }

    private void analysisData(String response) {
        getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
        }.getType(), new HttpCallback<RecommendArticle>() {
            @Override
            public void success(final RecommendArticle data) {
                // getTotal decides between the list and the empty layout; list keeps the same
                // items as the adapter so onItemClick can read them.
                if(data != null && data.getTotal() > 0){
                    list = data.getList();
                    adapter = new InvitationAdapter(getActivity(), data.getList());
                    listview.setAdapter(adapter);
                    listview.setVisibility(View.VISIBLE);
                    lvNocontent.setVisibility(View.GONE);
                }else{
                    listview.setVisibility(View.GONE);
                    lvNocontent.setVisibility(View.VISIBLE);
                }
            }
            // A failed code also leaves both views as they are.
            @Override
            public void failed(int code) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header rows, so position is the index into list.
        RecommendArticleList data = list.get(position);
        Intent intent = new Intent(getActivity(), InvitationNewDetailActivity.class);
        intent.putExtra("dataCollection", data);
        intent.putExtra("tid", data.getTid());
        intent.putExtra("search", true);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listview and lvNocontent; the response check in initView relies on this.
        ButterKnife.unbind(this);
    }

}
