/*
 * Gson maps the reply's nesting, XML_TOPSEE then MESSAGE_BODY then RESPONSE_PARAM then RecordFile,
 * onto the nested classes. RecordFile is held as a raw JsonElement so that both its object form
 * and its array form parse, and getRecordFile turns either one into a list of file path and
 * description pairs.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 设备语音文件列表, the whole 1021 reply read from its JSON form. One file comes as an object, several as an array.
 */
public class AudioFileResponse {
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;

    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public static class XMLTOPSEEDTO {
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO messageBody;

        public MESSAGEBODYDTO getMessageBody() {
            return messageBody;
        }

        public static class MESSAGEBODYDTO {
            @SerializedName("RESPONSE_PARAM")
            private RESPONSEPARAMDTO responseParam;

            public RESPONSEPARAMDTO getResponseParam() {
                return responseParam;
            }

            public static class RESPONSEPARAMDTO {
                @SerializedName("RecordFile")
                private JsonElement recordFile;

                public List<RECORDFILEDTO> getRecordFile() {
                    // A reply without RecordFile gives null, not an empty list.
                    if (recordFile == null) return null;
                    JsonArray a = recordFile.isJsonArray() ? recordFile.getAsJsonArray() : new JsonArray();
                    // A single object is wrapped in a new one-element array, so the list
                    // conversion below works for both shapes.
                    if (!recordFile.isJsonArray()) a.add(recordFile);
                    // Converts afresh on each call with a new Gson, and the result is not cached.
                    return new Gson().fromJson(a, new TypeToken<List<RECORDFILEDTO>>() { }.getType());
                }

                public static class RECORDFILEDTO {
                    private String FilePath, UnicodeDesc;

                    public String getFilePath() { return FilePath; }
                    public String getUnicodeDesc() { return UnicodeDesc; }
                }
            }
        }
    }
}
