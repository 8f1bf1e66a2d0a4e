/*
 * Holds one queue slot, a time and a queue number, read from JSON or restored from a Parcel.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ListItemScheduleQueues implements Parcelable {
	public String time;
	public String queueNo;

    /**
     * object must be non-null; a null argument throws NullPointerException.
     */
    public ListItemScheduleQueues(JSONObject object) {
        time = object.optString("time");
        queueNo = object.optString("queue_no");
    }

    /**
     * This constructor is protected, so outside code gets instances back through CREATOR. The
     * reads must follow writeToParcel's order: time, then queueNo.
     */
    protected ListItemScheduleQueues(Parcel in) {
        time = in.readString();
        queueNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(queueNo);
    }

    public static final Creator<ListItemScheduleQueues> CREATOR = new Creator<ListItemScheduleQueues>() {
        @Override
        public ListItemScheduleQueues createFromParcel(Parcel in) {
            return new ListItemScheduleQueues(in);
        }

        @Override
        public ListItemScheduleQueues[] newArray(int size) {
            return new ListItemScheduleQueues[size];
        }
    };
}
