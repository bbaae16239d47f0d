/*
 * Callbacks for requesting a code: raw response on success, a message on failure.
 */
package elvevel.view;

public interface ResetPwView {
    void getCodeSucess(String response);

    void getCodeFail(String msg);
}
