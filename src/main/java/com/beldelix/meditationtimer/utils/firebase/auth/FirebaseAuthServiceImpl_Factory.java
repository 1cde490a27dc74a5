/*
 * Builds FirebaseAuthServiceImpl objects for Dagger around a FirebaseAuth instance. get() resolves
 * the FirebaseAuth Provider and passes the result to newInstance, which calls the service
 * constructor; create() wraps the Provider in a new factory.
 */
package com.beldelix.meditationtimer.utils.firebase.auth;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAuthServiceImpl_Factory implements Factory<FirebaseAuthServiceImpl> {
  private final Provider<FirebaseAuth> firebaseAuthInstanceProvider;

  public FirebaseAuthServiceImpl_Factory(
      Provider<FirebaseAuth> firebaseAuthInstanceProvider) {
    this.firebaseAuthInstanceProvider = firebaseAuthInstanceProvider;
  }

  @Override
  public FirebaseAuthServiceImpl get() {
    // Each call yields a new service object, though all may wrap the same FirebaseAuth if its
    // Provider returns a shared instance.
    return newInstance(firebaseAuthInstanceProvider.get());
  }

  public static FirebaseAuthServiceImpl_Factory create(
      Provider<FirebaseAuth> firebaseAuthInstanceProvider) {
    return new FirebaseAuthServiceImpl_Factory(firebaseAuthInstanceProvider);
  }

  public static FirebaseAuthServiceImpl newInstance(FirebaseAuth firebaseAuthInstance) {
    return new FirebaseAuthServiceImpl(firebaseAuthInstance);
  }
}
