/*
 * Holds the attached view and collects Rx subscriptions while it is attached; dropping the view
 * clears them and runs the subclass hooks.
 */
package com.beldelix.meditationtimer.utils.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenterImpl<T> : BasePresenter<T> {

    protected var view: T? = null
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun takeView(view: T) {
        this.view = view
        onViewLoaded()
    }

    override fun dropView() {
        view = null
        // clear() disposes the current subscriptions but keeps the container usable for the next
        // takeView.
        disposables.clear()
        onViewDestroyed()
    }

    open protected fun onViewLoaded() {
    }

    open protected fun onViewDestroyed() {
    }

    private fun hasView(): Boolean =
            view != null

    /**
     * Runs the block only while a view is attached, so callbacks that arrive after dropView are
     * ignored.
     */
    fun onView(method: T.() -> Unit) {
        if(hasView()) {
            view!!.method()
        }
    }

    // Disposes immediately when no view is attached, otherwise keeps it until the view is dropped
    protected fun Disposable.attachToPresenter(): Disposable {
        if(view == null) {
            dispose()
        } else {
            disposables.add(this)
        }
        return this
    }
}
