package standin.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.NetSDK_FileTransport;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ipc.android.sdk.com.NetSDK_MediaStreamConfig;
import ipc.android.sdk.com.NetSDK_RecordList;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class, sdk = 35)
public class SimDeviceTest {
    final List<EventMsg.LanSettingExchangeResult> results = new ArrayList<>();
    final List<Integer> codes = new ArrayList<>();
    Boolean init;

    @Subscribe
    public void on(EventMsg m) {
        codes.add(m._msg_type);
        if (m._msg_type == 12289) results.add((EventMsg.LanSettingExchangeResult) m._msg_body);
    }

    void idle() { for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void settingsRoundTrip() throws Exception {
        EventBus.getDefault().register(this);
        SimDevice d = SimDevice.get("cam1");
        SettingChangeListener l = (SettingChangeListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SettingChangeListener.class},
                (p, m, a) -> { if (m.getName().equals("OnSettingInitResult")) init = (Boolean) a[0]; if (m.getName().startsWith("On")) codes.add(-1); return null; });
        LanSettingCtrl c = new LanSettingCtrl("cam1", 0, "", "", false, false, false, l);
        idle();
        assertEquals(Boolean.TRUE, init);
        assertTrue(codes.contains(12308));
        assertTrue(c.isAllReady() && c.wifiSupport && c.isRtmpSupport && !c.apSupport);
        assertEquals(2, c.getRecordMode());
        assertEquals(50, c.getPDSensitivity());
        assertEquals("HomeWifi", c.getCurrWifiSSID());
        assertTrue(c.getStorageInfo().get(0).Mounted);
        c.setPDSensitivity(80); idle();
        assertTrue(d.config(0, "PD").contains("Sensitivity=\"8\""));
        c.P2PGetDevConfig(600, null); idle();
        NetSDK_MediaStreamConfig s = (NetSDK_MediaStreamConfig) NetSDK_MediaStreamConfig.fromXML(results.get(results.size() - 1).response);
        s.rtmp_enable = "1"; s.rtmp_server = "rtmp.example"; s.addHead(false);
        c.P2PSetDevConfig(620, s.toXMLString()); idle();
        assertTrue(d.config(0, "STREAM").contains("rtmp_server=\"rtmp.example\""));
        c.P2PSystemControl(1121, new ipc.android.sdk.com.NetSDK_Set_Mtu(1450).toXmlString()); idle();
        assertTrue(d.config(0, "NET").contains("MTU=\"1450\""));
        c.P2PSystemControl(1120, ""); idle();
        assertEquals("1450", ((ipc.android.sdk.com.NetSDK_Set_Mtu) ipc.android.sdk.com.NetSDK_Set_Mtu.fromXML(results.get(results.size() - 1).response)).MtuValue);
        c.restoreDevice(true); idle();
        assertEquals(1, d.restores);
        assertTrue(d.config(0, "STREAM").contains("rtmp_server=\"\""));
        assertTrue(d.config(0, "PD").contains("Sensitivity=\"8\""));
        // record days through the static transport
        long day = 1700000000L;
        d.addRecord(0, day, day + 600, 2, "md");
        PanelDevice pd = new PanelDevice("cam1");
        pd.init(RuntimeEnvironment.getApplication(), (b, o) -> { }); idle();
        results.clear();
        LanSettingCtrl.P2PSendXml(pd, LanSettingCtrl.generateAJNormalConfigString(0, "SYSTEM_CONTROL_MESSAGE", 1021, new NetSDK_RecordList().makeDateReqXml()).getBytes()); idle();
        NetSDK_RecordList rl = NetSDK_RecordList.fromXML(results.get(0).response);
        assertEquals(10, rl.searchMode);
        assertEquals(1, rl.getDateList().size());
        // person detect bean through PrivateProtocolUtil2
        Object[] got = new Object[1];
        PrivateProtocolUtil2.p2PSendXml(RuntimeEnvironment.getApplication(), "", pd, PrivateProtocolUtil2.generateAJNormalConfigString(1, "SYSTEM_CONFIG_GET_MESSAGE", 808, null).getBytes(), 808, (b, o) -> got[0] = o);
        idle();
        NetSDK_PersonDetectAlarm a = (NetSDK_PersonDetectAlarm) got[0];
        assertEquals("8", a.Sensitivity);
        assertEquals(4, a.mPolygonPoints.size());
        a.mPolygonPoints.remove(0); a.audioPlayAction.FileName = "/opt/ch/x.mp3"; a.addHead(false);
        PrivateProtocolUtil.p2PSendXml(pd, PrivateProtocolUtil.generateAJNormalConfigString(1, "SYSTEM_CONFIG_SET_MESSAGE", 829, a.toXMLString()).getBytes("gb2312"), 829, (b, o) -> got[0] = b);
        idle();
        assertEquals(Boolean.TRUE, got[0]);
        assertEquals(3, d.config(0, "PD").split("<Point").length - 1);
        // upload
        byte[] file = new byte[5000];
        PrivateProtocolUtil2.p2PSendXml(RuntimeEnvironment.getApplication(), "", pd, PrivateProtocolUtil.generateAJNormalConfigString(1, "SYSTEM_CONTROL_MESSAGE", 1022,
                NetSDK_FileTransport.getStartSendXmlBodyNewDevice(NetSDK_FileTransport.UPLOAD_OEM_MP3_FILE_TYPE, "/mnt/nand/upload.mp3", 5000, "\\u5f55")).getBytes(), 1022, (b, o) -> { });
        idle();
        byte[] chunk = new byte[4096];
        PrivateProtocolUtil2.p2PSendXml(RuntimeEnvironment.getApplication(), "", pd, NetSDK_FileTransport.getSendDataXml(0, 0, chunk, 4096), 99999, (b, o) -> got[0] = b); idle();
        assertEquals(Boolean.TRUE, got[0]);
        PrivateProtocolUtil2.p2PSendXml(RuntimeEnvironment.getApplication(), "", pd, NetSDK_FileTransport.getSendDataXml(0, 4096, chunk, 904), 99999, (b, o) -> { }); idle();
        PrivateProtocolUtil2.p2PSendXml(RuntimeEnvironment.getApplication(), "", pd, NetSDK_FileTransport.getSendDataXml(0, 5000, new byte[0], 0), 99999, (b, o) -> { }); idle();
        assertEquals(5000, d.fileData.get("/opt/ch/upload.mp3").length);
        results.clear();
        c.P2PSystemControl(1021, "<REQUEST_PARAM SearchMode=\"0\" RecordMode=\"SCHEDULE\" MediaType=\"OEMMP3\" StreamIndex=\"0\" Page=\"0\"/>"); idle();
        assertEquals(2, NetSDK_RecordList.fromXML(results.get(0).response).getRecordFileList().size());
        // properties and events
        List<String> topics = new ArrayList<>();
        pd.subAllEvents((id, t, o) -> topics.add(t + o), (b, o) -> { }); idle();
        pd.setProperties("{\"items\":{\"MonitoringMode\":0},\"iotId\":\"cam1\"}", (b, o) -> { }); idle();
        assertEquals(0, d.props.get("MonitoringMode"));
        assertTrue(topics.get(0).contains("MonitoringMode"));
        pd.invokeService("{\"identifier\":\"QueryRecordList\",\"iotId\":\"cam1\",\"args\":{\"Type\":2,\"QuerySize\":512,\"BeginTime\":" + day + ",\"EndTime\":" + (day + 86400) + "}}", (b, o) -> got[0] = o); idle();
        assertTrue(got[0].toString().contains("\"RecordList\":[{"));
        d.setOnline(false);
        pd.getProperties((b, o) -> got[0] = b); idle();
        assertEquals(Boolean.FALSE, got[0]);
    }
}
