/*
 * Shows a splash screen for a fixed delay, then opens MainActivity and finishes itself, so Back
 * does not return to the splash. The timer subscription is kept in a field so that onDestroy can
 * cancel it if the activity goes away before the delay ends.
 */
package com.beldelix.meditationtimer.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.beldelix.meditationtimer.main.MainActivity

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.concurrent.TimeUnit

class SplashActivity : AppCompatActivity() {

    /**
     * Starts as an already-disposed placeholder, so disposing it before the first timer exists
     * does nothing.
     */
    private var disposable: Disposable = Disposables.disposed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cancels any earlier timer before a new one replaces the field, so at most one is
        // pending.
        disposable.dispose()
        disposable = Completable.timer(SPLASH_CHANGE_DELAY, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    companion object {
        /**
         * Delay in milliseconds: 1_500L is 1.5 seconds.
         */
        private const val SPLASH_CHANGE_DELAY = 1_500L
    }
}
