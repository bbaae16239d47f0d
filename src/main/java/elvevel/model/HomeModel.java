/*
 * Builds the request bodies for the home screen's two server calls, posts both to the same
 * endpoint with AppConstants headers, and hands each reply to the caller's ResultCallback. It
 * keeps no state between calls.
 */
package elvevel.model;

import java.util.HashMap;
import java.util.Map;

import elvevel.utils.AppConstants;

import okhttp.HttpTools;
import okhttp.callback.ResultCallback;

import utils.JsonUtils;

public class HomeModel {

    public void getTitle(ResultCallback<String> callback) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mod", "tool");
        hashMap.put("act", "tabname");
        // Unlike getRecommendArticle, this map goes through AppConstants.connec_param and is sent
        // with postKeyvalue rather than as a JSON string.
        HttpTools.postKeyvalue("http://www.appserver.example/app.php", AppConstants.connec_param(hashMap), callback, AppConstants.getHeads());
    }

    public void getRecommendArticle(String timepoint, String size, ResultCallback<String> callback) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("mod", "article");
        hashMap.put("act", "recommend");
        hashMap.put("timepoint", timepoint);
        hashMap.put("size", size);
        HttpTools.postString("http://www.appserver.example/app.php", JsonUtils.getInstance().toJson(hashMap), callback, AppConstants.getHeads());
    }
}
