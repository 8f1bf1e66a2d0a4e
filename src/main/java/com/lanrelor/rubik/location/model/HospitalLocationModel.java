/*
 * Carries a map place's name, city, address and coordinates between screens as a Parcelable. The
 * no-argument constructor lets callers fill the public fields directly.
 */
package com.lanrelor.rubik.location.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place to show or route to on the map: the hospital or a nearby place.
 */
public class HospitalLocationModel implements Parcelable {
    public String name;
    public String city;
    public String address;
    public double latitude;
    public double longitude;

    public HospitalLocationModel() {
    }

    /**
     * Reads in the same order writeToParcel writes: three strings, then latitude and longitude.
     * The two methods must change together, or values land in the wrong fields.
     */
    protected HospitalLocationModel(Parcel in) {
        name = in.readString();
        city = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's parceling finds this public static field by name to rebuild the model.
     */
    public static final Creator<HospitalLocationModel> CREATOR = new Creator<HospitalLocationModel>() {
        @Override
        public HospitalLocationModel createFromParcel(Parcel in) {
            return new HospitalLocationModel(in);
        }

        @Override
        public HospitalLocationModel[] newArray(int size) {
            return new HospitalLocationModel[size];
        }
    };
}
