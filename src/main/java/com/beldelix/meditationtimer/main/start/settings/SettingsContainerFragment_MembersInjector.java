/*
 * Fills the two injected fields of a SettingsContainerFragment: its presenter and its
 * settings-selection component builder. injectMembers pulls one value from each stored Provider
 * and passes it to the static setters. Those setters write straight into the fragment's fields, so
 * the fields must stay visible to this package. Either setter can also be called on its own to set
 * a single field.
 */
package com.beldelix.meditationtimer.main.start.settings;

import com.beldelix.meditationtimer.main.start.settings.selection.utils.di.component.SettingsSelectionComponentBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsContainerFragment_MembersInjector implements MembersInjector<SettingsContainerFragment> {
  private final Provider<SettingsContainerContract.Presenter> presenterProvider;

  private final Provider<SettingsSelectionComponentBuilder> settingsSelectionComponentBuilderProvider;

  public SettingsContainerFragment_MembersInjector(
      Provider<SettingsContainerContract.Presenter> presenterProvider,
      Provider<SettingsSelectionComponentBuilder> settingsSelectionComponentBuilderProvider) {
    this.presenterProvider = presenterProvider;
    this.settingsSelectionComponentBuilderProvider = settingsSelectionComponentBuilderProvider;
  }

  public static MembersInjector<SettingsContainerFragment> create(
      Provider<SettingsContainerContract.Presenter> presenterProvider,
      Provider<SettingsSelectionComponentBuilder> settingsSelectionComponentBuilderProvider) {
    return new SettingsContainerFragment_MembersInjector(presenterProvider, settingsSelectionComponentBuilderProvider);
  }

  @Override
  public void injectMembers(SettingsContainerFragment instance) {
    // Each call asks the providers again, so whether the fragment gets a shared or a fresh
    // presenter depends on how the provider was bound.
    injectPresenter(instance, presenterProvider.get());
    injectSettingsSelectionComponentBuilder(instance, settingsSelectionComponentBuilderProvider.get());
  }

  public static void injectPresenter(SettingsContainerFragment instance,
      SettingsContainerContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSettingsSelectionComponentBuilder(SettingsContainerFragment instance,
      SettingsSelectionComponentBuilder settingsSelectionComponentBuilder) {
    instance.settingsSelectionComponentBuilder = settingsSelectionComponentBuilder;
  }
}
