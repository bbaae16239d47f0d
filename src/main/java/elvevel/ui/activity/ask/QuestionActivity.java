/*
 * Lets the user write a forum question with a title, a body and up to three pictures, and posts
 * it. Pictures come from the image selector: onActivityResult shows them in the drag strip and
 * appends a Base64 JPEG string to pics with a matching entry in extname, and the strip's delete
 * callback removes the same index from both, so the two lists stay parallel. A title watcher sets
 * isAnnounce, which publish needs in addition to a non-empty title and body. announce builds a
 * signed parameter map from the lists and, on success, records the "ask" flag and closes the
 * screen. The back key asks for confirmation while anything has been entered.
 */
package elvevel.ui.activity.ask;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import callback.DialogCallback;
import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;

import dialog.DialogUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import multi_imageselector.MultiImageSelectorActivity;
import multi_imageselector.View.DragLinearView;

import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Base64;
import elvevel.utils.Constant;
import elvevel.utils.ImageUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.UuidUtils;
import elvevel.utils.VolleryUtils;

import utils.ShadowImageView;
import utils.ToastUtils;

public class QuestionActivity extends MyBaseActivity {

    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;
    @Bind(R.id.lv_backquestion)
    LinearLayout lvBackquestion;
    @Bind(R.id.lv_publish)
    LinearLayout lvPublish;
    @Bind(R.id.ed_title)
    EditText edTitle;
    @Bind(R.id.ed_content)
    EditText edContent;
    @Bind(R.id.img_addpic)
    ImageView imgAddpic;
    @Bind(R.id.dragLinerView)
    DragLinearView dragLinerView;

    private Context context;
    @Bind(R.id.tv_announce)
    TextView tvAnnounce;
    /**
     * Paths returned by the latest selector pick; replaced on every pick.
     */
    private List<String> select;
    private boolean isAnnounce; //是否符合发表的要求
    /**
     * Base64 JPEG strings in strip order, at most three; index 0 becomes picstream1.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Extension for the entry of pics at the same index; added and removed together with it.
     */
    private List<String> extname = new ArrayList<>();

