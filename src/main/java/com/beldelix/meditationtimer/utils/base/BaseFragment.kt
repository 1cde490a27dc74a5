package com.beldelix.meditationtimer.utils.base

/**
 * A BaseMvpFragment whose presenter is typed only by its view; subclasses may narrow it.
 */
abstract class BaseFragment<V> : BaseMvpFragment<V, BasePresenter<V>>()
