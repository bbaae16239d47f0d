/*
 * Receives push-service callbacks for registration, tag changes, shown and clicked notifications
 * and text messages, and logs each result. When a clicked notification's custom content holds a
 * non-empty "aid", getData posts a signed request for that article and saves the first returned
 * article's url, aid, favid, title and pic into preferences. getResult is a separate helper that
 * turns a server reply's return code into either a toast message or a call to the caller's success
 * callback.
 */
package elvevel.ui.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import callback.HttpCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import elvevel.ui.entity.RecommendArticle;
import elvevel.ui.entity.RecommendArticleList;
import elvevel.ui.entity.ResultTO;
import elvevel.utils.AppConstants;
import elvevel.utils.PrefUtils;
import elvevel.utils.VolleryUtils;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonUtils;
import utils.ToastUtils;

/**
 * 消息接收
 * 
 */
public class MessageReceiver extends XGPushBaseReceiver {
	/**
	 * Tag for the Log.d calls in the push callbacks; the click handler and getData log under
	 * "main" instead.
	 */
	public static final String LogTag = "TPushReceiver";
	private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	private void show(Context context, String text) {

	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		// Both arguments are required; if either is null the callback does nothing.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		show(context, "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// An errorCode of 0 is treated as success; any other value is added to the text, so code
		// 20 gives "反注册失败20".
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);

	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			// The tag name is wrapped in quotes, so tag "vip" with code 0 gives "\"vip\"设置成功".
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		/*************** 通知类型 ********************/
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;

		} else if (message.getActionType() == 2L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}
		// The custom content is expected to be a JSON object string; it is logged after the try
		// block whether or not it parsed.
		String content = message.getCustomContent();
	try {
		// 自定义内容中带有文章id时，获取该文章
		JSONObject json_data = new JSONObject(content);
		// getString throws JSONException when "aid" is absent, so a click without an article id
		// ends in the catch and getData never runs; a present but empty id is filtered by the
		// isEmpty check.
		String aid=json_data.getString("aid");
		if (!TextUtils.isEmpty(aid)) {
			getData(aid, context);
		}
		
	} catch (JSONException e) {
		// Parse failures are only printed, so a malformed payload never stops the log line below.
		e.printStackTrace();
	}
	Log.d("main", "点击获取的数据customContent="+content);
	}

	
	/**
	 * 通知注册是否成功
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {

		if (context != null && message != null) {
			String text = "";
			// The token can be read only on success, because the failure branch has no valid
			// registration.
			if (errorCode == 0) {
				text = message + "注册成功";
				// 在这里拿token
				String token = message.getToken();
			} else {
				text = message + "注册失败，错误码：" + errorCode;
			}
			Log.d(LogTag, text);
			show(context, text);
		}

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Only non-empty custom content is parsed, which avoids a JSONException on a blank
		// payload.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);
		show(context, text);

	}

	/**
	 * 根据推送的文章id获取文章，并保存到偏好设置
	 */
	
	private void getData(String aid,final Context context) {
		// The order matters: the request fields and the common fields are collected first, the
		// signature is computed over all of them, and only then is accesstoken added, so the token
		// is never part of its own signing input.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mod", "article");
		params.put("act", "getPushArticle");
		params.put("aid", aid);
		params.putAll(AppConstants.commenMap(context));
		String accesstoken = AppConstants.Signatrue(params);
		params.put("accesstoken", accesstoken);
		// The request is asynchronous; the listeners run later, which is why context is declared
		// final for the anonymous classes.
		VolleryUtils.postBody("http://www.app-host.example/app.php", new Response.Listener<String >() {
			@Override
			public void onResponse(String response) {
				// The anonymous TypeToken subclass keeps the generic ResultTO<RecommendArticle>
				// type, so Gson can build the nested objects.
				ResultTO<RecommendArticle> resultTO=JsonUtils.getInstance().fromJson(response, new TypeToken<ResultTO<RecommendArticle>>(){}.getType());
				Log.d("main", "结果是=="+JsonUtils.getInstance().toJson(resultTO));
				// Every level is null-checked and only index 0 of the list is used; a reply with
				// three articles stores only the first one.
				if (resultTO!=null&&resultTO.getReturn_data()!=null&&resultTO.getReturn_data().getList()!=null&&resultTO.getReturn_data().getList().size()>0) {
					RecommendArticleList recommendArticleList=resultTO.getReturn_data().getList().get(0);
					// Each successful push overwrites these five preference keys, so they always
					// hold the most recently fetched article.
					PrefUtils.putString("url", recommendArticleList.getUrl(), context);
					PrefUtils.putString("aid", recommendArticleList.getAid(), context);
					PrefUtils.putString("favid", recommendArticleList.getFavid(), context);
					PrefUtils.putString("title", recommendArticleList.getTitle(), context);
					PrefUtils.putString("pic", recommendArticleList.getPic(), context);
					
				}
				
		}
	}, new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// On a failed request nothing is saved, so the previously stored article stays in
			// place.
			Log.d("main", "请求失败error=="+error.getMessage());
		}
	}, AppConstants.connec_param(params));
	}
	

	/****
	 * 获取结果
	 */
	public <T> void getResult(String response,Type type,final HttpCallback callback,final Context context) {
		// The switch reads resultTO directly, so response must parse into a non-null ResultTO of
		// the given type.
		ResultTO<T> resultTO=JsonUtils.getInstance().fromJson(response, type);
		// Listed error codes show a long toast. Code 200 passes return_data to callback.success.
		// Any unlisted code, such as 1013 or 4010, falls through to the short "server" toast, so
		// callback is invoked only on 200.
		switch (resultTO.getReturn_code()) {
		case 2:
			ToastUtils.longToast(context,"手机号格式错误");
			break;
		case 3:
			ToastUtils.longToast(context,"验证码次数达到上限");
			break;
		case 4:
			ToastUtils.longToast(context,"验证码发送失败");
			break;
		case 5:
			ToastUtils.longToast(context,"未找到可用模块");
			break;
		case 9:
			ToastUtils.longToast(context,"不支持此类型");
			break;
		case 1001:
			ToastUtils.longToast(context,"密码长度不足");
			break;
		case 1002:
			ToastUtils.longToast(context,"用户名长度不足");
			break;
		case 1003:
			ToastUtils.longToast(context,"昵称已存在");
			break;
		case 1004:
			ToastUtils.longToast(context,"验证码错误");
			break;
		case 1005:
			ToastUtils.longToast(context,"验证码超出时效");
			break;
		case 1006:
			ToastUtils.longToast(context,"其他错误");
			break;
		case 1007:
			ToastUtils.longToast(context,"手机号已注册");
			break;
		case 1008:
			ToastUtils.longToast(context,"帐号不存在");
			break;
		case 1009:
			ToastUtils.longToast(context,"密码错误");
			break;
		case 1010:
			ToastUtils.longToast(context,"无加密干扰串");
			break;
		case 1011:
			ToastUtils.longToast(context,"获取用户资料失败");
			break;
		case 1012:
			ToastUtils.longToast(context,"不支持的图片类型");
			break;
		case 1015:
			ToastUtils.longToast(context,"已注册的手机号，不能重复注册！");
			

			break;
	//**********************************
			//验证错误
		case 2001:
			ToastUtils.longToast(context,"参数不全");
			break;
		case 2002:
			ToastUtils.longToast(context,"文章标志空");
			break;
		case 2003:
			ToastUtils.longToast(context,"用户未登录");
			break;
		case 2004:
			ToastUtils.longToast(context,"评论失败");
			break;

//**********************************
			//活动错误
		case 3001:
			ToastUtils.longToast(context,"报名失败");
			break;
		case 3002:
			ToastUtils.longToast(context,"活动不存在");
			break;
		case 3003:
			ToastUtils.longToast(context,"资料不全");
			break;
		case 3004:
			ToastUtils.longToast(context,"不能重复报名");
			break;
//**********************************
		case 4001:
			ToastUtils.longToast(context,"发帖者不存在");
			break;
		case 4002:
			ToastUtils.longToast(context,"请登录后回复");
			break;
		case 4003:
			ToastUtils.longToast(context,"帖子不存在");
			break;
		case 4004:
			ToastUtils.longToast(context,"请输入回复内容");
			break;
		case 4005:
			ToastUtils.longToast(context,"图片参数不符");
			break;
		case 4006:
			ToastUtils.longToast(context,"图片数超限制");
			break;
		case 4007:
			ToastUtils.longToast(context,"发表评论失败");
			break;
		case 4008:
			ToastUtils.longToast(context,"板块不存在");
			break;
		case 4009:
			ToastUtils.longToast(context,"主题和内容不能为空");
			break;
		case 4011:
			ToastUtils.longToast(context,"发表帖子失败");
			break;
		case 4012:
			ToastUtils.longToast(context,"收藏已经存在！");
			break;
		//**********************************
		case 200://返回成功
			// return_data is passed on as the caller's T, so type must match what the callback
			// expects.
			callback.success(resultTO.getReturn_data());
			break;
		default:
			ToastUtils.shortToast(context, "服务起崩溃，稍后再试！");
			break;
					
		}
	}
}
