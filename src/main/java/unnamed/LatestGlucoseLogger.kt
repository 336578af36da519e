/*
 * Fetches the current and real-time glucose readings for the fragment's current sensor, logs both,
 * and returns them together.
 */
package unnamed

fun latestGlucoseLogger(fragment: StreamingInformationFragment): LatestGlucoseReadings? {
    return fragment.run {
        Logger.debug("ADCFSLLINK-11597 check for null SaS = $sensorAbstractionService");
        // The result is null when the service, its current sensor or that sensor's serial number
        // is null; either reading can still be null inside the result.
        val sensor = sensorAbstractionService?.currentSensor
        sensor?.serialNumber?.let {
            // The !! relies on the service having been found non-null by the ?. chain above.
            val currentGlucose = sensorAbstractionService!!.getLatestCurrentGlucoseReading(sensor)
            val realTimeGlucose = sensorAbstractionService!!.getLatestRealTimeGlucoseReading(sensor)
            // A null reading is logged as an empty value after the equals sign.
            Logger.info("currentGlucose=${if (currentGlucose != null) "${currentGlucose.run { "{recordNumber=$recordNumber}, sensor=${this.sensor}, timestampUTC=$timestampUTC, timestampLocal=$timestampLocal, timeZone=$timeZone, glucoseValue=$glucoseValue, rateOfChange=$rateOfChange" }}}" else ""}")
            // The real-time reading also logs its trend, alarm, actionable and timing fields.
            Logger.info("realTimeGlucose=${if (realTimeGlucose != null) "${realTimeGlucose.run { "{recordNumber=$recordNumber}, sensor=${this.sensor}, timestampUTC=$timestampUTC, timestampLocal=$timestampLocal, timeZone=$timeZone, glucoseValue=$glucoseValue, rateOfChange=$rateOfChange, trendArrow=$trendArrow, alarm=$alarm, isActionable=${isActionable}, millisecondsTimeChangeSincePrevious=$millisecondsTimeChangeSincePrevious, fromSelectedSensor=${isFromSelectedSensor}" }}}" else ""}")
            LatestGlucoseReadings(
                currentGlucose = currentGlucose,
                realTimeGlucose = realTimeGlucose,
            )
        }
    }
}
