// Stand-in for Firebase Auth (com.google.firebase.auth), which needs Google's sign-in service:
// a phone credential signs in only when its code is the one "sent" for its verification ID.
// Tasks are the real ones from play-services-tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String sent = PhoneAuthProvider.sentCode(phone.verificationId);
            if (sent != null && sent.equals(phone.smsCode)) {
                return Tasks.forResult(new AuthResult() {
                });
            }
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "The sms verification code used is invalid."));
    }
}
