/*
 * Search screen: shows hot keywords fetched from the server in a grid, and past search words, kept
 * as a JSON list in preferences under "HISTORY", in a list below the input. A search starts from
 * the keyboard's search key, a hot keyword tap or a history row tap, and each opens
 * SearchDetailActivity with the word under the "searchWord" key. The first two go through
 * saveSearchKey, which puts the word at the front of the stored history without duplicates.
 * onResume rereads that history every time the screen comes back, so a word saved before leaving
 * shows up on return.
 */
package elvevel.ui.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import elvevel.ui.adapter.AbsBaseAdapter;
import elvevel.ui.adapter.SearchHistoryAdapter;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.callback.ClearSearchHistoryCallBack;
import elvevel.ui.entity.HotKey;
import elvevel.ui.entity.Key;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.MyToast;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.ContainsEmojiEditText;
import elvevel.view.MyNoScrollGridView;
import elvevel.view.MyNoScrollListView;

import utils.JsonUtils;

/**
 * 搜索页面
 */
public class SearchActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Fields are filled by SearchActivity$$ViewBinder and must keep the ids and types it casts to.
     */
    @Bind(R.id.lv_homesearch)
    LinearLayout lvHomesearch;

    @Bind(R.id.ed_serchword)
    ContainsEmojiEditText edSerchword;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.nogridview)
    MyNoScrollGridView nogridview;
    @Bind(R.id.listview)
    MyNoScrollListView listview;
    @Bind(R.id.tv_clear)
    TextView tvClear;
    @Bind(R.id.lv_history)
    LinearLayout lvHistory;
    @Bind(R.id.rl_historysearch)
    RelativeLayout rlHistorysearch;
    @Bind(R.id.lv_img)
    LinearLayout lvImg;


    /**
     * Rebuilt on every onResume from the stored history, so it always shows the list as last
     * saved.
     */
    private SearchHistoryAdapter adapter;
    /**
     * The list the history rows index into in onItemClick; it can be null when nothing parses from
     * preferences, which onResume checks.
     */
    private List<String> hisoryKey;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Set before getHotKeys runs, because the request's common parameters are built from this
        // context.
        context = this;
        tvClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        lvImg.setOnClickListener(this);
        edSerchword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key triggers anything; an empty or whitespace-only word just
                // shows a toast and nothing is saved.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断软件盘右下角的按钮是否是搜索(确定)——是搜索
                    //新增搜索
                    String key_word = edSerchword.getText().toString().trim();
                    if (TextUtils.isEmpty(key_word))
                        MyToast.makeText("请输入搜索的关键字！");
                    else {
                        saveSearchKey(key_word);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });
        // Hot keywords are requested once here, not on each resume, so the grid is filled at most
        // once per creation.
        getHotKeys();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String history_arr = PrefUtils.getString("HISTORY", context);
        // Parsed as a raw List; the entries come back as strings because saveSearchKey only ever
        // writes a list of strings.
        hisoryKey = JsonUtils.getInstance().fromJson(history_arr, List.class);
        adapter = new SearchHistoryAdapter(context, hisoryKey);
        listview.setAdapter(adapter);
        // Only a true report acts: it hides the clear button and the history header once the
        // adapter says no rows remain.
        adapter.setOnClickListener(new ClearSearchHistoryCallBack() {
            @Override
            public void noHistory(boolean noHis) {
                if (noHis) {
                    tvClear.setVisibility(View.GONE);
                    rlHistorysearch.setVisibility(View.GONE);
                }
            }
        });
        // For example a stored ["a"] gives size 1, so the whole history block, clear button and
        // header are shown.
        if (hisoryKey != null && hisoryKey.size() > 0) {
            lvHistory.setVisibility(View.VISIBLE);
            tvClear.setVisibility(View.VISIBLE);
            rlHistorysearch.setVisibility(View.VISIBLE);
        } else
            lvHistory.setVisibility(View.GONE);
        // Emptied so the word from the previous search is not left in the box on return.
        edSerchword.setText("");
    }

    private void getHotKeys() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "hotSearchWords");
        // Common fields are merged before signing so the signature covers mod, act and them;
        // accesstoken is added afterwards and is not part of the signed input.
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("http://www.app-host.example/app.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                getResult(response, new TypeToken<ResultTO<HotKey>>() {
                }.getType(), new HttpCallback<HotKey>() {
                    @Override
                    public void success(final HotKey data) {
                        // Only a non-empty keyword list shows the grid; an empty one leaves it as
                        // the layout set it.
                        if (data != null && data.getList().size() > 0) {
                            nogridview.setVisibility(View.VISIBLE);
                            nogridview.setAdapter(new AbsBaseAdapter<Key>(context, new ArrayList<>(data.getList()), R.layout.layout_searchitem) {
                                @Override
                                protected boolean onItemAdapter(AbsViewHolder viewHolder, Key key, int position) {
                                    TextView tvItem = viewHolder.findTextViewById(R.id.tv_item);
                                    tvItem.setText(key.getKeyword());
                                    return false;
                                }
                            });
                            nogridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Fills the input and moves the cursor to the end of the word
                                    // before saving and opening results.
                                    edSerchword.setText(data.getList().get(position).getKeyword());
                                    android.text.Selection.setSelection(edSerchword.getText(), data.getList().get(position).getKeyword().length());
                                    saveSearchKey(data.getList().get(position).getKeyword());//搜索结果页面跳转
                                }
                            });
                        }
                    }
                    // A failed result leaves the grid untouched.
                    @Override
                    public void failed(int code) {
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only hide the progress dialog; no keywords are shown.
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Works on a fresh local list that shadows the field, so the field only picks up the change in
     * the next onResume. Example: stored ["b","a"], key "a" gives ["a","b","a"] after the insert
     * and ["a","b"] after removeDuplicate, so a repeated word moves to the front.
     */
    private void saveSearchKey(String key_word) {
        String history_arr = PrefUtils.getString("HISTORY", context);
        List<String> hisoryKey = JsonUtils.getInstance().fromJson(history_arr, List.class);
        if (hisoryKey != null)
            hisoryKey.add(0, key_word);
        else {
            hisoryKey = new ArrayList<>();
            hisoryKey.add(0, key_word);
        }
        removeDuplicate(hisoryKey);
        // Written under the same "HISTORY" key onResume reads.
        PrefUtils.putString("HISTORY", JsonUtils.getInstance().toJson(hisoryKey), this);
        edSerchword.setText(key_word);
        Bundle bundle = new Bundle();
        bundle.putString("searchWord", key_word);
        // Opens the results screen with the word in the bundle.
        startActivity(SearchDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clear:
                String history_arr = PrefUtils.getString("HISTORY", context);
                hisoryKey = JsonUtils.getInstance().fromJson(history_arr, List.class);
                // The emptied list is saved back so the next onResume finds no history, then the
                // adapter is cleared with it.
                hisoryKey.clear();
                PrefUtils.putString("HISTORY", JsonUtils.getInstance().toJson(hisoryKey), this);
                adapter.clear(hisoryKey);
                // Hides the whole history block at once.
                lvHistory.setVisibility(View.GONE);
                break;
            case R.id.lv_img:
                // The clear icon next to the input only empties the text.
                edSerchword.setText("");
                break;
            case R.id.tv_cancel:
                // Hides the keyboard before finishing.
                hideInput();
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("searchWord", hisoryKey.get(position));
        edSerchword.setText(hisoryKey.get(position));
        android.text.Selection.setSelection(edSerchword.getText(), edSerchword.length());
        startActivity(SearchDetailActivity.class, bundle);
    }

    /**
     * LinkedHashSet keeps the first occurrence of each word in its original order, and the list is
     * changed in place and also returned. Example: ["a","b","a"] becomes ["a","b"].
     */
    public static List<String> removeDuplicate(List<String> list) {
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
}
