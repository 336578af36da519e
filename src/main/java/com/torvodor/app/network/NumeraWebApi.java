/*
 * Describes the Numera web service for Retrofit: each annotated method maps an HTTP verb and path
 * to a request body or query parameters and a response type, and the nested classes are the JSON
 * bodies. Every response except deleteAccount's comes wrapped in NumeraResponse, whose status must
 * be 0 for isSuccessful. Most request classes build on BaseApiParameters, so they carry
 * GatewayType and Domain, and the token-bearing ones add UserToken. The static Gson TypeAdapters,
 * attached to fields through JsonAdapter, control how dates, glucose units and report sets are
 * written.
 */
package com.torvodor.app.network;

import androidx.annotation.Keep;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.torvodor.app.network.NetworkService.SharedReportType;
import com.torvodor.app.upload.UniversalUpload;

import java.io.IOException;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import unnamed.Alias;
import unnamed.ConsentsRequest;
import unnamed.GlucoseUnit;

public interface NumeraWebApi {

    /**
     * Envelope around each result: a status, a reason and the typed result. status starts at 26,
     * so isSuccessful stays false until a status of 0 is set.
     */
    class NumeraResponse<ResultType> {
        private @Alias("status") int status = 26;
        private @Alias("reason") String reason;
        private @Alias("result") ResultType result;

        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public String getReason() { return reason; }
        public void setReason(String value) { reason = value; }
        public ResultType getResult() { return result; }
        public void setResult(ResultType value) { result = value; }

        /**
         * Only a status of exactly 0 counts; any other value, the initial one included, is a
         * failure.
         */
        public boolean isSuccessful() {
            return status == 0;
        }
    }

    /**
     * Sends an UploadData.Parameters body holding the device data and token; the result carries
     * the upload id, its own status and an item count.
     */
    @POST("api/measurements")
    Call<NumeraResponse<UploadData.Result>> uploadMeasurements(
            @Body UploadData.Parameters parameters
    );

    /**
     * Base of most request bodies: every subclass sends GatewayType and Domain along with its own
     * fields.
     */
    class BaseApiParameters {
        public @Alias("GatewayType") String gatewayType;
        public @Alias("Domain") String domain;
    }


    /**
     * Through ChangePasswordResult this also carries AccountId, so an authentication result holds
     * both the account id and UserToken.
     */
    class AuthenticationData extends ChangePasswordResult {
        @Alias("UserToken") public String userToken;
    }

    /**
     * Returned by authenticate, register, getAccountInfo, updateProfile and updateDomainData. The
     * inherited AccountId key and this class's AccountID key are distinct names, mapped to
     * accountId and registerAccountID.
     */
    class AuthenticationResult extends AuthenticationData {
        @Alias("DomainData") public String domainData;
        @Alias("Timezone") public String timeZone;
        @Alias("Culture") public String culture;
        @Alias("MinorRule") public int minorRule;
        @Alias("Country") public String country;
        @Alias("AccountID") public String registerAccountID;
        @Alias("UserName") public String userName;
        @Alias("FirstName") public String firstName;
        @Alias("LastName") public String lastName;
        @Alias("Email") public String email;
        @Alias("GuardianFirstName") public String parentFirstName;
        @Alias("GuardianLastName") public String parentLastName;
        /**
         * DateOfBirth is read and written through LocalDateJsonAdapter, so it travels in the ISO
         * basic date form.
         */
        @Alias("DateOfBirth")
        @JsonAdapter(LocalDateJsonAdapter.class) public LocalDate dateOfBirth;
        @Alias("Consents") public ConsentsRequest consents;
    }

    class ChangePasswordResult {
        @Alias("AccountId") public String accountId;
    }

    /**
     * Sent inside a profile as the Details object: a gender and a PlaceOfBirth with country and
     * zip code.
     */
    class Details {

        public Details(String gender, PlaceOfBirth placeOfBirth) {
            this.gender = gender;
            this.placeOfBirth = placeOfBirth;
        }

        @Alias("gender") public String gender;
        @Alias("placeOfBirth") public PlaceOfBirth placeOfBirth;
    }

    class PlaceOfBirth {

        public PlaceOfBirth(String country, String zipCode) {
            this.country = country;
            this.zipCode = zipCode;
        }

        @Alias("country") public String country;
        @Alias("zipCode") public String zipCode;
    }

    class AuthenticateParameters extends BaseApiParameters {
        public @Alias("UserName") String userName;
        public @Alias("Password") String password;
        public @Alias("Culture") String appCultureCode;
        public @Alias("DeviceId") String applicationId;
        public @Alias("SetDevice") boolean setDevice;
    }

