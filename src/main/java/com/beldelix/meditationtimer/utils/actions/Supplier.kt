package com.beldelix.meditationtimer.utils.actions

/**
 * A supplier of values.
 *
 * @param <T> the type of values supplier can return.
 */
interface Supplier<out T> {

    /**
     * The out variance lets a Supplier<Int> stand in for a Supplier<Number>.
     */
    fun get(): T
}
