package com.velleren.organitta.ui.activity.updateprofile;

import com.velleren.organitta.network.model.Client;

public interface UpdateProfileContract {

    interface UpdateProfileView {

        void onUpdateUserSuccess(Client client);

        void onUpdateUserFailed(String message);
    }

    interface UpdateProfilePresenter {

        /**
         * image is a local file path, or null to keep the current image.
         */
        void updateUser(String email, String password, String phone, String name, String image);
    }
}
