/*
 * Reads and writes the settings of one device channel by exchanging XML messages with it through a
 * PanelDevice. Every request goes through exchange: it encodes the message in GB2312, sends
 * nothing once stop has been called, and gives its callback either the reply body or null. When a
 * listener is given, the ctrl first asks for the capabilities and sets the support flags from
 * them, then reads a fixed list of configs one request at a time into the public cache fields. The
 * getters read those caches. The setters build XML from them, send it, and report the outcome to
 * the listener.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.util.Log;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.Utils;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_MediaStreamConfig;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;

/**
 * 设备参数设置: talks the private protocol (MSG_EXCHANGE) with one device channel.
 * P2PGetDevConfig/P2PSetDevConfig/P2PSystemControl replies are posted as EventMsg 12289 (LanSettingExchangeResult);
 * a ctrl made with a listener also reads the capabilities (then posts 12308, 0 = ok) and the configs, and reports
 * the init and every set through the listener.
 */
public class LanSettingCtrl extends SettingCtrl {
    private static final String TAG = "LanSettingCtrl";
    public static final String MSG_GET = "SYSTEM_CONFIG_GET_MESSAGE";
    public static final String MSG_SET = "SYSTEM_CONFIG_SET_MESSAGE";
    public static final String MSG_CONTROL = "SYSTEM_CONTROL_MESSAGE";
    /**
     * The get and set codes of each pair differ by 20: 600/620, 701/721, 801/821 and 400/420.
     */
    public static final int CMD_GET_STREAM = 600, CMD_SET_STREAM = 620;
    public static final int CMD_GET_RECORD = 701, CMD_SET_RECORD = 721, CMD_GET_MOTION = 801, CMD_SET_MOTION = 821;
    public static final int CMD_GET_WIFI = 400, CMD_SET_WIFI = 420;
    /**
     * These control commands are sent as MSG_CONTROL messages by their setters.
     */
    public static final int CMD_REBOOT = 1001, CMD_RESTORE = 1002, CMD_SYNC_TIME = 1003, CMD_FORMAT = 1005;
    /**
     * These three also go out as MSG_CONTROL rather than MSG_GET. load picks MSG_CONTROL for
     * storage by comparing against CMD_GET_STORAGE.
     */
    public static final int CMD_GET_STORAGE = 1013, CMD_GET_ABILITY = 1014, CMD_GET_WIFI_LIST = 1015;
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * Caches filled by apply from load's replies. A cache whose read failed stays null.
     */
    public NetSDK_PersonDetectAlarm mPersonDetectAlarmCfg;
    public NetSDK_Media_Video_Config m_video_config;
    public NetSDK_MediaStreamConfig mStreamConfig;
    /** RecordConfig XML, RecordMode 2 motion / 1 schedule / 4 user-defined. */
    public String mRecordConfig;
    /**
     * Raw MotionDetect XML; getMotionSensitivity reads its Enable and Sensitivity attributes.
     */
    public String mMotionConfig;
    /**
     * Raw wifi config XML, read only for its SSID attribute.
     */
    public String mWifiConfig;
    /**
     * Filled by the storage read in load and set back to null by a successful formatStorage.
     */
    public List<StorageInfo> mStorageList;
    /**
     * Filled only by refreshWifiListRequest, never by load.
     */
    public List<WifiInfo> mWifiList;

    private final String uid;
    /**
     * Set to -1 by the handle constructors. exchange sends -1 in that case and otherwise the
     * channel plus one.
     */
    private final int channel;
    /**
     * Set only by the handle constructor. It becomes lUser in posted exchange results, and stays 0
     * for a ctrl made from a uid.
     */
    private long lanUserHandle;
    private transient PanelDevice dev;
    private transient SettingChangeListener listener;
    /**
     * ready means every config read has returned. stopped blocks all later sends and replies.
     * unsupported tells whether the latest reply was an UN_SUPPORT refusal.
     */
    private boolean ready, stopped, unsupported;

