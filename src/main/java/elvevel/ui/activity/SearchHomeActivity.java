/*
 * Runs a search screen: a keyword that is typed, picked from stored history or tapped among
 * server-provided hot words is sent in a signed POST request, and the reply is shown in a two-page
 * ViewPager of article and invitation results. Recent keywords persist as a JSON list under the
 * HISTORY preference. saveSearchKey puts the keyword first, removes any repeat and then calls
 * search, while a tap on a history row calls search without changing the stored list.
 * setHotSearchData swaps the idle panels (history, hot words) for the result tabs, and the
 * img_clear handler swaps them back. The fields history, adapter and fragments are shared between
 * the click handlers and the network callbacks.
 */
package elvevel.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.List;
import java.util.Map;

import elvevel.ui.adapter.SearchHomeAdapter;
import elvevel.ui.base.BaseActivity;
import elvevel.ui.entity.HotKey;
import elvevel.ui.entity.Key;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.fragment.ArticleFragment;
import elvevel.ui.fragment.InvitationFragment;
import elvevel.utils.AppConstants;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

import utils.JsonUtils;
import utils.ShadowImageView;
import utils.ToastUtils;

/**
 * 主页搜索
 */
public class SearchHomeActivity extends BaseActivity{

    //ListView
    @Bind(R.id.listview)
    ListView listview;
    //右侧imgview
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    //搜索布局
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    //主页搜索布局
    @Bind(R.id.lv_homesearch)
    LinearLayout lvHomesearch;
    //输入框
    @Bind(R.id.ed_serchword)
    EditText edSerchword;
    //搜索框
    @Bind(R.id.tv_search)
    TextView tvSearch;
    //历史 展示标题
    @Bind(R.id.tv_history)
    LinearLayout tvHistory;
    //第一条历史
    @Bind(R.id.tv_history1)
    TextView tvHistory1;
    //删除第一条
    @Bind(R.id.lv_deletehistory1)
    LinearLayout lvDeletehistory1;
    //第一条历史布局
    @Bind(R.id.lv_history1)
    LinearLayout lvHistory1;
    //第二条历史
    @Bind(R.id.tv_history2)
    TextView tvHistory2;
    //删除第二条历史布局
    @Bind(R.id.lv_deletehistory2)
    LinearLayout lvDeletehistory2;

    //第二条历史布局
    @Bind(R.id.lv_history2)
    LinearLayout lvHistory2;
    //第三条历史
    @Bind(R.id.tv_history3)
    TextView tvHistory3;
    //删除第三条历史布局
    @Bind(R.id.lv_deletehistory3)
    LinearLayout lvDeletehistory3;
    //热搜标题
    @Bind(R.id.tv_hotsearchhistory)
    LinearLayout tvHotsearchhistory;
    //热搜标题
    @Bind(R.id.tv_hotsearch)
    LinearLayout tvHotsearch;
    //第三条历史布局
    @Bind(R.id.lv_history3)
    LinearLayout lvHistory3;
    //热搜布局
    @Bind(R.id.lv_hotsearch)
    LinearLayout lvHotsearch;
    //关闭
    @Bind(R.id.lv_finish)
    LinearLayout lvFinish;
    //文章
    @Bind(R.id.tv_article)
    TextView tvArticle;
    //姐姐
    @Bind(R.id.tv_invitation)
    TextView tvInvitation;
    //文章和姐姐
    @Bind(R.id.lv_articleandinvitation)
    LinearLayout lvArticleandinvitation;
    //搜索历史
    @Bind(R.id.lv_searchhistory)
    LinearLayout lvSearchhistory;
    //热搜
    @Bind(R.id.rv_hot)
    RelativeLayout rvHot;
    //ViewPager
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    //清除
    @Bind(R.id.img_clear)
    ImageView imgClear;



    //历史记录适配器
    private SearchHomeAdapter adapter;
    //上下文
    private Context context;
    //历史记录集合
    private List<String> history;

