/*
 * Holds a schedule slot's source value and its display text. It is built from a JSON object, or
 * restored from a Parcel so it can travel between Android components.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DoctorScheduleTimePair implements Parcelable {
	public String source;
	public String sourceView;

    /**
     * A null object leaves both fields null, while a missing key gives an empty string.
     */
    public DoctorScheduleTimePair(JSONObject object) {
        if (object != null) {
            source = object.optString("source");
            sourceView = object.optString("source_view");
        }
    }

    public DoctorScheduleTimePair(Parcel in) {
        source = in.readString();
        sourceView = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: source first, then
        // sourceView. Swapping one side would swap the two fields.
        dest.writeString(source);
        dest.writeString(sourceView);
    }

    public static final Creator<DoctorScheduleTimePair> CREATOR = new Creator<DoctorScheduleTimePair>() {
        @Override
        public DoctorScheduleTimePair createFromParcel(Parcel in) {
            return new DoctorScheduleTimePair(in);
        }

        @Override
        public DoctorScheduleTimePair[] newArray(int size) {
            return new DoctorScheduleTimePair[size];
        }
    };
}
