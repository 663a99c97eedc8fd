/*
 * A Parcelable holder with no fields of its own. The application screens store it in user
 * preferences as JSON, and because its Parcel constructor and writeToParcel read and write
 * nothing, CREATOR rebuilds an instance just by calling that constructor.
 */
package com.zalrotro.user.applymaster;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyInfoModel implements Parcelable {
    public ApplyInfoModel() {
    }

    protected ApplyInfoModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ApplyInfoModel> CREATOR = new Creator<ApplyInfoModel>() {
        @Override
        public ApplyInfoModel createFromParcel(Parcel in) {
            return new ApplyInfoModel(in);
        }

        @Override
        public ApplyInfoModel[] newArray(int size) {
            return new ApplyInfoModel[size];
        }
    };
}
