/*
 * Holds one page of article comments: the total count plus the comment entries.
 */
package elvevel.ui.entity;

import java.util.List;

/**
 * 文章评论
 */
public class ArticleComment {

    private int total;
    private List<ArticleCommentList> list;

    public int getTotal() {
        return total;
    }

    public List<ArticleCommentList> getList() {
        return list;
    }
}
