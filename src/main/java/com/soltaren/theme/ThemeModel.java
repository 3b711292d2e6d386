/*
 * Carries a theme across processes as a Parcelable rebuilt through ThemeModelCreator's CREATOR;
 * describeContents reports no file descriptors.
 */
package com.soltaren.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A theme as it is passed in a parcel.
 */
final class ThemeModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ThemeModelCreator();

    ThemeModel(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
