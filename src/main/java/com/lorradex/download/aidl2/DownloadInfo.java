/*
 * Carries a download's id, url and byte counts across processes as a Parcelable with no special
 * contents; all fields are final, so new progress means a new instance.
 */
package com.lorradex.download.aidl2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of one download: its id, url, and the bytes done out of the total.
 */
public class DownloadInfo implements Parcelable {
    public final int id;
    public final String url;
    public final long curBytes;
    public final long totalBytes;

    public DownloadInfo(int id, String url, long curBytes, long totalBytes) {
        this.id = id;
        this.url = url;
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // CREATOR reads the fields back in this order.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeLong(curBytes);
        dest.writeLong(totalBytes);
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the two readLong calls yield curBytes
            // then totalBytes, matching the write order; a parcel is read back by position, not by
            // name.
            return new DownloadInfo(in.readInt(), in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