    class UserNameResult {
        @Alias("UserName") public String userName;
    }

    /**
     * Shared profile fields. ProfileUpdateParameters adds UserToken for an edit, and
     * RegisterParameters adds password, device and consent fields for a new account.
     */
    class ProfileParameters extends BaseApiParameters {
        public @Alias("UserName") String userName;
        public @Alias("FirstName") String firstName;
        public @Alias("LastName") String lastName;
        public @Alias("Email") String email;
        public @Alias("Country") String country;
        public @Alias("Culture") String appCultureCode;
        public @Alias("DateOfBirth")
        @JsonAdapter(LocalDateJsonAdapter.class) LocalDate dateOfBirth;
        public @Alias("DomainData") String domainData;
        public @Alias("Details") Details Details;
        public @Alias("GuardianFirstName") String guardianFirstName;
        public @Alias("GuardianLastName") String guardianLastName;
    }

    /**
     * 更新域数据时使用的参数
     */
    class DomainDataUpdateParameters extends BaseApiParameters {
        /**
         * Only the token and the DomainData string are sent, so updateDomainData changes that
         * field without the other profile fields that ProfileUpdateParameters carries.
         */
        public @Alias("UserToken") String userToken;
        public @Alias("DomainData") String domainData;
    }

    /**
     * Body for updateProfile: all ProfileParameters fields plus UserToken, sent to the same PUT
     * path as updateDomainData.
     */
    class ProfileUpdateParameters extends ProfileParameters {
        public @Alias("UserToken") String userToken;
    }

    /**
     * Token-only body. DeleteConsentParameters, UpdateConsentParameters and SignOutParameters
     * build on it, so each sends UserToken, GatewayType and Domain.
     */
    class GetProfileParameters extends BaseApiParameters {
        public @Alias("UserToken") String userToken;
    }

    class DeleteConsentParameters extends GetProfileParameters {
        public @Alias("Type") String type;
    }

    /**
     * Body for addConsent: the consent Type and whether it is granted.
     */
    class UpdateConsentParameters extends GetProfileParameters {
        public @Alias("Type") String type;
        public @Alias("Consent") boolean consent;
    }

    /**
     * Adds nothing, so signOut sends just the token and the base fields.
     */
    class SignOutParameters extends GetProfileParameters { }

    /**
     * Keep holds this class and its field through code shrinking, so the status key can still be
     * matched to it.
     */
    @Keep
    class UpdateConsentResult {
        @Alias("status") public int status;
    }

    class SignOutResult {
        @Alias("status") public int status;
    }

    /**
     * 用于创建新 Numera 帐户的参数
     */
    class RegisterParameters extends ProfileParameters {
        /**
         * Together with the inherited profile fields this is the whole register body. Its DeviceId
         * key is the same one AuthenticateParameters sends as applicationId.
         */
        public @Alias("Password") String password;
        public @Alias("CrmAgreement") boolean crmAgreement;
        public @Alias("Timezone") String timeZone;
        public @Alias("PhoneLanguage") String phoneCultureCode;
        public @Alias("DeviceId") String applicationId;
        public @Alias("Consents") ConsentsRequest consents;
    }

    /**
     * Body for registerActiveDevice; that call's envelope result is a bare String.
     */
    class RegisterActiveDeviceParameters extends BaseApiParameters {
        public @Alias("UserToken") String userToken;
        public @Alias("ActiveDeviceId") String activeDeviceId;
    }

    /**
     * 更改网络上的密码时使用的参数
     */
    class ChangePasswordParameters extends BaseApiParameters {
        /**
         * The JSON keys differ from the Java names: NewPassword holds password and Password holds
         * currentPassword, so swapping the assignments would send the old and new passwords the
         * wrong way round.
         */
        public @Alias("UserToken") String userToken;
        public @Alias("UserName") String userName;
        public @Alias("NewPassword") String password;
        public @Alias("Password") String currentPassword;
    }

    /**
     * Result of requestPasswordReset: a user name and a server message.
     */
    class PasswordResetResult {
        @Alias("UserName") public String userName;
        @Alias("Message") public String message;
    }

    /**
     * Groups the request body and the result of uploadMeasurements.
     */
    class UploadData {
        public static class Parameters extends BaseApiParameters {
            @Alias("DeviceData")
            public UniversalUpload deviceData;
            @Alias("UserToken")
            public String userToken;
        }

        public static class Result {
            @Alias("UploadId") public String uploadId;
            @Alias("Status") public int status;
            @Alias("ItemCount") public int itemCount;
        }
    }

