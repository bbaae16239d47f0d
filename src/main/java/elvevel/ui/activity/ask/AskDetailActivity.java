/*
 * Shows one question thread with its answers and lets the user comment, reply to a named answer
 * and toggle a favorite. initView reads intent flags to pick the thread id tid and the starting
 * favorite state, then starts two separate requests: getInvitionDetail builds the list header and
 * getNetApply fills the answer list page by page. The paging state time_last and isLoadMore is
 * shared by getNetApply, the scroll listener and sendComment. The reply target pid is shared by
 * onClickItem, dispatchKeyEvent and sendComment. Every request adds the common parameters, signs
 * the map and stores the signature under accesstoken before posting.
 */
package elvevel.ui.activity.ask;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.activity.other.SeeUserMessageActivity;
import elvevel.ui.adapter.AskNewDetailAdapter;
import elvevel.ui.adapter.GridViewPhotoViewAdapter;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.callback.OnClickGetNameListener;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Constant;
import elvevel.utils.JsonDataUtils;
import utils.PicassoUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.ScreenUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.UrlInnerAppSkipUtils;
import elvevel.utils.VolleryUtils;
import elvevel.view.ContainsEmojiEditText;
import elvevel.view.MyNoScrollGridView;
import elvevel.view.browseimg_dialog.DialogView;
import elvevel.view.photo.ImageBDInfo;
import elvevel.view.photo.ImageInfo;
import elvevel.view.photo.PreviewImage;
import elvevel.view.recycleview.BaseRecyclerViewAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ToastUtils;

/**
 * 回答详情页面
 */
public class AskDetailActivity extends MyBaseActivity implements OnClickGetNameListener {

    @Bind(R.id.tv_pley)
    TextView tvPley;
    @Bind(R.id.tv_repley)
    TextView tvRepley;
    @Bind(R.id.ed_comment)
    ContainsEmojiEditText edComment;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    @Bind(R.id.img_collection)
    ImageView imgCollection;
    @Bind(R.id.lv_collection)
    LinearLayout lvCollection;
    @Bind(R.id.recycleview)
    RecyclerView recycleview;
    private Context context;
    /**
     * Thread id used by every request; stays null if the intent sets none of the flags that
     * initView checks.
     */
    private String tid;
    /**
     * Id of the answer being replied to; set by onClickItem, sent by sendComment, cleared by a
     * delete on an empty field or by a successful send.
     */
    private String pid;
    private String uid;
    /**
     * Mirrors the favorite icon and decides whether a tap on lv_collection adds or removes the
     * favorite.
     */
    private boolean isCollection;
    private AskNewDetailAdapter newAdapter;
    private BaseRecyclerViewAdapter adapterBase;
    /**
     * Dateline of the last answer in the most recent non-empty page, used as the paging cursor;
     * null means no page has been loaded yet.
     */
    private String time_last;
    /**
     * Starts true, so the first getNetApply call sends no timepoint.
     */
    private boolean isLoadMore = true;
    /**
     * When set, addHeadView shows the message and author of the nested thread object instead of
     * the top-level ones.
     */
    private boolean myRepley;
    /**
     * Footer row that is hidden when a page is short and shows the no-data view when a later page
     * comes back empty.
     */
    private View footerView;
    MyNoScrollGridView gridview = null;
    /**
     * Image URLs are appended each time a header is built; nothing here clears the list.
     */
    List<String> urlList = new ArrayList<String>();
    /**
     * Also filled by addHeadView, so it holds the same URLs as urlList.
     */
    final ArrayList<String> list = new ArrayList<String>();
    private DialogView dialogView;


    @Override
    public int getLayoutId() {
        // The window mode is set as a side effect of returning the layout: the keyboard stays
        // hidden on entry, and the window resizes when it opens so the comment field stays
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.activity_askdetail;
    }

