/*
 * One item type shared by several lists, so each response fills only some fields and the rest stay
 * null. Only infavorite has a setter, which lets a screen change the favorite mark in place. The
 * class and its nested Thiead and Article are Serializable. Serializing an instance also needs the
 * Commentslist elements to be serializable.
 */
package elvevel.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 问答（列表项）：问题、回答、我的回复、收藏的帖子，以及版本检查的结果（url、version）
 */
public class AskList implements Serializable {

    /**
     * Several ids coexist: tid, id, pid, uid, authorid and favid. Which of them are set depends on
     * the response, because nothing here fills them.
     */
    private String tid;
    private String id;
    private String pid;
    private String uid;
    private String authorid;
    private String favid;
    private String infavorite;
    private String subject;
    private String title;
    private String message;
    private String mymessage;
    private String author;
    private String username;
    private String replyedusername;
    private String avatar;
    /**
     * An array with no default value, so callers must check it for null before reading its length.
     */
    private String[] pics;
    private String replies;
    /**
     * Kept as a string. RepleyCommentFragment uses the dateline of the last item as its paging
     * cursor.
     */
    private String dateline;
    private String sendtime;
    private String displayorder;
    private String digest;
    private String type;
    private String url;
    private String version;
    private List<Commentslist> commentslist;
    private Thiead thiead;
    private Article article;

    public String getTid() {
        return tid;
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public String getFavid() {
        return favid;
    }

    public String getInfavorite() {
        return infavorite;
    }

    /**
     * The only mutator: a list can update the favorite mark in place, while every other field
     * stays as parsed.
     */
    public void setInfavorite(String infavorite) {
        this.infavorite = infavorite;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getMymessage() {
        return mymessage;
    }

    public String getAuthor() {
        return author;
    }

    public String getUsername() {
        return username;
    }

    public String getReplyedusername() {
        return replyedusername;
    }

    public String getAvatar() {
        return avatar;
    }

    public String[] getPics() {
        return pics;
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

    public String getDisplayorder() {
        return displayorder;
    }

    public String getDigest() {
        return digest;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public List<Commentslist> getCommentslist() {
        return commentslist;
    }

    public Thiead getThiead() {
        return thiead;
    }

    public Article getArticle() {
        return article;
    }

    /**
     * 回复所属的问题（我的回复）
     */
    public static class Thiead implements Serializable {

        private String tid;
        private String subject;
        private String message;
        private String author;
        private String avatar;
        private String replies;

        public String getTid() {
            return tid;
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage() {
            return message;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReplies() {
            return replies;
        }
    }

    /**
     * 回复所属的文章（我的回复）
     */
    public static class Article implements Serializable {

        private String aid;

        public String getAid() {
            return aid;
        }
    }
}
