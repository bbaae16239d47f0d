/*
 * Passes the registration screen's actions to a RegisterPwModel it creates itself and routes each
 * result back to the view. Code requests report to getCodeFail or getCodeSucess, and account
 * creation reports to loginFail or loginSuccess. The raw response string reaches the view
 * unparsed, so reading the server's answer is the view's job.
 */
package elvevel.presenter.impl;

import elvevel.model.RegisterPwModel;
import elvevel.presenter.RegisterPwPresenter;
import elvevel.view.RegisterPwView;

import okhttp.callback.ResultCallback;

import okhttp3.Request;

public class RegisterPwPresenterImpl implements RegisterPwPresenter {

    private RegisterPwView view;
    private RegisterPwModel model;

    public RegisterPwPresenterImpl(RegisterPwView view) {
        this.view = view;
        model = new RegisterPwModel();
    }

    @Override
    public void login(String verify_code, String phone, String pwd, String nickname) {
        // Arguments keep the model's order: code, phone, password, nickname.
        model.login(verify_code, phone, pwd, nickname, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                view.loginFail(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                view.loginSuccess(response);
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
