/*
 * Sign-up presenter whose constructor ignores both arguments and keeps no state.
 */
package com.velleren.organitta.ui.activity.signup;

import android.content.Context;

public class SignupPresenter implements SignupContract.SignupPresenter {

    public SignupPresenter(Context context, SignupContract.SignupView view) {

    }
}
