/*
 * Retrofit service that fetches a configuration file and downloads labeling and manual archives,
 * each addressed by app name, version and country plus a labeling type or unit of measure. Each
 * zip endpoint has a text endpoint with the same path and a version suffix, so a caller can read a
 * version string without fetching the archive.
 */
package unnamed;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface LabelingApi {

    /**
     * Path values fill the braces of the template. For example, appName "demo", version "1.0" and
     * country "DE" request Config/demo_Android_1.0_DE_config.json. The body arrives as a String
     * through an RxJava Single rather than a Call.
     */
    @GET("Config/{app_name}_Android_{version}_{country}_config.json")
    Single<String> fetchConfig(@Path("app_name") String appName,
                            @Path("version") String version,
                            @Path("country") String country);

    @Streaming
    @GET("Labeling/{app_name}_Android_{version}_{country}_{labelingType}.zip")
    Call<ResponseBody> downloadLabelingZip(@Path("app_name") String appName,
                                        @Path("version") String version,
                                        @Path("country") String country,
                                        @Path("labelingType") String labelingType);

    @GET("Labeling/{app_name}_Android_{version}_{country}_{labelingType}_version.txt")
    Call<String> fetchLabelingVersion(@Path("app_name") String appName,
                                     @Path("version") String version,
                                     @Path("country") String country,
                                     @Path("labelingType") String labelingType);

    @GET("Manual/{app_name}_Android_{version}_{country}_{uom}_manual_version.txt")
    Call<String> fetchManualVersion(
            @Path("app_name") String appName,
            @Path("version") String version,
            @Path("country") String country,
            @Path("uom") String uom);

    @Streaming
    @GET("Manual/{app_name}_Android_{version}_{country}_{uom}_manual.zip")
    Call<ResponseBody> downloadManualZip(
            @Path("app_name") String appName,
            @Path("version") String version,
            @Path("country") String country,
            @Path("uom") String uom);

}
