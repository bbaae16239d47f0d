/*
 * Stand-in for OkGo 2.x (com.lzy.okgo, not served). A GET whose body is handed to a FileCallback.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.FileCallback;

public class GetRequest {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    /** Requests are never cancelled here, so the tag is not kept. */
    public GetRequest tag(Object tag) {
        return this;
    }

    public void execute(FileCallback callback) {
        callback.download(url);
    }
}
