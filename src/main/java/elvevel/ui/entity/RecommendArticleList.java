/*
 * A flat item type shared by article, event, post, favorite and user-profile lists, so each
 * response fills only the fields it sends and the rest stay null. Screens must null-check whatever
 * they read. LoginFragment.keepUser reads uid, username, avatar and gender from it as the
 * logged-in user. Apart from infavorite, which has a setter for in-place favorite changes, values
 * are set only by parsing or by the six-argument constructor. The class is Serializable, and its
 * catarr list holds Serializable Catarr items.
 */
package elvevel.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐文章（列表项）：文章、活动、帖子、收藏、用户资料等列表共用
 */
public class RecommendArticleList implements Serializable {

    private String aid;
    private String id;
    private String tid;
    private String uid;
    private String favid;
    private String idtype;
    private String infavorite;
    private String title;
    private String subject;
    private String summary;
    private String message;
    private String url;
    private String shareurl;
    private String pic;
    private String sharepic;
    /**
     * pics and avatars are arrays with no default value, so they stay null until filled; check
     * them before iterating.
     */
    private String[] pics;
    private String[] avatars;
    private String avatar;
    private String author;
    private String username;
    /**
     * Gender is a string and is saved unchanged to preferences on login.
     */
    private String gender;
    private String replies;
    private String dateline;
    private String sendtime;
    private String catname;
    private List<Catarr> catarr;
    private String tag;
    private String status;
    private String isfree;
    /**
     * Event start and end times are kept as raw strings; nothing here parses them.
     */
    private String starttimefrom;
    private String starttimeto;
    /**
     * number and applynumber are strings too, so convert them before comparing or adding.
     */
    private String number;
    private String applynumber;
    private String place;
    private String offlineapplylink;
    private String bannerlinktype;
    private String feedbackurl;

    /**
     * An explicit no-argument constructor, which Java would not supply on its own once another
     * constructor is declared.
     */
    public RecommendArticleList() {
    }

    /**
     * Builds an item locally with only the fields needed to show, open and share it. Every other
     * field stays null, including infavorite and catarr.
     */
    public RecommendArticleList(String aid, String title, String dateline, String pic, String url, String shareurl) {
        this.aid = aid;
        this.title = title;
        this.dateline = dateline;
        this.pic = pic;
        this.url = url;
        this.shareurl = shareurl;
    }

    public String getAid() {
        return aid;
    }

    public String getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public String getFavid() {
        return favid;
    }

    public String getIdtype() {
        return idtype;
    }

    public String getInfavorite() {
        return infavorite;
    }

    public void setInfavorite(String infavorite) {
        this.infavorite = infavorite;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getSummary() {
        return summary;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getPic() {
        return pic;
    }

    public String getSharepic() {
        return sharepic;
    }

    public String[] getPics() {
        return pics;
    }

    public String[] getAvatars() {
        return avatars;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAuthor() {
        return author;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public String getReplies() {
        return replies;
    }

    public String getDateline() {
        return dateline;
    }

    public String getSendtime() {
        return sendtime;
    }

    public String getCatname() {
        return catname;
    }

    public List<Catarr> getCatarr() {
        return catarr;
    }

    public String getTag() {
        return tag;
    }

    public String getStatus() {
        return status;
    }

    public String getIsfree() {
        return isfree;
    }

    public String getStarttimefrom() {
        return starttimefrom;
    }

    public String getStarttimeto() {
        return starttimeto;
    }

    public String getNumber() {
        return number;
    }

    public String getApplynumber() {
        return applynumber;
    }

    public String getPlace() {
        return place;
    }

    public String getOfflineapplylink() {
        return offlineapplylink;
    }

    public String getBannerlinktype() {
        return bannerlinktype;
    }

    public String getFeedbackurl() {
        return feedbackurl;
    }
}
