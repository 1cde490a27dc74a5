/*
 * Declares the donation billing operations: connecting, buying a donation from an Activity, and
 * refreshing, each returned as an RxJava Completable.
 */
package com.beldelix.meditationtimer.utils.billing

import android.app.Activity

import com.beldelix.meditationtimer.ui.donation.utils.data.domain.entities.Donation

import io.reactivex.Completable

interface BillingController {
    fun connect(): Completable
    fun donate(activity: Activity, donation: Donation): Completable
    fun refresh(): Completable
}
