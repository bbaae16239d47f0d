package callback;

/**
 * 网络请求结果的回调；T 是 return_data 的类型
 */
public interface HttpCallback<T> {
    /**
     * return_code 为 200 时，带着解析好的 return_data 调用
     */
    void success(T data);

    /**
     * 其他 return_code 时调用
     */
    void failed(int code);
}
