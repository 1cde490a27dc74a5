/*
 * Gives a fragment an inflate-and-bind lifecycle for its presenter. onCreateView inflates the
 * subclass's layoutRes without attaching it, onViewCreated hands this fragment to the presenter as
 * V, and onDestroyView takes it back. Subclasses supply the presenter and the layout, and must
 * call super in both overrides because the binding happens there.
 */
package com.beldelix.meditationtimer.utils.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Inflates layoutRes() and attaches this fragment, as V, to the presenter while its view exists.
 */
abstract class BaseMvpFragment<V, P : BasePresenter<V>> : Fragment(), HandleBack {

    /**
     * This is read in both onViewCreated and onDestroyView, so it must return the same presenter
     * each time; otherwise dropView releases a presenter other than the one takeView attached.
     */
    abstract val presenter: P

    @LayoutRes
    abstract fun layoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes(), container, false)

    /**
     * The view is attached here, after inflation, so the presenter's first calls find the views in
     * place. Work that must come before them goes before the super call.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        presenter.takeView(this as V)
    }

    @CallSuper
    override fun onDestroyView() {
        // The presenter is released before the base teardown.
        presenter.dropView()
        super.onDestroyView()
    }

    /**
     * Leaves the back press to the parent by default.
     */
    override fun onBackPressed(): Boolean = false
}
