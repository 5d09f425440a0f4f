/*
 * Pairs the verification screen with its presenter: the presenter sends codes and signs in with
 * credentials, then reports each outcome through the three view callbacks.
 */
package com.velleren.organitta.ui.activity.verification;

import com.google.firebase.auth.PhoneAuthCredential;

public interface VerificationContract {

    interface VerificationView {
        void onCodeSent(String verificationId, String resendToken);
        void onVerificationFailed();
        void onVerificationSuccess();
    }

    interface VerificationPresenter {
        void sendVerificationRequest(String phoneNumber);
        void signInWithPhoneAuthCredential(PhoneAuthCredential credential);
    }

}
