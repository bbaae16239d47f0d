/*
 * Callbacks for requesting a code and for logging in, each with success and failure.
 */
package elvevel.view;

public interface RegisterPwView {
    void getCodeSucess(String response);

    void getCodeFail(String msg);

    void loginSuccess(String response);

    void loginFail(String msg);
}
