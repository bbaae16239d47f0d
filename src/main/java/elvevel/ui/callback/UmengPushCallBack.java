/*
 * Single-method callback for registration success, carrying one boolean named isNext.
 */
package elvevel.ui.callback;

/**
 * 接收注册成功的回调；
 */
public interface UmengPushCallBack {
    public void umengSucess(boolean isNext);
}
