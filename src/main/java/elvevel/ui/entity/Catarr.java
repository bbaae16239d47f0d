/*
 * A category id and name pair. RecommendArticleList keeps a list of these in catarr, so this class
 * is Serializable too.
 */
package elvevel.ui.entity;

import java.io.Serializable;

/**
 * 文章分类
 */
public class Catarr implements Serializable {

    private String catid;
    private String catname;

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }
}
