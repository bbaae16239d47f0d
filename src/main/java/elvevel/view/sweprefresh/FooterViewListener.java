/*
 * Callbacks through which a list footer learns of network, error, end-of-data and loading states.
 */
package elvevel.view.sweprefresh;

public interface FooterViewListener {

    void onNetChange(boolean hasNet);

    void onError(CharSequence error);

    void onNoMore(CharSequence message);

    void onLoadingMore();

}
