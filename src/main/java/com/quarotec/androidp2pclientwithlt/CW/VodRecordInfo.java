package com.quarotec.androidp2pclientwithlt.CW;

import com.google.gson.annotations.SerializedName;

/** One SD-card recording from the device's QueryRecordList service; times in seconds. */
public class VodRecordInfo {
    @SerializedName("BeginTime")
    long beginTime;
    @SerializedName("EndTime")
    long endTime;
    @SerializedName("Type")
    int type;

    public long getBeginTime() { return beginTime; }

    public long getEndTime() { return endTime; }

    public int getType() { return type; }
}
