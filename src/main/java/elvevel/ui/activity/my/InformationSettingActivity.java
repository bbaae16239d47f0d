/*
 * Profile screen: shows the stored avatar, uid, nickname and gender and sends changes to the
 * server. initView fills the widgets from PrefUtils and routes taps to onClick. Saving the
 * nickname and choosing a gender both go through updateSex, which on success writes the sent
 * values back to preferences and closes the screen. Tapping the avatar opens the image picker;
 * onActivityResult compresses the chosen picture, Base64-encodes it and hands it to loadHeadImg,
 * which uploads it and stores the avatar URL the server returns. Each reply or network error hides
 * the progress dialog, and getResult parses replies into a LoadAvator.
 */
package elvevel.ui.activity.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elvevel.tinker.app.SampleApplicationLike;
import elvevel.ui.base.MyBaseActivity;
import elvevel.ui.callback.GlideImageLoader;
import elvevel.ui.entity.LoadAvator;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Base64;
import elvevel.utils.ChannelUtil;
import elvevel.utils.ImageUtils;
import elvevel.utils.MyToast;
import elvevel.utils.PrefUtils;
import elvevel.utils.ScreenUtils;
import elvevel.utils.VolleryUtils;

import multi_imageselector.MultiImageSelectorActivity;

/**
 * @描述： 个人资料界面
 * @包名：elvevel.ui.activity.my
 * @类名：InformationSettingActivity
 */
