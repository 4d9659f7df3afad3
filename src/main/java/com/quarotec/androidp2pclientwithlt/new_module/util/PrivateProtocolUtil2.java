/*
 * Sends a private-protocol request to a device through an IoT panel service call and turns the
 * reply into a callback result. p2PSendXml splits the request bytes into four Base64 fields and
 * posts them as a MSG_EXCHANGE call through PanelUtil. It then decodes the four reply fields as
 * GBK, checks that the joined text is XML, and reads the MESSAGE_HEADER attributes and the first
 * element inside MESSAGE_BODY. parseXmlDocument uses the caller's MsgType and msgCode to pick a
 * per-command parser, and each parser ends by calling the PrivateProtocolCallBack.
 * generateAJNormalConfigString builds XML in the same header and body layout that the reply
 * parsing reads.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AudioFileResponse;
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

/**
 * Keeps no mutable state: all members are static and each call works only on its own arguments, so
 * concurrent requests do not share data here.
 */
public class PrivateProtocolUtil2 {


    /**
     * Log tag used by every log call in this class, set to the class's simple name.
     */
    public static final String TAG = PrivateProtocolUtil2.class.getSimpleName();
    /**
     * Define中的字段主要是（Msg_code)
     */
    public static final class Define {
        /**
         * Message codes local to this class; parseXmlDocument compares the caller's msgCode
         * against these as well as against the codes in PrivateProtocolUtil.Define.
         */
        public static final int CMD_SET_ALARM_PD = 829;
        public static final int CMD_GET_ALARM_PD = 808;
    }


    /**
     * Receives the outcome of one request. On failure it gets false with null, the panel's error
     * object, or an "unsupport" string. On success it gets a parsed bean, a string or null,
     * depending on the command.
     */
    public interface PrivateProtocolCallBack {
        /**
         * @param result 成功时可能会传入一个需要解析的对象。这个逻辑因等具体的业务而定
         */
        void callBack(boolean isSuccess, Object result);
    }

    /**
     * Convenience overload that passes -1 as the channel and otherwise forwards every argument
     * unchanged.
     */
    public static void p2PSendXml(final Context context,
                                  final String MsgType,
                                  final PanelDevice panelDevice,
                                  final byte[] data,
                                  final int msgCode,
                                  PrivateProtocolCallBack callBack) {
        p2PSendXml(context, MsgType, panelDevice, -1, data, msgCode, callBack);
    }

