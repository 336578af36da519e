/*
 * Checks that a license agreement of kind 2 reads its agreed state and its progress from the
 * "licenseAgreements" preferences under the key "PRIVACY_NOTICE", and that it keeps its fields and
 * language key across a parcel round trip.
 */
package com.torvodor.app.core

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.FilterPredicate

@RunWith(RobolectricTestRunner::class)
class LicenseAgreementTest {

    @Test
    fun keepsAgreementAndProgressUnderItsKindAndSurvivesAParcel() {
        val app = RuntimeEnvironment.getApplication() as App
        val item = LicenseAgreement(2, 7, 1, 3)
        // With nothing stored under its key, the item is not agreed and reports progress 1.
        assertFalse(item.hasAgreed(app))
        assertEquals(1, item.getProgress(app))

        // commit writes synchronously, so the reads that follow already see the stored 0.
        app.getSharedPreferences("licenseAgreements", 0).edit().putInt("PRIVACY_NOTICE", 0).commit()
        assertTrue(item.hasAgreed(app))
        assertEquals(0, item.getProgress(app))
        // A null context gives false rather than an error.
        assertFalse(item.hasAgreed(null))

        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // Rewinds so that CREATOR reads from the start of what writeToParcel wrote.
        parcel.setDataPosition(0)
        val copy = LicenseAgreement.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(2, 7, 1, 3, "PRIVACY_NOTICE_language"), listOf(copy.kind, copy.titleRes, copy.fromVersion, copy.toVersion, copy.languageKey))
        // The copy reads the same preference, so it is agreed as well.
        assertTrue(copy.hasAgreed(app))
        // the items of kind 4 are left out where the app lists them
        assertEquals(listOf(item), listOf(item, LicenseAgreement(4, 7, 1, 3)).filter(FilterPredicate(1)::test))
    }
}