public class InformationSettingActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.lv_back)
    LinearLayout lvBack;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.lv_complish)
    LinearLayout lvComplish;
    @Bind(R.id.rv_title)
    RelativeLayout rvTitle;
    @Bind(R.id.img_head)
    CircleImageView imgHead;
    @Bind(R.id.img_select)
    ImageView imgSelect;
    @Bind(R.id.tv_uid)
    TextView tvUid;
    @Bind(R.id.ed_pick)
    EditText edPick;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.rl_selectsex)
    RelativeLayout rlSelectsex;
    @Bind(R.id.img_delete)
    ImageView imgDelete;
    @Bind(R.id.img_right)
    ImageView imgRight;
    private Context context;
    private List<String> select;
    /**
     * Checked index for the gender dialog, where 0 is male and 1 is female. It is static, so it is
     * shared by every instance, but initView resets it from preferences each time the screen
     * opens.
     */
    private static int SEXSELECT = 0;
    private ImagePicker imagePicker;
    public final int PHOTO_CROP = 3857;
    /**
     * Set only by the gender dialog, to "1" or "2", and saved as the "gender" preference when that
     * request succeeds.
     */
    private String gender;

    @Override
    public int getLayoutId() {
        return R.layout.activity_informationsetting;
    }

    @Override
    public void initView() {

        // ImagePicker is a shared singleton, so the settings made here and in onClick also affect
        // anything else that uses it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());

        tvTitle.setText("个人资料");
        context = this;
        imgHead.setOnClickListener(this);

        rlSelectsex.setOnClickListener(this);

        lvBack.setOnClickListener(this);

        imgSelect.setOnClickListener(this);

        lvComplish.setOnClickListener(this);

        imgDelete.setOnClickListener(this);

        // A stored avatar URL is loaded through Picasso; with no stored URL a bundled placeholder
        // is shown.
        if (!TextUtils.isEmpty(PrefUtils.getString("avatar", context)))
            Picasso.with(context).load(PrefUtils.getString("avatar", context)).into(imgHead);
        else
            imgHead.setImageResource(R.mipmap.normal_pic_login);

        tvUid.setText(PrefUtils.getString("uid", context));

        edPick.setText(PrefUtils.getString("username", context));

        // Gender stored as "1", "m" or "男" counts as male; any other value, including an empty
        // one, shows female and checks index 1 in the dialog.
        if (PrefUtils.getString("gender", this).equals("1") || PrefUtils.getString("gender", this).equals("m") || PrefUtils.getString("gender", this).equals("男")) {
            tvSex.setText("男");
            SEXSELECT = 0;
        } else {
            tvSex.setText("女");
            SEXSELECT = 1;
        }
        // Shows the clear button only while the nickname has text, and the arrow icon otherwise.
        // The watcher is added after the stored name is filled in, so that first setText does not
        // trigger it, and the initial icons come from the layout.
        edPick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    imgRight.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.VISIBLE);
                } else {
                    imgRight.setVisibility(View.VISIBLE);
                    imgDelete.setVisibility(View.GONE);
                }

            }
        });
        // Long-pressing the title shows the app's channel in a toast. Returning false leaves the
        // event unconsumed.
        tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String channel = ChannelUtil.freshChannel(InformationSettingActivity.this);
                MyToast.makeText("channel==" + channel);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The base class gets the click first; this switch then handles this screen's own ids.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.lv_back:

                finish();
                break;

            case R.id.lv_complish:

                // Sends only the nickname. Passing an empty sex leaves gender out of the request,
                // so the stored gender is not rewritten. An empty nickname is also left out, and
                // the request then carries neither field.
                String nickName = edPick.getText().toString().trim();
                showDialog();
                updateSex("", nickName);
                break;

            case R.id.img_head:

                // The picker is set up on every tap for one image with a circular 150dp crop and a
                // 150dp square output. Request code 100 is the one onActivityResult checks for.
                imagePicker.setImageLoader(new GlideImageLoader());
                imagePicker.setMultiMode(false);
                imagePicker.setStyle(CropImageView.Style.CIRCLE);
                imagePicker.setFocusWidth(ScreenUtils.dip2px(this, 150));
                imagePicker.setFocusHeight(ScreenUtils.dip2px(this, 150));
                imagePicker.setOutPutX(ScreenUtils.dip2px(this, 150));
                imagePicker.setOutPutY(ScreenUtils.dip2px(this, 150));
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
                break;

            case R.id.img_select:

                ImageUtils.showImageSelector(this, true, 3, MultiImageSelectorActivity.MODE_SINGLE, null);


                break;
            case R.id.img_delete:

                // Clearing the text makes the watcher swap the clear button back to the arrow.
                edPick.setText("");
                break;

            case R.id.rl_selectsex:

                AlertDialog.Builder build = new AlertDialog.Builder(this);
                build.setTitle("请选择性别");
                // The dialog opens with SEXSELECT checked. Choosing row 0 sends "1", and any other
                // row sends "2". Each choice passes a null nickname, so only gender is sent, and
                // success closes the screen.
                build.setSingleChoiceItems(R.array.sex, SEXSELECT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {

                            tvSex.setText("男");
                            dialog.dismiss();
                            SEXSELECT = 0;
                            updateSex("1", null);
                            // Although gender is set after updateSex starts the request, Volley
                            // delivers the reply later on the main thread, so success already sees
                            // this value.
                            gender = "1";
                        } else {
                            tvSex.setText("女");
                            dialog.dismiss();
                            SEXSELECT = 1;
                            updateSex("2", null);
                            gender = "2";
                        }

                    }
                });
                build.show();

                break;
        }

    }

    /**
     * Builds an alterinfo request and leaves out an empty sex or nickname. On success it saves
     * what was sent and finishes. On a refusal or an error it only hides the dialog, so the screen
     * stays open.
     */
    private void updateSex(final String sex, final String nickname) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "logreg");
        map.put("act", "alterinfo");
        map.put("uid", PrefUtils.getString("uid", this));
        if (!TextUtils.isEmpty(sex))
            map.put("gender", "" + sex);
        if (!TextUtils.isEmpty(nickname))
            map.put("nickname", nickname);
        // The shared parameters are merged in before signing so the signature covers them.
        // accesstoken is added after the signature is computed, so it is not part of the signed
        // set.
        map.putAll(AppConstants.commenMap(context));
        String shA1 = AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.sample-notes.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();
                // The dialog is hidden before the reply is parsed, so it also goes away when
                // getResult reports failure.
                getResult(response, new TypeToken<ResultTO<LoadAvator>>() {
                }.getType(), new HttpCallback<LoadAvator>() {
                    @Override
                    public void success(LoadAvator data) {
                        // Only the fields that were actually sent are saved. This keeps a
                        // nickname-only save from overwriting the stored gender.
                        if (!TextUtils.isEmpty(sex))
                            PrefUtils.putString("gender", gender, InformationSettingActivity.this);
                        if (!TextUtils.isEmpty(nickname))
                            PrefUtils.putString("username", nickname, InformationSettingActivity.this);
                        finish();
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
            }
        }, AppConstants.connec_param(map));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // image picker returned selected items
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only the picker's items result code is handled. Inside it, request 100 with data
            // uploads the image, and any other case shows a "no data" toast.
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Single-selection mode means only the first item is used.
                Bitmap bitmap = BitmapFactory.decodeFile(images.get(0).path);
                imgHead.setImageBitmap(bitmap);
                String format = null;
                // Each pattern must match the whole path. Because (?i) comes after the dot, only
                // the extension is matched case-insensitively: "/sdcard/a.JPG" gives "jpg". Any
                // other extension leaves format null.
                if (images.get(0).path.matches(".*\\.(?i)jpg")) {
                    format = "jpg";
                } else if (images.get(0).path.matches(".*\\.(?i)png")) {
                    format = "png";
                } else if (images.get(0).path.matches(".*\\.(?i)jpeg")) {
                    format = "jpeg";
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The image is compressed as PNG only for a png format. Everything else, including
                // a null format, becomes JPEG at quality 10. Android ignores the quality for PNG.
                if ("png".equals(format))
                    bitmap.compress(Bitmap.CompressFormat.PNG, 10, baos);
                else
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos);

                byte[] img = baos.toByteArray();

                // URL-safe Base64 without padding
                String base64_string = new Base64().encodeToString(img);
                // For example, encoded text "ab+/==" becomes "ab-_".
                base64_string = base64_string.replace("+", "-");
                base64_string = base64_string.replace("/", "_");
                base64_string = base64_string.replace("=", "");
                // The dialog is shown here, and loadHeadImg's reply or error listener hides it.
                showDialog();
               loadHeadImg(base64_string,format);

            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the Base64 image with its extension name to the same alterinfo action that updateSex
     * uses. Unlike updateSex, it does not close the screen on success.
     */
    private void loadHeadImg(String baseImg,String format) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "logreg");
        map.put("act", "alterinfo");
        map.put("extname", format);
        map.put("uid", PrefUtils.getString("uid", this));
        map.putAll(AppConstants.commenMap(context));
        // The signature is computed before picstream and accesstoken are added, so the image data
        // itself is not covered by it.
        String shA1 = AppConstants.Signatrue(map);
        map.put("picstream", baseImg);
        map.put("accesstoken", shA1);
        VolleryUtils.postBody("https://www.sample-notes.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideDialog();

                getResult(response, new TypeToken<ResultTO<LoadAvator>>() {
                }.getType(), new HttpCallback<LoadAvator>() {
                    @Override
                    public void success(LoadAvator data) {
                        // The returned avatar is used only when the list has a non-empty URL.
                        // Storing it lets initView load the new picture the next time the screen
                        // opens.
                        if (data != null && data.getList().size() > 0 && !TextUtils.isEmpty(data.getList().get(0).getAvatar())) {
                            Picasso.with(context).load(data.getList().get(0).getAvatar()).into(imgHead);
                            PrefUtils.putString("avatar", data.getList().get(0).getAvatar(), InformationSettingActivity.this);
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
                hideDialog();
            }
        }, AppConstants.connec_param(map));
    }

    /**
     * Shows a Bitmap carried in msg.obj when msg.what is 1, and ignores all other messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                imgHead.setImageBitmap(bitmap);
            }
        }
    };

    /**
     * Builds a folder path under the app's external cache directory, falling back to the external
     * storage root when that is null. For folder "photo" it returns "<dir>/photo/" with a trailing
     * separator. The folder is created if needed, and the same path is returned whether or not
     * mkdirs succeeds.
     */
    public static String getPhotoPath(String folder) {
        File dir = SampleApplicationLike.appContext.getExternalCacheDir();
        if (dir == null)
            dir = Environment.getExternalStorageDirectory();


        File f = new File(dir, folder);
        if (!f.exists()) {
            if (!f.mkdirs()) {

            }
        }

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

        }
        return f.getAbsolutePath() + File.separator;
    }

}