    /**
     * Result of getVersion: Version, MinimumVersion and IsMinimumVersion as the server sends them.
     */
    class GetVersionResult {
        @Alias("Version") public int version;
        @Alias("MinimumVersion") public int minimumVersion;
        @Alias("IsMinimumVersion") public boolean isMinimumVersion;
    }

    /**
     * Report request. It does not extend BaseApiParameters, so it sends no GatewayType or Domain.
     * StartDate and EndDate are written without milliseconds while TodayDate keeps them, and
     * ReportName becomes an array of server names.
     */
    class ReportParameters {
        @Alias("GlucoseUnits")
        @JsonAdapter(GlucoseUnitsJsonAdapter.class) public GlucoseUnit glucoseUnits;
        @Alias("StartDate")
        @JsonAdapter(DateTimeJsonAdapterNoMillis.class) public DateTime startDate;
        @Alias("EndDate")
        @JsonAdapter(DateTimeJsonAdapterNoMillis.class) public DateTime endDate;
        @Alias("ReportName")
        @JsonAdapter(ReportNamesJsonAdapter.class) public Set<SharedReportType> reports;
        @Alias("TargetRangeLow") public double targetRangeLow;
        @Alias("TargetRangeHigh") public double targetRangeHigh;
        @Alias("TodayDate")
        @JsonAdapter(DateTimeJsonAdapter.class) public DateTime dateToday;
        @Alias("CultureCode") public String cultureCode;
    }

    /**
     * The no-argument constructor leaves reportUrl null; the other sets it directly.
     */
    class GenerateReportResult {
        public @Alias("ReportUrl") String reportUrl;

        public GenerateReportResult() {
        }

        public GenerateReportResult(String url) {
            reportUrl = url;
        }
    }

    /**
     * Body for deleteAccount: the token and the password, beside the base fields.
     */
    class DeleteUserAccount extends BaseApiParameters {
        @Alias("UserToken") public
        String userToken;
        @Alias("Password") public
        String password;
    }

    /**
     * Writes a set of report types as a JSON array of server names, in the set's iteration order.
     */
    static class ReportNamesJsonAdapter extends TypeAdapter<Set<SharedReportType>> {

        @Override public Set<SharedReportType> read(JsonReader reader) {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override public void write(JsonWriter writer, Set<SharedReportType> reports) throws IOException {
            writer.beginArray();
            // Example: {SNAPSHOT, DAILY_LOG} is written as ["SNAPSHOT_APOLLO","DAILY_LOG_APOLLO"].
            // A type whose lookup gives null is skipped, so the array can be shorter than the set.
            for (SharedReportType report : reports) {
                final String name = getReportName(report);
                if (name == null) continue;
                writer.value(name);
            }
            writer.endArray();
        }

        /**
         * Each of the seven SharedReportType constants maps to its name plus the _APOLLO suffix;
         * the default branch returns null, which write then skips.
         */
        public static String getReportName(SharedReportType sharedReport) {
            switch (sharedReport) {
                case MONTHLY_SUMMARY:
                    return "MONTHLY_SUMMARY_APOLLO";
                case WEEKLY_SUMMARY:
                    return "WEEKLY_SUMMARY_APOLLO";
                case SNAPSHOT:
                    return "SNAPSHOT_APOLLO";
                case DAILY_PATTERNS:
                    return "DAILY_PATTERNS_APOLLO";
                case DAILY_LOG:
                    return "DAILY_LOG_APOLLO";
                case MEALTIME_PATTERNS:
                    return "MEALTIME_PATTERNS_APOLLO";
                case GLUCOSE_PATTERN_INSIGHTS:
                    return "GLUCOSE_PATTERN_INSIGHTS_APOLLO";
                default:
                    return null;
            }
        }
    }

    static class GlucoseUnitsJsonAdapter extends TypeAdapter<GlucoseUnit> {

        @Override public GlucoseUnit read(JsonReader reader) {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override public void write(JsonWriter writer, GlucoseUnit unit) throws IOException {
            // the units at ordinals 1 and 2 are sent as 0, every other one as 1
            int ordinal = unit.ordinal();
            // Example: a unit at ordinal 2 writes 0, and one at ordinal 0 or 3 writes 1, so
            // reordering GlucoseUnit's constants changes what is sent.
            if (ordinal != 1 && ordinal != 2) {
                writer.value(1L);
            } else {
                writer.value(0L);
            }
        }
    }

    /**
     * Writes the full ISO date-time with milliseconds and offset; used for TodayDate.
     */
    static class DateTimeJsonAdapter extends TypeAdapter<DateTime> {

        @Override public DateTime read(JsonReader reader) {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override public void write(JsonWriter writer, DateTime dateTime) throws IOException {
            writer.value(dateTime.toString(ISODateTimeFormat.dateTime()));
        }
    }

