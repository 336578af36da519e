/*
 * Stores a row of the appError table holding an error code and a Joda DateTime. Both columns are
 * NOT NULL, and ORMLite generates the id on insert.
 */
package com.torvodor.app.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable(tableName = "appError")
public class AppErrorEntity
{
    @DatabaseField(generatedId = true, columnName="id")
    public int id;

    @DatabaseField(columnName = "dateTime", canBeNull = false)
    public DateTime dateTime;

    @DatabaseField(columnName = "errorCode", canBeNull = false)
    public int errorCode;

    public AppErrorEntity()
    {

    }
}
