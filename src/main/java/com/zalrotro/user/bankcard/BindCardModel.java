/*
 * Parcelable pair of an int type and a holder name, so it can travel in Intents and Bundles.
 */
package com.zalrotro.user.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account bound for cash withdrawal (type tells which kind), with the holder's name.
 */
public class BindCardModel implements Parcelable {
    private int type;
    private String user_name;

    public BindCardModel() {
    }

    /**
     * Reads in the exact order writeToParcel writes, type first, then user_name; changing the
     * order on one side only would misread the parcel.
     */
    protected BindCardModel(Parcel in) {
        type = in.readInt();
        user_name = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor above.
        dest.writeInt(type);
        dest.writeString(user_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers look up this public static field by name to rebuild instances.
     */
    public static final Creator<BindCardModel> CREATOR = new Creator<BindCardModel>() {
        @Override
        public BindCardModel createFromParcel(Parcel in) {
            return new BindCardModel(in);
        }

        @Override
        public BindCardModel[] newArray(int size) {
            return new BindCardModel[size];
        }
    };
}
