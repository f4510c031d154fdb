// Stand-in for Huawei HMS ScanKit, not the real library (a device SDK that no registry serves):
// own code written from the callers in com.hs.zhhs (ScanUtils) and the older QRcodeUtils, with only what they use.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

/** One decoded code, as the scan screen hands it back in its result Intent. */
public class HmsScan implements Parcelable {

    /** The text the code holds (the older QRcodeUtils reads the field). */
    public final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    /** The text the code holds. */
    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel source) {
            return new HmsScan(source.readString());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}
