/*
 * Wraps FirebaseAuth for Google sign-in, current-user lookup and sign-out, and turns the
 * asynchronous sign-in task into plain success and failure callbacks.
 */
package com.beldelix.meditationtimer.utils.firebase.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

import javax.inject.Inject

class FirebaseAuthServiceImpl @Inject constructor(
    private val firebaseAuthInstance: FirebaseAuth
) : FirebaseAuthService {

    override fun signInWithGoogle(
        idToken: String,
        onSuccess: () -> Unit,
        onFailed: (Exception?) -> Unit
    ) {
        // The access token is passed as null, so the Google ID token alone builds the credential.
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        firebaseAuthInstance
            .signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onSuccess()
                } else {
                    // task.exception may be null, so the callback takes a nullable Exception.
                    onFailed(task.exception)
                }
            }
    }

    override fun getUser() = firebaseAuthInstance.currentUser

    override fun hasUser() = getUser() != null

    override fun disconnect() {
        firebaseAuthInstance.signOut()
    }
}
