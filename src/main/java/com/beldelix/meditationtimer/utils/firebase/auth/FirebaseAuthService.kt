package com.beldelix.meditationtimer.utils.firebase.auth

import com.google.firebase.auth.FirebaseUser

/**
 * Firebase Authentication wrapper client for third party library FirebaseAuth
 */
interface FirebaseAuthService {
    /**
     * Only one callback runs per attempt; onFailed may receive a null exception.
     */
    fun signInWithGoogle(idToken: String, onSuccess: () -> Unit, onFailed: (Exception?) -> Unit)
    fun getUser(): FirebaseUser?
    fun hasUser(): Boolean
    fun disconnect()
}
