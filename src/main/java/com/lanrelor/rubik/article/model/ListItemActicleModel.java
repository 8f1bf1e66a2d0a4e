/*
 * Holds one article list row read from JSON and implements Parcelable, so the row can travel in an
 * Intent extra to a detail screen.
 */
package com.lanrelor.rubik.article.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One row of an article or news list; detail screens get it under the extra "list_item".
 */
public class ListItemActicleModel implements Parcelable {
    public long id;
    public String title;
    public String date;
    public String photo;

    public ListItemActicleModel(JSONObject json) {
        // A missing or non-numeric id reads as 0, and missing strings read as empty.
        id = json.optLong("id");
        title = json.optString("title");
        date = json.optString("date");
        photo = json.optString("photo");
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: id, title, date, photo.
     * Reordering either side shifts every value.
     */
    private ListItemActicleModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        date = in.readString();
        photo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(photo);
    }

    /**
     * Android's parceling looks up this public static field by name to rebuild the model on the
     * receiving side.
     */
    public static final Creator<ListItemActicleModel> CREATOR = new Creator<ListItemActicleModel>() {
        @Override
        public ListItemActicleModel createFromParcel(Parcel in) {
            return new ListItemActicleModel(in);
        }

        @Override
        public ListItemActicleModel[] newArray(int size) {
            return new ListItemActicleModel[size];
        }
    };
}
