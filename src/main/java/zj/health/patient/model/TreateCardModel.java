/*
 * Holds one card's fields, filled either from a JSON reply or from a Parcel, so it can be passed
 * between screens in an Intent. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them; adding, removing or reordering a field must change both the same way.
 */
package zj.health.patient.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A treatment card bound to the account. virtualCard is "y" for a virtual card.
 */
public class TreateCardModel implements Parcelable {

    public String id;
    public String name;
    public String treateCard;
    public String idCard;
    public String phone;
    public String cv;
    public String virtualCard;
    public String cardNo;
    public String patientId;
    public String patientName;

    /**
     * optString gives an empty string for a missing key, so no field is null after this
     * constructor.
     */
    public TreateCardModel(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        treateCard = json.optString("treate_card");
        idCard = json.optString("id_card");
        phone = json.optString("phone");
        cv = json.optString("cv");
        virtualCard = json.optString("virtual_card");
        cardNo = json.optString("card_no");
        patientId = json.optString("patient_id");
        patientName = json.optString("patient_name");
    }

    /**
     * Each readString must line up with the matching writeString below; a mismatch shifts every
     * later field into the wrong place.
     */
    protected TreateCardModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        treateCard = in.readString();
        idCard = in.readString();
        phone = in.readString();
        cv = in.readString();
        virtualCard = in.readString();
        cardNo = in.readString();
        patientId = in.readString();
        patientName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(treateCard);
        dest.writeString(idCard);
        dest.writeString(phone);
        dest.writeString(cv);
        dest.writeString(virtualCard);
        dest.writeString(cardNo);
        dest.writeString(patientId);
        dest.writeString(patientName);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<TreateCardModel> CREATOR = new Creator<TreateCardModel>() {
        @Override
        public TreateCardModel createFromParcel(Parcel in) {
            return new TreateCardModel(in);
        }

        @Override
        public TreateCardModel[] newArray(int size) {
            return new TreateCardModel[size];
        }
    };
}
