/*
 * Each createFromParcel call passes the parcel to the Preview(Parcel) constructor; newArray
 * returns a Preview array of the requested size with every entry null.
 */
package com.soltaren.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds ThemeInfoModel.Preview objects from a parcel.
 */
final class ThemeInfoModelPreviewCreator implements Parcelable.Creator {
    ThemeInfoModelPreviewCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ThemeInfoModel.Preview(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ThemeInfoModel.Preview[size];
    }
}
