/*
 * Long-press handler that calls the fragment presenter's skip-time action and returns true, which
 * consumes the press so no ordinary click follows.
 */
package com.beldelix.meditationtimer.ui.meditation.ui

import android.view.View

internal class SkipTimeLongClickListener(
    private val fragment: MeditationFragment
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        fragment.presenter.onSkipTimeSelected()
        return true
    }
}
