// Stand-in for the cameras and NVRs behind the IoT SDK's PanelDevice: one simulated device per iotId, holding its state.
package standin.device;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.AError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Tests and runs seed a device with {@link #get}, its public fields (nvr and channels make it an NVR), {@link #setProperty},
 * {@link #addRecord}, {@link #audioFiles}, and read back what the app set with {@link #config} and the fields.
 * Every reply is computed from this state and handed back on the main looper.
 */
public class SimDevice {
    private static final Map<String, SimDevice> DEVICES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Charset GBK = Charset.forName("GBK");

    /** Capability tokens the device reports (the same tokens the cloud lists as the device's caps). */
    public static final String DEFAULT_CAPS = "wifi,md,pd,storage,rtmp,mtu,part_restore,alarm_arming,alarm_pd,ai_object_sensitivity";

    /** The plain default configuration, one block per setting (the root tag of each is what the app reads). */
    private static final Map<String, String> DEFAULTS = new LinkedHashMap<>();

    static {
        DEFAULTS.put("NET", "<NETWORK_CONFIG><LAN DHCP=\"1\" IPAddress=\"192.168.1.100\" Netmask=\"255.255.255.0\" Gateway=\"192.168.1.1\" DNS1=\"192.168.1.1\" DNS2=\"8.8.8.8\" MTU=\"1500\"/>"
                + "<WIFI DHCP=\"1\" IPAddress=\"192.168.1.101\" Netmask=\"255.255.255.0\" Gateway=\"192.168.1.1\" DNS1=\"192.168.1.1\" DNS2=\"8.8.8.8\" MTU=\"1500\"/></NETWORK_CONFIG>");
        DEFAULTS.put("CAPTURE", "<CAPTURE Brightness=\"128\" Contrast=\"128\" Saturation=\"128\" Sharpness=\"128\" HFlip=\"0\" VFlip=\"0\" ForctAntiflicker=\"0\" TVSystem=\"1\" VideoEncodeMode=\"0\" ispadvmode=\"0\"/>");
        DEFAULTS.put("STREAM", "<STREAM_CONFIG MainQuality=\"2\" SubQuality=\"0\" rtmp_enable=\"0\" rtmp_type=\"0\" rtmp_streamno=\"0\" rtmp_server=\"\" rtmp_port=\"1935\" rtmp_appname=\"live\" rtmp_streamid=\"\"/>");
        DEFAULTS.put("PD", "<PersonDetectAlarm Enable=\"1\" EnableDay=\"1\" EnableNight=\"1\" Type=\"16\" Sensitivity=\"5\" arming_flag=\"0\" alarm_led_enable=\"0\" alarm_push=\"1\" change_time_track_enable=\"0\" track_human_enable=\"0\" drawrect=\"0\" draw_human_enable=\"0\">"
                + "<AudioPlayAction Enable=\"0\" EnableNight=\"0\" enable_flag=\"0\" Times=\"1\" Intervel=\"5\" FileName=\"/opt/ch/attention.mp3\"/>"
                + "<Sensitivitys><d t=\"4\" v=\"5\"/></Sensitivitys>"
                + "<Workdays><Workday Day=\"0\"><TimeSpan StartTime=\"00:00:00\" EndTime=\"23:59:59\"/></Workday></Workdays>"
                + "<Polygon><Point x=\"0\" y=\"0\"/><Point x=\"100\" y=\"0\"/><Point x=\"100\" y=\"100\"/><Point x=\"0\" y=\"100\"/></Polygon></PersonDetectAlarm>");
        DEFAULTS.put("FIRE", "<FlameAndFlumesAlarm Enable=\"0\" drawrect=\"0\" drawtarget=\"0\"><AudioPlayAction Enable=\"0\" FileName=\"/opt/ch/attention.mp3\"/>"
                + "<Polygon><Point x=\"0\" y=\"0\"/><Point x=\"100\" y=\"0\"/><Point x=\"100\" y=\"100\"/><Point x=\"0\" y=\"100\"/></Polygon></FlameAndFlumesAlarm>");
        DEFAULTS.put("VG", "<VideoGate Enable=\"0\"><AlarmAction><AudioPlayAction Enable=\"0\" fileName=\"/opt/ch/attention.mp3\"/></AlarmAction></VideoGate>");
        DEFAULTS.put("MD", "<MotionDetect Enable=\"1\" Sensitivity=\"70\"/>");
        DEFAULTS.put("REC", "<RecordConfig RecordMode=\"2\"/>");
        DEFAULTS.put("WIFI", "<WIFI_CONFIG SSID=\"HomeWifi\" Password=\"12345678\" EncType=\"WPA2\"/>");
    }

    /** Codes of gets and sets, to the block they read or write. */
    private static final Map<Integer, String> GETS = new HashMap<>(), SETS = new HashMap<>();

    static {
        Object[] g = {300, "NET", 501, "CAPTURE", 504, "CAPTURE", 600, "STREAM", 807, "VG", 808, "PD", 816, "FIRE", 801, "MD", 701, "REC", 400, "WIFI"};
        Object[] s = {320, "NET", 524, "CAPTURE", 620, "STREAM", 828, "VG", 829, "PD", 838, "FIRE", 821, "MD", 721, "REC", 420, "WIFI"};
        for (int i = 0; i < g.length; i += 2) GETS.put((Integer) g[i], (String) g[i + 1]);
        for (int i = 0; i < s.length; i += 2) SETS.put((Integer) s[i], (String) s[i + 1]);
    }

    public final String iotId;
    public boolean nvr;
    public int channels = 1;
    public boolean online = true;
    /** A device that is reached but never answers (requests time out in the app). */
    public boolean silent;
    public String model = "IPC-CAM";
    public String version = "V1.0.0";
    public String caps = DEFAULT_CAPS;
    public boolean sdCard = true;
    public long sdTotalMB = 32768;
    public final Map<String, Object> props = new LinkedHashMap<>();
    public final List<IPanelEventCallback> listeners = new ArrayList<>();
    /** Device audio files: path to its Unicode-escaped description (null when it has none). */
    public final Map<String, String> audioFiles = new LinkedHashMap<>();
    public final Map<String, byte[]> fileData = new HashMap<>();
    public final List<Rec> records = new ArrayList<>();
    /** Nearby networks a Wi-Fi scan finds: SSID to signal. */
    public final Map<String, Integer> wifiScan = new LinkedHashMap<>();
    public String lastPlayed, syncedTime;
    public int reboots, restores, networkRestarts;
    private final Map<String, Element> blocks = new HashMap<>();
    private String uploadPath, uploadDesc;
    private ByteArrayOutputStream upload;

    public static class Rec {
        public int ch, type;
        public long begin, end;
        public String alarm;
    }

    private SimDevice(String iotId) {
        this.iotId = iotId;
        Object[] p = {"StreamVideoQuality", 2, "StorageStatus", 1, "MonitoringMode", 1, "TimeZone", 1200, "NetworkType", 1, "WifiQuality", 80,
                "Model", model, "pilotPowerLight", 0, "PtzStepInterval", 5, "AlarmFreq", 0, "LensCover", 0, "WeakLightSwitch", 0};
        for (int i = 0; i < p.length; i += 2) props.put((String) p[i], p[i + 1]);
        audioFiles.put("/opt/ch/attention.mp3", null);
        wifiScan.put("HomeWifi", 80);
        wifiScan.put("Office", 40);
    }

    public static synchronized SimDevice get(String iotId) {
        SimDevice d = DEVICES.get(iotId);
        if (d == null) DEVICES.put(iotId, d = new SimDevice(iotId));
        return d;
    }

    public static synchronized void reset() {
        DEVICES.clear();
    }

    public void setOnline(boolean on) {
        online = on;
        push("/thing/status", "{\"status\":{\"value\":" + (on ? 1 : 0) + ",\"time\":" + System.currentTimeMillis() + "}}");
    }

    /** Stores a property and pushes it to the subscribers, as the device does when its state changes. */
    public void setProperty(String key, Object value) {
        props.put(key, value);
        JSONObject items = new JSONObject();
        items.put(key, item(value));
        push("/thing/properties", new JSONObject().fluentPut("items", items).toJSONString());
    }

    public void addRecord(int ch, long beginSec, long endSec, int type, String alarm) {
        Rec r = new Rec();
        r.ch = ch;
        r.begin = beginSec;
        r.end = endSec;
        r.type = type;
        r.alarm = alarm;
        records.add(r);
    }

    /** The XML of a configuration block as the device holds it (NET, CAPTURE, STREAM, PD, FIRE, VG, MD, REC, WIFI). */
    public String config(int ch, String name) {
        return xml(block(ch, name));
    }

    public static void reply(IPanelCallback cb, boolean ok, Object data) {
        if (cb != null) MAIN.post(() -> cb.onComplete(ok, data));
    }

    public static AError error(int code, String msg) {
        AError e = new AError();
        e.setCode(code);
        e.setMsg(msg);
        return e;
    }

    public void request(String op, String json, IPanelCallback cb) {
        if (!silent) MAIN.post(() -> handle(op, json, cb));
    }

    private void handle(String op, String json, IPanelCallback cb) {
        if (!online) {
            reply(cb, false, error(9201, "device offline"));
            return;
        }
        try {
            Object data;
            if (op.equals("status")) {
                data = new JSONObject().fluentPut("status", 1).fluentPut("time", System.currentTimeMillis());
            } else if (op.equals("getProperties")) {
                JSONObject o = new JSONObject();
                for (Map.Entry<String, Object> e : props.entrySet()) o.put(e.getKey(), item(e.getValue()));
                data = o;
            } else if (op.equals("setProperties")) {
                JSONObject items = JSON.parseObject(json).getJSONObject("items");
                for (String k : items.keySet()) props.put(k, items.get(k));
                JSONObject pushed = new JSONObject();
                for (String k : items.keySet()) pushed.put(k, item(items.get(k)));
                push("/thing/properties", new JSONObject().fluentPut("items", pushed).toJSONString());
                data = new JSONObject();
            } else {
                JSONObject req = JSON.parseObject(json);
                String service = req.getString("identifier");
                JSONObject args = req.getJSONObject("args");
                if ("MSG_EXCHANGE".equals(service)) data = exchange(args);
                else if ("QueryRecordList".equals(service)) data = sdCard ? recordList(args) : new JSONObject(); // no card: no record list
                else if ("PTZActionControl".equals(service)) data = new JSONObject();
                else {
                    reply(cb, false, error(9200, "service not found: " + service));
                    return;
                }
            }
            reply(cb, true, new JSONObject().fluentPut("code", 200).fluentPut("data", data).fluentPut("id", iotId).toJSONString());
        } catch (Exception e) {
            reply(cb, false, error(460, "bad request: " + e));
        }
    }

    private void push(String topic, String data) {
        for (IPanelEventCallback l : new ArrayList<>(listeners)) l.onNotify(iotId, topic, data);
    }

    private static JSONObject item(Object v) {
        return new JSONObject().fluentPut("value", v).fluentPut("time", System.currentTimeMillis());
    }

    private JSONObject recordList(JSONObject args) {
        long b = args.getLongValue("BeginTime"), e = args.getLongValue("EndTime");
        int max = args.containsKey("QuerySize") ? args.getIntValue("QuerySize") : 128;
        JSONArray list = new JSONArray();
        for (Rec r : records) {
            if (r.end < b || r.begin > e || list.size() >= max) continue;
            list.add(new JSONObject().fluentPut("FileName", r.ch + "_" + r.begin + ".mp4").fluentPut("BeginTime", r.begin)
                    .fluentPut("EndTime", r.end).fluentPut("Size", (r.end - r.begin) * 64000).fluentPut("Type", r.type));
        }
        return new JSONObject().fluentPut("RecordList", list);
    }

    /** The private protocol: the XML message comes as msg0..msg3 (base64), the reply goes back the same way. */
    private JSONObject exchange(JSONObject args) throws Exception {
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) {
            String m = args.getString("msg" + i);
            if (m != null) in.write(Base64.getMimeDecoder().decode(m));
        }
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(in.toByteArray()));
        Element head = (Element) doc.getElementsByTagName("MESSAGE_HEADER").item(0);
        Element req = firstChild((Element) doc.getElementsByTagName("MESSAGE_BODY").item(0));
        int code = Integer.parseInt(head.getAttribute("Msg_code"));
        String c = head.getAttribute("Msg_channel");
        int ch = c.isEmpty() || !nvr ? 0 : Math.max(0, Integer.parseInt(c)); // a camera has the one channel
        String body = ch >= channels ? null : answer(code, ch, req);
        String out = body == null ? "unsupport" : "<?xml version=\"1.0\" encoding=\"GB2312\" ?><XML_TOPSEE><MESSAGE_HEADER Msg_type=\"" + head.getAttribute("Msg_type")
                + "\" Msg_code=\"" + code + "\" Msg_flag=\"1\" Msg_channel=\"" + head.getAttribute("Msg_channel") + "\"/><MESSAGE_BODY>" + body + "</MESSAGE_BODY></XML_TOPSEE>";
        byte[] bytes = out.getBytes(GBK);
        JSONObject data = new JSONObject();
        for (int i = 0, off = 0; i < 4; i++) {
            int len = i == 3 ? bytes.length - off : Math.min(1500, bytes.length - off);
            data.put("msg" + i, Base64.getEncoder().encodeToString(java.util.Arrays.copyOfRange(bytes, off, off + len)));
            off += len;
        }
        return data;
    }

    private String answer(int code, int ch, Element req) throws Exception {
        if (GETS.containsKey(code)) return xml(block(ch, GETS.get(code)));
        if (SETS.containsKey(code)) {
            if (req == null) return null;
            merge(block(ch, SETS.get(code)), req);
            return "<RESPONSE_PARAM Result=\"0\"/>";
        }
        String ok = "<RESPONSE_PARAM Result=\"0\"/>";
        switch (code) {
            case 1120:
                return "<MTU MtuValue=\"" + lan(ch).getAttribute("MTU") + "\"/>";
            case 1121:
                if (req == null) return null;
                lan(ch).setAttribute("MTU", req.getAttribute("MtuValue"));
                return ok;
            case 1012:
                return "<SystemVersionInfo FileSystemVersion=\"" + model + " " + version + "\" DeviceType=\"" + (nvr ? "NVR" : "IPC") + "\" ChannelNum=\"" + channels + "\"/>";
            case 1014:
                return caps == null ? null : "<SysControlString Functions=\"" + caps + "\"/>";
            case 1013:
                return "<StorageInfo><Disk Mounted=\"" + (sdCard ? 1 : 0) + "\" TotalSize=\"" + (sdCard ? sdTotalMB : 0) + "\" FreeSize=\"" + (sdCard ? sdTotalMB - usedMB() : 0) + "\"/></StorageInfo>";
            case 1015: {
                StringBuilder sb = new StringBuilder("<WIFI_LIST>");
                for (Map.Entry<String, Integer> w : wifiScan.entrySet())
                    sb.append("<Wifi SSID=\"").append(esc(w.getKey())).append("\" Signal=\"").append(w.getValue()).append("\" EncType=\"WPA2\"/>");
                return sb.append("</WIFI_LIST>").toString();
            }
            case 1001:
                reboots++;
                return ok;
            case 1002: {
                restores++;
                boolean part = req != null && "part".equals(req.getAttribute("Mode"));
                for (String k : new ArrayList<>(blocks.keySet()))
                    if (!part || k.startsWith("CAPTURE#") || k.startsWith("STREAM#")) blocks.remove(k);
                return ok;
            }
            case 1003:
                syncedTime = req == null ? null : req.getAttribute("Time");
                if (req != null && req.hasAttribute("TimeZone")) props.put("TimeZone", Integer.parseInt(req.getAttribute("TimeZone")));
                return ok;
            case 1005:
                if (!sdCard) return null;
                records.clear();
                return ok;
            case 1027:
                networkRestarts++;
                return ok;
            case 1021:
                return search(ch, req);
            case 1022:
                uploadPath = req.getAttribute("FilePath");
                uploadDesc = req.hasAttribute("UnicodeDesc") ? req.getAttribute("UnicodeDesc") : null;
                upload = new ByteArrayOutputStream();
                return ok;
            case 99999: {
                if (upload == null) return null;
                int len = Integer.parseInt(req.getAttribute("Length"));
                if (len == 0) {
                    String path = "/opt/ch/" + uploadPath.substring(uploadPath.lastIndexOf('/') + 1);
                    audioFiles.remove(path);
                    audioFiles.put(path, uploadDesc);
                    fileData.put(path, upload.toByteArray());
                    upload = null;
                } else {
                    upload.write(Base64.getMimeDecoder().decode(req.getAttribute("Data")));
                }
                return "<RESPONSE_PARAM Result=\"0\" Offset=\"" + req.getAttribute("Offset") + "\"/>";
            }
            case 1024:
                if (!audioFiles.containsKey(req.getAttribute("FileName"))) return null;
                audioFiles.remove(req.getAttribute("FileName"));
                fileData.remove(req.getAttribute("FileName"));
                return ok;
            case 1083:
                if (!audioFiles.containsKey(req.getAttribute("FileName"))) return null;
                lastPlayed = req.getAttribute("FileName");
                return ok;
            default:
                return null;
        }
    }

    private Element lan(int ch) {
        return (Element) block(ch, "NET").getElementsByTagName("LAN").item(0);
    }

    private long usedMB() {
        long s = 0;
        for (Rec r : records) s += (r.end - r.begin) * 64000 / 1048576;
        return Math.min(s, sdTotalMB);
    }

    /** 1021: SearchMode 0 lists the audio files, 10 the days that have records, 11 the alarms of a time span. */
    private String search(int ch, Element req) throws Exception {
        String mode = req.getAttribute("SearchMode");
        int page = Integer.parseInt("0" + req.getAttribute("Page"));
        StringBuilder sb = new StringBuilder();
        if (mode.equals("0") || mode.isEmpty()) {
            sb.append("<RESPONSE_PARAM SearchMode=\"0\" Page=\"0\" PageTotal=\"1\" FileCount=\"").append(audioFiles.size()).append("\">");
            for (Map.Entry<String, String> f : audioFiles.entrySet()) {
                sb.append("<RecordFile FilePath=\"").append(esc(f.getKey())).append('"');
                if (f.getValue() != null) sb.append(" UnicodeDesc=\"").append(esc(f.getValue())).append('"');
                sb.append("/>");
            }
            return sb.append("</RESPONSE_PARAM>").toString();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd"), time = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        if (mode.equals("10")) {
            TreeSet<String> days = new TreeSet<>();
            for (Rec r : records) if (r.ch == ch) days.add(day.format(new Date(r.begin * 1000)));
            List<String> all = new ArrayList<>(days);
            int per = 31, total = Math.max(1, (all.size() + per - 1) / per);
            sb.append("<RESPONSE_PARAM SearchMode=\"10\" Page=\"").append(page).append("\" PageTotal=\"").append(total).append("\">");
            for (int i = page * per; i < Math.min(all.size(), page * per + per); i++)
                sb.append("<Date UtcTime=\"").append(day.parse(all.get(i)).getTime() / 1000).append("\" DateStr=\"").append(all.get(i)).append("\"/>");
            return sb.append("</RESPONSE_PARAM>").toString();
        }
        if (mode.equals("11")) {
            long b = time.parse(req.getAttribute("StartTime")).getTime() / 1000, e = time.parse(req.getAttribute("EndTime")).getTime() / 1000;
            List<Rec> hits = new ArrayList<>();
            for (Rec r : records) if (r.ch == ch && r.alarm != null && r.begin <= e && r.begin >= b) hits.add(r);
            int per = 20, from = Math.min(hits.size(), page * per), to = Math.min(hits.size(), from + per);
            sb.append("<RESPONSE_PARAM SearchMode=\"11\" Page=\"").append(page).append("\" SearchHandle=\"1\" AlarmCount=\"").append(to - from).append("\">");
            for (Rec r : hits.subList(from, to))
                sb.append("<Item Time=\"").append(time.format(new Date(r.begin * 1000))).append("\" Alarm=\"").append(r.alarm).append("\" Du=\"").append(r.end - r.begin).append("\"/>");
            return sb.append("</RESPONSE_PARAM>").toString();
        }
        return null;
    }

    private Element block(int ch, String name) {
        String key = name + "#" + ch;
        Element e = blocks.get(key);
        if (e == null) {
            try {
                e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(DEFAULTS.get(name).getBytes(GBK))).getDocumentElement();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
            blocks.put(key, e);
        }
        return e;
    }

    /** A set writes the attributes it carries, and replaces the child elements when it carries any. */
    private static void merge(Element into, Element from) {
        NamedNodeMap a = from.getAttributes();
        for (int i = 0; i < a.getLength(); i++) into.setAttribute(a.item(i).getNodeName(), a.item(i).getNodeValue());
        if (firstChild(from) == null) return;
        while (into.getFirstChild() != null) into.removeChild(into.getFirstChild());
        NodeList kids = from.getChildNodes();
        for (int i = 0; i < kids.getLength(); i++)
            if (kids.item(i).getNodeType() == Node.ELEMENT_NODE) into.appendChild(into.getOwnerDocument().importNode(kids.item(i), true));
    }

    private static Element firstChild(Element e) {
        if (e == null) return null;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n.getNodeType() == Node.ELEMENT_NODE) return (Element) n;
        return null;
    }

    private static String xml(Element e) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(e), new StreamResult(w));
            return w.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
