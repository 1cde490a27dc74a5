/*
 * Runs the donation flow from the app's home screen through the profile to the Donate list with
 * the billing test hooks. It checks the listed prices, a cancelled purchase, and a paid one that
 * shows thanks and is consumed. Billing state is reset before each test, so owned purchases and
 * pending payments never leak between tests.
 */
package com.beldelix.meditationtimer.ui.donation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.beldelix.meditationtimer.AppDriver
import com.beldelix.meditationtimer.HostTestRunner
import com.beldelix.meditationtimer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Donations (README): home, profile, Donate. The billing stand-in prices the five donations; a
 * purchase ends unpaid (cancelled) unless the test's own call pays it, and a paid one is thanked
 * and consumed.
 */
@RunWith(HostTestRunner::class)
class DonationJobTest {

    @Before
    fun resetBilling() = BillingClient.resetForTest()

    @Test
    fun donatingFromTheProfileEndsCancelledOrThanked() {
        // Settle lets the start finish before the avatar and Donate taps.
        val main = AppDriver.startFromLauncher()
        AppDriver.settle()
        AppDriver.click(main.findViewById(R.id.avatarImageView))
        AppDriver.click(main.findViewById(R.id.donateButton))

        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Reads prices from the visible rows in order, so all five rows must be laid out.
        val prices = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.priceTextView).text.toString() }
        assertEquals(listOf("€2.00", "€5.00", "€7.00", "€10.00", "€25.00"), prices)

        // Unpaid: the purchase screen answers USER_CANCELED.
        AppDriver.click(list.getChildAt(3))
        assertEquals(AppDriver.app.getString(R.string.donation_error_message_canceled), ShadowToast.getTextOfLatestToast())

        // Only the next purchase is paid, here the €5.00 row.
        BillingClient.payNextPurchaseForTest()
        AppDriver.click(list.getChildAt(1))
        val thanks = ShadowDialog.getLatestDialog()
        assertTrue(thanks.isShowing)
        val lotus = thanks.findViewById<View>(R.id.achievementImageView)
        // The thank-you text is found by position: it is the second child of the view holding the
        // lotus image.
        val message = (lotus.parent as ViewGroup).getChildAt(1) as TextView
        assertEquals(AppDriver.app.getString(R.string.donation_thank_you_message), message.text.toString())
        // The paid purchase was consumed: nothing is left owned.
        assertEquals(emptyList<Any>(), BillingClient.newBuilder(main).build().queryPurchases(BillingClient.SkuType.INAPP).purchasesList)
    }
}
