/*
 * Runs one launcher-to-home pass under HostTestRunner with native graphics, so the saved
 * screenshot holds rendered pixels. The daily goal is stored before the launch, so the home screen
 * reads it during start.
 */
package com.beldelix.meditationtimer

import com.beldelix.meditationtimer.main.start.ChooseMeditationFragment
import com.beldelix.meditationtimer.utils.streak.DailyGoalButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the launcher opens SplashActivity, which after 1.5 s hands over to
 * MainActivity and its home screen. Prints the texts on screen and saves target/start-screen.png.
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherReachesHomeWithDailyGoal() {
        // A daily goal of two sessions, set as the goal screen sets it.
        AppDriver.app.dailyGoalRepository.setSessionGoal(2).blockingAwait()
        // The goal is already saved, so the home screen shows it on first display.
        val main = AppDriver.startFromLauncher()

        // single fails if the activity holds more or fewer than one fragment.
        val home = main.supportFragmentManager.fragments.single()
        assertTrue(home is ChooseMeditationFragment)
        // The goal is not met yet today: the unlit lotus with a streak of 0.
        val goal = main.findViewById<DailyGoalButton>(R.id.dailyProgressButton)
        assertTrue(goal.isShown)
        // The button's text is the streak count.
        assertEquals("0", goal.text.toString())

        println("Home screen texts: " + AppDriver.texts(main))
        println("Screen saved to " + AppDriver.screenshot(main, "start-screen").absolutePath)
    }
}
