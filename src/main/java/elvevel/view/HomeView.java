/*
 * Callbacks for the title request: raw response on success, a message on failure.
 */
package elvevel.view;

public interface HomeView {
    void getTitleSucess(String response);

    void getTitleFail(String msg);
}
