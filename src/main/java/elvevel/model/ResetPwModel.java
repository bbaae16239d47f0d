/*
 * Sends the password reset flow's two requests as JSON bodies: one asks for an SMS code, the other
 * submits that code with the new password. Both use mod logreg and act reset, and differ only by
 * the code and password fields.
 */
package elvevel.model;

import java.util.HashMap;
import java.util.Map;

import elvevel.utils.AppConstants;

import okhttp.HttpTools;
import okhttp.callback.ResultCallback;

import utils.JsonUtils;

/**
 * 重置model
 */

public class ResetPwModel {

    public void getVerifySMS(String phone, ResultCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("codetype", "2");
        map.put("mobile", phone);
        map.put("mod", "logreg");
        map.put("act", "reset");
        HttpTools.postString("http://www.appserver.example/app.php", JsonUtils.getInstance().toJson(map), callback, AppConstants.getHeads());
    }

    public void resetPw(String phone, String verifyCode, String pw, ResultCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("codetype", "2");
        map.put("mod", "logreg");
        map.put("act", "reset");
        map.put("mobile", phone);
        map.put("code", verifyCode);
        // The new password goes under key pw, whereas RegisterPwModel.login uses pwd.
        map.put("pw", pw);
        HttpTools.postString("http://www.appserver.example/app.php", JsonUtils.getInstance().toJson(map), callback, AppConstants.getHeads());
    }

}
