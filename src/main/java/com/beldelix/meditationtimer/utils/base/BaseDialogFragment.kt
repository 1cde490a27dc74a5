/*
 * Inflates a subclass-chosen layout and attaches itself to its presenter on view creation,
 * detaching before the view is destroyed.
 */
package com.beldelix.meditationtimer.utils.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment<V> : DialogFragment() {

    @LayoutRes
    abstract fun layoutRes(): Int

    abstract val presenter: BasePresenter<V>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(layoutRes(), container, false)
        @Suppress("UNCHECKED_CAST")
        presenter.takeView(this as V)
        return view
    }

    @CallSuper
    override fun onDestroyView() {
        presenter.dropView()
        super.onDestroyView()
    }

}
