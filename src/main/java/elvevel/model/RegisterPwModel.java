/*
 * Sends the registration flow's two requests, an SMS code request and the account creation
 * request, each as a JSON body with the shared headers. Each reply goes to the caller's
 * ResultCallback.
 */
package elvevel.model;

import java.util.HashMap;
import java.util.Map;

import elvevel.utils.AppConstants;

import okhttp.HttpTools;
import okhttp.callback.ResultCallback;

import utils.JsonUtils;

public class RegisterPwModel {
    public void getVerifySMS(String phone, ResultCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        // codetype "1" marks this flow; ResetPwModel sends "2" with the same mod and act for its
        // own code request.
        map.put("codetype", "1");
        map.put("mobile", phone);
        map.put("mod", "logreg");
        map.put("act", "reset");
        HttpTools.postString("http://www.appserver.example/app.php", JsonUtils.getInstance().toJson(map), callback, AppConstants.getHeads());
    }

    public void login(String code, String phone, String pwd, String nickName, ResultCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("mod", "logreg");
        // Despite the method name, the action sent is register, carrying the code from
        // getVerifySMS plus password and nickname.
        map.put("act", "register");
        map.put("codetype", "1");
        map.put("mobile", phone);
        map.put("code", code);
        map.put("pwd", pwd);
        map.put("nick", nickName);
        HttpTools.postString("http://www.appserver.example/app.php", JsonUtils.getInstance().toJson(map), callback, AppConstants.getHeads());
    }
}
