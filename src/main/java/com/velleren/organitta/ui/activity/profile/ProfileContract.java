/*
 * Declares the two sides of registration: the presenter takes the entered details and reports back
 * through the view's success or failure callback.
 */
package com.velleren.organitta.ui.activity.profile;

import com.velleren.organitta.network.model.Client;

public interface ProfileContract {

    interface ProfileView {

        void onRegisterUserSuccess(Client client);

        void onRegisterUserFailed(String message);
    }

    interface ProfilePresenter {

        void registerUser(String email, String password, String phone, String name, String image);
    }
}
