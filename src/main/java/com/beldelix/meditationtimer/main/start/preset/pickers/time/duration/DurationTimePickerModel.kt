/*
 * Holds the preset durations and the custom hour, minute and second values. The preset array is
 * built once and returned by loadTimeSet. Each setter stores its field and signals a
 * PublishSubject. isTimeValidObservable maps each signal to a validity check. The subject does not
 * replay, so only subscribers present before a setter runs see that change.
 */
package com.beldelix.meditationtimer.main.start.preset.pickers.time.duration

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.atomic.AtomicInteger

class DurationTimePickerModel : DurationTimePickerContract.Model {

    private val hour = AtomicInteger()
    private val minutes = AtomicInteger()
    private val seconds = AtomicInteger()
    private val timeChangeSubject = PublishSubject.create<Unit>()

    private val values: LongArray

    init {
        values = longArrayOf(
            5L,
            10L,
            15L,
            20L,
            25L,
            30L,
            35L,
            40L,
            45L,
            60L,
            90L
        )
            .map {
                // Minutes to milliseconds, e.g. 5 becomes 300000 and 90 becomes 5400000.
                val milliseconds = it * 60_000
                return@map milliseconds
            }
            .toLongArray()
            .plus(Int.MAX_VALUE.toLong())
    }

    override fun loadTimeSet(): Single<LongArray> = Single.fromCallable { values }

    override fun setHours(hours: Int) {
        hour.set(hours)
        timeChangeSubject.onNext(Unit)
    }

    override fun setMinutes(minutes: Int) {
        this.minutes.set(minutes)
        timeChangeSubject.onNext(Unit)
    }

    override fun setSeconds(seconds: Int) {
        this.seconds.set(seconds)
        timeChangeSubject.onNext(Unit)
    }

    /**
     * distinctUntilChanged lets the first result through and afterwards only true/false switches.
     * Setting minutes 0, 5, 10 emits false, then true once.
     */
    override fun isTimeValidObservable(): Observable<Boolean> =
        timeChangeSubject.map { isTimeValid() }.distinctUntilChanged()

    /**
     * Valid when any field is nonzero.
     */
    private fun isTimeValid() = hour.get() != 0 || minutes.get() != 0 || seconds.get() != 0
}
