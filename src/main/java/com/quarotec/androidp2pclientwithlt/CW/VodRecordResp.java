/*
 * Gson fills data.RecordList from the answer. getVodRecordList returns null when the answer has no
 * data object, so callers must check for null.
 */
package com.quarotec.androidp2pclientwithlt.CW;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The QueryRecordList answer: {"code":200,"data":{"RecordList":[...]}}. */
public class VodRecordResp {
    Data data;

    static class Data {
        @SerializedName("RecordList")
        List<VodRecordInfo> recordList;
    }

    public List<VodRecordInfo> getVodRecordList() {
        return data == null ? null : data.recordList;
    }
}
