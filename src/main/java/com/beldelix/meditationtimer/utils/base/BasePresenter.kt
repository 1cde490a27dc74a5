/*
 * Contract for presenters that attach to and detach from a view.
 */
package com.beldelix.meditationtimer.utils.base

interface BasePresenter<T> {
    fun takeView(view: T)
    fun dropView()
}
