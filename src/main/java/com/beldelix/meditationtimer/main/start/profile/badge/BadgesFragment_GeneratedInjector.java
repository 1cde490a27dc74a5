/*
 * Declares one method that injects dependencies into a given BadgesFragment.
 */
package com.beldelix.meditationtimer.main.start.profile.badge;

public interface BadgesFragment_GeneratedInjector {
  void injectBadgesFragment(BadgesFragment badgesFragment);
}
