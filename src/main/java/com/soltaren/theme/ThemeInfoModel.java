/*
 * Carries theme details and a theme preview across processes as Parcelable objects. Android
 * rebuilds each type from a parcel through its static CREATOR, and each CREATOR is built by its
 * own creator class.
 */
package com.soltaren.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A theme's details as they are passed in a parcel.
 */
final class ThemeInfoModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ThemeInfoModelCreator();

    ThemeInfoModel(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        // Zero marks no file descriptors among the written contents; Preview reports the same.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * A preview of the theme as it is passed in a parcel.
     */
    static final class Preview implements Parcelable {
        public static final Parcelable.Creator CREATOR = new ThemeInfoModelPreviewCreator();

        Preview(Parcel parcel) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
