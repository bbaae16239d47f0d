package elvevel.view;

public interface RegisterPwView {
    void getCodeSucess(String response);

    void getCodeFail(String msg);

    void loginFail(String msg);
}
