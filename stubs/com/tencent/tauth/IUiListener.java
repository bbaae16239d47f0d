/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served).
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object o);

    void onError(UiError e);

    void onCancel();
}
