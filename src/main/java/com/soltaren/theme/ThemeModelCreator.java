/*
 * Parcelable.Creator for ThemeModel: createFromParcel delegates to ThemeModel(Parcel), and
 * newArray returns a ThemeModel array of the requested size filled with nulls.
 */
package com.soltaren.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeModelCreator implements Parcelable.Creator {
    ThemeModelCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ThemeModel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ThemeModel[size];
    }
}
