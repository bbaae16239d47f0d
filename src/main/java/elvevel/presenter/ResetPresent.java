/*
 * Presenter contract for password reset: request an SMS code, then submit it with the phone and
 * the new password.
 */
package elvevel.presenter;

public interface ResetPresent {
    void getVerifySMS(String phone);

    void resetPw(String verify_code, String phone, String pwd);
}
