/*
 * Builds a bill line item from a JSON object with capitalised keys and carries it between
 * components as a Parcelable. All four values, price and quantity included, stay unparsed strings.
 */
package com.lanrelor.rubik.querypay.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One line item of a bill's order: name, quantity, unit and unit price.
 */
public class UserPayDetailItemModel implements Parcelable {

    public String itemName;
    public String quantity;
    public String unit;
    public String unitPrice;

    public UserPayDetailItemModel(JSONObject json) {
        itemName = json.optString("ItemName");
        quantity = json.optString("Quantity");
        unit = json.optString("Unit");
        unitPrice = json.optString("UnitPrice");
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them; adding or reordering a field
     * means changing both methods together, or values land in the wrong fields.
     */
    protected UserPayDetailItemModel(Parcel in) {
        itemName = in.readString();
        quantity = in.readString();
        unit = in.readString();
        unitPrice = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to rebuild single instances and arrays of
     * them from a Parcel.
     */
    public static final Creator<UserPayDetailItemModel> CREATOR = new Creator<UserPayDetailItemModel>() {
        @Override
        public UserPayDetailItemModel createFromParcel(Parcel source) {
            return new UserPayDetailItemModel(source);
        }

        @Override
        public UserPayDetailItemModel[] newArray(int size) {
            return new UserPayDetailItemModel[size];
        }
    };

    /**
     * Zero because only strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemName);
        dest.writeString(quantity);
        dest.writeString(unit);
        dest.writeString(unitPrice);
    }
}