    @Override
    public void initView() {
        // Stores the activity as context for the listeners and request callbacks below.
        context = this;
        lvBack.setOnClickListener(this);
        lvCollection.setOnClickListener(this);
        tvTitle.setText("回答");
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // The answer adapter starts empty and is wrapped by adapterBase, which adds a header and
        // footer around it. Positions in the RecyclerView therefore include those extra rows.
        newAdapter = new AskNewDetailAdapter(context, new ArrayList<AskList>());
        adapterBase = new BaseRecyclerViewAdapter(newAdapter);
        footerView = addBottomView();
        // The footer height is 100 pixels, not dp.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        adapterBase.addFooter(footerView);
        // The flags are checked independently, so an intent with more than one of them set
        // triggers getNetApply more than once.
        boolean isCollect = getIntent().getBooleanExtra("isCollect", false);
        boolean ask = getIntent().getBooleanExtra("ask", false);
        boolean isBanner = getIntent().getBooleanExtra("isBanner", false);
        boolean other = getIntent().getBooleanExtra("other", false);//其他地方进入
        myRepley = getIntent().getBooleanExtra("myRepley", false);
        boolean search = getIntent().getBooleanExtra("search", false);
        // For these branches tid comes straight from the "tid" extra and the favorite state is
        // asked from the server.
        if (isBanner) {
            tid = getIntent().getStringExtra("tid");
            isMyCollection();
            getNetApply(tid);
        }
        //     收藏页进入
        if (isCollect) {
            // Opened from the favorites list, so the item is known to be a favorite and no server
            // check is made; tid comes from the serialized AskList under "data".
            imgCollection.setBackgroundResource(R.mipmap.collect_press);
            isCollection = true;
            AskList askList = (AskList) getIntent().getSerializableExtra("data");
            tid = askList.getId();
            getNetApply(tid);
        }
        // Uses the list item stored in Constant.askList: an infavorite value of "1" marks it
        // collected, any other value, including null, marks it not collected.
        if (ask && Constant.askList != null) {
            if ("1".equals(Constant.askList.getInfavorite())) {
                isCollection = true;
                imgCollection.setBackgroundResource(R.mipmap.collect_press);
            } else if (!"1".equals(Constant.askList.getInfavorite())) {
                isCollection = false;
                imgCollection.setBackgroundResource(R.mipmap.collect_normal);
            }
            tid = Constant.askList.getTid();
            getNetApply(tid);
        }
        if (other) {
            tid = getIntent().getStringExtra("tid");
            isMyCollection();
            getNetApply(tid);
        }
        //进入自己回答详情
        if (myRepley) {
            tid = getIntent().getStringExtra("tid");
            isMyCollection();
            getNetApply(tid);
        }
        // Only this branch checks for a logged-in uid before asking for the favorite state.
        if (search) {
            tid = getIntent().getStringExtra("tid");
            if (!TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                isMyCollection();
            }
            getNetApply(tid);
        }
        // Runs after the branches so it uses whichever tid they set last.
        getInvitionDetail();
        recycleview.addOnScrollListener(new MyRecyclerOnScrollListener());
        edComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Send action is handled. A guest is sent to login, blank text
                // gets a toast, and anything else is posted.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = edComment.getText().toString().trim();
                    if (TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
                        ToastUtils.shortToast(context, "登录之后才能评论！");
                        Intent intent = new Intent(AskDetailActivity.this, LoginNewActivity.class);
                        startActivity(intent);
                    } else if (TextUtils.isEmpty(content)) {
                        ToastUtils.shortToast(context, "请输入评论的内容！");
                    } else {
                        sendComment(content);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    int count;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        String ed = edComment.getText().toString().trim();
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // Counts only while the reply label is visible and the trimmed text is empty, so
            // normal backspacing through text is not affected.
            if (tvRepley.getVisibility() == View.VISIBLE && ed.length() == 0) {
                count++;
                // A key press usually arrives as a down event and an up event. So one press takes
                // count from 0 to 2, hides both labels and resets the counter.
                if (count == 2) {
                    tvRepley.setText("");
                    tvRepley.setVisibility(View.GONE);
                    tvPley.setVisibility(View.GONE);
                    count = 0;
                }
                // pid is dropped on the first counted event, before the labels are hidden.
                pid = null;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Builds the question header from the first thread item and attaches it, together with the
     * wrapped adapter, to the RecyclerView. The list is not shown until this runs.
     */
    private void addHeadView(final AskList data) {

        View view = LayoutInflater.from(this).inflate(R.layout.item_askdetailheardview, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvCalendar = (TextView) view.findViewById(R.id.tv_calendar);
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        gridview = (MyNoScrollGridView) view.findViewById(R.id.gridview);
        RelativeLayout rvImg = (RelativeLayout) view.findViewById(R.id.rv_img);
        CircleImageView profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        // Both variables look up the same view id, so the avatar that gets loaded and the one that
        // gets the click listener are the same view.
        CircleImageView profileImage = (CircleImageView) view.findViewById(R.id.profile_image);
        tvTitle.setText(data.getSubject());
        //点击回复多少
        tvAnswer.setText(data.getReplies());

        // In the user's own answer view, content and author come from the nested thread object
        // when it is present. Title and reply count are then taken from it whenever it has them.
        if (myRepley && data != null && data.getThiead() != null) {
            tvContent.setText(data.getThiead().getMessage());
        } else {
            tvContent.setText(data.getMessage());
        }
        if (myRepley && data.getThiead() != null) {
            tvName.setText(data.getThiead().getAuthor());
        } else {
            tvName.setText(data.getAuthor());
        }
        tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.getDateline()));

        if (data.getThiead() != null && data.getThiead().getSubject() != null)
            tvTitle.setText(data.getThiead().getSubject());
        if (data.getThiead() != null && data.getThiead().getReplies() != null)
            tvAnswer.setText(data.getThiead().getReplies());
        if (data.getThiead() != null) {
            PicassoUtils.getInstance().picassoUrlImg(this, data.getThiead().getAvatar(), profileImage,
                    R.mipmap.ic_greylogo);
        }
        // Loaded after the thread avatar, so a non-empty top-level avatar replaces it.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            PicassoUtils.getInstance().picassoUrlImg(this, data.getAvatar(), profileImage,
                    R.mipmap.ic_greylogo);
        }

        if (data.getPics() != null && data.getPics().length > 0) {
            rvImg.setVisibility(View.VISIBLE);
        } else {
            rvImg.setVisibility(View.GONE);
        }
        profile_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeeUserMessageActivity.class);
                intent.putExtra("author", data.getAuthor());
                intent.putExtra("avatar", data.getAvatar());
                intent.putExtra("uid", data.getAuthorid());
                startActivity(intent);
            }
        });
        // Each picture becomes an ImageInfo for the preview screen, with a fixed 1280×720 size,
        // since real sizes are not known here.
        final ArrayList<ImageInfo> datas = new ArrayList<ImageInfo>();
        if (data != null && data.getPics() != null && data.getPics().length > 0) {
            for (int i = 0; i < data.getPics().length; i++) {
                ImageInfo model = new ImageInfo();
                model.url = data.getPics()[i];
                model.width = 1280;
                model.height = 720;
                datas.add(model);
                urlList.add(data.getPics()[i]);
            }
        }


        GridViewPhotoViewAdapter adapter = new GridViewPhotoViewAdapter(this, datas, gridview);
        gridview.setAdapter(adapter);
        // Appends the same URLs to list as the loop above.
        if (data != null && data.getPics() != null && data.getPics().length > 0) {
            for (int i = 0; i < data.getPics().length; i++) {
                list.add(data.getPics()[i]);
            }
        }
        final ImageBDInfo bdInfo = new ImageBDInfo();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works out where the tapped thumbnail sits on screen and passes it to
                // PreviewImage as bdinfo, together with the index and every image.
                View firstChild = gridview.getChildAt(0);
                int firsTop = firstChild.getTop();
                //第一个可见条目所在的行
                //3是列数
                int firstPos = gridview.getFirstVisiblePosition() / 3;
                int newFirstPos = firstPos;
                //这是条目的行型
                int posR = position / 3;
                //列性
                int posC = position % 3;
                //每个条目的宽度High就是屏幕的宽度除以三，再减去两头边距
                bdInfo.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(context, 2) * 3) / 3.0F;
                // Cells are square: the screen width minus three 2dp gaps, divided by 3. With a
                // 1080px screen and 2dp = 6px, the width is (1080 − 18) / 3 = 354.
                bdInfo.height = bdInfo.width;
                // 列标号乘以条目宽+控件左边距 整体控件的宽高+ 上下控件的距离+老的控件距顶部距离+增加的控件顶部距离 +整体GridView距顶部的距离-本身距离顶部的距离
                bdInfo.x = posC * bdInfo.width + ScreenUtils.dip2px(context, 1) + posC * ScreenUtils.dip2px(context, 2);
                // x is column × (cell + 6px) + 3px. With those numbers, position 4 is row 1,
                // column 1, so x = 354 + 3 + 6 = 363. y starts from the first child's top plus the
                // rows below the first visible row and the grid's own top. The +1dp and −1dp terms
                // cancel.
                bdInfo.y = firsTop + bdInfo.height * (posR - newFirstPos) + ScreenUtils.dip2px(context, 1) + (posR - newFirstPos) * ScreenUtils.dip2px(context, 2) + gridview.getTop() - ScreenUtils.dip2px(context, 1);

                Intent intent = new Intent(context, PreviewImage.class);
                intent.putExtra("data", datas);
                intent.putExtra("bdinfo", bdInfo);
                intent.putExtra("index", position);
                intent.putExtra("type", 2);
                context.startActivity(intent);

            }
        });
        CharSequence text = tvContent.getText();
        UrlInnerAppSkipUtils innerAppSkipUtils = new UrlInnerAppSkipUtils();
        // If the helper returns non-empty text for the content, that text replaces it. skipUrl is
        // called a second time to get the value that is set.
        if (!TextUtils.isEmpty(innerAppSkipUtils.skipUrl(text, context))) {
            tvContent.setText(innerAppSkipUtils.skipUrl(text, context));
        }
        // If the adapter or the list is missing, the header is never attached and the list stays
        // without an adapter.
        if (adapterBase == null || recycleview == null) {
            return;
        }
        // The wrapped adapter is set here rather than in initView, so answers loaded earlier only
        // show up once the header request succeeds.
        adapterBase.addHeader(view);
        recycleview.setAdapter(adapterBase);
    }

    /**
     * Fetches the thread itself; only the first list entry of a successful result is used, to
     * build the header.
     */
    private void getInvitionDetail() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "forum");
        map.put("act", "getThread");
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", this)))
            map.put("uid", PrefUtils.getString("uid", this));
        map.put("tid", tid);
        // Common parameters are merged before signing, and accesstoken is added after, so it is
        // not part of the signed input.
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://api.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                getResult(s, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        if (data != null && data.getList().size() > 0) {
                            addHeadView(data.getList().get(0));
                        }
                    }

                    @Override
                    public void failed(int code) {
                        // A failed result shows a retry toast; a network error is silently
                        // ignored.
                        ToastUtils.shortToast(context, "刷新失败，请重试！");
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Loads one page of answers for the given thread and appends it to the list.
     */
    private void getNetApply(String tid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "forum");
        map.put("act", "getresponsewithnewconstruct");
        map.put("tid", tid);
        // The cursor is sent only for a follow-up page. For example, time_last "1500" is sent as
        // timepoint "-1500".
        if (time_last != null && !isLoadMore) {
            map.put("timepoint", "-" + time_last);
        }

        // The uid field wins when it is set. Otherwise the logged-in uid from preferences is used,
        // and a guest request carries no uid.
        if (TextUtils.isEmpty(uid) && !TextUtils.isEmpty(PrefUtils.getString("uid", context))) {
            map.put("uid", PrefUtils.getString("uid", context));
        } else if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }

        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://api.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                getResult(s, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        if (data != null && data.getList().size() > 0) {
                            // isLoadMore is true for the first page (or a reload after a comment)
                            // and false for pages asked for while scrolling; each case uses a
                            // different adapter method.
                            if (isLoadMore) {
                                newAdapter.add(data.getList());
                            } else {
                                newAdapter.addItem(data.getList());
                            }
                            adapterBase.notifyDataSetChanged();
                            // The last item's dateline becomes the cursor for the next page.
                            time_last = data.getList().get(data.getList().size() - 1).getDateline();
                            // A page with fewer than 5 answers is taken as the end, so the footer
                            // is hidden: for example, 3 results hide it.
                            if (data.getList().size() < 5)
                                footerView.setVisibility(View.GONE);
                        } else {
                            // With no results, the footer shows the no-data view only if an
                            // earlier page exists; an empty first page hides it.
                            isLoadMore = true;
                            if (time_last != null) {
                                footerView.setVisibility(View.VISIBLE);
                                noDataView(footerView);
                            } else {
                                footerView.setVisibility(View.GONE);
                            }
                        }
                        // Whatever the result, later calls are treated as follow-up pages until
                        // sendComment resets this to true.
                        isLoadMore = false;
                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    @Override
    public void onClickItem(String name, String pid) {
        tvRepley.setVisibility(View.VISIBLE);
        tvPley.setVisibility(View.VISIBLE);
        tvRepley.setText("@" + name + ":");
        edComment.setHint("");
        //获取焦点
        edComment.setFocusable(true);
        //返回一个InputMethodManager对象
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //切换键盘显示与否状态
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.pid = pid;
    }


    /**
     * Asks for the next page when scrolling stops with the last row visible.
     */
    private class MyRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 当不滚动时
            // 获取最后一个可见的ItemPosition
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Positions include the header and footer rows of adapterBase. For example, with a
            // header, 10 answers and a footer, totalItemCount is 12 and a load starts when
            // position 11 is visible.
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int state = recyclerView.getScrollState();
            // Every idle stop at the bottom sends a request, including when the previous one has
            // not returned yet.
            if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == RecyclerView.SCROLL_STATE_IDLE) {
                isLoadMore = false;
                if (!isLoadMore) {
                    getNetApply(tid);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; then only the favorite and back views are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_collection:
                // Without a stored uid the user is sent to login. With one, the current
                // isCollection value decides whether to remove or add the favorite.
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    if (isCollection) {
                        deleteCollection();
                    } else {
                        collect();
                    }
                } else {
                    startActivity(LoginNewActivity.class);
                }
                break;
            case R.id.lv_back:
                finish();
                break;
        }
    }

    /**
     * 添加收藏
     */
    private void collect() {
        // The thread is added as a favorite with idtype "tid" and the fixed verid value shown.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "article");
        map.put("act", "addfavorite");
        map.put("idtype", "tid");
        map.put("id", tid);
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("verid", "01000000");
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://api.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String return_code = jsonObject.getString("return_code");
                    // Only return_code "200" changes the flag and icon; other codes leave them as
                    // they are.
                    if (return_code.equals("200")) {
                        isCollection = true;
                        // only the list item this page was opened from (none when opened from elsewhere)
                        if (Constant.askList != null && tid.equals(Constant.askList.getTid()))
                            Constant.askList.setInfavorite("1");
                        imgCollection.setBackgroundResource(R.mipmap.collect_press);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, so the icon keeps its old state.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 删除收藏
     */
    private void deleteCollection() {
        // Removes the thread from favorites; on return_code "200" it undoes what collect sets, and
        // network errors are ignored.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "article");
        map.put("act", "deletefavorite");
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("idtype", "tid");
        map.put("id", tid);
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://api.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String return_code = jsonObject.getString("return_code");
                    if (return_code.equals("200")) {
                        isCollection = false;
                        // only the list item this page was opened from (none when opened from elsewhere)
                        if (Constant.askList != null && tid.equals(Constant.askList.getTid()))
                            Constant.askList.setInfavorite("0");
                        imgCollection.setBackgroundResource(R.mipmap.collect_normal);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 发送评论
     *
     * @param comment
     */
    private void sendComment(String comment) {
        // Posts the comment; when pid is set, it goes as a reply to that answer.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "forum");
        map.put("act", "askanswerwithnewconstruct");
        map.put("tid", tid);
        // An empty pid is left out, so the comment goes to the thread.
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
        if (!TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
            map.put("uid", PrefUtils.getString("uid", this));
        }
        if (!TextUtils.isEmpty(PrefUtils.getString("username", this))) {
            map.put("username", PrefUtils.getString("username", this));
        }
        map.put("filenum", "0");
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        // text is added after signing, so it is not among the signed parameters.
        map.put("accesstoken", shA1);
        // The comment is URL-encoded with the default encoding and sent only if the encoded form
        // is non-empty.
        if (!TextUtils.isEmpty(URLEncoder.encode(comment))) {
            map.put("text", URLEncoder.encode(comment));
        }
        VolleryUtils.postBody("https://api.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                getResult(s, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // On success, the reply state is cleared and the list is reloaded from the
                        // first page: isLoadMore true and no cursor means no timepoint is sent.
                        edComment.setText("");
                        tvRepley.setText("");
                        tvRepley.setVisibility(View.GONE);
                        tvPley.setVisibility(View.GONE);
                        pid = null;
                        isLoadMore = true;
                        time_last = null;
                        getNetApply(tid);
                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * 查询是否已收藏
     */
    private void isMyCollection() {
        // Asks the server whether the thread is a favorite of the current uid and sets the icon
        // and isCollection from the answer.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "article");
        map.put("act", "infavorite");
        // The uid is put in as stored, even when empty, unlike the guarded uid in the other
        // requests.
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("idtype", "tid");
        map.put("id", tid);
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://api.appserver.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                JsonDataUtils.getResult(s, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        if (data != null && data.getList().size() > 0) {
                            // A favid of "0" means not collected; any other value means collected.
                            // An empty result list leaves the current state as it is.
                            if (!data.getList().get(0).getFavid().equals("0")) {
                                isCollection = true;
                                imgCollection.setBackgroundResource(R.mipmap.collect_press);
                            } else {
                                isCollection = false;
                                imgCollection.setBackgroundResource(R.mipmap.collect_normal);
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
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, AppConstants.connec_param(map));

    }

}
