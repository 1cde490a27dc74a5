/*
 * Declares the failed-sync screen's view and presenter; the view exposes no methods.
 */
package com.beldelix.meditationtimer.ui.migration

import com.beldelix.meditationtimer.utils.base.BasePresenter

object GoogleFitSyncFailedContract {

    interface View

    interface Presenter : BasePresenter<View> {

        fun onUseGoogleFitButtonClicked()
    }
}