    /**
     * Writes the ISO date-time without the fraction of a second; used for StartDate and EndDate.
     */
    static class DateTimeJsonAdapterNoMillis extends TypeAdapter<DateTime> {

        @Override public DateTime read(JsonReader reader) {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override public void write(JsonWriter writer, DateTime dateTime) throws IOException {
            writer.value(dateTime.toString(ISODateTimeFormat.dateTimeNoMillis()));
        }
    }

    /**
     * Reads and writes LocalDate in ISO basic form: a four-digit year, then a two-digit month and
     * day with no separators. JSON null passes through both ways.
     */
    static class LocalDateJsonAdapter extends TypeAdapter<LocalDate> {

        @Override public LocalDate read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            } else {
                // A string in any other form makes LocalDate.parse throw IllegalArgumentException.
                return LocalDate.parse(reader.nextString(), ISODateTimeFormat.basicDate());
            }
        }

        @Override public void write(JsonWriter writer, LocalDate localDate) throws IOException {
            // A null date is written as JSON null instead of reaching toString.
            if (localDate == null) {
                writer.nullValue();
                return;
            }

            writer.value(localDate.toString(ISODateTimeFormat.basicDate()));
        }
    }

    /**
     * Posts the token-only body; success is read from the envelope status.
     */
    @POST("api/nisperson/signout")
    Call<NumeraResponse<SignOutResult>> signOut(
            @Body SignOutParameters parameters
    );

    /**
     * Returns Call<Void> instead of a Call of a NumeraResponse, so there is no status envelope to
     * check through isSuccessful.
     */
    @POST("api/nisperson/deletepatientaccount")
    Call<Void> deleteAccount(
            @Body DeleteUserAccount parameters
    );

    /**
     * Looks up the account for the body's UserToken; the result has the same shape as
     * authenticate's.
     */
    @POST("api/nisperson/getAccountInfo")
    Call<NumeraResponse<AuthenticationResult>> getAccountInfo(
            @Body GetProfileParameters parameters
    );

    @POST("api/nisperson/consent")
    Call<NumeraResponse<UpdateConsentResult>> addConsent(
            @Body UpdateConsentParameters parameters
    );

    /**
     * Sends user name, password, culture and device fields and gets back an AuthenticationResult
     * with UserToken and profile.
     */
    @POST("api/nisperson/getauthentication")
    Call<NumeraResponse<AuthenticationResult>> authenticate(
            @Body AuthenticateParameters parameters
    );

    /**
     * Shares its PUT path with updateDomainData; only the body type tells the two apart.
     */
    @PUT("api/nisperson")
    Call<NumeraResponse<AuthenticationResult>> updateProfile(
            @Body ProfileUpdateParameters parameters
    );

    @POST("api/nisperson/register")
    Call<NumeraResponse<AuthenticationResult>> register(
            @Body RegisterParameters parameters
    );

    @PUT("api/nisperson")
    Call<NumeraResponse<AuthenticationResult>> updateDomainData(
            @Body DomainDataUpdateParameters parameters
    );

    /**
     * Unlike the other calls, the envelope's result here is a plain String.
     */
    @POST("api/nisperson/activedevice")
    Call<NumeraResponse<String>> registerActiveDevice(
            @Body RegisterActiveDeviceParameters parameters
    );

    /**
     * The result carries only the AccountId, through ChangePasswordResult.
     */
    @POST("api/passwordreset/updateKnownPassword")
    Call<NumeraResponse<ChangePasswordResult>> changePassword(
            @Body ChangePasswordParameters parameters
    );

    /**
     * Sends its values as GET query parameters rather than a body, so Domain and GatewayType are
     * passed one by one here.
     */
    @GET("api/passwordreset")
    Call<NumeraResponse<PasswordResetResult>> requestPasswordReset(
            @Query("Domain") String domain,
            @Query("GatewayType") String gatewayType,
            @Query("Email") String email
    );

    /**
     * Query-only call that returns GetVersionResult inside the envelope.
     */
    @GET("api/version")
    Call<NumeraResponse<GetVersionResult>> getVersion(
            @Query("Domain") String domain,
            @Query("GatewayType") String gatewayType
    );

    /**
     * dateOfBirth goes as a plain string with no adapter, so the caller decides its format; the
     * Boolean result sits in the envelope.
     */
    @GET("api/rules/CheckMinor")
    Call<NumeraResponse<Boolean>> checkMinor(
            @Query("GatewayType") String gatewayType,
            @Query("Country") String country,
            @Query("DateOfBirth") String dateOfBirth
    );

}
