/*
 * Drives a view's rotation through three ObjectAnimators: an accelerating spin-up that hands off
 * to an endless constant-speed rotation when it ends, and a decelerating wind-down used for
 * pausing. Each animator starts from the view's current angle, so motion continues from wherever
 * the last one was cancelled, and each transition first cancels the others. Until a view is set,
 * start and pause do nothing.
 */
package com.beldelix.meditationtimer.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

class CircleAnimator {

    private var view: View? = null

    private var startAnimation: ObjectAnimator? = null
    private var rotateAnimator: ObjectAnimator? = null
    private var stopAnimator: ObjectAnimator? = null

    fun setView(view: View) {
        this.view = view
    }

    fun clear() {
        clearViewAnimation()
        view = null
    }

    /**
     * Halts all motion but keeps the view attached, leaving it at whatever angle it had reached.
     */
    fun setStopped() {
        clearViewAnimation()
    }

    fun startAnimation() {
        view?.let { v ->
            clearViewAnimation()

            // Spins 45 degrees over 2 seconds with acceleration; when it ends, the listener starts
            // the endless rotation from the angle reached.
            startAnimation = getAnimator(START_ROTATION).apply {
                duration = START_ANIMATION_DURATION
                interpolator = AccelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        view?.run {
                            animation.cancel()
                            clearViewAnimation()
                            createRotateAnimator()
                            rotateAnimator?.start()
                        }
                    }
                })
                start()
            }
        }
    }

    private fun clearViewAnimation() {
        startAnimation?.run {
            cancel()
            startAnimation = null
        }
        rotateAnimator?.run {
            cancel()
            rotateAnimator = null
        }
        stopAnimator?.run {
            cancel()
            stopAnimator = null
        }
        // Also cancels any view-level Animation, which is separate from the property animators
        // above.
        view?.run {
            if (animation == null) return@run
            animation.cancel()
            clearAnimation()
        }
    }

    fun pauseAnimation() {
        view?.let {
            clearViewAnimation()
            // Turns a further 15 degrees over 1 second while slowing, instead of stopping
            // abruptly.
            stopAnimator = getAnimator(STOP_ROTATION).apply {
                duration = STOP_ANIMATION_DURATION
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    private fun createRotateAnimator() {
        view?.let {
            rotateAnimator = getAnimator(FULL_ROTATION).apply {
                duration = ONE_ROTATION_DURATION
                // One full turn every 10 seconds, repeated until cancelled.
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
    }

    /**
     * Throws if no view is set, so it is only called inside a check for the view.
     */
    private fun getAnimator(rotationDelta: Float): ObjectAnimator {
        return view?.let { v ->
            ObjectAnimator.ofFloat(v, "rotation", v.rotation, v.rotation + rotationDelta)
        }!!
    }

    companion object {
        private const val ONE_ROTATION_DURATION = 10000L
        private const val FULL_ROTATION = 360F
        private const val START_ROTATION = FULL_ROTATION / 8
        private const val STOP_ROTATION = FULL_ROTATION / 24
        private const val START_ANIMATION_DURATION = 2000L
        private const val STOP_ANIMATION_DURATION = 1000L
    }
}
