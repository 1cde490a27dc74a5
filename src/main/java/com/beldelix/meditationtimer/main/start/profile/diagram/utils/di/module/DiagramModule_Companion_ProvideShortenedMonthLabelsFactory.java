/*
 * Supplies the String[] of shortened month labels to Dagger by passing Resources from
 * resourcesProvider to DiagramModule.Companion.provideShortenedMonthLabels. get() and the static
 * method follow the same path, and both refuse a null array.
 */
package com.beldelix.meditationtimer.main.start.profile.diagram.utils.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiagramModule_Companion_ProvideShortenedMonthLabelsFactory implements Factory<String[]> {
  private final Provider<Resources> resourcesProvider;

  public DiagramModule_Companion_ProvideShortenedMonthLabelsFactory(
      Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public String[] get() {
    return provideShortenedMonthLabels(resourcesProvider.get());
  }

  public static DiagramModule_Companion_ProvideShortenedMonthLabelsFactory create(
      Provider<Resources> resourcesProvider) {
    return new DiagramModule_Companion_ProvideShortenedMonthLabelsFactory(resourcesProvider);
  }

  public static String[] provideShortenedMonthLabels(Resources resources) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, but an empty array still passes.
    return Preconditions.checkNotNull(DiagramModule.Companion.provideShortenedMonthLabels(resources),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
