/*
 * Stand-in for OkGo 2.x (com.lzy.okgo, not served). Only GET requests downloaded to a file.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
