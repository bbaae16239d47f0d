/*
 * Click callback that hands the implementer a uid together with a name.
 */
package elvevel.ui.callback;

/**
 * 根据用户的营销号uid，拿到用户的名字
 */
public interface OnClickGetNameListener {
    void onClickItem(String uid,String name);
}
