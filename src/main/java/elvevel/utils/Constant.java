/*
 * Collects string keys, request codes and size limits used across the app, along with a few
 * mutable static fields that hold shared state. It also has helpers that format a string resource
 * with an id and that read the installed version from PackageManager. askList and
 * recommendArticleList are created once when the class loads and are shared by every caller, so a
 * change made by one caller is seen by all.
 */
package elvevel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.niaogebiji.R;

import elvevel.ui.entity.AskList;
import elvevel.ui.entity.RecommendArticleList;

public class Constant {
    public static final String TITLE = "title";
    public static final String ARTICLE = "article";
    public static final String ASK = "ask";
    public static final String HOME = "home";
    public static final String MY = "my";
    public static final String CALENDAR = "calendar";
    public static final String GUIDEVIEW = "guideview";
    public static final String RECOMMEND = "recommarticle";
    public static final String RECOMMENT = "recomment"; //文章详情的推荐阅读
    public static final String APPLAY = "applay";//专业定制
    public static final String SEACH_KEYWORD = "search_keyword";//关键字
    public static final String SEACH_ARTICLE = "seach_article";//文章数量
    public static final String USERNAME = "username";
    public static final String SEX = "sex";
    public static final String HEAD = "head";
    public static final String UID = "uid";
    public static final String SEARCH = "search";

    /**
     * These and TASK_ID, XIAOYU_UID and SHARE_UID are not final, so any code can reassign them.
     * XIAOYU_UID holds the same value, "uid", as UID.
     */
    public static String XG = "xg";
    public static String MSG = "msg";
    public static String TINCK_PITCH = "tink_pitch";
    public static String TINCK_PITCH_SUCESS = "tink_pitch_sucess";
    public static final String USER_UID = "user_uid";

    public static final String POPULARIZE = "popularize";
    public static final String OPERATE = "operate";
    public static final String GENDER = "gender";
    public static final String CID = "cid";
    public static final String AVATAR = "avatar";
    public static final String TODAY_CALENDER = "today_calendar";//今日日历
    public static final String ASO = "aso";//后台配置

    public static final String NEW_START = "new_start";//新手指导

    /**
     * Shared mutable value that stays empty until some caller assigns it.
     */
    public static String infavourite = "";
    /**
     * Both objects exist for the process lifetime; callers read, change or replace them directly.
     */
    public static AskList askList = new AskList();
    public static RecommendArticleList recommendArticleList = new RecommendArticleList();

    /**
     * Load result codes: 1 means success and -1 means error.
     */
    public static final int LOAD_SUCCESS = 1;// 成功
    public static final int LOAD_ERROR = -1;// 错误
    public final static String APP_ID = "YOUR_WECHAT_APP_ID";
    public final static String APP_SECRECT = "YOUR_WECHAT_APP_SECRET";
    public static final String SHARE_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    final static public String BANNER = "banner";
    final static public String BANNER_ = "banner_";
    final static public String ARTICLE_TIME = "article_time";
    final static public String ARTICLE_TIME_FIRST = "article_time_first";
    final static public String ARTICLE_TIME_LAST = "article_time_last";
    final static public String TITLE_TIME = "title_time";
    final static public String BANNER_TIME = "banner_time";
    final static public String IS_STUDY_LOGIN = "is_study_login";


    /**
     * Returns the article string resource formatted with id as its only argument, so the text
     * depends on that resource's format string.
     */
    public static String getArticle(String id, Context context) {
        String name = context.getString(R.string.article, id);
        return name;
    }

    /**
     * Same pattern with the time resource; getTimeFirst and getTimeLast use time_first and
     * time_last.
     */
    public static String getTime(String id, Context context) {
        String name = context.getString(R.string.time, id);
        return name;
    }

    public static String getTimeFirst(String id, Context context) {
        String name = context.getString(R.string.time_first, id);
        return name;
    }

    public static String getTimeLast(String id, Context context) {
        String name = context.getString(R.string.time_last, id);
        return name;
    }


    /**
     * Falls back to "1.0" when getPackageInfo throws NameNotFoundException; the exception is
     * swallowed without logging.
     */
    public static String getVersionName(Context ctx) {

        String version = "1.0";
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    ctx.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Same lookup for versionCode, with a fallback of 1.
     */
    public static int getVersionCode(Context ctx) {
        int version = 1;
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    ctx.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }


    public static final String IN_APP_TIME = "in_app_time";
    public static final String LAST_LAUNCH = "last_launch";
    public static final String LASTUPDATE = "lastupdate";
    public static final String NOUPDATETHISVERSION = "noupdatethisversion";

    /**
     * 480 * 1000 gives 480000 and 960 * 1000 gives 960000, so the minimum is half the maximum.
     */
    public static final int PIC_MIN_SIZE = 480 * 1000;// 图片压缩最小size
    public static final int PIC_MAX_SIZE = 960 * 1000;// 图片压缩最大size
    public static final int ASK_SELECTIMG = 2;
    public static final int MSG_RECEIVER_CODE = 1;

    public static String TASK_ID = "task_id";
    public static String XIAOYU_UID = "uid";
    public static final String XIAOYU_ZHUANQIAN = "xiaoyu_zhuanqian";
    public static String SHARE_UID = "share_uid";

    public static final String ARAM_TARGET_URL = "ARAM_TARGET_URL";
    /**
     * Senders and receivers of this broadcast must use this exact action string to match.
     */
    public static final String ALL_ACTION = "com.all.broadcast.LOGIN_ACTION";
    public static final String PARAM_SUMMARY = "PARAM_SUMMARY";
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_APPNAME = "PARAM_APPNAME";
    public static final String PARAM_APP_SOURCE = "PARAM_APP_SOURCE"; //来源

    /**
     * Four numbered image keys, with a matching _select key for each below.
     */
    public static final String IMG_1 = "img_1";
    public static final String IMG_2 = "img_2";
    public static final String IMG_3 = "img_3";
    public static final String IMG_4 = "img_4";

    public static final String IMG_1_SELECT = "img_1_select";
    public static final String IMG_2_SELECT = "img_2_select";
    public static final String IMG_3_SELECT = "img_3_select";
    public static final String IMG_4_SELECT = "img_4_select";

    public static final String COLLAGE = "collage";

    /**
     * 搜索历史保存
     **/

    public static final String SEARCH_WORD = "HISTORY";


}
