/*
 * Builds one bill from a JSON object with capitalised keys, including a nested list of order
 * groups read from "Orders", and makes the whole bill Parcelable so it can travel in an Intent or
 * Bundle. The twelve scalar fields are parcelled as strings in a fixed order, followed by the
 * details list. The parcel constructor and writeToParcel must stay in step for a bill to survive
 * the round trip.
 */
package com.lanrelor.rubik.querypay.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

/**
 * One outpatient bill, unpaid or paid, with its orders ("Orders") grouped by type.
 */
public class UserPayListModel implements Parcelable {

    public String recordId;
    public String admRowId;
    public String itemName;
    public String checkDate;
    public String doctorName;
    public String date;
    public String feeType;
    public String fee;
    public String status;
    public String payStatus;
    public String address;
    public String receiptNo;
    public ArrayList<UserPayDetailTypeModel> details;

    /**
     * Scalar fields default to empty strings for missing keys; the order groups are built by
     * ParseUtil.parseList, with each "Orders" element mapped to a UserPayDetailTypeModel.
     */
    public UserPayListModel(JSONObject json) {
        recordId = json.optString("RecordID");
        admRowId = json.optString("AdmRowID");
        itemName = json.optString("ItemName");
        checkDate = json.optString("CheckDate");
        doctorName = json.optString("DoctorName");
        date = json.optString("Date");
        feeType = json.optString("FeeType");
        fee = json.optString("Fee");
        status = json.optString("Status");
        payStatus = json.optString("PayStatus");
        address = json.optString("Address");
        receiptNo = json.optString("ReceiptNo");
        details = ParseUtil.parseList(null, json.optJSONArray("Orders"), UserPayDetailTypeModel.class);
    }

    /**
     * Mirrors writeToParcel field by field, and the list is read last, so any new scalar field
     * must be inserted before it in both methods.
     */
    protected UserPayListModel(Parcel in) {
        recordId = in.readString();
        admRowId = in.readString();
        itemName = in.readString();
        checkDate = in.readString();
        doctorName = in.readString();
        date = in.readString();
        feeType = in.readString();
        fee = in.readString();
        status = in.readString();
        payStatus = in.readString();
        address = in.readString();
        receiptNo = in.readString();
        // readList appends into an existing list, so a fresh one is made first; the class loader
        // lets the parcel rebuild the UserPayDetailTypeModel elements.
        details = new ArrayList<>();
        in.readList(details, UserPayDetailTypeModel.class.getClassLoader());
    }

    public static final Creator<UserPayListModel> CREATOR = new Creator<UserPayListModel>() {
        @Override
        public UserPayListModel createFromParcel(Parcel source) {
            return new UserPayListModel(source);
        }

        @Override
        public UserPayListModel[] newArray(int size) {
            return new UserPayListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeString(admRowId);
        dest.writeString(itemName);
        dest.writeString(checkDate);
        dest.writeString(doctorName);
        dest.writeString(date);
        dest.writeString(feeType);
        dest.writeString(fee);
        dest.writeString(status);
        dest.writeString(payStatus);
        dest.writeString(address);
        dest.writeString(receiptNo);
        // writeList records each element by its runtime type, which is why the reading side
        // supplies the element class loader.
        dest.writeList(details);
    }
}
