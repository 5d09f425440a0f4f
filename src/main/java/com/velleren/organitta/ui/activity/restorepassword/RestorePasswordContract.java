/*
 * Pairs the restore screen's result callbacks with the presenter's single update call; the view
 * learns the outcome of each update only through these callbacks.
 */
package com.velleren.organitta.ui.activity.restorepassword;

import com.velleren.organitta.network.responses.SuccessMessageResponse;

public interface RestorePasswordContract {

    interface Restoreview{

        void onForgetUserSuccess(SuccessMessageResponse response);
        void onForgetUserFailed(String message);

    }

    interface RestorePresenter{

        /**
         * The view passes the typed text as password.
         */
        void update(String client_id,String password, String phone, String lang);

    }
}
