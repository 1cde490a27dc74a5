// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, not served): one process-wide sign-in
// state. A credential signs in the user built from it; signing out clears it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null && credential.accessToken == null) {
            return Tasks.forException(new IllegalArgumentException("The credential holds no token"));
        }
        FirebaseUser user = new FirebaseUser(credential);
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
