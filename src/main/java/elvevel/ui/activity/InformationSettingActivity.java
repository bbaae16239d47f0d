/*
 * Shows and edits the signed-in user's profile: name, id, avatar and gender, all read from
 * PrefUtils. Tapping the avatar opens a single-image picker. The picked file comes back through
 * onActivityResult, is shown, compressed to JPEG, encoded as URL-safe Base64 and posted by
 * loadHeadImg, whose success stores the server's avatar address for the next initView. Tapping the
 * gender row opens a choice dialog that updates the label and calls updateSex, which posts the
 * code and stores it on success. Both requests build a parameter map, add the common fields, sign
 * it and send it through VolleryUtils.
 */
package elvevel.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.niaogebiji.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import multi_imageselector.MultiImageSelectorActivity;

import elvevel.ui.base.BaseActivity;
import elvevel.ui.entity.Ask;
import elvevel.ui.entity.Avator;
import elvevel.ui.entity.LoadAvator;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.Base64;
import elvevel.utils.ImageUtils;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

import utils.ShadowImageView;

/**
 * 功能描写叙述:用户信息管理*/
public class InformationSettingActivity extends BaseActivity {

    @Bind(R.id.img_right)
    ShadowImageView imgRight;
    @Bind(R.id.lv_search)
    LinearLayout lvSearch;

