package com.beldelix.meditationtimer.utils.base

/**
 * Implemented by screens that may consume a back press themselves.
 */
interface HandleBack {
    /**
     * Called when the fragment or activity is requested to back (like on [Activity.onBackPressed]).
     *
     * @return  *true* if back event should not be handled by parent [Activity] or [Fragment]
     * (by default and if not overridden), *false* otherwise.
     */
    fun onBackPressed(): Boolean
}
