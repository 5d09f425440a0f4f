// Stand-in for Firebase Auth (com.google.firebase.auth), which needs Google's sign-in service:
// the result of a successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
