/*
 * Parcelable.Creator that rebuilds ThemeInfoModel objects through the ThemeInfoModel(Parcel)
 * constructor and allocates typed arrays of the requested size.
 */
package com.soltaren.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeInfoModelCreator implements Parcelable.Creator {
    ThemeInfoModelCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ThemeInfoModel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ThemeInfoModel[size];
    }
}
