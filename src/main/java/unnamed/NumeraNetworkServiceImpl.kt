/*
 * Implements NetworkService over a Retrofit web API held in numera. Most operations build a
 * parameter object, stamp it with the configured domain and gateway type through withApp, add the
 * stored user token, and run the request synchronously through send. send throws NetworkException
 * for an empty body or an envelope that handleResponse rejects. Sign-in and registration store the
 * returned token in App.authToken, which isConnected reads. Account deletion with a password takes
 * a separate suspend path through restCallHandler instead of send.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.LifecycleCoroutineScope
import com.torvodor.app.core.App
import com.torvodor.app.network.NetworkService
import com.torvodor.app.network.NetworkService.Outcome
import com.torvodor.app.network.NetworkService.UserProfile
import com.torvodor.app.network.NumeraWebApi
import com.torvodor.app.network.NumeraWebApi.NumeraResponse
import com.torvodor.app.ui.account.RegistrationActivity
import com.torvodor.app.upload.UniversalUpload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.format.ISODateTimeFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext

class NumeraNetworkServiceImpl(
    private val app: App,
    @JvmField val numera: NumeraWebApi,
    private val appConfigVals: AppConfigVals,
    private val restCallHandler: PenConverter
) : NetworkService {

    suspend fun deleteAccount(
        context: CoroutineContext,
        password: String
    ): ApiResult<DeleteAccountResponse> = withContext(context) {

        // Domain and gateway type are set by hand here rather than through withApp, together with
        // the stored token and the password supplied by the user.
        val accountData = NumeraWebApi.DeleteUserAccount().also {
            it.domain = appConfigVals.domain
            it.gatewayType = appConfigVals.gatewayType
            it.userToken = AlarmPreferences.getCurrentUserToken(app, true)
            it.password = password
        }

        // The request runs inside DeleteAccountTask, which receives this service;
        // restCallHandler.convert produces the ApiResult returned from the given context.
        restCallHandler.convert(DeleteAccountTask(this@NumeraNetworkServiceImpl, accountData))
    }

    /**
     * Throws where the server's envelope holds an error status: the exception names the status and the server's
     * reason, or the given message.
     */
    fun handleResponse(response: NumeraResponse<*>, message: String?) {
        // A non-null message replaces the status text; otherwise status 404 with reason R gives
        // "Status 404: R".
        if (!response.isSuccessful) {
            throw NetworkException(NetworkException.ErrorType.SYS_UNEXPECTED,
                message ?: "Status ${response.status}: ${response.reason}", response.status)
        }
    }

    /** Sends the request and returns its envelope once handleResponse has passed it. */
    private fun <T> send(call: retrofit2.Call<NumeraResponse<T>>): NumeraResponse<T> {
        // execute() blocks the calling thread and throws IOException on network failure.
        // Retrofit's body() is null for non-2xx HTTP replies, so those also end here as "Empty
        // response".
        val response = call.execute().body()
            ?: throw NetworkException(NetworkException.ErrorType.SYS_UNEXPECTED, "Empty response")
        handleResponse(response, null)
        return response
    }

    /**
     * Returns the same object, so it chains after construction; every parameter type passed in
     * must extend BaseApiParameters.
     */
    private fun <P : NumeraWebApi.BaseApiParameters> P.withApp(): P = also {
        it.domain = appConfigVals.domain
        it.gatewayType = appConfigVals.gatewayType
    }

    /**
     * The token is read from preferences on each call, so a token stored between two requests is
     * picked up by the next one.
     */
    private fun token(): String = AlarmPreferences.getCurrentUserToken(app, true)

    /** Keeps the session of a sign-in or registration. */
    private fun signedIn(result: NumeraWebApi.AuthenticationResult?): Boolean {
        // The stored token is overwritten even with null, so a reply without a token clears any
        // earlier session, and the method returns false.
        App.authToken = result?.userToken
        return result?.userToken != null
    }

    override fun uploadData(upload: UniversalUpload, synchronizedHive: Context): Call<Boolean> = Call {
        val parameters = NumeraWebApi.UploadData.Parameters().withApp()
        parameters.deviceData = upload
        parameters.userToken = token()
        // NumeraResponseHandler's result is cast to Boolean, and the cast throws
        // ClassCastException for any other type.
        NumeraResponseHandler(this, 1).apply(send(numera.uploadMeasurements(parameters))) as Boolean
    }

    override fun createAccount(coroutineScope: CoroutineScope, context: Context, firstName: String, lastName: String,
                               email: String, dateOfBirth: LocalDate, userName: String, country: String,
                               culture: String, password: String): Call<Boolean> = Call {
        val parameters = NumeraWebApi.RegisterParameters().withApp()
        parameters.firstName = firstName
        parameters.lastName = lastName
        parameters.email = email
        parameters.dateOfBirth = dateOfBirth
        parameters.userName = userName
        parameters.country = country
        parameters.appCultureCode = culture
        parameters.password = password
        // The device's default time zone id is sent, for example "Europe/Paris".
        parameters.timeZone = TimeZone.getDefault().id
        // Success means the server returned a token, which is now kept as the session.
        signedIn(send(numera.register(parameters)).result)
    }

    /**
     * Signs in with a user name and password, as this device (its Android id); with chooseOneDate the account
     * moves to this device. The one call of this shape that the app makes.
     */
    override fun shareReport(coroutineScope: CoroutineScope, context: Context, time: String, userEmail: String,
                             glucoseNoCgm: Boolean, agps: Boolean, myNisWebUrl: Boolean,
                             chooseOneDate: Boolean): Call<Boolean> = Call {
        val parameters = NumeraWebApi.AuthenticateParameters().withApp()
        // The user name is taken from the time argument and the password from the userEmail
        // argument.
        parameters.userName = time
        parameters.password = userEmail
        // A BCP 47 tag of the device locale is sent, for example "en-US", whereas createAccount
        // takes the culture from its caller.
        parameters.appCultureCode = Locale.getDefault().toLanguageTag()
        parameters.applicationId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        parameters.setDevice = chooseOneDate
        signedIn(send(numera.authenticate(parameters)).result)
    }

    override fun updateSettings(request: ConsentRequest): Call<Outcome> = Call {
        val parameters = NumeraWebApi.UpdateConsentParameters().withApp()
        parameters.userToken = token()
        // The consent type is sent as the enum constant's name. SUCCESSFUL is returned only after
        // send has passed the reply, because any rejection throws instead.
        parameters.type = request.type.name
        parameters.consent = request.accepted
        send(numera.addConsent(parameters))
        Outcome.SUCCESSFUL
    }

    /**
     * This is a local check of the stored token and makes no request; a null or empty token counts
     * as not connected.
     */
    override fun isConnected(): Boolean = !App.authToken.isNullOrEmpty()

    override fun isMinorAccount(dateOfBirth: String): Call<Boolean> = Call {
        NumeraResponseHandler(this, 0).apply(
            send(numera.checkMinor(appConfigVals.gatewayType, Locale.getDefault().country, dateOfBirth))) as Boolean
    }

    override fun fetchSyncStatus(): Call<Outcome> = Call {
        val version = send(numera.getVersion(appConfigVals.domain, appConfigVals.gatewayType)).result
        // FAILURE covers both a missing version result and a version below the minimum.
        if (version != null && version.isMinimumVersion) Outcome.SUCCESSFUL else Outcome.FAILURE
    }

    override fun registerUser(coroutineScope: LifecycleCoroutineScope, ctx: RegistrationActivity, name: String,
                              surname: String, country: String, localizedContent: String, email: String,
                              payloadIntervalDeferral: String, dateOfBirth: LocalDate, usApiBaseUrl: String,
                              mockUploader: Boolean): Call<*> =
        createAccount(coroutineScope, ctx, name, surname, email, dateOfBirth, email, country, localizedContent,
            payloadIntervalDeferral)

    override fun registerActiveDevice(activeDeviceId: String): Call<Outcome> = Call {
        val parameters = NumeraWebApi.RegisterActiveDeviceParameters().withApp()
        parameters.userToken = token()
        parameters.activeDeviceId = activeDeviceId
        // As in updateSettings, reaching SUCCESSFUL means send did not throw.
        send(numera.registerActiveDevice(parameters))
        Outcome.SUCCESSFUL
    }

    /**
     * Ends the session on the web service (its sign-out endpoint, which takes the token alone): the call of the
     * sign-out and its job. The account itself is deleted through DeleteAccountTask, with the user's password.
     */
    override fun deleteAccount(): Call<Outcome> = Call {
        val parameters = NumeraWebApi.SignOutParameters().withApp()
        parameters.userToken = token()
        send(numera.signOut(parameters))
        Outcome.SUCCESSFUL
    }

    /**
     * Returns true when the profile has any consents value, even an empty one; a failed profile
     * load throws rather than returning false.
     */
    override fun hasConsent(): Call<Boolean> = Call { loadAccount().consents != null }

    override fun verifyDateOfBirth(country: String, age: LocalDate): Call<Boolean> = Call {
        // basicDate formats the date as eight digits, year then month then day, while
        // isMinorAccount passes its string unchanged.
        val minor = send(numera.checkMinor(appConfigVals.gatewayType, country,
            age.toString(ISODateTimeFormat.basicDate()))).result
        // Only an explicit false from the server counts as verified; a null result gives false.
        minor == false
    }

    override fun checkEmailExists(email: String): Call<Boolean> = Call {
        // This sends a password reset request for the address, and treats any non-null result as
        // proof that the email exists.
        send(numera.requestPasswordReset(appConfigVals.domain, appConfigVals.gatewayType, email)).result != null
    }

    override fun loadUserProfile(): Call<UserProfile> = Call {
        val account = loadAccount()
        val dateOfBirth = account.dateOfBirth
        // Joda counts whole years and drops the rest, so someone 9 years and 11 months old gets 9;
        // a missing date of birth gives 0.
        val age = if (dateOfBirth == null) 0 else org.joda.time.Years.yearsBetween(dateOfBirth, LocalDate.now()).years
        UserProfile(account.firstName, account.lastName, account.email, account.country, account.culture,
            account.timeZone, dateOfBirth, account.domainData, age)
    }

    /**
     * Shared by hasConsent, loadUserProfile and changePassword; a reply without a result throws
     * instead of returning null.
     */
    private fun loadAccount(): NumeraWebApi.AuthenticationResult {
        val parameters = NumeraWebApi.GetProfileParameters().withApp()
        parameters.userToken = token()
        return send(numera.getAccountInfo(parameters)).result
            ?: throw NetworkException(NetworkException.ErrorType.SYS_UNEXPECTED, "No account")
    }

    /** Checks a new password: 1 where it has at least 8 characters with a letter and a digit, else 0. */
    override fun validatePassword(openHeartException: CharSequence): Int =
        if (openHeartException.length >= 8 && openHeartException.any { it.isLetter() } &&
            openHeartException.any { it.isDigit() }) 1 else 0

    override fun changePassword(token: String?, currentPassword: String, newPassword: String): Call<Boolean> = Call {
        val parameters = NumeraWebApi.ChangePasswordParameters().withApp()
        // A token passed in overrides the stored one for this request, but loadAccount below still
        // uses the stored token.
        parameters.userToken = token ?: token()
        // The user name comes from a separate profile request, so each change of password makes
        // two calls in sequence.
        parameters.userName = loadAccount().userName
        parameters.password = newPassword
        parameters.currentPassword = currentPassword
        send(numera.changePassword(parameters)).result != null
    }

    override fun updateProfile(firstName: String, lastName: String, password: String, email: String,
                               guardianFirstName: String?, guardianLastName: String?): Call<Boolean> = Call {
        val parameters = NumeraWebApi.ProfileUpdateParameters().withApp()
        parameters.userToken = token()
        parameters.firstName = firstName
        parameters.lastName = lastName
        parameters.email = email
        parameters.guardianFirstName = guardianFirstName
        parameters.guardianLastName = guardianLastName
        // A reply that passes send but carries no result yields false rather than an exception.
        send(numera.updateProfile(parameters)).result != null
    }
}
