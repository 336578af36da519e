/*
 * A user known only by name, made Parcelable so it can pass between Android components; the name
 * is the only state written and read back.
 */
package com.renrorix.flashglucose.sensorabstractionservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user of the service, known by name.
 */
public final class User implements Parcelable {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            // Reads the single string in the same order that writeToParcel wrote it, so any added
            // field must be added to both in step.
            return new User(source.readString());
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
