/*
 * Defines the login exchange: the view asks the presenter to log in with phone and password, and
 * the presenter answers with the client on success or a message on failure.
 */
package com.velleren.organitta.ui.activity.login;

import com.velleren.organitta.network.model.Client;

public interface LoginContract {

    interface LoginPresenter {
        void loginUser(String phone , String password);




    }

    interface LoginView {

        void onLoginUserSuccess(Client user);
        void onLoginUserFailed(String message);




    }
}
