/*
 * Shows one forum post with its replies, and lets the user reply, collect the post or open its
 * images. initView reads the post from the Intent, either an AskList under "data" or a
 * RecommendArticleList under "dataCollection". It builds a header from that post, adds a loading
 * footer and requests the first page of replies. Scrolling to the last row pages backwards using
 * time_last, the dateline of the last reply loaded. Tapping a reply stores its pid, and
 * sendComment then posts to that reply instead of the post. After a successful send, the reply
 * target is cleared and the first page is reloaded. Every request goes to the same endpoint with a
 * signature computed over its parameters.
 */
package elvevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elvevel.ui.activity.my.LoginNewActivity;
import elvevel.ui.adapter.AnswerInvatationAdapter;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.AskList;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.DialogUtils;
import utils.PicassoUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.TimestampUtils;
import elvevel.utils.VolleryUtils;

import utils.ShadowImageView;
import utils.ToastUtils;

import wiget.ImageInfo;
import wiget.PhotoView;
import wiget.ViewPagerFragment;

/**
 * Item clicks on the reply list come here. initData can register this activity for view clicks
 * with setOnClickListener(this), and onClick calls super, because MyBaseActivity is itself a
 * View.OnClickListener.
 */
public class InvitationNewDetailActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv)
    LinearLayout lv;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.tv_repley)
    TextView tvRepley;
    @Bind(R.id.ed_writecomment)
    EditText edWritecomment;
    @Bind(R.id.tv_sendcomment)
    TextView tvSendcomment;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_writecomment)
    LinearLayout lvWritecomment;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    private InputMethodManager imm;
    /**
     * Holds the most recent page of replies returned by either load.
     */
    private List<AskList> askLists;
    private AnswerInvatationAdapter adapter;
    /**
     * Only one of data and dataCollection drives the header and tid; data wins when both are set.
     */
    private AskList data;
    private RecommendArticleList dataCollection;
    private Context context;
    /**
     * Id of the reply being answered. Null or empty means the next comment goes to the post
     * itself.
     */
    private String pid;
    /**
     * Post id sent with every request. It stays null if the Intent matched none of the three cases
     * in initView.
     */
    private String tid;
    /**
     * Counts delete-key events while the input is empty; two events clear the reply target.
     */
    private int count;
    private PopupWindow pop_add;
    /**
     * Chooses which collect icon showPop shows. collect sets it true after any server response and
     * false after a network error.
     */
    private boolean is_popCollection = true;
    private String top;
    private String essence;
    /**
     * "0" means no reply has been loaded yet, and getMoreData sends no request while it holds that
     * value.
     */
    private String time_last = "0";
    /**
     * True for two seconds after a tap on R.id.rv_title. A second tap inside that window scrolls
     * the list to the top.
     */
    private boolean isTop;
    /**
     * Image URLs for the header grid. They are filled only from an AskList, so a post from
     * dataCollection shows an empty grid.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
    /**
     * The current list footer. addBottom replaces it on every call, so removeFooterView always
     * acts on the newest footer.
     */
    View view = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitationnewdetail;
    }

    @Override
    public void initView() {
        context = this;
        adapter = new AnswerInvatationAdapter(context, new ArrayList<AskList>(), this);
        // Sets the title and registers the listeners on the bound views before any data is read
        // from the Intent.
        initData();

        // A search result carries its post id in getTid, while other collection entries use getId.
        boolean search = getIntent().getBooleanExtra("search", false);
        top = getIntent().getStringExtra("top");
        essence = getIntent().getStringExtra("essence");
        adapter = new AnswerInvatationAdapter(InvitationNewDetailActivity.this, new ArrayList<AskList>(), this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        data = (AskList) getIntent().getSerializableExtra("data");
        dataCollection = (RecommendArticleList) getIntent().getSerializableExtra("dataCollection");
        if (data != null) {
            tid = data.getTid();
            addTop(data, null);
        } else if (dataCollection != null && !search) {
            tid = dataCollection.getId();
            addTop(null, dataCollection);
        } else if (search && dataCollection != null) {
            tid = dataCollection.getTid();
            addTop(null, dataCollection);
        }
        // The footer starts with a spinner. The load callbacks remove it when no more replies are
        // expected.
        addBottom(true);
        listview.setAdapter(adapter);
        getNetApply(tid, true);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {//拖动停止
                    // The count includes the header and the footer. For example, a header, 6
                    // replies and a footer make 8 rows, so reaching position 7 starts the next
                    // page.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {//算上头部
                        // time_last is still "0" until the first load succeeds, so this call does
                        // nothing before then.
                        getMoreData(time_last);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * With last true the footer shows its progress spinner. With false the spinner is hidden and
     * an end-of-list text appears instead.
     */
    private void addBottom(boolean last) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_adbottom, null);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
        TextView lvAdbottom = (TextView) view.findViewById(R.id.lv_adbottom);
        if (!last) {
            progress.setVisibility(View.GONE);
            lvAdbottom.setText("已经是最底部了");
        }
        // The footer's list position is the reply count plus one, which onItemClick relies on to
        // ignore it.
        listview.addFooterView(view);
    }

    /**
     * 重写该方法监听回复View点击退格键的次数
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        String ed = edWritecomment.getText().toString().trim();
        // Counts only while the "@author:" reply tag is visible and the trimmed input is empty.
        // The key action is not checked, so a single press delivers a down event and an up event,
        // and both are counted.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && tvRepley.getVisibility() == View.VISIBLE && ed.length() == 0) {
            count++;
            if (count == 2) {
                tvRepley.setText("");
                tvRepley.setVisibility(View.GONE);
                // Resetting pid here means the next comment is sent to the post rather than to the
                // reply.
                count = 0;
                pid = null;
            }
        }
        // The event is always passed on, so the EditText still handles the delete key itself.
        return super.dispatchKeyEvent(event);
    }

    private void initData() {
        tvTitle.setText("帖子");
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setBackgroundResource(R.mipmap.ic_more);
        // lvSearch opens and closes the more menu, through the R.id.lv_search case in onClick.
        lvSearch.setOnClickListener(this);
        lvWritecomment.setOnClickListener(this);
        tvSendcomment.setOnClickListener(this);
        edWritecomment.setOnClickListener(this);
        // The item clicks choose which reply a comment answers.
        listview.setOnItemClickListener(this);
        lvBack.setOnClickListener(this);
    }

    /**
     * Inflates the header, fills it from whichever of data or dataCollection is non-null, and adds
     * it as the list's header view.
     */
    private void addTop(final AskList data, final RecommendArticleList dataCollection) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_invitationtop, null);
        CircleImageView profileImage = (CircleImageView) view.findViewById(R.id.profile_image);//投稿人头像
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);//投稿人名称
        TextView tvAnswer = (TextView) view.findViewById(R.id.tv_answer);//回答的数量
        TextView tvInvitation = (TextView) view.findViewById(R.id.tv_invitation);//主题
        TextView tvIntroduction = (TextView) view.findViewById(R.id.tv_introduction);//简介
        TextView tvSign = (TextView) view.findViewById(R.id.tv_sign);//标签
        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        TextView tvCalendar = (TextView) view.findViewById(R.id.tv_calendar);//日历
        RelativeLayout rvImg = (RelativeLayout) view.findViewById(R.id.rv_img);//图片区域
        ImageView img_1 = (ImageView) view.findViewById(R.id.img_1);//图片1
        ImageView img_2 = (ImageView) view.findViewById(R.id.img_2);//图片2
        ImageView img_3 = (ImageView) view.findViewById(R.id.img_3);//图片3
        // The "top" and "essence" extras only show the label. For essence, the label's background
        // and text color also change.
        if (top != null && top.equals("top") && tvSign != null) {
            tvSign.setVisibility(View.VISIBLE);

        }
        if (essence != null && essence.equals("essence") && tvSign != null) {
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setBackgroundResource(R.drawable.bg_essence);
            tvSign.setTextColor(getResources().getColor(R.color.actionbar_color));
        }
        if (data != null) {
            // URLs are appended without clearing imgList first. Calling addTop a second time would
            // list each image twice.
            for (int i = 0; i < data.getPics().length; i++) {
                imgList.add(data.getPics()[i]);
            }
        }

        ImageAdapter imageAdapter = new ImageAdapter();
        gridview.setAdapter(imageAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 打开ViewPagerFragment
                Bundle bundle = new Bundle();
                // The viewer fragment gets every URL, the tapped cell's ImageInfo and its
                // position.
                bundle.putStringArrayList("imgs", imgList);
                bundle.putParcelable("info", ((PhotoView) view).getInfo());
                bundle.putInt("position", position);

                imgImageInfos.clear();
                // Collects one ImageInfo per URL by reading the grid's child views in index order.
                for (int i = 0; i < imgList.size(); i++) {
                    imgImageInfos.add(((PhotoView) parent.getChildAt(i)).getInfo());
                }
                parent.getChildAt(position);
                bundle.putParcelableArrayList("infos", imgImageInfos);
                // Puts the viewer over the whole content area. The back-stack entry makes Back
                // close the viewer instead of the activity.
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, ViewPagerFragment.getInstance(bundle), "ViewPagerFragment").addToBackStack(null).commit();
            }
        });
        //点击图片跳转到新界面
        img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_1 = new Intent(context, BrowsepicActivity.class);
                if (data != null && data.getPics().length > 0) {
                    intent_1.putExtra("img", data.getPics()[0]);
                    startActivity(intent_1);
                } else if (dataCollection != null && dataCollection.getPics().length > 0) {
                    intent_1.putExtra("img", dataCollection.getPics()[0]);
                    startActivity(intent_1);
                }
            }
        });
        // Needs at least two pictures.
        img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_1 = new Intent(context, BrowsepicActivity.class);
                if (data != null && data.getPics().length > 1) {
                    intent_1.putExtra("img", data.getPics()[1]);
                    startActivity(intent_1);
                } else if (dataCollection != null && dataCollection.getPics().length > 1) {
                    intent_1.putExtra("img", dataCollection.getPics()[1]);
                    startActivity(intent_1);
                }
            }
        });
        // Needs at least three pictures.
        img_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_1 = new Intent(context, BrowsepicActivity.class);
                if (data != null && data.getPics().length > 2) {
                    intent_1.putExtra("img", data.getPics()[2]);
                    startActivity(intent_1);
                } else if (dataCollection != null && dataCollection.getPics().length > 2) {
                    intent_1.putExtra("img", dataCollection.getPics()[2]);
                    startActivity(intent_1);
                }
            }
        });

        if (data != null) {
            if (!TextUtils.isEmpty(data.getAvatar())) {
                Picasso.with(this).load(data.getAvatar()).placeholder(R.mipmap.ic_greylogo).into(profileImage);
            }
            tvName.setText(data.getAuthor());
            // The dateline is a timestamp, converted to text for display.
            tvCalendar.setText(TimestampUtils.timestamp2DateTime(data.getDateline()));
            tvAnswer.setText(data.getReplies());
            tvInvitation.setText(data.getSubject());
            tvIntroduction.setText(data.getMessage());
            // Without pictures, the whole three-image area is hidden.
            if (data != null && data.getPics().length > 0) {
                rvImg.setVisibility(View.VISIBLE);
                // Only the first image goes through PicassoUtils; the other two load through
                // Picasso directly.
                PicassoUtils.getInstance().picassoUrlImg(this, data.getPics()[0], img_1, R.mipmap.ic_greylogo);
                if (data.getPics().length > 1) {
                    Picasso.with(this).load(data.getPics()[1]).placeholder(R.mipmap.ic_greylogo).into(img_2);
                }
                if (data.getPics().length > 2) {
                    Picasso.with(this).load(data.getPics()[2]).placeholder(R.mipmap.ic_greylogo).into(img_3);
                }
            } else {
                rvImg.setVisibility(View.GONE);
            }
        } else {
            if (dataCollection == null) {
                // With neither post source present, the header is not added at all.
                return;
            }
            if (!TextUtils.isEmpty(dataCollection.getAvatar())) {
                Picasso.with(this).load(dataCollection.getAvatar()).into(profileImage);
            }
            tvName.setText(dataCollection.getAuthor());
            tvCalendar.setText(TimestampUtils.timestamp2DateTime(dataCollection.getDateline()));
            tvAnswer.setText(dataCollection.getReplies());
            tvInvitation.setText(dataCollection.getSubject());
            tvIntroduction.setText(dataCollection.getMessage());
            if (dataCollection.getPics().length > 0) {
                rvImg.setVisibility(View.VISIBLE);
                Picasso.with(this).load(dataCollection.getPics()[0]).placeholder(R.mipmap.ic_greylogo).into(img_1);
                if (dataCollection.getPics().length > 1) {
                    Picasso.with(this).load(dataCollection.getPics()[1]).placeholder(R.mipmap.ic_greylogo).into(img_2);
                }
                if (dataCollection.getPics().length > 2) {
                    Picasso.with(this).load(dataCollection.getPics()[2]).placeholder(R.mipmap.ic_greylogo).into(img_3);
                }
            } else {
                rvImg.setVisibility(View.GONE);
            }
        }
        // The header is added before setAdapter, because older Android versions reject
        // addHeaderView after an adapter is set.
        listview.addHeaderView(view);
        listview.setAdapter(adapter);
    }

    /**
     * Loads the first page of replies and replaces the list contents. It is called at start and
     * after each successful comment.
     */
    private void getNetApply(String tid, final boolean istop) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "forum");
        map.put("act", "getresponse");
        //帖子ID   必须
        map.put("tid", tid);
        //公共参数
        map.putAll(AppConstants.commenMap(context));
        // The signature covers the post id plus the common parameters. accesstoken is added only
        // afterwards, so it is not part of the signed data.
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.forum-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // A non-empty page replaces the adapter contents, and time_last takes the
                        // dateline of its last reply.
                        if (data != null && data.getList().size() > 0) {
                            askLists = data.getList();
                            for (int i = 0; i < data.getList().size(); i++) {
                                if (edWritecomment != null) {
                                    // Clears the comment input after a reload. This is what
                                    // empties it after a successful send.
                                    edWritecomment.setText("");//评论后把内容置空
                                }
                            }
                            adapter.clear();
                            adapter.additem(data.getList());
                            time_last = data.getList().get(data.getList().size() - 1).getDateline();
                            // A page of fewer than 6 replies is treated as the whole list, so the
                            // loading footer is removed.
                            if (data.getList().size() < 6) {
                                listview.removeFooterView(view);
                            }
                        } else {
                            // With no replies at all, the footer is removed and the list shows
                            // only the header.
                            listview.removeFooterView(view);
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
                // hideDialog runs only here on a network error, and a failed result code changes
                // nothing.
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Requests the replies older than a given dateline and appends them to the list.
     */
    private void getMoreData(String time) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "forum");
        map.put("act", "getresponse");
        //帖子ID   必须
        map.put("tid", tid);
        if (!"0".equals(time)) {
            // The dateline is sent negated. For example, a time_last of "1500" becomes timepoint
            // "-1500".
            map.put("timepoint", "-" + time);
            //公共参数
            map.putAll(AppConstants.commenMap(context));
            String shA1 = AppConstants.Signatrue(map);
            map.put("accesstoken", shA1);
            VolleryUtils.postBody("https://www.forum-app.example/app.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    getResult(response, new TypeToken<ResultTO<Ask>>() {
                    }.getType(), new HttpCallback<Ask>() {
                        @Override
                        public void success(Ask data) {
                            if (data != null && data.getList().size() > 0) {
                                askLists = data.getList();
                                for (int i = 0; i < data.getList().size(); i++) {
                                    if (edWritecomment != null) {
                                        edWritecomment.setText("");//评论后把内容置空
                                    }
                                }
                                // Appends rather than clears, so earlier pages stay in the list.
                                adapter.additem(data.getList());
                                // Moves the paging point to the oldest reply just received.
                                time_last = data.getList().get(data.getList().size() - 1).getDateline();
                            } else {
                                // An empty page swaps the spinner footer for the end-of-list
                                // footer. time_last is unchanged, so scrolling to the end again
                                // sends the same request.
                                listview.removeFooterView(view);
                                addBottom(false);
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

                }
            }, AppConstants.connec_param(map));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the ids below are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rv_title:
                // A first tap arms isTop for 2 seconds. For example, a tap at 0 s arms it, a tap
                // at 1.5 s scrolls to the top, and a tap at 3 s only arms it again. The reset runs
                // on the Timer's own thread.
                if (!isTop) {
                    isTop = true;
                    final TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            isTop = false;
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, 2 * 1000);
                } else {
                    listview.smoothScrollToPosition(0);
                }
                break;
            case R.id.img_1:
                Intent intent_1 = new Intent(this, BrowsepicActivity.class);
                // These cases read only from data, unlike the thumbnail listeners set in addTop.
                if (data != null && data.getPics().length > 0) {
                    intent_1.putExtra("img", data.getPics()[0]);
                    startActivity(intent_1);
                }
                break;
            case R.id.img_2:
                Intent intent_2 = new Intent(this, BrowsepicActivity.class);
                if (data != null && data.getPics().length > 1) {
                    intent_2.putExtra("img", data.getPics()[1]);
                    startActivity(intent_2);
                }
                break;
            case R.id.img_3:
                Intent intent_3 = new Intent(this, BrowsepicActivity.class);
                if (data != null && data.getPics().length > 2) {
                    intent_3.putExtra("img", data.getPics()[2]);
                    startActivity(intent_3);
                }
                break;
            case R.id.tv_sendcomment:
                //如果用户没有登录，跳转至登录界面
                if (TextUtils.isEmpty(PrefUtils.getString("uid", this))) {
                    startActivity(LoginNewActivity.class);
                    ToastUtils.shortToast(this, "先登录");
                } else {
                    String comment = edWritecomment.getText().toString().trim();
                    // Whitespace-only input counts as empty after trim.
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtils.shortToast(this, "请输入评论的内容");
                    } else {
                        sendComment(comment);
                    }
                }
                break;
            case R.id.lv_search:
                // The same button opens and closes the popup.
                if (pop_add != null && pop_add.isShowing()) {
                    pop_add.dismiss();
                } else {
                    showPop(v);
                }
                break;
            case R.id.lv_wechatfrd:
                // Each share row only shows a toast and closes the dialog from DialogUtils.
                ToastUtils.shortToast(this, "分享微信还有");
                DialogUtils.dismiss();
                break;
            case R.id.lv_wechatcicle:
                ToastUtils.shortToast(this, "分享微信朋友圈");
                DialogUtils.dismiss();
                break;
            case R.id.lv_qq:
                ToastUtils.shortToast(this, "QQ");
                DialogUtils.dismiss();
                break;
            case R.id.lv_qqzone:
                ToastUtils.shortToast(this, "QQ空间");
                DialogUtils.dismiss();
                break;
            case R.id.lv_weibo:
                ToastUtils.shortToast(this, "新浪微博");
                DialogUtils.dismiss();
                break;
            case R.id.lv_link:
                ToastUtils.shortToast(this, "复制链接");
                DialogUtils.dismiss();
                break;
            case R.id.dismiss:
                DialogUtils.dismiss();
                break;
            case R.id.lv_back:
                finish();
                break;
        }
    }

    /**
     * Posts the text as a comment. It goes to the reply whose pid is set, or to the post when pid
     * is empty.
     */
    private void sendComment(String comment) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "forum");
        map.put("act", "askanswer");
        //帖子ID   必须
        map.put("tid", tid);
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("username", PrefUtils.getString("username", this));
        // filenum is always "0"; no attachments are sent.
        map.put("filenum", "0");
        if (!TextUtils.isEmpty(pid)) {
            map.put("pid", pid);
        }
        map.put("text", comment);

        //公共参数
        map.putAll(AppConstants.commenMap(context));
        // Signs every field above, including the comment text, before accesstoken is added.
        String shA1 = AppConstants.Signatrue(map);

        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.forum-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback<RecommendArticle>() {
                    @Override
                    public void success(RecommendArticle data) {
                        // On success the reply target is cleared here. The reload then clears the
                        // input text. On failure the input keeps its text.
                        pid = null;
                        tvRepley.setText("");
                        tvRepley.setVisibility(View.GONE);
                        //重新获取评论的数据
                        getNetApply(tid, true);
                    }

                    @Override
                    public void failed(int code) {
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Builds a new popup on every call, with the share row hidden and the collect and report rows
     * shown.
     */
    private void showPop(View v) {
        View view_pop = LayoutInflater.from(this).inflate(R.layout.pop_more, null, false);
        pop_add = new PopupWindow(view_pop, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout rvCollect = (RelativeLayout) view_pop.findViewById(R.id.rv_collect);
        RelativeLayout rvShare = (RelativeLayout) view_pop.findViewById(R.id.rv_share);
        RelativeLayout rvReport = (RelativeLayout) view_pop.findViewById(R.id.rv_report);
        ImageView imgUnpress = (ImageView) view_pop.findViewById(R.id.img_popunpress);
        ImageView imgPress = (ImageView) view_pop.findViewById(R.id.img_poppress);
        rvShare.setVisibility(View.GONE);
        rvCollect.setVisibility(View.VISIBLE);
        // is_popCollection picks the unpressed icon when true and the pressed icon when false.
        if (is_popCollection) {
            imgUnpress.setVisibility(View.VISIBLE);
            imgPress.setVisibility(View.GONE);
        } else {
            imgUnpress.setVisibility(View.GONE);
            imgPress.setVisibility(View.VISIBLE);
        }
        rvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_add.isShowing()) {
                    pop_add.dismiss();
                }
                // Collecting needs a stored uid. The progress dialog shown here is hidden by
                // collect when the request finishes either way.
                if (!TextUtils.isEmpty(PrefUtils.getString("uid", InvitationNewDetailActivity.this))) {
                    showDialog();
                    collect();
                } else {
                    startActivity(LoginNewActivity.class);
                }
            }
        });
        rvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_add.isShowing()) {
                    pop_add.dismiss();
                }
                // Reporting only shows a toast and sends no request.
                ToastUtils.shortToast(InvitationNewDetailActivity.this, "举报成功！");
            }
        });
        pop_add.setAnimationStyle(R.style.PopupAnimation);
        //当PopupWindow消失时恢复其为原来的颜色
        pop_add.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full window opacity that was reduced to 0.5 when the popup opened.
                backgroundAlpha(1f);
            }
        });
        pop_add.setFocusable(true);
        pop_add.setOutsideTouchable(true);
        // With a background drawable set and outside touch enabled, a tap outside the popup
        // dismisses it. Older Android versions need the drawable for this.
        pop_add.setBackgroundDrawable(new BitmapDrawable());
        view_pop.setFocusableInTouchMode(true);
        backgroundAlpha(0.5f);
        // Shows the popup 5 pixels below the anchor view.
        pop_add.showAsDropDown(v, 0, 5);
    }

    /**
     * 设置屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The alpha applies to the whole activity window, which dims everything behind the popup.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Adds the post to the user's favorites, using idtype "tid" with the post id.
     */
    private void collect() {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "article");
        map.put("act", "addfavorite");
        map.put("idtype", "tid");
        map.put("id", tid);
        map.put("uid", PrefUtils.getString("uid", this));
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.forum-app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before the result is parsed, so it closes even when the
                // server reports a failure.
                hideDialog();
                getResult(response, new TypeToken<ResultTO>() {
                }.getType(), new HttpCallback() {
                    @Override
                    public void success(Object data) {
                        ToastUtils.shortToast(InvitationNewDetailActivity.this, "收藏成功！");
                    }

                    @Override
                    public void failed(int code) {

                    }
                });
                // Set after any server response, whether success or failure.
                is_popCollection = true;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                // Only a network error sets the flag to false.
                is_popCollection = false;
                ToastUtils.shortToast(InvitationNewDetailActivity.this, "收藏失败，请重试！");
            }
        }, AppConstants.connec_param(map));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 头部和底部不响应
        if (position != 0 && position != adapter.getCount() + 1) {
            AskList askList = (AskList) adapter.getItem(position - 1);
            // Stores the tapped reply's pid and shows "@author:" so the next comment answers that
            // reply.
            pid = askList.getPid();
            tvRepley.setVisibility(View.VISIBLE);
            tvRepley.setText("@" + askList.getAuthor() + ":");
            tvRepley.setHint("");
        }
    }

    /**
     * Grid adapter over imgList; the position itself serves as both the item and its id.
     */
    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new PhotoView is built for every call, and convertView is not reused.
            PhotoView p = new PhotoView(InvitationNewDetailActivity.this);
            // Makes each cell 100 dp square in pixels. For example, a density of 3 gives 300 px.
            p.setLayoutParams(new AbsListView.LayoutParams((int) (100 * getResources().getDisplayMetrics().density), (int) (100 * getResources().getDisplayMetrics().density)));
            p.setScaleType(ImageView.ScaleType.CENTER_CROP);
            p.setEnabled(false);
            Picasso.with(context).load(imgList.get(i)).into(p);
            p.touchEnable(false);
            return p;
        }
    }
}
