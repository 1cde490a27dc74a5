// Stand-in for Firebase Auth's AuthCredential (firebase-auth, not served): the tokens a provider
// issued for one sign-in.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
