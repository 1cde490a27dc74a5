/*
 * Declares one method that injects dependencies into a given AchievementFragment.
 */
package com.beldelix.meditationtimer.main.start.profile.badge.achievement;

public interface AchievementFragment_GeneratedInjector {
  void injectAchievementFragment(AchievementFragment achievementFragment);
}
