/*
 * Connects HomeView to HomeModel: the constructor creates its own model, and getTitle forwards
 * either the server reply or the error message to the view.
 */
package elvevel.presenter.impl;

import elvevel.model.HomeModel;
import elvevel.presenter.HomePresent;
import elvevel.view.HomeView;

import okhttp.callback.ResultCallback;

import okhttp3.Request;

public class HomePresentImpl implements HomePresent {

    private HomeView view;
    private HomeModel model;

    public HomePresentImpl(HomeView view) {
        this.view = view;
        model = new HomeModel();
    }

    @Override
    public void getTitle() {
        model.getTitle(new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // getMessage may return null, so the view must accept a null reason.
                view.getTitleFail(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                view.getTitleSucess(response);
            }

        });
    }

}
