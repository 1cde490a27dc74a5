/*
 * Exposes the FirebaseAuth value from the FirebaseAuthModule companion to Dagger. The factory has
 * no dependencies, so create() returns one shared instance, and get() delegates to
 * provideFirebaseAuth.
 */
package com.beldelix.meditationtimer.utils.firebase.auth.di.module;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseAuthModule_Companion_ProvideFirebaseAuthFactory implements Factory<FirebaseAuth> {
  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth();
  }

  public static FirebaseAuthModule_Companion_ProvideFirebaseAuthFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseAuth provideFirebaseAuth() {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so callers never receive a null FirebaseAuth.
    return Preconditions.checkNotNull(FirebaseAuthModule.Companion.provideFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder class once, on the first create() call, so the single
   * stateless factory is built lazily.
   */
  private static final class InstanceHolder {
    private static final FirebaseAuthModule_Companion_ProvideFirebaseAuthFactory INSTANCE = new FirebaseAuthModule_Companion_ProvideFirebaseAuthFactory();
  }
}
