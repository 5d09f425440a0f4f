/*
 * Drives Firebase phone authentication for a VerificationView. sendVerificationRequest asks
 * PhoneAuthProvider to verify a number, and its callbacks do one of three things: sign in at once
 * when verification completes on its own, pass the verification ID on when an SMS is sent, or
 * report failure. signInWithPhoneAuthCredential exchanges a credential with FirebaseAuth, whether
 * the credential came from those callbacks or from the code the view's user typed, and then calls
 * onVerificationSuccess or onVerificationFailed. The Activity passed in ties both the verification
 * callbacks and the completion listener to that activity's lifecycle.
 */
package com.velleren.organitta.ui.activity.verification;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class VerificationPresenter implements VerificationContract.VerificationPresenter {

    private Activity context;
    private VerificationContract.VerificationView view;

    public VerificationPresenter(Activity context, VerificationContract.VerificationView view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public void sendVerificationRequest(String phoneNumber) {
        // The 120-second timeout is how long Firebase waits for automatic SMS retrieval on the
        // device.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 120, TimeUnit.SECONDS, context,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Verified without entering a code (instant verification or auto-retrieval)
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // Every failure reaches the view, these two named and any other FirebaseException.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    view.onVerificationFailed();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    // The SMS quota for the project has been exceeded
                    view.onVerificationFailed();
                } else {
                    view.onVerificationFailed();
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                // The SMS code has been sent; hand the verification ID to the view
                super.onCodeSent(verificationId, token);
                // Only the token's string form reaches the view.
                view.onCodeSent(verificationId, token.toString());
            }
        });        // OnVerificationStateChangedCallbacks
    }

    @Override
    public void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(context, task -> {
                    // The listener was registered with the activity, so both branches run on its
                    // main thread.
                    if (task.isSuccessful()) {
                        view.onVerificationSuccess();
                    } else {
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            // The verification code entered was invalid

                            Log.i("", "Failure");
                        }

                        // Every unsuccessful sign-in ends here, whether from a wrong code or
                        // another error; the invalid-code case only logs a line first.
                        view.onVerificationFailed();
                    }
                });
    }
}