    @Bind(R.id.img_head)
    CircleImageView imgHead;
    @Bind(R.id.rl_selectsex)
    RelativeLayout rlSelectsex;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_uid)
    TextView tvUid;
    @Bind(R.id.tv_pick)
    TextView tvPick;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set in initView and used later by the request methods and their callbacks, so those rely on
     * initView having run first.
     */
    private Context context;
    private List<String> select;
    /**
     * Last gender code chosen in the dialog, "1" or "2". The updateSex success callback persists
     * this value.
     */
    private String gender;

    /**
     * 性别选择位置标记0表示男,1表示女
     */
    private static int SEXSELECT = 0;

    /**
     * 收到what为1的消息时把头像设为消息中的图片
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationsetting);
        // Binding must follow setContentView so the bound ids exist in the inflated layout.
        // initView dereferences these fields, so it depends on this binding.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的资料");
        context=this;
        imgHead.setOnClickListener(this);
        rlSelectsex.setOnClickListener(this);
        // Only a non-empty stored address is loaded. Otherwise the avatar keeps whatever image the
        // layout gives it.
        if(!TextUtils.isEmpty(PrefUtils.getString("avatar",context))){
            Log.d("AndyOn","重新登录清楚缓存path=="+PrefUtils.getString("avatar",context));
            Picasso.with(context).load(PrefUtils.getString("avatar",context)).into(imgHead);
        }

        tvUid.setText(PrefUtils.getString("uid",context));
        tvPick.setText(PrefUtils.getString("username",context));

        // Only "1", "m" or "男" count as male. Any other stored value, such as the "2" written
        // after choosing female, shows female. This also sets SEXSELECT so the dialog preselects
        // it.
        if(PrefUtils.getString("gender",this).equals("1")||PrefUtils.getString("gender",this).equals("m")||PrefUtils.getString("gender",this).equals("男")){
            tvSex.setText("男");
            SEXSELECT=0;
        }else{
            tvSex.setText("女");
            SEXSELECT=1;
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.img_head:
                // The chosen file returns through onActivityResult, in the case keyed by
                // ImageUtils.REQUEST_IMAGE.
                ImageUtils.showImageSelector(this,true,3,MultiImageSelectorActivity.MODE_SINGLE,null);
                break;
            case R.id.rl_selectsex:
                AlertDialog.Builder build=new AlertDialog.Builder(this);
                build.setTitle("请选择性别");
                // SEXSELECT is the preselected row: index 0 is male, 1 is female.
                build.setSingleChoiceItems(R.array.sex,SEXSELECT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dialog rows map to server codes: row 0 sends 1, any other row sends 2.
                        // gender is set to the matching string so the success callback can persist
                        // it.
                        if(which==0){
                            tvSex.setText("男");
                            dialog.dismiss();
                            SEXSELECT=0;
                            updateSex(1);
                            gender="1";
                        }else{
                            tvSex.setText("女");
                            dialog.dismiss();
                            SEXSELECT=1;
                            updateSex(2);
                            gender="2";
                        }
                    }
                });
                build.show();
                break;
        }
    }

    /**
     * Signs the map after the common fields are merged and before accesstoken is added, so the
     * token is computed over mod, act, uid, gender and the common fields.
     */
    private void updateSex(int sex){
        Map<String,String> map=new HashMap<String, String>();
        map.put("mod","logreg");
        map.put("act","alterinfo");
        map.put("uid",PrefUtils.getString("uid",this));
        map.put("gender",sex+"");
        map.putAll(AppConstants.commenMap(context));
        String shA1=AppConstants.Signatrue(map);
        map.put("accesstoken", shA1);
        Log.d("AndyOn","上传性别数据Map=="+AppConstants.connec_param(map));
        VolleryUtils.postBody("http://www.app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("AndyOn","上传性别数据成功response=="+s);
                getResult(s, new TypeToken<ResultTO<Ask>>(){}.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        Log.d("AndyOn","修改性别成功");
                        // The code is stored only on success. failed stores nothing, so the next
                        // initView falls back to the previously saved gender.
                        PrefUtils.putString("gender",gender,InformationSettingActivity.this);
                    }

                    @Override
                    public void failed(int code) {

                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("AndyOn","上传性别数据成功error=="+volleyError.getMessage());
            }
        }, AppConstants.connec_param(map));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no Intent are ignored entirely.
        if (data != null) {
            switch (requestCode) {
                case ImageUtils.REQUEST_IMAGE: {
                    //系统选中图片路径
                    select = data.getStringArrayListExtra("select_result");
                    if (!TextUtils.isEmpty(select.get(0))) {
                        Log.d("AndyOn", "上传的头像==" + select.get(0));
                        String format=null;
                        // The match is case-insensitive from the extension on, so "a/photo.JPG"
                        // gives "jpg". Any other extension leaves format null.
                        if (select.get(0).matches(".*\\.(?i)jpg")) {
                            format="jpg";
                        } else if (select.get(0).matches(".*\\.(?i)png")) {
                            format="png";
                        } else if (select.get(0).matches(".*\\.(?i)jpeg")) {
                            format="jpeg";
                        }

                        // The local path is saved under "head" before the upload starts,
                        // independent of whether the upload succeeds.
                        PrefUtils.putString("head",select.get(0),this);
                        Bitmap bitmap = ImageUtils.dealImage(select.get(0),false);
                        imgHead.setImageBitmap(bitmap);
                        //以JPEG质量80压缩后转为Base64上传
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Whatever the source format, the uploaded bytes are this JPEG at quality
                        // 80. format only reports the picked file's extension.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        byte[] images = baos.toByteArray();
                        String base64_string = new Base64().encodeToString(images);
                        //转为URL安全的Base64并去掉填充
                        String base = base64_string.replace("+", "-").replace("/", "_").replace("=", "");
                        // The progress dialog opened here is closed by both the success and error
                        // listeners in loadHeadImg.
                        showDialog();
                        loadHeadImg(base,format);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 上传头像
     * @param baseImg
     */
    private void loadHeadImg(String baseImg,String format){
        Map<String,String> map=new HashMap<String, String>();
        map.put("mod", "logreg");
        map.put("act","alterinfo");
        map.put("extname",format);//上传图片后缀,不带点
        map.put("uid",PrefUtils.getString("uid",this));
        map.putAll(AppConstants.commenMap(context));
        // The signature is taken before picstream and accesstoken are added, so the image data is
        // not part of the signed input. Moving these puts lines above it would change the token.
        String shA1 = AppConstants.Signatrue(map);
        map.put("picstream", baseImg);
        map.put("accesstoken", shA1);
        Log.d("AndyOn","format=="+format);
        VolleryUtils.postBody("http://www.app.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                hideDialog();
                Log.d("AndyOn","上传头像成功response=="+s);
                getResult(s, new TypeToken<ResultTO<LoadAvator>>(){}.getType(), new HttpCallback<LoadAvator>() {
                    @Override
                    public void success(LoadAvator data) {
                        // Requires a non-null result with at least one entry and a non-empty
                        // avatar address. Only then is the view reloaded from the server copy and
                        // the address saved for initView.
                        if(data!=null&&data.getList().size()>0){
                            if(!TextUtils.isEmpty(data.getList().get(0).getAvatar()))/**地址需判断*/
                            {
                            Picasso.with(context).load(data.getList().get(0).getAvatar()).into(imgHead);
                            PrefUtils.putString("avatar",data.getList().get(0).getAvatar(),InformationSettingActivity.this);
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
                // Closing the dialog here as well keeps it from staying open when the request
                // fails.
                hideDialog();
                Log.d("AndyOn","上传头像成功error=="+volleyError.getMessage());
            }
        }, AppConstants.connec_param(map));
    }
}
