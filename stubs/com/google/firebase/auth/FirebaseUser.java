// Stand-in for Firebase Auth's FirebaseUser (firebase-auth, not served): the user a credential
// signed in, known by the token that signed it in.
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(AuthCredential credential) {
        // Firebase assigns uids; here, the token.
        uid = credential.idToken != null ? credential.idToken : credential.accessToken;
    }

    public String getUid() {
        return uid;
    }
}
