// Stand-in for Firebase Auth (com.google.firebase.auth), which needs Google's sign-in service:
// what FirebaseAuth.signInWithCredential takes.
package com.google.firebase.auth;

public abstract class AuthCredential {

    AuthCredential() {
    }
}
