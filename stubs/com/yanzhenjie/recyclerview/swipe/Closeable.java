/*
 * Stand-in for recyclerview-swipe's pre-1.1 API (com.yanzhenjie.recyclerview.swipe; the served
 * 1.1.4 has another API). A row whose swipe menu can be closed.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
