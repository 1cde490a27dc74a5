/*
 * Android fragment that renders the user's profile (name, avatar, meditation totals and the
 * daily-goal button) and turns taps into presenter calls. Hilt injects the presenter, and the
 * presenter's callbacks either write into views found by id in this fragment's layout or ask the
 * hosting MainActivity to open another screen. Every lookup in the fragment's own layout goes
 * through requireView(), so these methods work only while the view exists. The daily-goal button
 * is the one control handled without the presenter.
 */
package com.beldelix.meditationtimer.main.start.profile

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.MainActivity
import com.beldelix.meditationtimer.ui.avatar.AvatarImageResources
import com.beldelix.meditationtimer.utils.streak.DailyGoalButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(), ProfileContract.View {

    /**
     * Filled by Hilt when the fragment is attached; because the property is lateinit, reading it
     * earlier throws.
     */
    @Inject
    override lateinit var presenter: ProfileContract.Presenter

    /**
     * Layout resource for this screen; every id looked up below must exist in it.
     */
    override fun layoutRes() = R.layout.fragment_profile

    companion object {
        fun newInstance() = ProfileFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setButtonClickListeners()
        // Opens the daily-goal screen directly on the host activity, skipping the presenter, and
        // passes the tapped view along. The as? cast makes the tap do nothing if the host is not a
        // MainActivity.
        requireView().findViewById<DailyGoalButton>(R.id.lotusButton).setOnClickListener {
            (activity as? MainActivity)?.showDailyGoalFragment(it)
        }
    }

    /**
     * The enabled, completed and streak values are handed to the custom button exactly as the
     * presenter sends them.
     */
    override fun setUpDailyGoal(enabled: Boolean, completed: Boolean, streak: Int) {
        requireView().findViewById<DailyGoalButton>(R.id.lotusButton)
                .updateView(enabled, completed, streak)
    }

    override fun showAchievementsScreen() {
        (requireActivity() as? MainActivity)?.showBadgeFragment()
    }

    /**
     * The history button and its label share one presenter action, and so do the diagram button
     * and its label.
     */
    private fun setButtonClickListeners() {
        requireView().findViewById<TextView>(R.id.userNameTextView).setOnClickListener {
            presenter.onEditNameSelected()
        }
        requireView().findViewById<ImageView>(R.id.achievementButton).setOnClickListener {
            presenter.onAchievementsButtonSelected()
        }
        requireView().findViewById<TextView>(R.id.meditationHistoryButton).setOnClickListener {
            presenter.onShowMeditationHistorySelected()
        }
        requireView().findViewById<TextView>(R.id.historyLabel).setOnClickListener {
            presenter.onShowMeditationHistorySelected()
        }
        requireView().findViewById<TextView>(R.id.historyDiagramButton).setOnClickListener {
            presenter.onShowMeditationDiagramSelected()
        }
        requireView().findViewById<TextView>(R.id.diagramLabel).setOnClickListener {
            presenter.onShowMeditationDiagramSelected()
        }
        requireView().findViewById<ImageView>(R.id.backArrowImageView).setOnClickListener {
            presenter.onBackSelected()
        }
        requireView().findViewById<ImageView>(R.id.avatarImageButton).setOnClickListener {
            presenter.onChangeAvatarSelected()
        }
        requireView().findViewById<TextView>(R.id.donateButton).setOnClickListener {
            presenter.onDonateSelected()
        }
    }

    private fun showEditUserNameDialog() {
        val dialogView =
                layoutInflater.inflate(R.layout.dialog_edit_name, null)
        // AllCaps uppercases typed text, and because the filter is set before setText, the
        // prefilled name passes through it as well.
        dialogView.findViewById<EditText>(R.id.nameEditText).filters =
                arrayOf<InputFilter>(InputFilter.AllCaps())
        // The dialog starts with whatever name is currently shown on the profile.
        dialogView.findViewById<EditText>(R.id.nameEditText).setText(
                requireView().findViewById<TextView>(R.id.userNameTextView).text
        )
        // Puts the cursor after the last character of the prefilled name.
        dialogView.findViewById<EditText>(R.id.nameEditText).setSelection(
                requireView().findViewById<TextView>(R.id.userNameTextView).text.length
        )
        // The Done button reads the field at click time and hands the raw string to the presenter;
        // Cancel only closes the dialog, with no presenter call.
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setView(dialogView)
                .setPositiveButton(R.string.done_label) { _, _ ->
                    presenter.onEditNameDone(
                            dialogView.findViewById<EditText>(R.id.nameEditText).text.toString()
                    )
                }
                .setNegativeButton(R.string.cancel_label) { dialog, _ ->
                    dialog.cancel()
                }
        dialogBuilder.show()
    }

    override fun showAvatar(avatarImageId: Int) {
        // The stored avatar id is mapped to a drawable through AvatarImageResources.
        requireView().findViewById<ImageView>(R.id.avatarImageButton).setImageDrawable(
                AvatarImageResources.getDrawable(avatarImageId, requireContext())
        )
    }

    override fun showUserName(name: String) {
        requireView().findViewById<TextView>(R.id.userNameTextView).text = name
    }

    override fun showEditNameDialog() {
        showEditUserNameDialog()
    }

    /**
     * Hands the avatar view to the host activity together with the request to open the picker.
     */
    override fun showAvatarPicker() {
        (activity as? MainActivity)?.showAvatarPickerFragment(
                requireView().findViewById<ImageView>(R.id.avatarImageButton)
        )
    }

    override fun showTotalMeditationTime(hours: String, minutes: String) {
        // The two parts are joined by one space, so "3h" and "20m" become "3h 20m".
        requireView().findViewById<TextView>(R.id.totalTimeTextView).text =
                "$hours $minutes"
    }

    override fun showMeditationSessions(sessions: String) {
        // The history button doubles as the session counter, so its label is replaced by the given
        // string.
        requireView().findViewById<TextView>(R.id.meditationHistoryButton).text =
                sessions
    }

    override fun showMeditationHistoryScreen() {
        (activity as? MainActivity)?.showMeditationHistoryFragment(
                requireView().findViewById<TextView>(R.id.meditationHistoryButton)
        )
    }

    override fun showMeditationActivityDiagram() {
        (activity as? MainActivity)?.showDiagramFragment(
                requireView().findViewById<TextView>(R.id.historyDiagramButton)
        )
    }

    override fun showMeditationActivityStartDate(year: String, month: String) {
        // The platform line separator puts the year on the first line of the diagram button and
        // the month below it.
        requireView().findViewById<TextView>(R.id.historyDiagramButton).text =
                "$year${System.lineSeparator()}$month"
    }

    override fun showLastScreen() {
        // Delegates to the activity's back handling, the same path the system back key takes.
        requireActivity().onBackPressed()
    }

    override fun showDonationsScreen() {
        (activity as? MainActivity)?.showDonationFragment()
    }
}
