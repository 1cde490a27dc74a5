/*
 * Starts the app at the profile screen with seeded history and checks the profile's totals, name
 * dialog, avatar picker and links. It also checks ProfileTimeFormatter on its own. The profile
 * flow reads state back from both the views and UserSettingsUtils, so each step checks that the
 * shown value and the saved value agree.
 */
package com.beldelix.meditationtimer.main.start.profile

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.ProfileAreaSteps.latestAlert
import com.beldelix.meditationtimer.ProfileAreaSteps.press
import com.beldelix.meditationtimer.ProfileAreaSteps.startAtProfile
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.main.start.profile.badge.BadgesFragment
import com.beldelix.meditationtimer.main.start.profile.diagram.DiagramFragment
import com.beldelix.meditationtimer.main.start.profile.history.HistoryContainerFragment
import com.beldelix.meditationtimer.main.start.profile.utils.time.ProfileTimeFormatter
import com.beldelix.meditationtimer.ui.avatar.AvatarFragment
import com.beldelix.meditationtimer.ui.donation.DonationFragment
import com.beldelix.meditationtimer.utils.history.data.domain.entity.HistoryRecord
import com.beldelix.meditationtimer.utils.settings.UserSettingsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.content.DialogInterface.BUTTON_NEGATIVE
import java.util.GregorianCalendar

/**
 * Profile, from home: totals from history, the name dialog, the avatar picker
 * and the links to badges, history, diagram and donation.
 */
@RunWith(HostTestRunner::class)
class ProfileTest {

    @Test
    fun profileShowsHistoryTotalsAndSavesNameAndAvatar() {
        // 5 400 000 + 2 730 000 + 600 000 = 8 730 000 ms, which shows as 2H 25MIN 30SEC. There are
        // three sessions, and the earliest date is 2021-03-05, because GregorianCalendar months
        // start at 0.
        val main = startAtProfile(
            HistoryRecord(title = "Long", duration = 5_400_000, dateAsLong = GregorianCalendar(2021, 2, 5, 8, 0).timeInMillis),
            HistoryRecord(title = "Mid", duration = 2_730_000, dateAsLong = GregorianCalendar(2022, 0, 1, 8, 0).timeInMillis),
            HistoryRecord(title = "Short", duration = 600_000, dateAsLong = GregorianCalendar(2022, 5, 1, 8, 0).timeInMillis)
        )
        assertEquals(listOf("MEDITATOR", "2H 25MIN 30SEC", "3", "2021\n03-05"),
            texts(main, R.id.userNameTextView, R.id.totalTimeTextView, R.id.meditationHistoryButton, R.id.historyDiagramButton))

        // Cancelling the name dialog keeps the name; a typed name is upper-cased and saved.
        AppDriver.click(main.findViewById(R.id.userNameTextView))
        assertEquals("MEDITATOR", latestAlert().findViewById<EditText>(R.id.nameEditText).text.toString())
        // The negative button cancels, so the saved name stays the default.
        press(latestAlert(), BUTTON_NEGATIVE)
        assertEquals("MEDITATOR", UserSettingsUtils.getUserName(main))
        AppDriver.click(main.findViewById(R.id.userNameTextView))
        // The name is typed in lower case and shown and saved in upper case.
        latestAlert().findViewById<EditText>(R.id.nameEditText).setText("ada")
        press(latestAlert())
        assertEquals("ADA", main.findViewById<TextView>(R.id.userNameTextView).text.toString())
        assertEquals("ADA", UserSettingsUtils.getUserName(main))

        // Leaving the picker keeps the default avatar; picking the third of nine icons saves it.
        AppDriver.click(main.findViewById(R.id.avatarImageButton))
        assertTrue(current(main) is AvatarFragment)
        // Leaving without a pick keeps the default avatar id 8.
        AppDriver.click(main.findViewById(R.id.exitButton))
        assertEquals(8, UserSettingsUtils.getAvatarId(main))
        AppDriver.click(main.findViewById(R.id.avatarImageButton))
        val icons = main.findViewById<RecyclerView>(R.id.avatarRecyclerView)
        assertEquals(9, icons.adapter!!.itemCount)
        // The child at index 2 is the third icon, and tapping it saves id 2 and returns to the
        // profile.
        AppDriver.click(icons.getChildAt(2))
        assertTrue(current(main) is ProfileFragment)
        assertEquals(2, UserSettingsUtils.getAvatarId(main))

        // The links.
        mapOf(R.id.achievementButton to BadgesFragment::class.java, R.id.historyLabel to HistoryContainerFragment::class.java,
            R.id.diagramLabel to DiagramFragment::class.java, R.id.donateButton to DonationFragment::class.java)
            .forEach { (button, screen) ->
                AppDriver.click(main.findViewById(button))
                // Each link opens its own screen, and Back followed by settle returns to the
                // profile.
                assertEquals(screen, current(main).javaClass)
                main.onBackPressed()
                AppDriver.settle()
                assertTrue(current(main) is ProfileFragment)
            }
        // The saved name survives all the navigation.
        assertEquals("ADA", main.findViewById<TextView>(R.id.userNameTextView).text.toString())
    }

    @Test
    fun timeFormatterTruncatesHoursKeepsRemaindersAndPadsTheFirstDate() {
        val formatter = ProfileTimeFormatter(AppDriver.app.resources)
        // 7 199 999 ms is 1 h 59 min 59.999 s, and the hours are truncated to 1H.
        assertEquals("1H", formatter.formatHours(7_199_999))
        // 3 725 999 ms is 1 h 2 min 5.999 s, so the hours are left out and the milliseconds
        // dropped.
        assertEquals("2MIN 5SEC", formatter.formatMinutesAndSeconds(3_725_999))
        assertEquals("0H 0MIN 0SEC", formatter.formatTime(0))
        // The records are not in date order, but the year and the day both come from the earliest
        // one, 2019-11-25 (month index 10), padded to 11-25.
        val records = listOf(
            HistoryRecord(title = "b", dateAsLong = GregorianCalendar(2020, 2, 5).timeInMillis),
            HistoryRecord(title = "a", dateAsLong = GregorianCalendar(2019, 10, 25).timeInMillis)
        )
        assertEquals("2019", formatter.formatYear(records))
        assertEquals("11-25", formatter.formatMonthAndDays(records))
        val today = GregorianCalendar()
        // An empty history falls back to the current year.
        assertEquals(today.get(GregorianCalendar.YEAR).toString(), formatter.formatYear(emptyList()))
    }

    /**
     * The !! fails the test when the container holds no fragment.
     */
    private fun current(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    private fun texts(main: MainActivity, vararg ids: Int) = ids.map { main.findViewById<TextView>(it).text.toString() }
}
