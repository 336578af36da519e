package unnamed;

public interface LabelingApi {

    @GetRequest("Config/{app_name}_Android_{version}_{country}_config.json")
    SingleResult<String> fetchConfig(@PathParameter("app_name") String appName,
                            @PathParameter("version") String version,
                            @PathParameter("country") String country);

    @StreamingBody
    @GetRequest("Labeling/{app_name}_Android_{version}_{country}_{labelingType}.zip")
    ApiCall<ApiResponse> downloadLabelingZip(@PathParameter("app_name") String appName,
                                        @PathParameter("version") String version,
                                        @PathParameter("country") String country,
                                        @PathParameter("labelingType") String labelingType);

    @GetRequest("Labeling/{app_name}_Android_{version}_{country}_{labelingType}_version.txt")
    ApiCall<String> fetchLabelingVersion(@PathParameter("app_name") String appName,
                                     @PathParameter("version") String version,
                                     @PathParameter("country") String country,
                                     @PathParameter("labelingType") String labelingType);

    @GetRequest("Manual/{app_name}_Android_{version}_{country}_{uom}_manual_version.txt")
    ApiCall<String> fetchManualVersion(
            @PathParameter("app_name") String appName,
            @PathParameter("version") String version,
            @PathParameter("country") String country,
            @PathParameter("uom") String uom);

    @StreamingBody
    @GetRequest("Manual/{app_name}_Android_{version}_{country}_{uom}_manual.zip")
    ApiCall<ApiResponse> downloadManualZip(
            @PathParameter("app_name") String appName,
            @PathParameter("version") String version,
            @PathParameter("country") String country,
            @PathParameter("uom") String uom);

}
