/*
 * Builds a ProfileTimeFormatter for Dagger: get() takes Resources from resourcesProvider and
 * passes them to newInstance, which calls the ProfileTimeFormatter constructor.
 */
package com.beldelix.meditationtimer.main.start.profile.utils.time;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileTimeFormatter_Factory implements Factory<ProfileTimeFormatter> {
  private final Provider<Resources> resourcesProvider;

  public ProfileTimeFormatter_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ProfileTimeFormatter get() {
    return newInstance(resourcesProvider.get());
  }

  public static ProfileTimeFormatter_Factory create(Provider<Resources> resourcesProvider) {
    return new ProfileTimeFormatter_Factory(resourcesProvider);
  }

  public static ProfileTimeFormatter newInstance(Resources resources) {
    // A new formatter is constructed on every call, so get() returns a distinct
    // ProfileTimeFormatter each time it is invoked.
    return new ProfileTimeFormatter(resources);
  }
}
