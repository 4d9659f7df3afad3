/*
 * Holds one recording's name, times, size, type and snapshot link, read through getters.
 * LocalDeserializer builds it from a JSON object key by key; an absent key leaves its field null
 * or 0.
 */
package com.quarotec.androidp2pclientwithlt.CW;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/** One cloud recording; times in seconds, the UTC forms as "yyyy-MM-dd'T'HH:mm:ss'Z'". */
public class CloudRecordInfo {
    String fileName, beginTimeUTC, endTimeUTC, snapshotUrl;
    long beginTime, endTime, fileSize;
    int recordType;

    public String getFileName() { return fileName; }

    public long getBeginTime() { return beginTime; }

    public long getEndTime() { return endTime; }

    public String getBeginTimeUTC() { return beginTimeUTC; }

    public String getEndTimeUTC() { return endTimeUTC; }

    public String getSnapshotUrl() { return snapshotUrl; }

    public long getFileSize() { return fileSize; }

    public int getRecordType() { return recordType; }

    /** The server sends the times as strings; this reads them as numbers. */
    public static class LocalDeserializer implements JsonDeserializer<CloudRecordInfo> {
        @Override
        public CloudRecordInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject o = json.getAsJsonObject();
            CloudRecordInfo info = new CloudRecordInfo();
            info.fileName = str(o, "fileName");
            info.beginTimeUTC = str(o, "beginTimeUTC");
            info.endTimeUTC = str(o, "endTimeUTC");
            info.snapshotUrl = str(o, "snapshotUrl");
            // The value goes through str, so "1234" and 1234 both give 1234; a JSON null or
            // non-numeric text makes parseLong throw NumberFormatException.
            info.beginTime = o.has("beginTime") ? Long.parseLong(str(o, "beginTime")) : 0;
            info.endTime = o.has("endTime") ? Long.parseLong(str(o, "endTime")) : 0;
            // getAsLong and getAsInt also parse a JSON string's text, so "2048" gives 2048; a
            // missing key gives 0.
            info.fileSize = o.has("fileSize") ? o.get("fileSize").getAsLong() : 0;
            info.recordType = o.has("recordType") ? o.get("recordType").getAsInt() : 0;
            return info;
        }

        private static String str(JsonObject o, String key) {
            // A key holding JSON null counts as absent and gives null, not the text "null";
            // getAsString on a nested object or array throws.
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
        }
    }
}
