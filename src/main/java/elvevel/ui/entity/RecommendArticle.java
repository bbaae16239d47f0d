/*
 * One page of RecommendArticleList items plus a total. LoginFragment also parses the login reply
 * into this type and reads the user from the first item.
 */
package elvevel.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐文章
 */
public class RecommendArticle implements Serializable {

    private int total;
    private List<RecommendArticleList> list;

    public int getTotal() {
        return total;
    }

    public List<RecommendArticleList> getList() {
        return list;
    }
}
