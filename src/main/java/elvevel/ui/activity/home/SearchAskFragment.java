/*
 * Lists forum questions matching a keyword: each search posts a signed "forum"/"search" request
 * and appends the results to a MyAskCommentAdapter on a ListView, or shows the empty-state layout
 * when none come back. As with the article fragment, the keyword is a static field and newInstance
 * returns one shared fragment, so serachString is what runs a new search on an existing screen,
 * replacing the adapter first.
 */
package elvevel.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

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

import elvevel.ui.adapter.MyAskCommentAdapter;
import elvevel.ui.base.MyBaseFragment;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.VolleryUtils;

public class SearchAskFragment extends MyBaseFragment {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.lv_nocontent)
    LinearLayout lvNocontent;
    private MyAskCommentAdapter adapter;
    /**
     * Holds only the list from the latest successful response, not everything shown in the
     * adapter.
     */
    private List<AskList> askLists;
    /**
     * Dateline of the last item in the latest non-empty response; for a list of three items it is
     * the third item's dateline.
     */
    private String timepoint;
    private RecyclerView.LayoutManager mLayoutManager;
    private static SearchAskFragment instance;
    /**
     * Static, so each newInstance or serachString call overwrites it before search reads it.
     */
    private static String mkeyword;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_searchask;
    }

    /**
     * The first call creates the fragment; later calls only replace mkeyword and return the same
     * object.
     */
    public static SearchAskFragment newInstance(String keyword) {
        mkeyword=keyword;
        if (instance == null) {
            synchronized (SearchAskFragment.class) {
                instance = new SearchAskFragment();
            }
        }
        return instance;
    }

    @Override
    public void initView() {
        super.initView();
        // Starts empty so search can append to it.
        adapter = new MyAskCommentAdapter(getActivity(), new ArrayList<AskList>());
        listview.setAdapter(adapter);
        search();

    }

    public void serachString(String keyword) {
        mkeyword = keyword;
        // Drops the previous keyword's questions before the new request.
        adapter = new MyAskCommentAdapter(getActivity(), new ArrayList<AskList>());
        listview.setAdapter(adapter);
        search();
    }

    private void search() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "forum");
        map.put("act", "search");
        map.put("keyword", mkeyword);
        map.putAll(AppConstants.commenMap(getActivity()));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        // Signed after merging the common fields; accesstoken is added last and is not part of the
        // signed input.
        VolleryUtils.postBody("http://www.app-host.example/app.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // A missing or empty list falls through to the no-content layout.
                        if (data != null && data.getList().size() > 0) {
                            askLists=data.getList();
                            adapter.add(data.getList());
                            // Read after askLists is set, so it always comes from the same
                            // response that was just added.
                            timepoint = askLists.get(askLists.size() - 1).getDateline();
                            if (listview != null && lvNocontent != null) {
                                listview.setVisibility(View.VISIBLE);
                                lvNocontent.setVisibility(View.GONE);
                            }
                        } else {
                            if (listview != null && lvNocontent != null) {
                                listview.setVisibility(View.GONE);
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
                // Errors only hide the progress dialog; the list keeps whatever it showed before.
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }
}