    /**
     * Only builds and initialises the PanelDevice. Nothing is read until a listener constructor
     * calls init.
     */
    public LanSettingCtrl(String uid, int channel, String user, String pwd) {
        this.uid = uid;
        this.channel = channel;
        dev = new PanelDevice(uid);
        dev.init(Utils.getApp(), null);
    }

    /**
     * Reads start at once and init and load call the listener without a check, so listener must
     * not be null.
     */
    public LanSettingCtrl(String uid, int channel, String user, String pwd, boolean b0, boolean b1, boolean b2, SettingChangeListener listener) {
        this(uid, channel, user, pwd);
        this.listener = listener;
        init();
    }

    public LanSettingCtrl(long lanUserHandle, boolean b0, boolean b1, boolean b2, SettingChangeListener listener) {
        this(lanUserHandle, listener);
    }

    public LanSettingCtrl(long lanUserHandle, SettingChangeListener listener) {
        // The uid comes from the LAN device list by handle, and channel -1 makes every message
        // carry channel -1.
        this(uidOf(lanUserHandle), -1, "", "");
        this.lanUserHandle = lanUserHandle;
        this.listener = listener;
        init();
    }

    /**
     * Linear search over lanDeviceList; a handle that is not found gives an empty uid.
     */
    private static String uidOf(long handle) {
        for (DeviceManager.Device d : LanDeviceManager.getInstance().lanDeviceList)
            if (d.lanUserHandle == handle) return d.uid;
        return "";
    }

    /**
     * Delegates to PrivateProtocolUtil; exchange builds every request through this method.
     */
    public static String generateAJNormalConfigString(int channel, String msgType, int msgCode, String msgBody) {
        return PrivateProtocolUtil.generateAJNormalConfigString(channel, msgType, msgCode, msgBody);
    }

    /** Sends a whole protocol message; the reply (the element inside MESSAGE_BODY) is posted as 12289. */
    public static void P2PSendXml(PanelDevice dev, byte[] data) {
        // The message is read back to pull out Msg_code and Msg_channel. Both must be present and
        // numeric, or parseInt throws before anything is sent.
        String msg = new String(data);
        int cmd = Integer.parseInt(attr(msg, "Msg_code"));
        int channel = Integer.parseInt(attr(msg, "Msg_channel"));
        PrivateProtocolUtil2.p2PSendXml(Utils.getApp(), PrivateProtocolUtil2.NVR_ALARM_TYPE, dev, data, cmd, (ok, o) -> {
            // Posted with lUser 0, since a raw send is not tied to a LAN handle.
            if (ok && o instanceof String) post(0, cmd, (String) o, channel);
        });
    }

    public void P2PGetDevConfig(int cmd, String xml) {
        send(MSG_GET, cmd, xml);
    }

    public void P2PSetDevConfig(int cmd, String xml) {
        send(MSG_SET, cmd, xml);
    }

    public void P2PSystemControl(int cmd, String xml) {
        send(MSG_CONTROL, cmd, xml);
    }

    /**
     * Only non-null replies become events, so a failed or refused request posts nothing.
     */
    private void send(String type, int cmd, String xml) {
        exchange(type, cmd, xml, r -> {
            if (r != null) post(lanUserHandle, cmd, r, channel);
        });
    }

