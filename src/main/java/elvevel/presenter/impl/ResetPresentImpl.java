/*
 * Passes the reset screen's actions to a ResetPwModel it creates itself. It reports every outcome
 * through the view's getCodeFail and getCodeSucess, so the reset result arrives through the same
 * two methods as the SMS code request.
 */
package elvevel.presenter.impl;

import elvevel.model.ResetPwModel;
import elvevel.presenter.ResetPresent;
import elvevel.view.ResetPwView;

import okhttp.callback.ResultCallback;

import okhttp3.Request;

public class ResetPresentImpl implements ResetPresent {
    private ResetPwView view;
    private ResetPwModel model;

    public ResetPresentImpl(ResetPwView view) {
        this.view = view;
        model = new ResetPwModel();
    }

    @Override
    public void resetPw(String verify_code, String phone, String pwd) {
        // The model takes phone first, so the first two arguments are swapped here; the verify
        // code ends up under key code and the phone under mobile.
        model.resetPw(phone, verify_code, pwd, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                view.getCodeFail(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                view.getCodeSucess(response);
            }

        });
    }

    @Override
    public void getVerifySMS(String phone) {
        model.getVerifySMS(phone, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                view.getCodeFail(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                view.getCodeSucess(response);
            }

        });
    }
}
