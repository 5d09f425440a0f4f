/*
 * Pairs the presenter call that starts a password restore with the two view callbacks that carry
 * its outcome: the server response on success, or a message on failure.
 */
package com.velleren.organitta.ui.activity.forgetpassword;

import com.velleren.organitta.network.responses.SuccessMessageResponse;

public interface ForgetPasswordContract {
    interface ForgetPresenter{
        void restore(String phone ,String lang );

    }

    interface ForgetView{
        void onForgetUserSuccess(SuccessMessageResponse response);
        void onForgetUserFailed(String message);
    }
}
