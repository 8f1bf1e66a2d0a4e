/*
 * Builds one order group, with its amount, id, type and item list, from JSON and moves it between
 * Android components as a Parcelable. The JSON constructor and the Parcel constructor both leave
 * items as a non-null list. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.lanrelor.rubik.querypay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class UserPayDetailTypeModel implements Parcelable {
    public UserPayDetailTypeModel() {
    }
    public UserPayDetailTypeModel(JSONObject json) {
        if (json != null) {
            orderAmt = json.optString("OrderAmt");
            orderId = json.optString("OrderID");
            orderType = json.optString("OrderType");
            // A group without a "SubItems" object has no items.
            JSONObject subItems = json.optJSONObject("SubItems");
            // The "Item" array sits inside the "SubItems" object, so a missing outer object yields
            // a null array.
            JSONArray array = subItems == null ? null : subItems.optJSONArray("Item");
            // The list is created before parsing, so callers get a list even when no items are
            // present.
            items = new ArrayList<>();
            ParseUtil.parseList(items, array, UserPayDetailItemModel.class);
        }

    }

    public String orderAmt;
    public String orderId;
    public String orderType;
    public ArrayList<UserPayDetailItemModel> items;


    /**
     * The raw Creator delegates to typed helpers, which call the protected Parcel constructor.
     */
    public static final Creator<UserPayDetailTypeModel> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createModel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newModelArray(size);
        }

        public UserPayDetailTypeModel createModel(Parcel source) {
            return new UserPayDetailTypeModel(source);
        }

        public UserPayDetailTypeModel[] newModelArray(int size) {
            return new UserPayDetailTypeModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderAmt);
        dest.writeString(this.orderId);
        dest.writeString(this.orderType);
        // The items are written last, so they must also be read last.
        dest.writeList(this.items);
    }

    /**
     * Reads the three strings and then the list in the order writeToParcel wrote them.
     */
    protected UserPayDetailTypeModel(Parcel in) {
        this.orderAmt = in.readString();
        this.orderId = in.readString();
        this.orderType = in.readString();
        this.items = new ArrayList<>();
        // The item class's loader is needed so readList can unmarshal UserPayDetailItemModel
        // entries.
        in.readList(this.items, UserPayDetailItemModel.class.getClassLoader());
    }
}
