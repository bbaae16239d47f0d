/*
 * Asks the server whether a newer version exists and offers it. updateNew builds and signs its own
 * request map, posts it, and on a non-empty result passes the first entry's url and version to
 * startUpdate, which shows a confirm dialog only on Wi-Fi or 4G and, on confirm, starts
 * DownloadService with the url. A result with no entries shows the no-update toast only when
 * showNoUpdate is true; failures and network errors show nothing.
 */
package elvevel.utils;

import android.content.Context;
import android.content.Intent;

import callback.DialogCallback;
import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import dialog.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import elvevel.ui.entity.Ask;
import elvevel.ui.entity.ResultTO;
import elvevel.ui.service.DownloadService;

import utils.NetWorkUtils;

/**
 * 检查新版本（tool/chkversion）：有新版本且在 Wi-Fi/4G 下时询问是否更新，确认后由 DownloadService 下载安装
 */
public class Update {

    /**
     * @param showNoUpdate 没有新版本时是否提示"暂无新版本！"
     */
    public static void updateNew(final Context context, final boolean showNoUpdate) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mod", "tool");
        map.put("act", "chkversion");
        // These four entries copy AppConstants.commenMap by hand, so a change to that method isn't
        // picked up here.
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        // The map is signed before accesstoken is added, the same order RegisterFragment uses.
        String sign = AppConstants.Signatrue(map);
        map.put("accesstoken", sign);
        VolleryUtils.postBody("http://www.app-host.example/app.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JsonDataUtils.getResult(response, new TypeToken<ResultTO<Ask>>() {
                }.getType(), new HttpCallback<Ask>() {
                    @Override
                    public void success(Ask data) {
                        // 服务器只在有更新的版本时返回一条
                        if (data != null && data.getList().size() > 0) {
                            startUpdate(context, data.getList().get(0).getUrl(), data.getList().get(0).getVersion());
                        } else if (showNoUpdate) {
                            MyToast.makeText("暂无新版本！");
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

    private static void startUpdate(final Context context, final String url, String version) {
        NetWorkUtils.NetState netState = NetWorkUtils.getNetworkType(context);
        // On any other network state the update is skipped silently, without a dialog.
        if (netState == NetWorkUtils.NetState.NET_WIFI || netState == NetWorkUtils.NetState.NET_4G) {
            DialogUtils.dialogHelper(context, "温馨提示", "您当前的版本号码是" + Constant.getVersionName(context) + "发现新版本" + version, "确认更新", "取消", new DialogCallback() {
                @Override
                public void ok() {
                    Intent intent = new Intent(context, DownloadService.class);
                    // The download address is passed under the key "url".
                    intent.putExtra("url", url);
                    context.startService(intent);
                }

                @Override
                public void dismiss() {
                }
            });
        }
    }
}
