package com.quarotec.androidp2pclientwithlt.CW;

import java.util.ArrayList;
import java.util.List;

/** The data of /vision/customer/record/query: one page of recordings. */
public class CloudRecordResp {
    List<CloudRecordInfo> recordList = new ArrayList<>();
    boolean nextValid;

    public List<CloudRecordInfo> getRecordList() { return recordList; }

    public boolean isNextValid() { return nextValid; }
}
