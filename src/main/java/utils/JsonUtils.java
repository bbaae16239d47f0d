/*
 * Shares one Gson with default settings, created lazily behind getInstance, and forwards parsing
 * and serialization to it so that callers reuse a single instance.
 */
package utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 的单例封装
 */
public class JsonUtils {

    private static JsonUtils instance;
    private Gson gson = new Gson();

    /**
     * The instance is built on the first call and kept in the static field after that.
     */
    public static JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    /**
     * 按 Type 解析（泛型用 TypeToken 取得）；空串得到 null
     */
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
