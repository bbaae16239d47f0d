/*
 * Holds one comment as eleven fields: ten Strings and one nested Commented object. They are set
 * through the eleven-argument constructor or the individual setters. No value is checked or
 * parsed, so dateline and the ids stay as the strings given.
 */
package elvevel.ui.entity;

/**
 * 讨论
 */
public class Commentslist {

    private String cid;
    private String username;
    private String message;
    /**
     * topcommentid and replyid sit beside cid and pid as plain strings, and this class never
     * resolves any of them to another comment.
     */
    private String topcommentid;
    private String replyid;
    private String dateline;
    /**
     * This is the only non-String field, stored by reference. When it is null, toString prints
     * "commented=null".
     */
    private Commented commented;
    private String avatar;
    private String author;
    private String pid;
    private String uid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTopcommentid() {
        return topcommentid;
    }

    public void setTopcommentid(String topcommentid) {
        this.topcommentid = topcommentid;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public Commented getCommented() {
        return commented;
    }

    public void setCommented(Commented commented) {
        this.commented = commented;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * This is the sole constructor, so no no-argument constructor exists. Arguments run cid,
     * username, message, topcommentid, replyid, dateline, commented, avatar, author, pid, uid.
     * Swapping two String arguments still compiles.
     */
    public Commentslist(String cid, String username, String message, String topcommentid, String replyid, String dateline, Commented commented, String avatar, String author, String pid, String uid) {
        this.cid = cid;
        this.username = username;
        this.message = message;
        this.topcommentid = topcommentid;
        this.replyid = replyid;
        this.dateline = dateline;
        this.commented = commented;
        this.avatar = avatar;
        this.author = author;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints every field, and the nested commented value appears through its own toString.
        return "Commentslist{" +
                "cid='" + cid + '\'' +
                ", username='" + username + '\'' +
                ", message='" + message + '\'' +
                ", topcommentid='" + topcommentid + '\'' +
                ", replyid='" + replyid + '\'' +
                ", dateline='" + dateline + '\'' +
                ", commented=" + commented +
                ", avatar='" + avatar + '\'' +
                ", author='" + author + '\'' +
                ", pid='" + pid + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