    /**
     * A null data or panelDevice throws inside the try block and is reported synchronously as
     * callBack(false, null). Reply results arrive later, from the IPanelCallback, whenever
     * PanelUtil calls onComplete.
     */
    public static void p2PSendXml(final Context context,
                                  final String MsgType,
                                  final PanelDevice panelDevice,
                                  int channel,
                                  final byte[] data,
                                  final int msgCode,
                                  PrivateProtocolCallBack callBack) {
        try {
            final PrivateProtocolCallBack parseCallBack = callBack;
            StringBuilder stringBuilder = new StringBuilder();

            // The request is a JSON object whose args hold msg0 to msg3 and whose identifier names
            // the MSG_EXCHANGE service.
            stringBuilder.append("{\n" +
                    "    \"args\":{\n");
            byte[] chunk = new byte[1500];
            int offset = 0;

            // 数据分成 4 段，每段最多 1500 字节
            for (int i = 0; i < 4; i++) {
                // Each pass takes the next min(1500, remaining) bytes, so all four msg fields are
                // always written even when data is short. For 3200 bytes the chunk sizes are 1500,
                // 1500, 200 and 0, and msg3 then holds an empty Base64 string.
                chunk = new byte[1500];//透传最大长度为1.5K
                if (data.length - offset > chunk.length)
                    chunk = new byte[chunk.length];
                else
                    chunk = new byte[data.length - offset];
                System.arraycopy(data, offset, chunk, 0, chunk.length);
                // Each chunk is Base64-encoded on its own, so the reply side must also decode each
                // msgN separately and then join the results.
                stringBuilder.append("\"msg" + i + "\":\"" + Base64.encodeToString(chunk, 0, chunk.length, 0) + "\",\n");
                offset += chunk.length;
            }

            stringBuilder.append("    },\n" +
                    "    \"identifier\":\"MSG_EXCHANGE\",\n" +
                    "    \"iotId\":\"" + panelDevice.getIotId() + "\"\n" +
                    "}");
            PanelUtil panelUtil = new PanelUtil(context, panelDevice.getIotId(), panelDevice);
            // success only selects the reply-decoding branch; the command parsers further down
            // decide what is finally reported as success.
            panelUtil.invokeService(stringBuilder.toString(), new IPanelCallback<Object>() {
                @Override
                public void onComplete(boolean success, Object result) {
                    if (success) {
                        StringBuilder mMessage = new StringBuilder();
                        try {
                            // The reply must be a JSON string whose data field is itself a JSON
                            // string holding msg0 to msg3. A failed cast, a missing field or bad
                            // Base64 throws here, and the catch reports failure.
                            String json = (String) result;
                            String msg = JSON.parseObject(JSON.parseObject(json).getString("data")).getString("msg0");
                            // Each chunk is decoded to text as GBK on its own and appended, so the
                            // XML is rebuilt in msg0 to msg3 order.
                            mMessage.append(new String(Base64.decode(msg, 0), "GBK"));

                            msg = JSON.parseObject(JSON.parseObject(json).getString("data")).getString("msg1");
                            mMessage.append(new String(Base64.decode(msg, 0), "GBK"));

                            msg = JSON.parseObject(JSON.parseObject(json).getString("data")).getString("msg2");
                            mMessage.append(new String(Base64.decode(msg, 0), "GBK"));

                            msg = JSON.parseObject(JSON.parseObject(json).getString("data")).getString("msg3");
                            mMessage.append(new String(Base64.decode(msg, 0), "GBK"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (parseCallBack != null) {
                                parseCallBack.callBack(false, null);
                            }
                            return;
                        }

                        String xml = mMessage.toString();
                        // isXmlDocument parses the whole text only to test it; the document is
                        // parsed a second time below to read it.
                        boolean xmlDocument = isXmlDocument(xml);
                        LogUtils.iTag(TAG, "接收到私有协议的数据 :" + xml + ",xml 格式是否正确：" + xmlDocument);
                        if (xmlDocument) {//是XML格式
                            String msgBody = "";
                            try {
                                DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                                DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
                                // Parsing from a StringReader reads characters that were already
                                // decoded as GBK, so the encoding named in the XML prolog does not
                                // re-decode them.
                                Document document = docBuilder.parse(new InputSource(new StringReader(xml)));
                                Element msgNode;
                                NodeList msgElements = document.getElementsByTagName("MESSAGE_HEADER");
                                msgNode = (Element) msgElements.item(0);
                                // A missing header is only logged here; the getAttribute call
                                // after it then throws NullPointerException, which the outer catch
                                // reports as failure.
                                if (msgNode == null) {
                                    Log.i(TAG, "not find msg header in xml!!");
                                }
                                // The reply's header values are only logged. Dispatch later uses
                                // the caller's MsgType and msgCode, because these locals end with
                                // this try block.
                                String msgType = msgNode.getAttribute("Msg_type");
                                String msgCode = msgNode.getAttribute("Msg_code");
                                String msgFlag = msgNode.getAttribute("Msg_flag");
                                String msgChannel = msgNode.getAttribute("Msg_channel");

                                LogUtils.dTag(TAG, "查询通道Msg_channel：" + msgChannel + ",Msg_type=" + msgType + ",Msg_code=" + msgCode + ",Msg_flag=" + msgFlag);
                                //获取MESSAGE_BODY
                                try {
                                    // When MESSAGE_BODY is missing or has no element child,
                                    // msgBody stays "" and processing continues; parsers that
                                    // check for an empty body then report failure.
                                    msgElements = document.getElementsByTagName("MESSAGE_BODY");
                                    if (msgElements.getLength() > 0) {
                                        msgNode = (Element) msgElements.item(0);
                                        NodeList childNodes = msgNode.getChildNodes();

                                        // Text and whitespace nodes are skipped; only the first
                                        // element child is serialized, and the break stops the
                                        // loop after it.
                                        for (int j = 0; j < childNodes.getLength(); j++) {
                                            Node child = childNodes.item(j);
                                            if (child.getNodeType() == Element.ELEMENT_NODE) {
                                                Element element = (Element) child;
                                                DOMSource domSource = new DOMSource(element);
                                                StringWriter writer = new StringWriter();
                                                TransformerFactory tf = TransformerFactory.newInstance();
                                                Transformer transformer = tf.newTransformer();
                                                // The XML declaration is left out so that msgBody is
                                                // a bare element fragment, which is what the bean
                                                // fromXml parsers receive.
                                                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
                                                PrintWriter mPrintWriter = new PrintWriter(writer);
                                                transformer.transform(domSource, new StreamResult(mPrintWriter));
                                                msgBody = writer.toString(); //msgBody是body内容
                                                LogUtils.dTag(TAG, "msgBody:" + msgBody);
                                                break;
                                            }
                                        }
                                    } else {
                                        Log.w(TAG, "msg body not found!");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (parseCallBack != null) {
                                        parseCallBack.callBack(false, null);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                // No message header (or no document): the reply cannot be read.
                                e.printStackTrace();
                                if (parseCallBack != null) {
                                    parseCallBack.callBack(false, null);
                                }
                                return;
                            }

                            // Reached only after both parses succeed; msgCode here is the
                            // request's int parameter, not the Msg_code attribute from the reply.
                            parseXmlDocument(MsgType, xml, msgBody, msgCode, parseCallBack);
                        } else if (xml.startsWith(UN_SUPPORT)) {
                            if (parseCallBack != null) {
                                parseCallBack.callBack(false, "unsupport" + panelDevice.getIotId());
                            }
                        } else {
                            //数据传输错误
                            if (parseCallBack != null) {
                                parseCallBack.callBack(false, "unsupport" + panelDevice.getIotId());
                            }
                        }
                    } else {
                        // An AError is logged with its message, code and original response. Every
                        // failure result, whether an AError or not, is passed to the callback
                        // unchanged.
                        if (result instanceof AError) {
                            AError error = (AError) result;
                            LogUtils.iTag(TAG, "callService(), request complete,"
                                    + success + " resp:" + result + ",deviceName:"
                                    + panelDevice.getIotId() + ",error:" + error.getMsg() + ","
                                    + error.getCode() + "," + error.getOriginResponseObject());
                        }

                        if (parseCallBack != null) {
                            parseCallBack.callBack(false, result);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request, before onComplete can run,
            // are reported here as callBack(false, null).
            e.printStackTrace();
            if (callBack != null) {
                callBack.callBack(false, null);
            }
        }
    }

    /**
     * The whole reply XML is converted to JSON first, although only parseRecordFileListJson reads
     * that JSON. A msgCode that matches no case reaches default, and the callback is then never
     * called for that reply.
     */
    private static void parseXmlDocument(String MsgType, String xml, String msgBody, int msgCode, PrivateProtocolCallBack callBack) {
        String jsonObj = new XmlToJson.Builder(xml).build().toString();
        Log.d(TAG, "parseXmlDocument:json:" + jsonObj);
        LogUtils.dTag(TAG, jsonObj);
        // NVR_ALARM_TYPE as MsgType routes every reply to parseNvrAlarmMsg, whatever msgCode says.
        if (NVR_ALARM_TYPE.equals(MsgType)) {
            parseNvrAlarmMsg(xml, msgBody, jsonObj, callBack);
            return;
        }
        switch (msgCode) {
            // Codes from PrivateProtocolUtil.Define and from this class's Define share one switch,
            // so their values must all differ for the switch to compile.
            case PrivateProtocolUtil.Define.CMD_GET_ALARM_FLAMEANDFLUMES:
                parseGetAlarmFlameandFlumes(MsgType, xml, msgBody, jsonObj, callBack);
                break;
            case PrivateProtocolUtil.Define.CMD_SET_ALARM_FLAMEANDFLUMES:
                parseSetAlarmFlameandFlumes(MsgType, xml, msgBody, jsonObj, callBack);
                break;
            case PrivateProtocolUtil.Define.CMD_GET_NETWORK_CONFIG_BASE:
                parseGetNetWorkConfigBase(xml, msgBody, jsonObj, callBack);
                break;
            case PrivateProtocolUtil.Define.CMD_SET_NETWORK_CONFIG_BASE:
                parseSetNetWorkConfigBase(xml, msgBody, jsonObj, callBack);
                break;
            case 1027:
                parseConfigNetwork(xml, msgBody, jsonObj, callBack);
                break;
            case PrivateProtocolUtil.Define.CMD_GET_VIDEO_GATE:
                parseGetVideoGate(xml, msgBody, jsonObj, callBack);
                break;
            case PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE:
                parseSetVideoGate(xml, msgBody, jsonObj, callBack);
                break;
            case Define.CMD_GET_ALARM_PD:
                parseGetAlarmPd(MsgType, xml, msgBody, jsonObj, callBack);
                break;
            case Define.CMD_SET_ALARM_PD:
                // The argument is this class's PrivateProtocolCallBack, so the call binds to the
                // parseSetAlarmPd overload that takes that type, not the one taking
                // PrivateProtocolUtil.PrivateProtocolCallBack.
                parseSetAlarmPd(MsgType, xml, jsonObj, callBack);
                break;
            case PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG:
                // Only a MsgType of "audio_query" produces a result here; any other MsgType
                // returns without calling the callback.
                parseRecordFileListJson(MsgType, xml, msgBody, jsonObj, callBack);
                break;
            default:
                break;
        }
    }

    /**
     * MsgType value that sends a reply to parseNvrAlarmMsg regardless of msgCode.
     */
    public static final String NVR_ALARM_TYPE = "nvr_alarm_type";
    /**
     * Prefix that marks a non-XML reply; the failure result in p2PSendXml begins with the same
     * text.
     */
    public static final String UN_SUPPORT = "unsupport";

    //录音列表查询
    private static void parseRecordFileListJson(String msgType, String xml, String msgBody, String xml2Json, PrivateProtocolCallBack callBack) {
        if (!TextUtils.isEmpty(msgType)) {
            if ("audio_query".equals(msgType)) {
                // Gson maps the XmlToJson output, so the fields of AudioFileResponse must mirror
                // the reply's element and attribute names as XmlToJson renders them.
                AudioFileResponse audioFileResponse = new Gson().fromJson(xml2Json, AudioFileResponse.class);
                if (callBack != null) {
                    callBack.callBack(true, audioFileResponse);
                }
            }
        }
    }

    /**
     * Set commands carry no data back, so reaching this parser is itself the success signal; the
     * body is not inspected.
     */
    private static void parseSetAlarmFlameandFlumes(String msgType, String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            //设置成功
            parseCallBack.callBack(true, null);
        }
    }

    private static void parseGetAlarmFlameandFlumes(String msgType, String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            if (!TextUtils.isEmpty(msgBody)) {
                // The fromXML result is cast to the bean type, and a null result is reported as
                // failure.
                NetSDK_FlameAndFlumesAlarm flameAndFlumesAlarm = (NetSDK_FlameAndFlumesAlarm) NetSDK_FlameAndFlumesAlarm.fromXML(msgBody);
                if (flameAndFlumesAlarm != null) {
                    // channelNum takes the caller's MsgType string, not the Msg_channel attribute
                    // from the reply header.
                    flameAndFlumesAlarm.channelNum = msgType;
                }
                if (flameAndFlumesAlarm != null) {
                    parseCallBack.callBack(true, flameAndFlumesAlarm);
                } else {
                    parseCallBack.callBack(false, null);
                }
            } else {
                parseCallBack.callBack(false, null);
            }
        }
    }

    /**
     * Reports success with no data, the same way as the other set parsers; it is reached through
     * the literal code 1027.
     */
    private static void parseConfigNetwork(String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            //设置成功
            parseCallBack.callBack(true, null);
        }
    }

    /**
     * Success with no data; the video gate body is not read.
     */
    private static void parseSetVideoGate(String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            //设置成功
            parseCallBack.callBack(true, null);
        }
    }

    /**
     * Success with no data; the network configuration body is not read.
     */
    private static void parseSetNetWorkConfigBase(String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            //设置成功
            parseCallBack.callBack(true, null);
        }
    }

    /**
     * Both an empty body and a null result from NetworkConfig.fromXml are reported as failure.
     */
    private static void parseGetNetWorkConfigBase(String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            if (!TextUtils.isEmpty(msgBody)) {
                NetworkConfig networkConfig = NetworkConfig.fromXml(msgBody);
                if (networkConfig != null) {
                    parseCallBack.callBack(true, networkConfig);
                } else {
                    parseCallBack.callBack(false, null);
                }
            } else {
                parseCallBack.callBack(false, null);
            }
        }
    }

    /**
     * There is no empty-body check: msgBody goes straight to VideoGate.fromXml. Any exception
     * becomes a failure callback; otherwise the return value is reported as success, even when it
     * is null.
     */
    private static void parseGetVideoGate(String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        try {
            VideoGate videoGate = new VideoGate().fromXml(msgBody);
            LogUtils.eTag(TAG, "====>videoGate:" + videoGate);
            if (parseCallBack != null) {
                parseCallBack.callBack(true, videoGate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.eTag(TAG, "====>videoGate:Exception---" + e.getLocalizedMessage());
            if (parseCallBack != null) {
                parseCallBack.callBack(false, null);
            }
        }
    }

    /**
     * Always reports success, echoing the caller's MsgType when it is non-empty and passing null
     * otherwise.
     */
    private static void parseSetAlarmPd(String msgType, String xml, String jsonObj, PrivateProtocolUtil.PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            if (!TextUtils.isEmpty(msgType)) {
                //设置成功
                parseCallBack.callBack(true, msgType);
            } else {
                parseCallBack.callBack(true, null);
            }
        }
    }

    /**
     * An empty body reports failure. Otherwise the parsed bean gets the caller's MsgType as
     * channelNum and is reported as success.
     */
    private static void parseGetAlarmPd(String msgType, String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (!TextUtils.isEmpty(msgBody)) {
            NetSDK_PersonDetectAlarm netSDK_personDetectAlarm = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(msgBody);
            netSDK_personDetectAlarm.channelNum = msgType;
            if (parseCallBack != null) {
                parseCallBack.callBack(true, netSDK_personDetectAlarm);
            }
        } else if (parseCallBack != null) {
            parseCallBack.callBack(false, null);
        }
    }

    /**
     * Same handling as parseSetAlarmPd: always success, echoing msgType when it is non-empty.
     */
    private static void parseSetAlarmMotionDetectConfig(String msgType, String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            if (!TextUtils.isEmpty(msgType)) {
                //设置成功
                parseCallBack.callBack(true, msgType);
            } else {
                parseCallBack.callBack(true, null);
            }
        }
    }


    /**
     * The result is the serialized first body element, which is "" when MESSAGE_BODY had no
     * element; the success flag is always true.
     */
    private static void parseNvrAlarmMsg(String xml, String msgBody, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            parseCallBack.callBack(true, msgBody);
        }
    }


    /**
     * Overload chosen by the dispatch in parseXmlDocument. It always reports success, echoing the
     * caller's MsgType when non-empty and null otherwise.
     */
    private static void parseSetAlarmPd(String msgType, String xml, String jsonObj, PrivateProtocolCallBack parseCallBack) {
        if (parseCallBack != null) {
            if (!TextUtils.isEmpty(msgType)) {
                //设置成功
                parseCallBack.callBack(true, msgType);
            } else {
                parseCallBack.callBack(true, null);
            }
        }
    }


    /**
     * 生成私有协议的 XML 文档，格式如下：
     * ?xml version="1.0" encoding="GB2312" ?
     * XML_TOPSEE
     * MESSAGE_HEADER
     * Msg_type="..."
     * Msg_code="..."
     * Msg_flag="0"
     * Msg_channel="..."
     * /
     * MESSAGE_BODY
     * /XML_TOPSEE
     * 通道号不为 -1 时减 1 后写入。
     */
    public static String generateAJNormalConfigString(int Msg_channel, String Msg_type, int Msg_code, String MessageBody) {
        int msgChanel = Msg_channel;
        // Channel numbers are shifted down by one unless they are -1, so 1 is written as 0, 4 as
        // 3, and -1 stays -1.
        if (msgChanel != -1) {
            msgChanel -= 1;
        }
        LogUtils.dTag(TAG, "私有协议查询，通道号：" + msgChanel);
        // Msg_flag is always "0", and MessageBody is inserted verbatim. A null body gives an empty
        // self-closing MESSAGE_BODY; otherwise the body is wrapped with one space on each side.
        // The newlines between attributes are valid XML whitespace.
        StringBuilder stringBuilder = new StringBuilder()
                .append("<?xml version=\"1.0\" encoding=\"GB2312\" ?>")
                .append("<XML_TOPSEE>\n")
                .append("<MESSAGE_HEADER\n")
                .append("Msg_type=")
                .append("\"")
                .append(Msg_type)
                .append("\"")
                .append("\n")
                .append("Msg_code=\"")
                .append(Msg_code)
                .append("\"\n")
                .append("Msg_flag=\"0\"\n")
                .append("Msg_channel=")
                .append("\"")
                .append(msgChanel)
                .append("\"")
                .append("/>\n")
                .append(MessageBody == null ? "<MESSAGE_BODY/>" : "<MESSAGE_BODY> " + MessageBody + " </MESSAGE_BODY>\n")
                .append("</XML_TOPSEE>");

        return stringBuilder.toString();
    }


    /**
     * Returns false on any exception, including a null document or a parser setup error, and true
     * only when the text parses as well-formed XML. The text is turned into bytes with the
     * platform default charset before parsing.
     */
    private static boolean isXmlDocument(String document) {
        boolean isXmlDoc = true;
        try {
            InputStream inputStream = new ByteArrayInputStream(document.getBytes());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            builder.parse(inputStream);
        } catch (Exception e) {
            isXmlDoc = false;
        }
        return isXmlDoc;

    }

}
