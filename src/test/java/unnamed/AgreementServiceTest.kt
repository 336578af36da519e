package unnamed

import com.torvodor.app.agreements.models.AgreementModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AgreementServiceTest {
    private val server = WebApiServer(0)
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("web.api.url", server.url())
        // Locally, version 1 of the terms counts as accepted; the server's version 2 is what makes
        // the terms count as changed.
        AgreementPreferences(app, AgreementsLogger()).addAgreement(
            AgreementModel(AgreementType.TERMS_OF_USE, AgreementStatus.ACCEPTED, 1, "en-US", 1))
        server.putAgreement("TERMS_OF_USE", "en-US", "TERMS_OF_USE", 2, "<p>Terms 2</p>")
        for (consent in listOf("HIPAA", "RWE", "NOVO")) {
            server.putAgreement("FSTorvoDor", "en-US", consent, 1, "<p>$consent</p>")
        }
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("web.api.url")
    }

    /** The terms changed on the server: fetched with their document, shown, and once accepted asked for no more. */
    @Test
    fun changedAgreementIsFetchedShownAndAccepted() = runBlocking {
        server.putAgreement("TERMS_OF_USE", "en-US", "PRIVACY_NOTICE", 1, "<p>Privacy 1</p>")
        val shown = AgreementService.create(app).update("en-US")

        // PRIVACY_NOTICE is stored under the TERMS_OF_USE group on the server, and the expected
        // order puts it right after the terms and before the three consents.
        assertEquals(listOf(AgreementType.TERMS_OF_USE, AgreementType.PRIVACY_NOTICE, AgreementType.HIPAA, AgreementType.RWE,
            AgreementType.NOVO), shown.map { it.agreement })
        assertEquals("<p>Terms 2</p>", File(shown[0].contentForUpdatedVersionPath!!).readText())
        shown[0].accept(true, "en-US", null)
        // A new service instance saves the accepted terms, and another reads them back, so the
        // result must have been stored.
        AgreementService.create(app).save(shown[0])

        val terms = AgreementService.create(app).getAgreement(AgreementType.TERMS_OF_USE)!!
        assertEquals(2, terms.acceptedVersion)
        assertFalse(terms.needsAcceptance())
        assertEquals("<p>Terms 2</p>", File(terms.contentForVersionPath!!).readText())
    }

    /** A document missing in the locale comes as the default one; missing there too, the update fails. */
    @Test
    fun missingDocumentFallsBackToTheDefaultThenFails() = runBlocking {
        server.putAgreement("FSTorvoDor", "en-US", "PRIVACY_NOTICE", 1, "<p>Default privacy</p>")
        server.putAgreement("TERMS_OF_USE", "de-DE", "TERMS_OF_USE", 2, "<p>AGB 2</p>")
        val shown = AgreementService.create(app).update("de-DE")
        // The de-DE privacy notice is absent, so the one stored under FSTorvoDor in en-US is the
        // content expected.
        assertEquals("<p>Default privacy</p>", File(shown[1].contentForUpdatedVersionPath!!).readText())

        // With every stored document removed, not even a default can be found, so fr-FR must end
        // in AgreementException; the empty catch is the passing path.
        server.files.clear()
        try {
            AgreementService.create(app).update("fr-FR")
            fail()
        } catch (e: AgreementException) {
        }
    }
}