    /**
     * Result code set when the user quits the missing-permission dialog.
     */
    public static final int PERMISSIONS_DENIED = 1;
    private static final String PACKAGE_URL_SCHEME = "package:";
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    /**
     * Only storage write access is requested, through the strip's add button.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.activit_question;
    }

    /**
     * The three click listeners all route to onClick below, which dispatches by view id.
     */
    @Override
    public void initView() {
        context = this;
        select = new ArrayList<>();
        lvBackquestion.setOnClickListener(this);
        lvPublish.setOnClickListener(this);
        imgAddpic.setOnClickListener(this);
        // One row of three items matches the three picture slots that announce can send.
        dragLinerView.setMaxRows(1);
        dragLinerView.setMaxRowsItemCount(3);
        dragLinerView.setOnAddClickListener(new DragLinearView.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The permission is checked on every tap. If it is granted, the selector opens and
                // the method returns; otherwise the system request is made, and its answer arrives
                // in onRequestPermissionsResult, which only reacts to a denial, so after granting
                // the user taps add again to pick.
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    ImageUtils.showImageSelector(QuestionActivity.this, true, 3, MultiImageSelectorActivity.MODE_MULTI, null);
                    return;
                }
                // context is this activity, set at the start of initView, so the cast holds.
                ActivityCompat.requestPermissions((QuestionActivity) context, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        });
        dragLinerView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {
            @Override
            public void onAddItem(ImageView v, Object tag) {

            }

            @Override
            public void onItemClick(View v, Object tag) {

            }

            // Removing the same index from both lists keeps each extension paired with its
            // picture. Example: pics [a, b, c] with pos 1 deleted becomes [a, c], so c is then
            // sent as picstream2. When del is false nothing changes.
            @Override
            public void onDeleteView(boolean del, int pos) {
                if (del) {
                    pics.remove(pos);
                    extname.remove(pos);
                }
            }
        });
        monitor(); //监听

    }

    private void monitor() {
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace counts as empty: a title of three spaces trims to "", which sets
                // isAnnounce to false and the bg_announce background.
                if (edTitle.getText().toString().trim().equals("")) {
                    tvAnnounce.setBackgroundResource(R.drawable.bg_announce);
                    isAnnounce = false;
                } else {
                    isAnnounce = true;
                    tvAnnounce.setBackgroundResource(R.drawable.login_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The on-screen back button closes at once, without the confirmation that the back key
            // shows.
            case R.id.lv_backquestion: //返回
                finish();
                hideInput();
                break;
            case R.id.lv_publish: //发布提问
                String title = edTitle.getText().toString();
                // The title is checked untrimmed here, so a title of only spaces passes;
                // isAnnounce is then false and the click ends with no request and no message.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.shortToast(this, "请输入标题！");
                    return;
                }
                String content = edContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.shortToast(this, "提问的内容！");
                    return;
                }
                // The progress dialog opened here is closed in onResponse or onErrorResponse.
                if (isAnnounce) {
                    // lenth is passed as pics.size(), which keeps every index that announce reads
                    // within both lists.
                    showDialog();
                    announce(title, content, pics, extname, pics.size()); //发表帖子
                }
                break;
            case R.id.img_addpic: //添加图片按钮
                // This button opens the selector directly; the storage permission check runs only
                // for the strip's add button.
                ImageUtils.showImageSelector(this, true, 3, MultiImageSelectorActivity.MODE_MULTI, null);

                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored. Only REQUEST_IMAGE is handled.
        if (data != null) {
            switch (requestCode) {
                case ImageUtils.REQUEST_IMAGE: //收到结果
                    // select is replaced on each pick, but pics and extname are appended to, so
                    // pictures build up across picks, up to the strip's three.
                    select = data.getStringArrayListExtra("select_result");
                    //添加图片
                    LinkedList<DragLinearView.ImageTagElement> imageTagElementList = new LinkedList<>();
                    // Every selected path is decoded into a bitmap for the strip, in selection
                    // order.
                    for (int i = 0; i < select.size(); i++) {
                        imageTagElementList.add(new DragLinearView.ImageTagElement(ImageUtils.dealImage(select.get(i), false), null));
                    }
                    dragLinerView.addMutilItemView(imageTagElementList, false);
                    // The paths are encoded in order while the strip has room, as the strip shows
                    // them, so index 0 maps to picstream1. With two picks, pics becomes [b0, b1]
                    // and extname becomes ["jpg", "jpg"]: base64 sends JPEG data whatever the file.
                    if (select.size() > 0 && pics.size() < 3) {
                        String base64_string = base64(select.get(0));
                        String format = "jpg";
                        pics.add(base64_string);
                        extname.add(format);
                    }
                    if (select.size() > 1 && pics.size() < 3) {
                        String base64_string = base64(select.get(1));
                        String format = "jpg";
                        pics.add(base64_string);
                        extname.add(format);
                    }
                    if (select.size() > 2 && pics.size() < 3) {
                        String base64_string = base64(select.get(2));
                        String format = "jpg";
                        pics.add(base64_string);
                        extname.add(format);
                    }
                    break;
            }
        }
    }

    /*
    * 发表帖子
    * */
    private void announce(String title, String content, List<String> pics, List<String> extname, int lenth) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "forum");
        map.put("act", "newthread");
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("username", PrefUtils.getString("username", this));
        // filenum, and each extnameN and picstreamN below, come from the same count: with two
        // pictures the map gets extname1, extname2, picstream1 and picstream2, and nothing for
        // slot 3.
        map.put("filenum", "" + pics.size());
        map.put("subject", title);
        // Precondition: lenth must not exceed the size of either list, or get throws
        // IndexOutOfBoundsException.
        if (lenth >= 1) {
            map.put("extname1", extname.get(0));
        }
        if (lenth >= 2) {
            map.put("extname2", extname.get(1));
        }
        if (lenth >= 3) {
            map.put("extname3", extname.get(2));
        }
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", "" + Constant.getVersionName(context));
        // The token is taken over the map as it stands here, so text, the picture streams and
        // accesstoken itself are left out of it; moving this line below those puts would change
        // the token.
        String shA1 = AppConstants.Signatrue(map); //在上面签名
        map.put("text", content);
        if (lenth >= 1) {
            map.put("picstream1", pics.get(0));
        }
        if (lenth >= 2) {
            map.put("picstream2", pics.get(1));
        }
        if (lenth >= 3) {
            map.put("picstream3", pics.get(2));
        }
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.qa-forum.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog opened in onClick is closed before parsing, so it goes away whatever
                // getResult decides.
                hideDialog();
                getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                }.getType(), new HttpCallback() {
                    // The parsed data is not used; only reaching success matters here.
                    @Override
                    public void success(Object data) {
                        ToastUtils.longToast(QuestionActivity.this, "提问发表成功！");
                        // The "ask" flag is stored and RESULT_CANCELED is set before the screen
                        // closes.
                        PrefUtils.putBoolean("ask", true, QuestionActivity.this);
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    // A failure code is ignored, and the title, body and pictures are left as they
                    // were.
                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog closes; the title, body and pictures stay for
                // another try.
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }


    //获取base64格式数据字符串
    private String base64(String img) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); //初始化一个流对象
        Bitmap bitmap = ImageUtils.dealImage(img, false);
        //把bitmap以80%质量压缩到baos里
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] images = baos.toByteArray(); //转换成功了
        String base64_string = new Base64().encodeToString(images).replace("+", "-").replace("/", "_").replace("=", "");
        return base64_string;
    }

    /*
    * 匹配字符串后缀
    * */
    private String format(String load) {
        String format = null;
        if (load.matches(".*\\.(?i)jpg")) { //忽略大小写判断
            format = "jpg";
        } else if (load.matches(".*\\.(?i)png")) {
            format = "png";
        } else if (load.matches(".*\\.(?i)jpeg")) {
            format = "jpeg";
        }
        return format;
    }

    /*
    * 返回的时候防止误操作
    * */

    private void okBack() {
        String title = edTitle.getText().toString();
        String content = edContent.getText().toString().trim();
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || pics.size() > 0) { //有内容才进行提算问题
            DialogUtils.dialogHelper(this, "退出此次编辑", "", "取消", "退出", new DialogCallback() {
                @Override
                public void ok() {

                }

                @Override
                public void dismiss() {
                    finish();
                }
            });
        }
    }



    /*
    * 系统授权回调
    * */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this screen's request code is handled. An empty grantResults counts as granted, so
        // no dialog appears then.
        if (requestCode == PERMISSION_REQUEST_CODE && !hasAllPermissionsGranted(grantResults)) {
            showMissingPermissionDialog();
        }
    }

    /*
    * 弹出对话框提示用户需要权限
    * */
    private void showMissingPermissionDialog() {
        // The dialog cannot be cancelled, so one of its two buttons must be chosen.
        AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Quit records PERMISSIONS_DENIED as the result but leaves the screen open.
                setResult(PERMISSIONS_DENIED);
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 系统设置页面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI names this app, so the settings screen opens on its details
                // page.
                Uri uri = Uri.parse(PACKAGE_URL_SCHEME + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /*
   * 获取是否授权了权限
   * */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // Returns false on the first denial; an empty array returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /*
    *
    * 监听手机硬件事件
    * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The confirm dialog appears only when a title, body or picture is present; back is then
        // kept from super.onKeyDown, so only the dialog's exit button closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //点击返回
            String title = edTitle.getText().toString();
            String content = edContent.getText().toString().trim();
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || pics.size() > 0) { //有内容才进行提算问题
                DialogUtils.dialogHelper(this, "退出此次编辑", "", "取消", "退出", new DialogCallback() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void dismiss() {
                        finish();
                    }
                });
                // Returning true consumes the back key, so super never sees it.
                return true;
            }
        }
        // Other keys, and back on an empty form, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