    /**
     * Set in showArticle and read only by the pager adapter's setFragments, so it is null until
     * the first search result arrives.
     */
    private FragmentManager fm;
    /**
     * These are the pages of the results ViewPager. showArticle sets two per search and
     * img_clear empties the list. Index 0 is the article page and 1 the invitation page, matching
     * setCurrentItem(0/1) and setSelect.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only sets the layout here; initView reads the @Bind fields, so it can only work once
        // this layout is set and bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchhome);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void initView() {
        // The activity is kept as context because the anonymous listeners and network helpers
        // below need one; history starts as an empty list so the size checks in the delete
        // handlers have a list to test.
        context = this;
        history = new ArrayList<>();
        //主页搜索布局
        lvHomesearch.setOnClickListener(this);
        //搜索
        tvSearch.setOnClickListener(this);
        //关闭
        lvFinish.setOnClickListener(this);
        //清除
        imgClear.setOnClickListener(this);
        //设置适配去
        adapter = new SearchHomeAdapter(context, new ArrayList<String>());
        // The adapter starts empty; rows are added only when stored history exists.
        listview.setAdapter(adapter);

        //获取之前存在文件里面的历史记录
        String history_arr = PrefUtils.getString("HISTORY", this);
        // A missing or empty preference leaves history as the empty list created above.
        if (!TextUtils.isEmpty(history_arr)) {
            //json转集合
            history = JsonUtils.getInstance().fromJson(history_arr, List.class);
        }
        //如果已经存在历史记录则显示
        if (history!=null&&history.size()>0){
            // The list is made visible only when there is history, so with no stored keywords it
            // keeps the visibility the layout gives it.
            listview.setVisibility(View.VISIBLE);
            adapter.addItem(history);

        }
        //ListView的点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Re-reads HISTORY instead of trusting the field, because saveSearchKey rewrites the
            // preference without updating this field; the tapped position is then looked up in the
            // freshly parsed list and searched without being saved again.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //存在历史记录
                if (history!=null){
                    //从json文件里面拉取历史数据最新的
                    String history_arr = PrefUtils.getString("HISTORY", context);
                    if (!TextUtils.isEmpty(history_arr)) {
                        //json转集合
                        history = JsonUtils.getInstance().fromJson(history_arr, List.class);

                    }
                    //进行搜索模糊匹配
                    search(history.get(position));
                    //焦点在最后
                    Selection.setSelection(edSerchword.getText(),history.get(position).length());
                }
            }
        });
        //从网络获取热搜关键词
        getHotKeys();

        //输入法的点击回车
        edSerchword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the keyboard's search action starts a search; any other action falls through to
            // return false.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //输入回车进行搜索
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //搜索的关键词
                    String key_word = edSerchword.getText().toString().trim();
                    //校验
                    if (TextUtils.isEmpty(key_word)){
                        // The text is trimmed first, so an empty or all-space entry shows this
                        // toast and nothing is searched.
                        ToastUtils.shortToast(context,"请输入搜索的关键字！");
                        return false;
                    }
                    //保存关键词
                    saveSearchKey(key_word);
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the search has started.
                return false;
            }
        });


    }



    //点击事件
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, then the id picks the branch; ids without a
        // case here, such as lv_homesearch, get only the base handling.
        super.onClick(v);
        switch (v.getId()){
            //点击姐姐
            case R.id.tv_invitation:
                // tv_invitation and tv_article get their listeners only in showArticle, so these
                // tab switches work only after the first result arrives; the page change then
                // recolours the labels through setSelect.
                viewpager.setCurrentItem(1);
                break;
            //关闭
            case R.id.lv_finish:
                finish();
                break;
            //删除操作
            case R.id.img_clear:
                //清空之前的设置
                edSerchword.setText("");
                // Reverses the visibility changes made by setHotSearchData, bringing back history
                // and hot words and hiding the result tabs; listview is shown again only below,
                // when history exists.
                lvSearchhistory.setVisibility(View.VISIBLE);
                lvHotsearch.setVisibility(View.VISIBLE);
                lvArticleandinvitation.setVisibility(View.GONE);
                viewpager.setVisibility(View.GONE);
                rvHot.setVisibility(View.VISIBLE);
                tvHotsearchhistory.setVisibility(View.VISIBLE);
                tvHistory.setVisibility(View.VISIBLE);
                tvHotsearch.setVisibility(View.VISIBLE);
                // Clearing fragments empties what the pager adapter's getCount reads; the next
                // search refills the list in showArticle.
                viewpager.removeAllViews();
                fragments.clear();




                //获取之前存在文件里面的历史记录
                String m_history_arr = PrefUtils.getString("HISTORY", this);
                // A local list is used, so the history field that the delete handlers work on is
                // not changed here.
                List<String> m_history=null;
                if (!TextUtils.isEmpty(m_history_arr)) {
                    //json转集合
                    m_history = JsonUtils.getInstance().fromJson(m_history_arr, List.class);
                }
                //如果已经存在历史记录则显示
                if (m_history!=null&&m_history.size()>0){
                    // The adapter is cleared before refilling so the rows are not appended a
                    // second time.
                    listview.setVisibility(View.VISIBLE);
                    adapter.clear();
                    adapter.addItem(m_history);

                }

                break;
            //搜索
            case R.id.tv_search:
                //搜索的关键词
                String key_word = edSerchword.getText().toString().trim();
                //校验
                if (TextUtils.isEmpty(key_word)){
                    ToastUtils.shortToast(this,"请输入搜索的关键字！");
                    // Returning here has the same effect as the break below; an empty keyword is
                    // neither saved nor searched.
                    return;
                }
                //保存关键词
                saveSearchKey(key_word);
                break;
            //文章
            case R.id.tv_article:
                viewpager.setCurrentItem(0);
                break;
            //删除第一条
            case R.id.lv_deletehistory1:
                // The three delete buttons map to indexes 0, 1 and 2 of the history field; each
                // removes only if that index exists, rewrites HISTORY as JSON, and hides its row
                // either way.
                if (history.size()>0){
                    history.remove(0);
                    //保存文件
                    PrefUtils.putString("HISTORY", JsonUtils.getInstance().toJson(history), this);
                }
                //隐藏第一条
                lvHistory1.setVisibility(View.GONE);
                break;
            //删除第二条
            case R.id.lv_deletehistory2:
                if (history.size()>1){
                    history.remove(1);
                    //保存文件
                    PrefUtils.putString("HISTORY", JsonUtils.getInstance().toJson(history), this);
                }
                //隐藏第二条
                lvHistory2.setVisibility(View.GONE);
                break;
            //删除第三条
            case R.id.lv_deletehistory3:
                if (history.size()>2){
                    history.remove(2);
                    //保存文件
                    PrefUtils.putString("HISTORY", JsonUtils.getInstance().toJson(history), this);
                }
                //隐藏第三条
                lvHistory3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取网络热搜关键词
     */
    private void getHotKeys() {
        // Builds the request parameters, signs them, then adds the signature as accesstoken;
        // because the signature is computed before accesstoken is put, it covers only mod, act and
        // the common parameters.
        Map<String,String> map = new HashMap<>();
        map.put("mod","article");
        map.put("act","hotSearchWords");
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken",shA1);
        // The reply goes to analysisData; on error the dialog is only hidden, so the hot-word area
        // stays empty.
        VolleryUtils.postBody("http://www.search-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                analysisData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 解析
     * @param response
     */
    private void analysisData(String response){
        // The TypeToken subclass keeps the generic type ResultTO<HotKey> available at runtime
        // despite erasure; failed is left empty, so a server-side failure just leaves no hot
        // words.
        getResult(response, new TypeToken<ResultTO<HotKey>>(){}.getType(), new HttpCallback<HotKey>() {
            @Override
            public void success(HotKey data) {
                // An empty list adds no hot-word rows.
                if (data!=null){
                    //解析list
                    if (data.getList().size()>0){
                        //设置热搜
                        setHotSearch(data.getList());
                    }
                }
            }
            @Override
            public void failed(int code) {

            }
        });
    }

    /**
     * 设置热搜
     * @param list
     */
    private void setHotSearch(List<Key> list){
        //创建Inflate
        LayoutInflater inflater = LayoutInflater.from(this);
        //遍历热搜
        for (int j = 0;j<list.size();j+=2){
            // Each inflated row holds two keywords, so j steps by 2: with five keys, rows start at
            // j = 0, 2 and 4, and the last row fills only tv_hot1.
            View view=inflater.inflate(R.layout.layout_keyhotsearch, null);
            TextView tvHot_1 = (TextView) view.findViewById(R.id.tv_hot1);
            TextView tvHot_2 = (TextView) view.findViewById(R.id.tv_hot2);
            //第一条
            tvHot_1.setText(list.get(j).getKeyword());
            // Tapping a hot word goes through saveSearchKey, so it is stored in history as well as
            // searched; search puts the word into the edit box, after which the cursor is moved to
            // its end.
            tvHot_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSearchKey(tvHot_1.getText().toString());
                    //焦点在最后
                    Selection.setSelection(edSerchword.getText(),tvHot_1.getText().toString().length());
                }
            });
            //第二条
            if (j+1<list.size()){
                tvHot_2.setText(list.get(j+1).getKeyword());
            }
            tvHot_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSearchKey(tvHot_2.getText().toString());
                    //焦点在最后
                    Selection.setSelection(edSerchword.getText(),tvHot_2.getText().toString().length());
                }
            });

            //添加view
            lvHotsearch.addView(view);
        }
        hideDialog();
    }

    /**
     * 模糊匹配
     * @param keyword
     */
    private void search(final String keyword) {
        //设置搜索内容
        edSerchword.setText(keyword);
        // Pairs with the hideDialog calls in both callbacks below.
        showDialog();
        Map<String,String> map = new HashMap<>();
        map.put("mod","article");
        map.put("act","search");
        // Uses the same signing scheme as getHotKeys, with the keyword added before signing so it
        // is covered by accesstoken.
        map.put("keyword",keyword);
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken",shA1);
        VolleryUtils.postBody("http://www.search-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                // The raw response string feeds the article page, while the invitation page
                // receives only the keyword.
                setHotSearchData(response,keyword);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 解析搜索内容
     * @param article
     */
    private void setHotSearchData(String article,String keyword){
        // Hides the idle panels and shows the result tabs; img_clear in onClick undoes this.
        lvSearchhistory.setVisibility(View.GONE);
        lvHotsearch.setVisibility(View.GONE);
        lvArticleandinvitation.setVisibility(View.VISIBLE);
        viewpager.setVisibility(View.VISIBLE);
        rvHot.setVisibility(View.GONE);
        tvHotsearchhistory.setVisibility(View.GONE);
        tvHistory.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
        tvHotsearch.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        showArticle(article,keyword);


    }

    /**
     * 显示文章
     * @param response
     * @param keyword
     */
    private void showArticle(String response, String keyword) {
        //声明fm
        fm = getSupportFragmentManager();
        //设置文章和姐姐
        ArticleFragment articleFragment= ArticleFragment.newInstance(response,context);
        // The article page gets the response text and the invitation page gets the keyword, each
        // built fresh for this search.
        InvitationFragment invitationFragment = InvitationFragment.newInstance(keyword,context);
        //添加 集合
        fragments.clear();
        fragments.add(articleFragment);
        fragments.add(invitationFragment);
        //创建ViewPager适配去
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            public void setFragments(ArrayList<Fragment> newFragments) {
                if (newFragments != null) {
                    FragmentTransaction ft = fm.beginTransaction();
                    for (Fragment f : newFragments) {
                        ft.remove(f);
                    }
                    ft.commit();
                    fm.executePendingTransactions();
                }

                if (newFragments != null) {
                    fragments = newFragments;
                }

                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // A new adapter is set on every search, replacing the pages shown for the previous search.
        viewpager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Both swipes and setCurrentItem from the tab labels reach onPageSelected, so label
        // colours stay in step with the visible page.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item, which at this point equals the newly selected
                // position.
                int currentPager = viewpager.getCurrentItem();
                setSelect(currentPager);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab labels get click listeners only here, once results exist.
        tvArticle.setOnClickListener(this);
        tvInvitation.setOnClickListener(this);
    }

    /**
     * 保存关键词
     * @param key_word
     */
    private void saveSearchKey(String key_word) {
        //保存关键词到sp
        String history_arr = PrefUtils.getString("HISTORY", context);
        //json转集合
        List<String> his = JsonUtils.getInstance().fromJson(history_arr, List.class);
        // When no stored list is parsed, the else branch starts a new list holding just this
        // keyword.
        if (his != null) {
            //当历史记录不为空，直接添加到第一条
            his.add(0, key_word);
            //在把之前重复的删除
           for (int i=0;i<his.size()-1;i++){
                // The new keyword sits at index 0, so if it was already stored the later copy is
                // removed and the new one stays first; for example stored [b, a] plus b gives [b,
                // b, a], then i = 0 and j = 1 match and the result is [b, a].
                for (int j=i+1;j<his.size();j++){
                    if (his.get(i).equals(his.get(j))){
                        his.remove(j);
                    }
                }
            }
            for (int j=3;j<his.size();j++){
                his.remove(j);
            }

        } else {
            //没有历史记录则直接加入
            his = new ArrayList<>();
            his.add(0, key_word);
        }
        //数据更新到文件
        PrefUtils.putString("HISTORY", JsonUtils.getInstance().toJson(his), this);
        //模糊匹配
        search(key_word);

    }


    /**
     * 设置标签颜色
     * @param currentPager
     */
    @SuppressLint("ResourceAsColor")
    private void setSelect(int currentPager) {
        // Index 0 colours the article label with actionbar_color and the invitation label with
        // text_black, index 1 does the reverse, and any other index changes nothing.
        switch (currentPager) {
            case 0:
                tvArticle.setTextColor(getResources().getColor(R.color.actionbar_color));
                tvInvitation.setTextColor(getResources().getColor(R.color.text_black));
                break;

            case 1:
                tvArticle.setTextColor(getResources().getColor(R.color.text_black));
                tvInvitation.setTextColor(getResources().getColor(R.color.actionbar_color));
                break;
        }
    }
}
