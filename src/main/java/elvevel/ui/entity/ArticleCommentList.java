/*
 * One parsed comment: ids, author name and avatar, text and a timestamp string, with commentslist
 * holding its replies. There are no setters, so values come only from parsing.
 */
package elvevel.ui.entity;

import java.util.List;

/**
 * 文章评论（列表项），commentslist 是这条评论下的回复
 */
public class ArticleCommentList {

    private String cid;
    private String uid;
    private String username;
    private String avatar;
    private String message;
    private String dateline;
    private List<Commentslist> commentslist;

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getDateline() {
        return dateline;
    }

    public List<Commentslist> getCommentslist() {
        return commentslist;
    }
}
