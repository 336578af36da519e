package com.torvodor.app.upload

import com.google.gson.JsonObject
import com.renrorix.flashglucose.sensorabstractionservice.SensorGlucose
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/** One glucose entry of an upload (a historic, real-time or current reading); FilterPredicate (kind 0) keeps the entries that are there. */
class GlucoseEntry(type: String, reading: SensorGlucose<DateTime>) : GenericEntry(type, reading.recordNumber, JsonObject().apply {
    addProperty("timestamp", reading.timestampLocal.toString(ISODateTimeFormat.dateTime()))
    addProperty("timestampUTC", reading.timestampUTC.toString(ISODateTimeFormat.dateTime()))
    addProperty("value", reading.glucoseValue)
})
