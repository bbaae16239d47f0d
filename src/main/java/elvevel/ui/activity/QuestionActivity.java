/*
 * A form for posting a new question thread with a title, text and up to three pictures. Picked
 * images are shown in a one-row DragLinearView and, alongside that, JPEG-encoded into the pics and
 * extname lists, which a delete in the strip shrinks at the same index. A title watcher keeps
 * isAnnounce in step with the title, and the publish button calls announce only when the form
 * passes its checks and isAnnounce is set. The back key asks for confirmation once anything has
 * been entered.
 */
package elvevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import elvevel.ui.base.BaseActivity;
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

/**
 * 我要提问
 */
public class QuestionActivity extends BaseActivity {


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
    /**
     * Holds the paths from the latest image pick only; earlier picks live on in pics and extname.
     */
    private List<String> select; // 选择照片的路径
    private Context context;
    @Bind(R.id.dragLinerView)
    DragLinearView dragLinerView;
    /**
     * pics holds URL-safe Base64 JPEG data and extname the matching extension at the same index;
     * the two lists are added to and removed from together.
     */
    private List<String> pics = new ArrayList<>();
    private List<String> extname = new ArrayList<>();
    @Bind(R.id.tv_announce)
    TextView tvAnnounce;
    /**
     * True while the trimmed title is non-empty; it is set only by the title watcher.
     */
    private boolean isAnnounce; // 是否可以发表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_question);

    }

    @Override
    public void initView() {
        super.initView();
        context = this;
        select = new ArrayList<>();
        lvBackquestion.setOnClickListener(this);
        lvPublish.setOnClickListener(this);
        imgAddpic.setOnClickListener(this);
        dragLinerView.setMaxRows(1); // 设置最多一行
        dragLinerView.setMaxRowsItemCount(3); // 每行3个
        dragLinerView.setOnAddClickListener(new DragLinearView.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The add tile opens the picker with the same arguments as img_addpic; the picked
                // paths come back through onActivityResult.
                ImageUtils.showImageSelector(QuestionActivity.this, true, 3, MultiImageSelectorActivity.MODE_MULTI, null);
            }
        });
        dragLinerView.setOnItemViewListener(new DragLinearView.OnItemViewListener() {
            @Override
            public void onAddItem(ImageView addView, Object tag) {

            }

            @Override
            public void onItemClick(View v, Object tag) {

            }

            @Override
            public void onDeleteView(boolean isDelete, int position) {
                // Drops the encoded image and its extension, so a deleted picture is not uploaded.
                if (isDelete) {
                    pics.remove(position);
                    extname.remove(position);
                }
            }
        });
        monitor();

    }

    /**
     * Attaches the title watcher; it reacts in onTextChanged, so isAnnounce is updated on every
     * edit before afterTextChanged runs.
     */
    private void monitor() {
        edTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A whitespace-only title counts as empty here, so typing only spaces keeps
                // publishing disabled and the bg_announce background.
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
                Log.d("AppDebug", "afterTextChanged");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_backquestion:
                finish();
                break;
            case R.id.lv_publish:
                // The title is checked untrimmed but isAnnounce uses the trimmed title: with a
                // title of three spaces this check passes, isAnnounce is false, and the tap sends
                // nothing and shows no message.
                String title = edTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.shortToast(QuestionActivity.this, "请输入标题！");
                    break;
                }
                String content = edContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.shortToast(QuestionActivity.this, "提问的内容！");
                    break;
                }
                if (isAnnounce) {
                    showDialog();
                    // The picture count passed is pics.size(), which equals the length of extname,
                    // so announce can index both lists up to that count.
                    announce(title, content, pics, extname, pics.size());
                }
                break;
            case R.id.img_addpic:
                ImageUtils.showImageSelector(this, true, 3, MultiImageSelectorActivity.MODE_MULTI, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent is ignored; resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case ImageUtils.REQUEST_IMAGE:
                    // select is replaced on each pick, but pics and extname are appended to, so
                    // repeated picks add to the upload lists, up to the strip's three pictures.
                    select = data.getStringArrayListExtra("select_result");
                    // Each path is decoded by dealImage once for the strip, and the encoded ones
                    // are decoded again inside base64.
                    LinkedList<DragLinearView.ImageTagElement> imageTagElementList = new LinkedList<>();
                    for (int i = 0; i < select.size(); ++i)
                        imageTagElementList.add(new DragLinearView.ImageTagElement(ImageUtils.dealImage(select.get(i), false), null));
                    dragLinerView.addMutilItemView(imageTagElementList, false);
                    // The paths are encoded in order while the strip has room, as the strip
                    // shows them, so pics stays in step with it.
                    if (select.size() > 0 && pics.size() < 3) {
                        String base64_string = base64(select.get(0));
                        // base64 sends JPEG data whatever the file's format.
                        String format_1 = "jpg";
                        Log.d("AppDebug", "第一张图片的格式format_1==" + format_1);
                        pics.add(base64_string);
                        extname.add(format_1);
                    }
                    // Example: with one picture kept and three newly picked, the first two paths
                    // are encoded and pics reaches three, so the third block is skipped.
                    if (select.size() > 1 && pics.size() < 3) {
                        String base64_string = base64(select.get(1));
                        String format_1 = "jpg";
                        Log.d("AppDebug", "第一张图片的格式format_2==" + format_1);
                        pics.add(base64_string);
                        extname.add(format_1);
                    }
                    if (select.size() > 2 && pics.size() < 3) {
                        String base64_string = base64(select.get(2));
                        String format_1 = "jpg";
                        Log.d("AppDebug", "第一张图片的格式format_3==" + format_1);
                        pics.add(base64_string);
                        extname.add(format_1);
                    }

                    break;
            }
        }
    }

    /**
     * @param title   标题
     * @param content 内容
     * @param pics    图片
     */

    private void announce(String title, String content, List<String> pics, List<String> extname, int lenth) {
        // Signs mod, act, uid, username, filenum, text, subject, the extname fields, chncode,
        // devicetype, serial and verid; the picstream fields and accesstoken are put in after
        // signing and are not covered by the token.
        Map<String, String> map = new HashMap<>();
        map.put("mod", "forum");
        map.put("act", "newthread");
        map.put("uid", PrefUtils.getString("uid", this));
        map.put("username", PrefUtils.getString("username", this));
        map.put("filenum", pics.size() + "");
        map.put("text", content);
        map.put("subject", title);
        // 如果是单张图片
        if (lenth >= 1) {
            // lenth is pics.size() from the caller, so extnameN and picstreamN are sent for
            // exactly the first lenth pictures; with two pictures the request carries extname1,
            // extname2, picstream1, picstream2 and filenum "2".
            map.put("extname1", extname.get(0));
        }
        // 如果是两张图片
        if (lenth >= 2) {
            map.put("extname2", extname.get(1));
        }
        // 如果是三张图片
        if (lenth >= 3) {
            map.put("extname3", extname.get(2));
        }

        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");

        String shA1 = AppConstants.Signatrue(map);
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
        VolleryUtils.postBody("https://www.sample-app.example/app.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        Log.d("AppDebug", "发表成功response==" + response);
                        getResult(response, new TypeToken<ResultTO<RecommendArticle>>() {
                        }.getType(), new HttpCallback() {
                            @Override
                            public void success(Object data) {
                                // Success stores true under the ask preference and finishes with
                                // RESULT_CANCELED as the result code, which the caller receives
                                // after this screen closes.
                                ToastUtils.longToast(QuestionActivity.this, "提问发表成功！");
                                PrefUtils.putBoolean("ask", true, QuestionActivity.this);
                                setResult(RESULT_CANCELED);
                                finish();
                            }

                            // A failed result leaves the form open with its contents, and the
                            // progress dialog is already hidden.
                            @Override
                            public void failed(int code) {

                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the dialog is hidden and the form stays as it was, so
                        // the user can send again.
                        hideDialog();
                        Log.d("AppDebug", "发表成功error==" + error.getMessage());
                    }
                }, AppConstants.connec_param(map)
        );
    }

    /**
     * Decodes the file with ImageUtils.dealImage, compresses it to JPEG at quality 80 and encodes
     * the bytes, then maps '+' to '-' and '/' to '_' and drops '=' so the text is URL-safe.
     */
    private String base64(String img) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = ImageUtils.dealImage(img, false);
        // 这里将bitmap转换成字节数组
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] images = baos.toByteArray();
        // 对字节数组编码为urlsafe_base64
        String base64_string = new Base64().encodeToString(images).replace("+", "-").replace("/", "_").replace("=", "");
        return base64_string;
    }

    private String format(String load) {
        String format = null;
        if (load.matches(".*\\.(?i)jpg")) {
            format = "jpg";
        } else if (load.matches(".*\\.(?i)png")) {
            format = "png";
        } else if (load.matches(".*\\.(?i)jpeg")) {
            format = "jpeg";
        }
        return format;
    }


    private void okBack() {
        String title = edTitle.getText().toString();
        String content = edContent.getText().toString().trim();

        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || pics.size() > 0) {
            //进行提示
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With any title, trimmed content or picture present, the back key is consumed and a
        // confirmation is shown; its ok callback does nothing and its dismiss callback finishes
        // the screen. With an empty form the key falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String title = edTitle.getText().toString();
            String content = edContent.getText().toString().trim();
            // 如果进入编辑状态就要提示
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content) || pics.size() > 0) {
                //进行提示
                DialogUtils.dialogHelper(this, "退出此次编辑", "", "取消", "退出", new DialogCallback() {
                    @Override
                    public void ok() {

                    }

                    @Override
                    public void dismiss() {
                        finish();
                    }
                });
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
