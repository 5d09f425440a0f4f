/*
 * Marker interfaces linking the sign-up screen and its presenter; neither declares any call.
 */
package com.velleren.organitta.ui.activity.signup;

public interface SignupContract {

    interface SignupPresenter{}

    interface SignupView{}


}
