/*
 * Wraps device XML commands in an MSG_EXCHANGE service call on a PanelDevice and turns the
 * device's XML reply into a result for a PrivateProtocolCallBack. A caller builds the request text
 * with generateAJNormalConfigString, turns it into bytes, and passes it with a Define command code
 * to a p2PSendXml overload. The payload is split into four Base64 fields and sent with
 * invokeService. The reply's four fields are decoded as GBK and joined back into one XML string,
 * and the first element inside MESSAGE_BODY is serialized on its own. parseXmlDocument then routes
 * the reply by string tag and command code to a per-command parser, and every path reports through
 * the same callback.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AudioFileResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.LightConfigResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetworkConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.VideoGate;
import com.framework.common_lib.util.LogUtils;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PrivateProtocolUtil {

    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = PrivateProtocolUtil.class.getSimpleName();
    /**
     * Tag passed as the string channelNum, not as a channel. It sends any XML reply to
     * parseNvrAlarmMsg, whatever the reqType.
     */
    public static final String NVR_ALARM_TYPE = "nvr_alarm_type";

    public static final String IS_NVR = "isNvr";
    /**
     * Prefix tested on non-XML replies. The string overload also puts it in front of the device
     * iotId in its failure result.
     */
    public static final String UN_SUPPORT = "unsupport";

    /**
     * Command codes passed as reqType. They choose the reply parser in parseXmlDocument, and the
     * three upload codes skip reply decoding in checkPanelDeviceInvokeServiceState.
     * CMD_AUDIO_QUERY is a string tag for channelNum, not a reqType.
     */
    public static final class Define{
        public static final String CMD_AUDIO_QUERY = "audio_query";
        public static final int CMD_GET_MEDIA_VIDEO_OSD_2 = 501;//获取视频OSD的xml
        public static final int CMD_GET_MEDIA_VIDEO_OSD = 505;//获取视频OSD的xml
        public static final int CMD_GET_NETWORK_CONFIG_BASE = 300;//获取网络配置
        public static final int CMD_SET_NETWORK_CONFIG_BASE = 0x00000140;//设置网络配置
        public static final int CMD_GET_MEDIA_VIDEO_CAPTURE = 0x1F8;
        public static final int CMD_SET_MEDIA_VIDEO_CAPTURE = 0x20C;
        public static final int CMD_GET_VIDEO_GATE = 807;
        public static final int CMD_SET_VIDEO_GATE = 828;
        public static final int CMD_GET_ALARM_PD = 0x328;
        public static final int CMD_SET_ALARM_PD = 829;
        public static final int CMD_GET_ALARM_FLAMEANDFLUMES = 0x330;
        public static final int CMD_SET_ALARM_FLAMEANDFLUMES = 0x346;
        public static final int CMD_GET_WARNING_MSG = 1021;
        public static final int CMD_UP_LOAD_FILE_START = 1022;
        public static final int CMD_UP_LOAD_FILE_ING = 0x1869F;
        public static final int CMD_UP_LOAD_FILE_END = 0x1869E;
    }


    /**
     * Single result sink. isSuccess comes with a parsed bean, a channel string, a raw body
     * fragment, the raw service response for upload codes, or null.
     */
    public interface PrivateProtocolCallBack{

        /**
         * On most failure paths object is null. The string overload passes an unsupport-prefixed
         * iotId instead when the reply is not XML.
         */
        void callBack(boolean isSuccess, Object object);
    }


    /**
     * Sends with channel -1 and no string tag, so the reply is routed by reqType alone.
     */
    public static void p2PSendXml(PanelDevice dev, byte[] dataBuffer, int reqType,PrivateProtocolCallBack callback){
        p2PSendXml(dev, -1, dataBuffer, reqType, callback);
    }

    /**
     * Keeps the string tag. parseXmlDocument uses it for NVR and audio routing, and some parsers
     * copy it into their results.
     */
    public static void p2PSendXml(String channelNum, PanelDevice dev, byte[] dataBuffer, int reqType, PrivateProtocolCallBack callback) {
        p2PSendXml(channelNum, dev, -1, dataBuffer, reqType, callback);
    }

    /**
     * Int-channel variant. It hands parseXmlDocument an empty tag and reports non-XML replies as
     * false with null. An exception while the request is built or dispatched is caught and
     * reported as failure.
     */
    public static void p2PSendXml(PanelDevice dev, int channelNum, byte[] dataBuffer, int reqType, PrivateProtocolCallBack callback) {
        try {
            StringBuilder data = new StringBuilder();
            data.append("{\n    \"args\":{\n");

            // 按每段最多1500字节拆分为msg0~msg3
            byte[] dataMSGTemp = new byte[1500];
            // m is the read offset into dataBuffer. Each of the four rounds takes up to 1500
            // bytes, so at most 6000 bytes are sent. For a 3200-byte buffer the fields carry 1500,
            // 1500, 200 and 0 bytes, and a field with nothing left is still written with an empty
            // value.
            int m = 0;
            for (int i = 0; i < 4; i++) {
                int len = dataBuffer.length - m;
                if (len > 1500) {
                    len = 1500;
                }
                // dataMSGTemp is reused in every round, so only its first len bytes are encoded.
                // Bytes left over from an earlier, fuller round are ignored.
                System.arraycopy(dataBuffer, m, dataMSGTemp, 0, len);
                // The field names msg0 to msg3 match the names read back from the reply below.
                data.append("\"msg" + i + "\":\"" + Base64.encodeToString(dataMSGTemp, 0, len, Base64.DEFAULT) + "\",\n"); //dataBuffer是要发送的命令
                m += len;
            }
            // The request JSON is built by hand. It names the MSG_EXCHANGE service and carries the
            // device iotId next to the args object.
            data.append("    },\n    \"identifier\":\"MSG_EXCHANGE\",\n    \"iotId\":\"" + dev.getIotId() + "\"\n}");

            LogUtils.dTag(TAG, "invokeService param string: " + data);

            // The reply is handled in this lambda. Upload codes are passed straight through, a
            // successful reply is decoded and parsed, and any other outcome calls back false.
            dev.invokeService(data.toString(), (success, response) -> {
                LogUtils.iTag(TAG, "callService(), request complete," + success + " resp:" + response + ",deviceName:" + dev.getIotId());
                // A failed call's response is logged as an AError, with its message, code and
                // original response object.
                if (!success && response instanceof AError) {
                    AError err = (AError) response;
                    LogUtils.iTag(TAG, "callService(), request complete," + success + " resp:" + response + ",deviceName:" + dev.getIotId()+",error:"+err.getMsg()+","+err.getCode()
                            +","+err.getOriginResponseObject());
                }
                // For upload codes the callback has already received the raw flag and response, so
                // decoding must not run.
                if (checkPanelDeviceInvokeServiceState(reqType, success, response, callback)) {
                    return;
                }
                if (success) {
                    StringBuilder sb = new StringBuilder();
                    try {
                        // The reply is a JSON object whose data field is itself a JSON string with
                        // msg0 to msg3 in Base64. Each chunk is decoded as GBK and appended in
                        // order. A missing field or malformed JSON throws here and is reported as
                        // false with null.
                        JSONObject jsonObject = JSON.parseObject((String)response);
                        sb.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg0"), Base64.DEFAULT), "GBK"));
                        sb.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg1"), Base64.DEFAULT),"GBK"));
                        sb.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg2"), Base64.DEFAULT),"GBK"));
                        sb.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg3"), Base64.DEFAULT),"GBK"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != callback) {
                            callback.callBack(false, null);
                        }
                        return;
                    }

                    String responseXml = sb.toString();

                    // Only text that parses as a complete XML document goes on to body extraction.
                    boolean isXml = isXmlDocument(responseXml);
                    LogUtils.iTag(TAG, "接收到私有协议的数据 :" + responseXml + ",xml 格式是否正确：" + isXml);
                    if (isXml) {
                        // msgBody stays empty when the header or body is missing or parsing fails.
                        // Parsers that need it then report failure.
                        String msgBody = "";
                        try {
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            Document document = builder.parse(new InputSource(new StringReader(responseXml)));

                            Element root;
                            try {
                                // The header attributes are read only for logging. With no
                                // MESSAGE_HEADER, n is null and getAttribute throws into the outer
                                // catch, so msgBody stays empty even when a body exists.
                                NodeList nodeList2 = document.getElementsByTagName("MESSAGE_HEADER");
                                Node n = nodeList2.item(0);
                                if (n == null) {
                                    Log.i(TAG, "not find msg header in xml!!");
                                }
                                Element nodeElement = (Element) n;
                                String strMsgType = nodeElement.getAttribute("Msg_type");
                                String strMsgCode = nodeElement.getAttribute("Msg_code");
                                String strMsgFlag = nodeElement.getAttribute("Msg_flag");
                                String strMsgChannel = nodeElement.getAttribute("Msg_channel");
                                LogUtils.dTag(TAG, "查询通道Msg_channel：" + strMsgChannel + ",Msg_type=" + strMsgType + ",Msg_code=" + strMsgCode + ",Msg_flag=" + strMsgFlag);
                                try {
                                    // Only the first MESSAGE_BODY counts; any later ones are
                                    // ignored.
                                    NodeList nodeBody = document.getElementsByTagName("MESSAGE_BODY");
                                    int bodyCount = nodeBody.getLength();
                                    if (bodyCount > 0) {
                                        root = (Element) nodeBody.item(0);
                                        NodeList childs = root.getChildNodes();
                                        // Text and whitespace nodes before the first element child
                                        // are skipped. The break drops any later element siblings,
                                        // so only one fragment is extracted.
                                        for (int k = 0; k < childs.getLength(); k++) {
                                            Node chld = childs.item(k);
                                            if (chld.getNodeType() == Node.ELEMENT_NODE) {
                                                Element chldElement = (Element) chld;
                                                StringWriter writer = new StringWriter();
                                                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                                // Leaving out the declaration gives a bare fragment
                                                // holding one element. This fragment is what the
                                                // bean fromXml methods receive.
                                                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                                                transformer.transform(new DOMSource(chldElement), new StreamResult(new PrintWriter(writer)));
                                                msgBody = writer.toString();
                                                LogUtils.dTag(TAG, "msgBody:" + msgBody);
                                                break;
                                            }
                                        }
                                    } else {
                                        Log.w(TAG, "msg body not found!");
                                    }
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                    LogUtils.dTag(TAG, "msgBody2:" + msgBody);
                                }

                            } catch (Exception w) {
                                w.printStackTrace();
                                LogUtils.dTag(TAG, "msgBody3:" + msgBody);
                            }
                        } catch (Exception parseE) {
                            parseE.printStackTrace();
                            LogUtils.dTag(TAG, "msgBody3:" + msgBody);
                        }

                        LogUtils.dTag(TAG, "msgBody1:" + msgBody);
                        // Parsing still goes ahead when extraction failed. The router gets the
                        // full reply and a possibly empty fragment, and the empty tag means the
                        // NVR and audio cases never match.
                        parseXmlDocument("", responseXml, msgBody, reqType, callback);
                    } else if (responseXml.startsWith(UN_SUPPORT)) {
                        if (null != callback) {
                            callback.callBack(false, null);
                        }
                    } else {
                        if (null != callback) {
                            callback.callBack(false, null);
                        }
                    }
                } else {
                    // A failed call reports false with null after the AError message, code and
                    // sub-message are logged.
                    AError err = (AError) response;
                    LogUtils.iTag(TAG, "callService(), request complete," + success + " resp:msg:" + err.getMsg() + ",code:" + err.getCode()
                            + ",submsg:" + err.getSubMsg());
                    if (null != callback) {
                        callback.callBack(false, null);
                    }
                }
            });
        } catch (Exception ex1) {
            ex1.printStackTrace();
            if (null != callback) {
                callback.callBack(false, null);
            }
        }
    }

    /**
     * For the three upload codes it hands the raw success flag and service response to the
     * callback and returns true, so the caller stops. For any other code it does nothing and
     * returns false. Callers must check it before decoding, because upload replies are passed on
     * undecoded.
     */
    private static boolean checkPanelDeviceInvokeServiceState(int reqType, boolean success, Object response, PrivateProtocolCallBack callback) {
        switch (reqType) {
            case Define.CMD_UP_LOAD_FILE_START:
            case Define.CMD_UP_LOAD_FILE_ING:
            case Define.CMD_UP_LOAD_FILE_END:
                if (null != callback) {
                    callback.callBack(success, response);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * String-tag variant. The tag is used for routing, and the int channelNumber does not affect
     * the reply handling shown here. Unlike the int overload, it reports an unsupported or non-XML
     * reply as false with unsupport followed by the device iotId, so the caller can tell which
     * device refused.
     */
    public static void p2PSendXml(String channelNum, PanelDevice dev, int channelNumber, byte[] dataBuffer, int reqType, PrivateProtocolCallBack callback) {
        try {
            StringBuilder data = new StringBuilder();
            data.append("{\n    \"args\":{\n");

            // 按每段最多1500字节拆分为msg0~msg3
            byte[] dataMSGTemp = new byte[1500];
            int m = 0;
            // Same 1500-byte, four-field split as the int overload; anything past 6000 bytes is
            // not sent.
            for (int i = 0; i < 4; i++) {
                int len = dataBuffer.length - m;
                if (len > 1500) {
                    len = 1500;
                }
                System.arraycopy(dataBuffer, m, dataMSGTemp, 0, len);
                data.append("\"msg" + i + "\":\"" + Base64.encodeToString(dataMSGTemp, 0, len, Base64.DEFAULT) + "\",\n"); //dataBuffer是要发送的命令
                m += len;
            }
            data.append("    },\n    \"identifier\":\"MSG_EXCHANGE\",\n    \"iotId\":\"" + dev.getIotId() + "\"\n}");
            dev.invokeService(data.toString(), (success, response) -> {
                //是否是panelDevice请求类型，比如：上传文件等。
                boolean invokeServiceState = checkPanelDeviceInvokeServiceState(reqType, success, response, callback);
                LogUtils.iTag(TAG, "callService(), request complete," + success + " resp:" + response);
                if (invokeServiceState) {
                    return;
                }

                if(success) {
                    StringBuilder sb = new StringBuilder();
                    try {
                        // Same decoding as the int overload. A missing msg field or a malformed
                        // data string becomes false with null.
                        JSONObject jsonObject = JSON.parseObject((String)response);
                        sb.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg0"), Base64.DEFAULT), "GBK"));
                        sb.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg1"), Base64.DEFAULT),"GBK"));
                        sb.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg2"), Base64.DEFAULT),"GBK"));
                        sb.append(new String(Base64.decode(JSON.parseObject(jsonObject.getString("data")).getString("msg3"), Base64.DEFAULT),"GBK"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != callback) {
                            callback.callBack(false, null);
                        }
                        return;
                    }

                    String responseXml = sb.toString();
                    boolean isXml = isXmlDocument(responseXml);
                    LogUtils.iTag(TAG, "接收到私有协议的数据 :" + responseXml + ",xml 格式是否正确：" + isXml);
                    if (isXml) {
                        String msgBody = "";
                        try {
                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                            DocumentBuilder builder = factory.newDocumentBuilder();
                            Document document = builder.parse(new InputSource(new StringReader(responseXml)));

                            Element root;
                            try {
                                // As in the int overload, a missing header throws into the catch
                                // below and leaves msgBody empty.
                                NodeList nodeList2 = document.getElementsByTagName("MESSAGE_HEADER");
                                Node n = nodeList2.item(0);
                                if (n == null) {
                                    Log.i(TAG, "not find msg header in xml!!");
                                }
                                Element nodeElement = (Element) n;
                                String strMsgType = nodeElement.getAttribute("Msg_type");
                                String strMsgCode = nodeElement.getAttribute("Msg_code");
                                String strMsgFlag = nodeElement.getAttribute("Msg_flag");
                                String strMsgChannel = nodeElement.getAttribute("Msg_channel");
                                LogUtils.dTag(TAG, "查询通道Msg_channel：" + strMsgChannel + ",Msg_type=" + strMsgType + ",Msg_code=" + strMsgCode + ",Msg_flag=" + strMsgFlag);
                                try {
                                    NodeList nodeBody = document.getElementsByTagName("MESSAGE_BODY");
                                    int bodyCount = nodeBody.getLength();
                                    if (bodyCount > 0) {
                                        // Only the first element child of the first MESSAGE_BODY
                                        // is serialized, without the XML declaration.
                                        root = (Element) nodeBody.item(0);
                                        NodeList childs = root.getChildNodes();
                                        for (int k = 0; k < childs.getLength(); k++) {
                                            Node chld = childs.item(k);
                                            if (chld.getNodeType() == Node.ELEMENT_NODE) {
                                                Element chldElement = (Element) chld;
                                                StringWriter writer = new StringWriter();
                                                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                                                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                                                transformer.transform(new DOMSource(chldElement), new StreamResult(new PrintWriter(writer)));
                                                msgBody = writer.toString();
                                                LogUtils.dTag(TAG, "msgBody:" + msgBody);
                                                break;
                                            }
                                        }
                                    } else {
                                        Log.w(TAG, "msg body not found!");
                                    }
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();

                                }
                            } catch (Exception w) {
                                w.printStackTrace();
                            }
                        } catch (Exception parseE) {
                            parseE.printStackTrace();
                        }
                        // channelNum goes on as the routing tag, so NVR alarms, audio queries and
                        // channel stamping all depend on it.
                        parseXmlDocument(channelNum, responseXml, msgBody, reqType, callback);
                    } else if (responseXml.startsWith(UN_SUPPORT)) {
                        if (null != callback) {
                            // Both non-XML cases give the same value. For example, iotId abc
                            // yields unsupportabc.
                            callback.callBack(false, UN_SUPPORT + dev.getIotId());
                        }
                    } else {
                        if (null != callback) {
                            callback.callBack(false, UN_SUPPORT + dev.getIotId());
                        }
                    }
                } else {
                    // A failed service call reports plain false with null, with no iotId.
                    if (null != callback) {
                        callback.callBack(false, null);
                    }
                }
            });
        } catch (Exception ex1) {
            ex1.printStackTrace();
            if (null != callback) {
                callback.callBack(false, null);
            }
        }
    }




    /**
     * Converts the whole reply, header included, to JSON with XmlToJson for the parsers that map
     * JSON onto Gson beans, then routes it. The NVR tag takes priority over any reqType; otherwise
     * the command code picks a parser. A reqType with no case, such as CMD_GET_MEDIA_VIDEO_OSD,
     * gets no callback at all.
     */
    private static void parseXmlDocument(String channelNum, String responseXml, String msgBody, int reqType, PrivateProtocolCallBack callback) {
        String jsonStr = new XmlToJson.Builder(responseXml).build().toString();
        LogUtils.dTag(TAG, jsonStr);
        if(NVR_ALARM_TYPE.equals(channelNum)){
            parseNvrAlarmMsg(responseXml,msgBody,jsonStr,callback);
            return;
        }
        // Both OSD codes and the three upload codes have no case here. Upload codes never arrive,
        // because checkPanelDeviceInvokeServiceState stops them earlier.
        switch (reqType){
            case Define.CMD_GET_NETWORK_CONFIG_BASE:
                parseGetNetWorkConfigBase(responseXml, msgBody, jsonStr, callback);
                break;
            case Define.CMD_SET_NETWORK_CONFIG_BASE:
                parseSetNetWorkConfigBase(responseXml, msgBody, jsonStr, callback);
                break;
            case Define.CMD_SET_MEDIA_VIDEO_CAPTURE:
                parseSetVideoCapture(responseXml, jsonStr, callback);
                break;
            case Define.CMD_GET_MEDIA_VIDEO_CAPTURE:
                parseGetVideoCapture(responseXml, jsonStr, callback);
                break;
            case Define.CMD_GET_VIDEO_GATE:
                parseGetVideoGate(responseXml,msgBody,jsonStr,callback);
                break;
            case Define.CMD_SET_VIDEO_GATE:
                parseSetVideoGate(responseXml,msgBody,jsonStr,callback);
                break;
            case Define.CMD_SET_ALARM_PD:
                parseSetAlarmPd(channelNum, responseXml, jsonStr, callback);
                break;
            case Define.CMD_GET_ALARM_PD:
                parseGetAlarmPd(channelNum, responseXml, msgBody, jsonStr, callback);
                break;
            case Define.CMD_GET_ALARM_FLAMEANDFLUMES:
                parseGetAlarmFlameandFlumes(channelNum, responseXml, msgBody, jsonStr, callback);
                break;
            case Define.CMD_SET_ALARM_FLAMEANDFLUMES:
                parseSetAlarmFlameandFlumes(channelNum, responseXml, msgBody, jsonStr, callback);
                break;
            case Define.CMD_GET_WARNING_MSG:
                parseRecordFileListJson(channelNum, responseXml, msgBody, jsonStr, callback);
                break;
        }
    }



    /**
     * Reports success without reading the reply. A non-empty channel tag is echoed back so the
     * caller can tell which channel was set.
     */
    private static void parseSetAlarmMotionDetectConfig(String channelNum, String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            if (!TextUtils.isEmpty(channelNum)) {
                callback.callBack(true, channelNum);
            } else {
                callback.callBack(true, null);
            }
        }
    }

    /**
     * Any XML reply counts as success; the body is not checked.
     */
    private static void parseSetVideoCapture(String responseXml, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            callback.callBack(true, null);
        }
    }


    /**
     * Maps the full reply JSON, not the body fragment, onto LightConfigResponse with Gson. If Gson
     * throws on a mismatch, failure is reported.
     */
    private static void parseGetVideoCapture(String responseXml, String jsonStr, PrivateProtocolCallBack callback) {
        Gson gson = new Gson();
        try {
            LightConfigResponse response = gson.fromJson(jsonStr, LightConfigResponse.class);
            if(null != callback){
                callback.callBack(true, response);
            }
        }catch (Exception e){
            e.printStackTrace();
            if(null != callback){
                callback.callBack(false, null);
            }
        }
    }

    /**
     * Success only means that a parseable XML reply arrived.
     */
    private static void parseSetAlarmFlameandFlumes(String channelNum, String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            callback.callBack(true, null);
        }
    }

    /**
     * Builds the bean from the body fragment and stamps it with the caller's tag. An empty
     * fragment or a null bean gives failure. With no callback, nothing is parsed.
     */
    private static void parseGetAlarmFlameandFlumes(String channelNum, String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            if (!TextUtils.isEmpty(msgBody)) {
                NetSDK_FlameAndFlumesAlarm flameAndFlumesAlarm = (NetSDK_FlameAndFlumesAlarm) NetSDK_FlameAndFlumesAlarm.fromXML(msgBody);
                if (null != flameAndFlumesAlarm) {
                    flameAndFlumesAlarm.channelNum = channelNum;
                    callback.callBack(true, flameAndFlumesAlarm);
                } else {
                    callback.callBack(false, null);
                }
            } else {
                callback.callBack(false, null);
            }
        }
    }

    /**
     * Only the audio query tag produces a result: the full reply JSON is mapped onto
     * AudioFileResponse. Any other tag, including the empty one from the int overload, results in
     * no callback.
     */
    private static void parseRecordFileListJson(String channelNum, String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if (!TextUtils.isEmpty(channelNum)){
            if (Define.CMD_AUDIO_QUERY.equals(channelNum)) {
                Gson gson = new Gson();
                AudioFileResponse fileResponseInfo = gson.fromJson(jsonStr, AudioFileResponse.class);
                if(null != callback){
                    callback.callBack(true, fileResponseInfo);
                }
            }
        }
    }

    /**
     * Returns the serialized body fragment as it is. It may be empty if extraction failed, and the
     * result still counts as success.
     */
    private static void parseNvrAlarmMsg(String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            callback.callBack(true, msgBody);
        }
    }
    /**
     * Acknowledges the set request without inspecting the reply.
     */
    private static void parseSetNetWorkConfigBase(String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            callback.callBack(true, null);
        }
    }

    /**
     * Same pattern as the flame parser: the body fragment becomes a NetworkConfig. An empty
     * fragment or a null bean gives failure, and with no callback nothing is parsed.
     */
    private static void parseGetNetWorkConfigBase(String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            if (!TextUtils.isEmpty(msgBody)) {
                NetworkConfig networkConfig = NetworkConfig.fromXml(msgBody);
                if (null != networkConfig) {
                    callback.callBack(true, networkConfig);
                } else {
                    callback.callBack(false, null);
                }
            } else {
                callback.callBack(false, null);
            }
        }
    }

    /**
     * Acknowledgement only; the reply content is not read.
     */
    private static void parseSetVideoGate(String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            callback.callBack(true, null);
        }
    }


    /**
     * fromXml is called on a new VideoGate and its return value is reported as success. An
     * exception from it is reported as failure.
     */
    private static void parseGetVideoGate(String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        try {
            VideoGate videoGate = new VideoGate().fromXml(msgBody);
            LogUtils.eTag(TAG,"====>videoGate:"+videoGate);
            if(null != callback){
                callback.callBack(true, videoGate);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.eTag(TAG,"====>videoGate:"+"Exception---"+e.getLocalizedMessage());
            if(null != callback){
                callback.callBack(false, null);
            }
        }
    }

    /**
     * Echoes a non-empty channel tag in the same way as the motion-detect parser.
     */
    private static void parseSetAlarmPd(String channelNum, String responseXml, String jsonStr, PrivateProtocolCallBack callback) {
        if(null != callback){
            if (!TextUtils.isEmpty(channelNum)) {
                callback.callBack(true,channelNum);
            } else {
                callback.callBack(true, null);
            }
        }
    }

    /**
     * Builds the person-detect bean from the body fragment and stamps it with the channel tag.
     * Unlike the flame parser, it checks callback only after parsing, so the parse runs even with
     * no callback.
     */
    private static void parseGetAlarmPd(String channelNum, String responseXml, String msgBody, String jsonStr, PrivateProtocolCallBack callback) {
        if (!TextUtils.isEmpty(msgBody)) {
            NetSDK_PersonDetectAlarm netSDK_personDetectAlarm = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(msgBody);
            netSDK_personDetectAlarm.channelNum = channelNum;
            if(null != callback){
                callback.callBack(true, netSDK_personDetectAlarm);
            }
        } else {
            if(null != callback){
                callback.callBack(false, null);
            }
        }
    }



    /**
     * Builds the request XML that callers encode to bytes for p2PSendXml. A 1-based channel
     * becomes 0-based, so 1 is sent as Msg_channel 0 and 4 as 3, while -1 is kept as is. Msg_flag
     * is always 0.
     */
    public static String generateAJNormalConfigString(int channelNum, String msgType, int msgCode, String msgBody) {
        if (-1 != channelNum) {
            channelNum--;//私有协议通道号从“0”开始
        }
        LogUtils.dTag(TAG, "私有协议查询，通道号：" + channelNum);
        // A null msgBody gives a self-closing MESSAGE_BODY; otherwise the text is placed between
        // the body tags with a space on each side.
        return "<?xml version=\"1.0\" encoding=\"GB2312\" ?><XML_TOPSEE>\n" +
                "<MESSAGE_HEADER\nMsg_type=\"" + msgType + "\"\n" +
                "Msg_code=\"" + msgCode + "\"\n" +
                "Msg_flag=\"0\"\n" +
                "Msg_channel=\"" + channelNum + "\"/>\n" +
                (null == msgBody ? "<MESSAGE_BODY/>" : "<MESSAGE_BODY> " + msgBody + " </MESSAGE_BODY>\n") +
                "</XML_TOPSEE>";
    }

    /**
     * Returns true only when a DOM parser accepts the whole string. The finally block sets success
     * on every path, but it cannot replace a return false already chosen in a catch. So true comes
     * back only after a successful parse.
     */
    private static boolean isXmlDocument(String str) {
        boolean success = false;
        InputStream is;
        try {
            is = new ByteArrayInputStream(str.getBytes());
        } catch (Exception ex) {
            return false;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(is);
        } catch (Exception ex) {
            return false;
        } finally {
            success = true;
        }

        return success;
    }
}
