package com.quarotec.androidp2pclientwithlt;

import java.util.Base64;

/**
 * 文件上传: 1022 announces the file (path, size, description), then each chunk goes as code 99999 with its offset
 * and base64 data (4096 bytes fit the 4 x 1500 bytes of one MSG_EXCHANGE); an empty chunk ends the upload.
 */
public class NetSDK_FileTransport {
    public static final int UPLOAD_OEM_MP3_FILE_TYPE = 3;

    public static String getStartSendXmlBodyNewDevice(int fileType, String devPath, long totalLen, String unicodeDesc) {
        return "<REQUEST_PARAM FileType=\"" + fileType + "\" FilePath=\"" + devPath + "\" FileSize=\"" + totalLen + "\""
                + (unicodeDesc == null ? "" : " UnicodeDesc=\"" + unicodeDesc + "\"") + "/>";
    }

    public static byte[] getSendDataXml(int channel, long offset, byte[] buf, int len) {
        byte[] data = new byte[len];
        System.arraycopy(buf, 0, data, 0, len);
        return ("<?xml version=\"1.0\" encoding=\"GB2312\" ?><XML_TOPSEE><MESSAGE_HEADER Msg_type=\"SYSTEM_CONTROL_MESSAGE\" Msg_code=\"99999\" Msg_flag=\"0\" Msg_channel=\""
                + channel + "\"/><MESSAGE_BODY><REQUEST_PARAM Offset=\"" + offset + "\" Length=\"" + len + "\" Data=\""
                + Base64.getEncoder().encodeToString(data) + "\"/></MESSAGE_BODY></XML_TOPSEE>").getBytes();
    }
}
