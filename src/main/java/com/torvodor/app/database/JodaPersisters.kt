/*
 * Two ORMLite data types map joda values to columns: LocalTimePersister keeps a time of day as
 * text, and DurationPersister keeps a length as a long count of milliseconds. ORMLite calls
 * javaToSqlArg when writing, and resultToSqlArg then sqlArgToJava when reading, so each pair must
 * turn a value back into the same value.
 */
package com.torvodor.app.database

import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.BaseDataType
import com.j256.ormlite.support.DatabaseResults
import org.joda.time.Duration
import org.joda.time.LocalTime

/** Stores a joda [LocalTime] (an alarm's time of day) as its ISO text, e.g. "07:30:00.000". */
object LocalTimePersister : BaseDataType(SqlType.STRING, arrayOf<Class<*>>(LocalTime::class.java)) {
    /**
     * A column default is already in the stored text form, so it passes through unparsed.
     */
    override fun parseDefaultString(fieldType: FieldType?, defaultStr: String): Any = defaultStr

    override fun resultToSqlArg(fieldType: FieldType?, results: DatabaseResults, columnPos: Int): Any? =
        results.getString(columnPos)

    override fun javaToSqlArg(fieldType: FieldType?, javaObject: Any): Any = javaObject.toString()

    override fun sqlArgToJava(fieldType: FieldType?, sqlArg: Any, columnPos: Int): Any = LocalTime.parse(sqlArg as String)
}

/** Stores a joda [Duration] (a timer's length) as its milliseconds. */
object DurationPersister : BaseDataType(SqlType.LONG, arrayOf<Class<*>>(Duration::class.java)) {
    /**
     * A column default is given in milliseconds; for example, "90000" is stored as 90000, a
     * duration of 90 seconds.
     */
    override fun parseDefaultString(fieldType: FieldType?, defaultStr: String): Any = defaultStr.toLong()

    override fun resultToSqlArg(fieldType: FieldType?, results: DatabaseResults, columnPos: Int): Any =
        results.getLong(columnPos)

    override fun javaToSqlArg(fieldType: FieldType?, javaObject: Any): Any = (javaObject as Duration).millis

    /**
     * The column comes back as a Long, which is the number of milliseconds that javaToSqlArg
     * wrote.
     */
    override fun sqlArgToJava(fieldType: FieldType?, sqlArg: Any, columnPos: Int): Any = Duration(sqlArg as Long)
}
