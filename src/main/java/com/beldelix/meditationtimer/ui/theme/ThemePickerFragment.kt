/*
 * Hosts the theme list, building its presenter and model by hand rather than through injection.
 * Adapter clicks and the exit button go to the presenter, which calls back into closeScreen or
 * reloadTheme.
 */
package com.beldelix.meditationtimer.ui.theme

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.main.start.settings.selection.ThemeAdapter
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepositoryImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ThemePickerFragment : BaseFragment<ThemeContract.View>(), ThemeContract.View {

    /**
     * The bound reference presenter::onThemeSelected reads presenter when the adapter is first
     * built, which also creates the presenter.
     */
    private val themeAdapter by lazy {
        ThemeAdapter(presenter::onThemeSelected)
    }

    /**
     * Lazy creation defers requireContext until first use, because it throws while the fragment is
     * detached.
     */
    override val presenter: ThemeContract.Presenter by lazy {
        ThemePresenter(
            model = ThemeModel(
                repositoryUser = UserSettingsRepositoryImpl(requireContext()),
                scheduler = Schedulers.io()
            ),
            uiScheduler = AndroidSchedulers.mainThread()
        )
    }

    override fun layoutRes(): Int =
        R.layout.fragment_theme_picker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView is non-null here because onViewCreated receives the view that was just
        // created.
        requireView().run {
            findViewById<RecyclerView>(R.id.recyclerView).adapter = themeAdapter
            findViewById<ImageView>(R.id.exitButton).setOnClickListener {
                presenter.onCancelSelected()
            }
        }
    }

    override fun closeScreen() {
        // Leaves the picker through the activity's normal back handling.
        requireActivity().onBackPressed()
    }

    override fun reloadTheme() {
        // Rebuilds the activity and its views once the new theme has been saved.
        requireActivity().recreate()
    }

    companion object {
        fun newInstance() = ThemePickerFragment()
    }
}
