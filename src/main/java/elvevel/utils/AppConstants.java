/*
 * Builds the request fields used by the network calls: commenMap supplies the common device
 * fields, Signatrue hashes the sorted fields into the accesstoken value, and connec_param turns
 * the map into the form body. RegisterFragment merges its own fields with commenMap's into one
 * map, signs it, adds accesstoken and then passes the map to connec_param.
 */
package elvevel.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数：公共参数、签名和提交的参数
 */
public class AppConstants {

    /**
     * 每个请求都带的公共参数：渠道、设备类型（2 为 Android）、设备号和版本号
     */
    public static Map<String, String> commenMap(Context context) {
        // A new map is built on each call, so callers can add to it or change it freely.
        Map<String, String> map = new HashMap<>();
        map.put("chncode", "ngbj");
        map.put("devicetype", "2");
        map.put("serial", new UuidUtils(context).getDeviceUuid());
        map.put("verid", Constant.getVersionName(context) + "");
        return map;
    }

    /**
     * 签名：参数按 key 排序后拼成 key=value&key=value，取 SHA-1 的十六进制串；
     * 调用者把结果作为 accesstoken 放进参数，accesstoken 本身不参与签名
     */
    public static String Signatrue(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap orders keys by natural String order, so the hash does not depend
        // on HashMap iteration order; for example {mod=tool, act=x, accesstoken=t, nick=null}
        // gives "act=x&mod=tool", because null values and accesstoken are left out and '&' goes
        // only between entries.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() == null || entry.getKey().equals("accesstoken")) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(builder.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            // Each byte is masked to 0 to 255 and printed as two lowercase hex digits, so the
            // 20-byte SHA-1 digest becomes a 40-character string.
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must provide SHA-1 and UTF-8, so this path is not expected; it
            // is rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 提交的表单参数；值为 null 的参数不提交
     */
    public static Map<String, String> connec_param(Map<String, String> map) {
        // This uses the same null rule as Signatrue, so the fields sent are exactly the signed
        // ones plus accesstoken; the input map is left unchanged.
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    /**
     * 请求头
     */
    public static Map<String, String> getHeads() {
        Map<String, String> heads = new HashMap<>();
        heads.put("Accept", "application/json");
        return heads;
    }
}
