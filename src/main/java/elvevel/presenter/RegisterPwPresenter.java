/*
 * Presenter contract for registration: request an SMS code for a phone, then submit the code,
 * phone, password and nickname.
 */
package elvevel.presenter;

public interface RegisterPwPresenter {
    void getVerifySMS(String phone);

    void login(String verify_code, String phone, String pwd, String nickname);
}
