/*
 * Hosts the avatar picker. It fills a list with every known avatar, forwards taps and the exit
 * button to the presenter, and closes through the activity's back handling.
 */
package com.beldelix.meditationtimer.ui.avatar

import android.os.Bundle

import com.beldelix.meditationtimer.R
import com.beldelix.meditationtimer.utils.base.BaseFragment
import com.beldelix.meditationtimer.utils.settings.repository.UserSettingsRepositoryImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_avatar_picker.view.*

class AvatarFragment : BaseFragment<AvatarContract.View>(), AvatarContract.View {

    // Built lazily on first access because requireContext() only works once the fragment is
    // attached. The model saves on the IO scheduler, and results come back on the main thread.
    override val presenter: AvatarContract.Presenter by lazy {
        AvatarPresenter(
            model = AvatarModel(
                repositoryUser = UserSettingsRepositoryImpl(requireContext()),
                scheduler = Schedulers.io()
            ),
            uiScheduler = AndroidSchedulers.mainThread()
        )
    }

    override fun layoutRes() = R.layout.fragment_avatar_picker

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().avatarRecyclerView.adapter = getAvatarAdapter()
        requireView().exitButton.setOnClickListener { presenter.onCancelSelected() }
    }

    // Closing delegates to the host activity's back handling instead of removing the fragment
    // directly.
    override fun closeScreen() = requireActivity().onBackPressed()

    // The method reference reads presenter, so building the adapter forces the lazy presenter to
    // be created.
    private fun getAvatarAdapter() = AvatarAdapter(
        avatarIdList = AvatarImageResources.avatarIds,
        listener = presenter::onAvatarSelected
    )

    companion object {
        fun newInstance() = AvatarFragment()
    }
}
