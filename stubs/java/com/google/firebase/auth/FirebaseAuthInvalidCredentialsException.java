// Stand-in for Firebase Auth (com.google.firebase.auth), which needs Google's sign-in service:
// the failure of a malformed phone number or of a wrong code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
