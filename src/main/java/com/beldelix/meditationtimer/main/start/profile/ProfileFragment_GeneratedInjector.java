/*
 * Declares one method that injects dependencies into a given ProfileFragment.
 */
package com.beldelix.meditationtimer.main.start.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