    /**
     * Wraps the reply with its command and channel, so one EventBus message type carries the
     * results of every command.
     */
    private static void post(long lUser, int cmd, String response, int channel) {
        EventMsg.LanSettingExchangeResult res = new EventMsg.LanSettingExchangeResult();
        res.lUser = lUser;
        res.cmd = cmd;
        res.response = response;
        res.channel = channel;
        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LAN_SETTING_EXCHANGE_RESULT, res));
    }

    public interface Reply {
        void on(String body); // null when the device did not answer or refused
    }

    /** Asks the device's capabilities (CMD_GET_ABILITY): the SysControlString XML, or null. */
    public void GetAbility(Reply reply) {
        exchange(MSG_CONTROL, CMD_GET_ABILITY, null, reply);
    }

    private void exchange(String type, int cmd, String body, Reply reply) {
        if (stopped) return;
        // Channels go out one-based: channel 0 becomes 1 and channel 3 becomes 4, while -1 stays
        // -1. A null body is passed for plain reads.
        byte[] data = generateAJNormalConfigString(channel < 0 ? -1 : channel + 1, type, cmd, body).getBytes(GB2312);
        PrivateProtocolUtil2.p2PSendXml(Utils.getApp(), PrivateProtocolUtil2.NVR_ALARM_TYPE, dev, data, cmd, (ok, o) -> {
            // Overwritten on every reply, so it reflects only the latest one. init reads it right
            // after a failed ability request.
            unsupported = !ok && String.valueOf(o).startsWith(PrivateProtocolUtil2.UN_SUPPORT);
            // A reply that arrives after stop is dropped. A success whose payload is not a String
            // is treated as no answer.
            if (!stopped) reply.on(ok && o instanceof String ? (String) o : null);
        });
    }

    /**
     * Returns the value of the first name="value" pair, allowing spaces around '='. For example,
     * Signal in <Wifi SSID="a" Signal="3"/> gives "3". A null XML string is searched as empty and
     * gives null.
     */
    private static String attr(String xml, String name) {
        Matcher m = Pattern.compile(name + "\\s*=\\s*\"([^\"]*)\"").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1) : null;
    }

    /**
     * A missing or empty attribute reads as 0; a non-numeric one throws NumberFormatException.
     */
    private static int num(String xml, String name) {
        String v = attr(xml, name);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private void init() {
        GetAbility(r -> {
            // A failed ability read ends init here, and load never starts.
            if (r == null) {
                Log.w(TAG, "ability of " + uid + " not read");
                // A refusal is posted as ability result 1 without calling the listener. Any other
                // failure reports a failed init.
                if (unsupported) EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_ABILITY_RESULT, 1));
                else listener.OnSettingInitResult(false);
                return;
            }
            NetSDK_SysControlString f = (NetSDK_SysControlString) NetSDK_SysControlString.fromXML(r);
            wifiSupport = f.has(NetSDK_SysControlString.FUNCTION_WIFI);
            apSupport = f.has(NetSDK_SysControlString.FUNCTION_AP);
            isRtmpSupport = f.has(NetSDK_SysControlString.FUNCTION_RTMP);
            isMobleNetSupport = f.has(NetSDK_SysControlString.FUNCTION_MOBILE_NET);
            isMtuValue = f.has(NetSDK_SysControlString.FUNCTION_MTU);
            isPartRestore = f.has(NetSDK_SysControlString.FUNCTION_PART_RESTORE);
            batteryModeSupport = f.has(NetSDK_SysControlString.FUNCTION_BATTERY_MODE);
            mdSupport = f.has(NetSDK_SysControlString.FUNCTION_MD);
            pdSuppport = f.has(NetSDK_SysControlString.FUNCTION_PD);
            isStorageSupport = f.has(NetSDK_SysControlString.FUNCTION_STORAGE);
            isPtzSupport = f.has(NetSDK_SysControlString.FUNCTION_PTZ);
            ftpEmailSupport = f.has(NetSDK_SysControlString.FUNCTION_FTP_EMAIL);
            tempHumilitySupport = f.has(NetSDK_SysControlString.FUNCTION_TEMP_HUMIDITY);
            isToxicGasSupport = f.has(NetSDK_SysControlString.FUNCTION_TOXIC_GAS);
            brLightSupport = f.has(NetSDK_SysControlString.FUNCTION_BR_LIGHT);
            carSupport = f.has(AbilityConfig.FUNCTION_ALARM_VEHICLE_CAR);
            motoSupport = f.has(AbilityConfig.FUNCTION_ALARM_VEHICLE_MOTO);
            scooterSupport = f.has(AbilityConfig.FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE);
            bycycleSupport = f.has(AbilityConfig.FUNCTION_ALARM_VEHICLE_BICYCLE);
            // Posted before any config is read. The listener hears separately, from load, when the
            // reads are done.
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_ABILITY_RESULT, 0));
            // The reads run in this order: capture, stream, record, motion, person detection,
            // storage and wifi. The wifi list is not part of init.
            load(new int[]{PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE, CMD_GET_STREAM, CMD_GET_RECORD, CMD_GET_MOTION, PrivateProtocolUtil.Define.CMD_GET_ALARM_PD, CMD_GET_STORAGE, CMD_GET_WIFI}, 0);
        });
    }

    /** Reads the configs one after the other; one the device does not have stays null. */
    private void load(int[] cmds, int i) {
        // The end of the array is the only place ready becomes true.
        if (i == cmds.length) {
            ready = true;
            listener.OnSettingInitResult(true);
            return;
        }
        // Each read starts from the previous read's callback, so one request is in flight at a
        // time, and a failed read is skipped. After stop, exchange never calls back, so the chain
        // ends without reporting to the listener.
        exchange(cmds[i] == CMD_GET_STORAGE ? MSG_CONTROL : MSG_GET, cmds[i], null, r -> {
            if (r != null) apply(cmds[i], r);
            load(cmds, i + 1);
        });
    }

    /**
     * Capture, stream and person-detect replies are parsed into SDK objects; record, motion and
     * wifi are kept as raw XML.
     */
    private void apply(int cmd, String r) {
        switch (cmd) {
            case PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE: m_video_config = (NetSDK_Media_Video_Config) NetSDK_Media_Video_Config.fromXML(r); break;
            case CMD_GET_STREAM: mStreamConfig = (NetSDK_MediaStreamConfig) NetSDK_MediaStreamConfig.fromXML(r); break;
            case CMD_GET_RECORD: mRecordConfig = r; break;
            case CMD_GET_MOTION: mMotionConfig = r; break;
            case PrivateProtocolUtil.Define.CMD_GET_ALARM_PD: mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(r); break;
            case CMD_GET_WIFI: mWifiConfig = r; break;
            case CMD_GET_STORAGE:
                mStorageList = new ArrayList<>();
                // The text before the first <Disk has no Mounted attribute and is skipped. So
                // <L><Disk Mounted="1"/><Disk Mounted="0"/></L> yields two entries, mounted true
                // and false.
                for (String disk : r.split("<Disk")) {
                    if (attr(disk, "Mounted") == null) continue;
                    StorageInfo s = new StorageInfo();
                    s.Mounted = num(disk, "Mounted") == 1;
                    mStorageList.add(s);
                }
                break;
            case CMD_GET_WIFI_LIST:
                mWifiList = new ArrayList<>();
                // Same scheme for wifi entries: a piece without SSID is dropped, and a missing
                // Signal reads 0.
                for (String w : r.split("<Wifi ")) {
                    if (attr(w, "SSID") == null) continue;
                    WifiInfo i = new WifiInfo();
                    i.SSID = attr(w, "SSID");
                    i.Signal = num(w, "Signal");
                    mWifiList.add(i);
                }
                break;
        }
    }

    private interface Result {
        void on(boolean ok);
    }

    /** Sends a set or a control; the listener hears whether the device took it. */
    private boolean set(String type, int cmd, String body, Result result) {
        if (stopped) return false;
        exchange(type, cmd, body, r -> {
            if (listener != null) result.on(r != null);
        });
        return true;
    }

    @Override
    public String getCurrWifiSSID() {
        // Null when the wifi config was not read or has no SSID.
        return attr(mWifiConfig, "SSID");
    }

    @Override
    public int getStreamQuality(int index) {
        // -1 means the stream config is not loaded. Index 0 selects the main stream and any other
        // index the sub stream.
        if (mStreamConfig == null) return -1;
        String v = index == 0 ? mStreamConfig.MainQuality : mStreamConfig.SubQuality;
        return v == null ? -1 : Integer.parseInt(v);
    }

    @Override
    public boolean setStreamQuality(int index, int value) {
        if (mStreamConfig == null) return false;
        // Unlike the motion, record and wifi setters, this one writes the cache before sending and
        // does not restore it after a refusal. The capture and person-detect setters behave the
        // same way.
        if (index == 0) mStreamConfig.MainQuality = String.valueOf(value);
        else mStreamConfig.SubQuality = String.valueOf(value);
        return set(MSG_SET, CMD_SET_STREAM, mStreamConfig.toXMLString(), ok -> listener.OnSetStreamQualityResult(ok));
    }

    @Override
    public int getMotionSensitivity() {
        // When detection is disabled this returns 0, so 0 stands for off.
        return num(mMotionConfig, "Enable") == 1 ? num(mMotionConfig, "Sensitivity") : 0;
    }

    @Override
    public boolean setMotionSensitivity(int value) {
        // Value 3 sends Enable=1 Sensitivity=3. Value 0 with a cached Sensitivity of 5 sends
        // Enable=0 Sensitivity=5, keeping the old level.
        String xml = "<MotionDetect Enable=\"" + (value > 0 ? 1 : 0) + "\" Sensitivity=\"" + (value > 0 ? value : num(mMotionConfig, "Sensitivity")) + "\"/>";
        return set(MSG_SET, CMD_SET_MOTION, xml, ok -> {
            // Only an accepted set replaces the cached XML, so the getter keeps showing the
            // device's value after a refusal.
            if (ok) mMotionConfig = xml;
            listener.OnSetMotionSensitivityResult(ok);
        });
    }

    /** 0 when person detection is off, else its sensitivity (0-10) times ten. */
    @Override
    public int getPDSensitivity() {
        if (mPersonDetectAlarmCfg == null || !"1".equals(mPersonDetectAlarmCfg.Enable)) return 0;
        // A stored Sensitivity of 7 returns 70; a non-numeric value throws.
        return Integer.parseInt(mPersonDetectAlarmCfg.Sensitivity) * 10;
    }

    @Override
    public boolean setPDSensitivity(int value) {
        if (mPersonDetectAlarmCfg == null) return false;
        mPersonDetectAlarmCfg.Enable = value > 0 ? "1" : "0";
        // Integer division scales the value back: 75 stores 7. Any value from 1 to 9 stores 0
        // while setting Enable to 1.
        if (value > 0) mPersonDetectAlarmCfg.Sensitivity = String.valueOf(value / 10);
        mPersonDetectAlarmCfg.addHead(false);
        return set(MSG_SET, PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, mPersonDetectAlarmCfg.toXMLString(), ok -> listener.OnSetPDSensitivityResult(ok));
    }

    @Override
    public int getRecordMode() {
        // Returns 0 when the record config was not read.
        return num(mRecordConfig, "RecordMode");
    }

    @Override
    public boolean setRecordMode(int value) {
        // Only RecordMode is sent, and an accepted set replaces the whole cached record XML with
        // this one attribute.
        String xml = "<RecordConfig RecordMode=\"" + value + "\"/>";
        return set(MSG_SET, CMD_SET_RECORD, xml, ok -> {
            if (ok) mRecordConfig = xml;
            listener.OnSetRecordModeResult(ok);
        });
    }

    @Override
    public int getForctAntiflicker() {
        // A missing config, or a missing or empty value, reads as 0.
        String v = m_video_config == null ? null : m_video_config.capture.ForctAntiflicker;
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    @Override
    public boolean setForctAntiflicker(int value) {
        if (m_video_config == null) return false;
        m_video_config.capture.ForctAntiflicker = String.valueOf(value);
        // Antiflicker and flip share one capture set, so each change sends the whole capture
        // config.
        return setCapture();
    }

    @Override
    public VideoFlip getVideoFlip() {
        VideoFlip f = new VideoFlip();
        if (m_video_config != null) {
            // Any value other than "1" reads as 0, as does a config that was not read.
            f.hflip = "1".equals(m_video_config.capture.HFlip) ? 1 : 0;
            f.vflip = "1".equals(m_video_config.capture.VFlip) ? 1 : 0;
        }
        return f;
    }

    @Override
    public boolean setVideoFlip(VideoFlip value) {
        if (m_video_config == null) return false;
        m_video_config.capture.HFlip = String.valueOf(value.hflip);
        m_video_config.capture.VFlip = String.valueOf(value.vflip);
        return setCapture();
    }

    /**
     * Both capture setters end here and report through OnSetVideoCaptureResult.
     */
    private boolean setCapture() {
        m_video_config.addHead(false);
        return set(MSG_SET, PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, m_video_config.getCaptureXMLString(), ok -> listener.OnSetVideoCaptureResult(ok));
    }

    @Override
    public List<StorageInfo> getStorageInfo() {
        // An unread list comes back as a new empty list; a loaded one is returned as the cached
        // instance itself.
        return mStorageList == null ? new ArrayList<>() : mStorageList;
    }

    @Override
    public boolean isAllReady() {
        return ready;
    }

    /** part: only the audio and video settings go back to the defaults. */
    @Override
    public boolean restoreDevice(boolean part) {
        return set(MSG_CONTROL, CMD_RESTORE, "<REQUEST_PARAM Mode=\"" + (part ? "part" : "all") + "\"/>", ok -> listener.OnRestoreResult(ok));
    }

    @Override
    public boolean syncTime(Locale locale) {
        TimeZone tz = TimeZone.getDefault();
        // The time comes from the phone's clock in its default zone; the locale only affects the
        // digits and symbols used.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(new Date());
        // UTC+8 gives 28800000 / 60000 = 480, and 480 + 720 = 1200. UTC-5 gives -300 + 720 = 420.
        // getOffset includes daylight saving at the current instant.
        int zone = tz.getOffset(System.currentTimeMillis()) / 60000 + 720; // minutes east of UTC plus 720, as TimeZone is read
        return set(MSG_CONTROL, CMD_SYNC_TIME, "<REQUEST_PARAM Time=\"" + time + "\" TimeZone=\"" + zone + "\"/>", ok -> listener.OnSyncTimeResult(ok));
    }

    @Override
    public boolean rebootDevice() {
        return set(MSG_CONTROL, CMD_REBOOT, "<REQUEST_PARAM/>", ok -> listener.OnRebootResult(ok));
    }

    @Override
    public boolean formatStorage(String pwd) {
        return set(MSG_CONTROL, CMD_FORMAT, "<REQUEST_PARAM Password=\"" + pwd + "\"/>", ok -> {
            // Clearing the cache makes getStorageInfo return an empty list until storage is read
            // again.
            if (ok) mStorageList = null;
            listener.OnFormatResult(ok);
        });
    }

    @Override
    public List<WifiInfo> getWifiList() {
        // Null until refreshWifiListRequest has received a reply.
        return mWifiList;
    }

    @Override
    public boolean setWifiConfig(String ssid, String pwd, String encType) {
        String xml = "<WIFI_CONFIG SSID=\"" + ssid + "\" Password=\"" + pwd + "\" EncType=\"" + encType + "\"/>";
        return set(MSG_SET, CMD_SET_WIFI, xml, ok -> {
            if (ok) mWifiConfig = xml;
            listener.OnSetWifiConfigResult(ok);
        });
    }

    @Override
    public boolean refreshWifiListRequest() {
        if (stopped) return false;
        // The reply only refreshes mWifiList; nothing is posted or reported, so the list has to be
        // polled with getWifiList. A failed scan leaves the previous list in place.
        exchange(MSG_CONTROL, CMD_GET_WIFI_LIST, null, r -> {
            if (r != null) apply(CMD_GET_WIFI_LIST, r);
        });
        return true;
    }

    @Override
    public void stop() {
        // There is no way to clear this flag, so a stopped ctrl sends nothing more. Replies
        // already in flight are dropped in exchange.
        stopped = true;
    }
}
