package com.quarotec.androidp2pclientwithlt.model;

/** Rows of a device's list (audio files on the alarm-voice screens). */
public class LTDeviceSharedUserListModel {
    public static class DUserItem {
        public String devno;
        public String desc;
        public String userid;
    }
}
