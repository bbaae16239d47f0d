/*
 * Wraps one response as a numeric return_code, a return_msg text and a RecommendArticle payload in
 * return_data. It offers plain getters, setters and a toString that prints all three.
 */
package elvevel.ui.entity;

/**
 * 推荐阅读的基类；
 */
public class BaseRecommendArticle {

    /**
     * This is the only primitive field, so it can never be null, and nothing here checks its value
     * before return_data is read.
     */
    private int return_code;
    private String return_msg;
    private RecommendArticle return_data;

    public BaseRecommendArticle(int return_code, String return_msg, RecommendArticle return_data) {
        this.return_code = return_code;
        this.return_msg = return_msg;
        this.return_data = return_data;
    }

    public int getReturn_code() {
        return return_code;
    }

    public void setReturn_code(int return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public RecommendArticle getReturn_data() {
        return return_data;
    }

    public void setReturn_data(RecommendArticle return_data) {
        this.return_data = return_data;
    }

    @Override
    public String toString() {
        return "BaseRecommendArticle{" +
                "return_code=" + return_code +
                ", return_msg='" + return_msg + '\'' +
                ", return_data=" + return_data +
                '}';
    }
}
