/*
 * Wraps one cloud-connected camera, identified by its iotId, around a PanelDevice. Outgoing
 * commands are built as JSON by SetPropertyParams or CwInvokeServiceParams and sent through
 * setProperties or invokeService. Incoming pushes are parsed in RegisterEvents. Each request
 * method checks whether the PanelDevice is initialised and, if it is not, runs init with the
 * stored Context, issuing the request only after init succeeds. Pushed property, status and event
 * messages are picked apart with fastjson JSONPath, written into the shared DeviceManager.Device
 * record for the pushed uid, and announced to the rest of the app as EventBus messages. The bean
 * classes at the end define the Gson shape of the compound property values.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.quarotec.androidp2pclientwithlt.CW.CwWifiListEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one PanelDevice per instance, so reusing the same helper for a device lets later requests
 * skip init once isInit reports true.
 */
public class CwPanelDeviceHelper implements Serializable {

    private final static String TAG = "PanelDeviceHelper";
    /**
     * Given to the PanelDevice at construction and copied into the iotId field of every outgoing
     * parameter object built below.
     */
    private final String iotId;
    private final PanelDevice panelDevice;
    /**
     * Read only when a request finds the PanelDevice uninitialised and has to call init with it.
     */
    private final Context context;

    /**
     * The PanelDevice is created here but not initialised; the first call to getStatus1,
     * getProperties, setProperties or invokeService triggers init.
     */
    public CwPanelDeviceHelper(Context context, String iotId) {
        this.iotId = iotId;
        panelDevice = new PanelDevice(iotId);
        this.context = context;
    }

    /**
     * Subscribes to every push from the device. Messages are routed by topic suffix, checked in
     * the order events, properties, status, notify. Handlers find the target record through
     * DeviceManager by the uid passed into onNotify, not by this helper's iotId. Unlike the
     * request methods, this subscription is made without checking isInit first.
     */
    public void RegisterEvents() {
        panelDevice.subAllEvents(new IPanelEventCallback() {

            @Override
            public void onNotify(String uid, String topic, Object o) {
                Log.i(TAG, "onNotify iotid:" + uid + " topic:" + topic + " data:" + o);
                try {
                    // Event payloads carry an identifier and a value. Only WifiList is acted on;
                    // AlarmEvent and any other identifier fall through doing nothing.
                    if (topic.endsWith("events")) {
                        // The identifier is compared through toString, so a payload without it
                        // throws here and the outer catch absorbs it.
                        Object identifier = JSONPath.eval(o, "$.identifier");//获取identifier
                        if (identifier.toString().equals("AlarmEvent")) {
                            // alarm events are not handled here
                        } else if (identifier.toString().equals("WifiList")) {
                            try {
                                // The value is turned back into text and parsed into
                                // CwWifiListEvent, which is posted as CW_GET_AP_LIST_RESPONSE; a
                                // parse failure is only printed.
                                Object value = JSONPath.eval(o, "$.value");
                                CwWifiListEvent event = JSON.parseObject(value.toString(), CwWifiListEvent.class);
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CW_GET_AP_LIST_RESPONSE, event));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (topic.endsWith("properties")) {
                        // A properties push may carry any subset of keys. Each key below is read
                        // in its own try block, so a missing path (toString on a null result), a
                        // non-numeric value or an absent device record aborts only that key, and
                        // the remaining keys still apply.
                        Log.i(TAG, "onProperties iotid:" + uid + " topic:" + topic + " data:" + o);
                        // Looked up once and shared by all blocks below. If no record exists for
                        // the uid, each assignment throws and is swallowed by its own block.
                        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(uid);
                        try {
                            // Example: items.StreamVideoQuality.value of 2 stores 2. No event is
                            // posted for this key, so listeners only see the new value after
                            // something else triggers a refresh.
                            Object streamQuality = JSONPath.eval(o, "$.items.StreamVideoQuality.value");
                            int quality = Integer.parseInt(streamQuality.toString());
                            device.streamVideoQuality = quality;
                        } catch (Exception e) {

                        }
                        try {
                            // All three SIM fields must resolve. Only then are the SIM support
                            // flag and iccid set, because the assignments come after every
                            // toString call.
                            Object simInfo = JSONPath.eval(o, "$.items.SIMInfo2.value.Manufacturer");//制造商
                            Object objmodel = JSONPath.eval(o, "$.items.SIMInfo2.value.Model");//型号
                            Object objICCID = JSONPath.eval(o, "$.items.SIMInfo2.value.ICCID");//ICCID
                            String Manufacturer = simInfo.toString();
                            String Model = objmodel.toString();
                            String ICCID = objICCID.toString();
                            Log.d(TAG, "Device Sim Info " + Manufacturer + " " + Model + " ICCID:" + ICCID);
                            device.isQuectelSimCardSupport = true;
                            device.iccid = ICCID;
                        } catch (Exception e) {

                        }
                        try {
                            // The storage status is stored and also echoed as
                            // FORMAT_DEVICE_RESULT, so whenever a push includes StorageStatus,
                            // format-result listeners receive the raw integer.
                            Object objTFStatus = JSONPath.eval(o, "$.items.StorageStatus.value");//SD卡信息
                            int tfStatus = Integer.parseInt(objTFStatus.toString());

                            device.tfStatus = tfStatus;
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.FORMAT_DEVICE_RESULT, tfStatus));
                        } catch (Exception e) {

                        }
                        try {
                            Object value = JSONPath.eval(o, "$.items.PresetList.value");//预制点列表
                            // The preset list is kept as the raw parsed JSON object. It is
                            // replaced only when the pushed value's text differs from the stored
                            // one's and the uid is non-empty.
                            if (value != null && !value.toString().equals(device.getPrePointList().toString()) && !TextUtils.isEmpty(uid)) {
                                Object oldPointList = device.getPrePointList();
                                if (value != null || oldPointList != null) {
                                    // Treats exactly one null side as a change; otherwise it
                                    // compares the two texts. Example: stored text [1,2] and
                                    // pushed text [1,2,3] are both non-null and differ, so
                                    // bPreviewList is true and the new object is stored.
                                    boolean bPreviewList = (value == null && oldPointList != null) || (value != null && oldPointList == null) ? true :
                                            (value != null && oldPointList != null ? !TextUtils.equals(value.toString(), oldPointList.toString()) : false);

                                    if (bPreviewList) {
                                        device.setPrePointList(value);
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                        try {
                            // Read under $.data rather than $.items, so it only takes effect for
                            // payloads shaped that way.
                            Object gunball_track_mode = JSONPath.eval(o, "$.data.gunball_track_mode.value");//枪球联动模式
                            int TrackType = Integer.parseInt(gunball_track_mode.toString());
                            device.gunballTrackMode = TrackType;
                        } catch (Exception e) {
                        }

                        try {
                            Object netType = JSONPath.eval(o, "$.items.NetworkType.value");//网络类型
                            int networkType = Integer.parseInt(netType.toString());
                            device.netWorkType = networkType;
                            Log.d("SHUA_XIN", "onNotify: status 网络类型");
                            // NetworkType, TimeZone, pilotPowerLight, CruisesSwitch, the external
                            // sensor pair, WifiQuality, VoiceIntercomType and the online status
                            // each post their own LT_DEVICE_STATE_CHANGE with an empty payload.
                            // One push can therefore fire several of these, and listeners have to
                            // re-read the Device record instead of the message.
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Object zone = JSONPath.eval(o, "$.items.TimeZone.value");//时区
                            device.timeZone = Integer.parseInt(zone.toString());
                            Log.d("SHUA_XIN", "onNotify: status 时区");
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The capability value is matched by substring on its text form. These
                            // flags are only ever set to true here; a later push lacking a word
                            // does not clear them.
                            Object ptzFunctions = JSONPath.eval(o, "$.data.PTZAdvancefunctions.value");//云台高级功能
                            String mString = ptzFunctions.toString();
                            if (mString.contains("Wiper")) {
                                device.wiper = true;
                            }
                            if (mString.contains("Defog")) {
                                device.dfog = true;
                            }
                            if (mString.contains("PtzRestore")) {
                                device.ptzRestore = true;
                            }
                        } catch (Exception e) {

                        }
                        try {
                            Object PowerLight = JSONPath.eval(o, "$.items.pilotPowerLight.value");//LED开关
                            int PowerLightToo = Integer.parseInt(PowerLight.toString());
                            device.pilotPowerLight = PowerLightToo;
                            Log.d("SHUA_XIN", "onNotify: status led");
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Logs the whole payload before the advanced PTZ state is extracted.
                            Log.d(TAG,"onNotify:ptz云台参数data："+o.toString());
                            Object CruisesSwitch = JSONPath.eval(o, "$.items.AdvancePtzState.value.CruisesSwitch");//巡航
                            Object PdTracking = JSONPath.eval(o, "$.items.AdvancePtzState.value.PdTracking");//智能追踪
                            Object AreaScanning = JSONPath.eval(o, "$.items.AdvancePtzState.value.AreaScanning");//区域扫描
                            Object GuardPosition = JSONPath.eval(o, "$.items.AdvancePtzState.value.GuardPosition");//守望位
                            // All four values are parsed before any is assigned, so the four
                            // device fields change together or not at all. This block posts no
                            // event.
                            int cruise = Integer.parseInt(CruisesSwitch.toString());
                            int Tracking = Integer.parseInt(PdTracking.toString());
                            int Scanning = Integer.parseInt(AreaScanning.toString());
                            int Position = Integer.parseInt(GuardPosition.toString());
                            device.cruisesSwitch = cruise;
                            device.pdTracking = Tracking;
                            device.areaScanning = Scanning;
                            device.guardPosition = Position;
                        } catch (Exception e) {

                        }
                        try {
                            // A top-level CruisesSwitch key also sets cruisesSwitch. If a push
                            // carries both forms, this block wins because it runs after the
                            // AdvancePtzState block.
                            Object CruisesSwitch = JSONPath.eval(o, "$.items.CruisesSwitch.value");//巡航
                            int cruise = Integer.parseInt(CruisesSwitch.toString());
                            device.cruisesSwitch = cruise;
                            Log.d("SHUA_XIN", "onNotify: status 巡航");
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Object temp = JSONPath.eval(o, "$.items.ExternalSensorState.value.TempHumidity");//温度湿度
                            Object voc = JSONPath.eval(o, "$.items.ExternalSensorState.value.voc");//空气质量

                            String Wenshidu = temp.toString();
                            String kqzl = voc.toString();
                            // tempHumidity is assigned before voc is parsed. A push with a valid
                            // TempHumidity but a non-numeric voc therefore updates the temperature
                            // but skips voc and the event.
                            device.tempHumidity = Integer.parseInt(Wenshidu);
                            device.voc = Integer.parseInt(kqzl);
                            Log.d("SHUA_XIN", "onNotify: status 湿度");
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Object wifiQuality = JSONPath.eval(o, "$.items.WifiQuality.value");//wifi质量
                            int qulity = Integer.parseInt(wifiQuality.toString());
                            device.wifiQuality = qulity;
                            Log.d("SHUA_XIN", "onNotify: status wifi质量");
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Object VoiceIntercomType = JSONPath.eval(o, "$.items.VoiceIntercomType.value");//双讲
                            int type = Integer.parseInt(VoiceIntercomType.toString());
                            device.voiceIntercomType = type;
                            Log.d("SHUA_XIN", "onNotify: status 双讲");
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Object electric = JSONPath.eval(o, "$.items.DevicePower.value");//电池电量
                            int type = Integer.parseInt(electric.toString());
                            device.electricity = type;
                            // Battery level, lens cover and weak-light switch all post
                            // ELECTRICITY_CHANGE with an empty payload, so a listener of that
                            // message cannot tell which of the three changed.
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.ELECTRICITY_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Object mCwLenCover = JSONPath.eval(o, "$.items.LensCover.value");//视频遮罩
                            int type = Integer.parseInt(mCwLenCover.toString());
                            device.lensCover = type;
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.ELECTRICITY_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Object mWeakLightSwitch = JSONPath.eval(o, "$.items.WeakLightSwitch.value");//低功耗
                            int type = Integer.parseInt(mWeakLightSwitch.toString());
                            device.weakLightSwitch = type;
                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.ELECTRICITY_CHANGE, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Object ptzSpeed = JSONPath.eval(o, "$.items.PtzStepInterval.value");//云台速度
                            int type = Integer.parseInt(ptzSpeed.toString());
                            // Stored without posting any event.
                            device.ptzSpeed = type;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Object devModel = JSONPath.eval(o, "$.items.Model.value");//设备型号
                            // Kept as text without parsing; no event is posted.
                            device.devModel = devModel.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (topic.endsWith("status")) {
                        try {
                            // Online state maps to loginState codes: status.value 1 gives -1000,
                            // and any other integer such as 0 gives -1001. A non-numeric or
                            // missing value skips the update. The change is posted only when a
                            // device record exists.
                            Object status = JSONPath.eval(o, "$.status.value");//获取在线状态
                            int onLine = Integer.parseInt(status.toString());
                            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(uid);
                            if (device != null) {
                                int rec = -1001;
                                if (onLine == 1) {
                                    rec = -1000;
                                }
                                device.loginState = rec;
                                Log.d("SHUA_XIN", "onNotify: status 登录状态");
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (topic.endsWith("notify")) {
                        // nothing to do for notify topics
                    }
                } catch (Exception e) {
                    // Outer guard for anything the per-key blocks do not catch, such as a null
                    // topic reaching endsWith.
                    e.printStackTrace();
                }
            }
        }, new IPanelCallback() {
            // The outcome of the subscription itself is discarded.
            @Override
            public void onComplete(boolean success, Object data) {

            }
        });

    }


    /**
     * Fetches current status. If the PanelDevice is initialised, the request goes out at once;
     * otherwise init runs first and the request is sent from init's completion. If init fails, the
     * caller's callback receives init's own success flag and data, so callback must be non-null on
     * that path.
     */
    public void getStatus1(final IPanelCallback callback) {
        if (panelDevice.isInit()) {
            panelDevice.getStatus(callback);
        } else {
            panelDevice.init(context, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {
                    if (success) {
                        panelDevice.getStatus(callback);
                    } else {
                        callback.onComplete(success, data);
                    }
                }
            });
        }
    }

    /**
     * Same lazy-init pattern as getStatus1, used to read all properties.
     */
    public void getProperties(final IPanelCallback callback) {
        if (panelDevice.isInit()) {
            panelDevice.getProperties(callback);
        } else {
            panelDevice.init(context, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {
                    if (success) {
                        panelDevice.getProperties(callback);
                    } else {
                        callback.onComplete(success, data);
                    }
                }
            });
        }
    }

    /**
     * 设置属性
     */
    public void setProperties(final String stringParams, final IPanelCallback callback) {
        // stringParams is the full JSON text from SetPropertyParams.toJsonString. It is forwarded
        // unchanged, including when the send is deferred until init completes.
        if (panelDevice.isInit()) {
            panelDevice.setProperties(stringParams, callback);
        } else {
            panelDevice.init(context, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {
                    if (success) {
                        panelDevice.setProperties(stringParams, callback);
                    } else {
                        callback.onComplete(success, data);
                    }
                }
            });
        }
    }

    /**
     * 调用服务
     */
    public void invokeService(final String stringParams, final IPanelCallback callback) {
        // Same lazy-init pattern for service calls; stringParams normally comes from
        // CwInvokeServiceParams.toJsonString.
        if (panelDevice.isInit()) {
            panelDevice.invokeService(stringParams, callback);
        } else {
            panelDevice.init(context, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object data) {
                    if (success) {
                        panelDevice.invokeService(stringParams, callback);
                    } else {
                        callback.onComplete(success, data);
                    }
                }
            });
        }
    }

    /**
     * 云台控制
     */
    public void ptzControl(int acttiontype, int step) {
        // Variant with no listener, so the result of the command is dropped.
        ptzControl(acttiontype, step, null);
    }

    /**
     * 云台控制
     */
    public void ptzControl(int acttiontype, int step, final EasyResponse respListener) {
        // Sends the PTZActionControl service with ActionType, one of the PTZ_ACTION_ codes, and
        // Step. Example: ptzControl(PTZ_ACTION_LEFT, 5) sends ActionType 0 and Step 5.
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", acttiontype);
        params.addArg("Step", step);
        invokeService(params.toJsonString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
                // The listener sees only the success flag; the reply data is replaced by an empty
                // message.
                if (respListener != null){
                    respListener.onResp(success,"");
                }
            }
        });
    }

    /**
     * 云台控制
     */
    public void ptzAdvancedControl(int acttiontype, int step, String name, IPanelCallback callback) {
        // Same service as ptzControl, plus a Name argument. The raw callback is passed through, so
        // the caller also receives the reply data.
        CwInvokeServiceParams params = new CwInvokeServiceParams();
        params.setIdentifier("PTZActionControl");
        params.setIotId(iotId);
        params.addArg("ActionType", acttiontype);
        params.addArg("Step", step);
        params.addArg("Name", name);
        invokeService(params.toJsonString(), callback);
    }

    /**
     * 云台控制
     */
    public void setPtz(PtzBean mPtzBean, IPanelCallback myCallback) {

        // The bean is serialised with Gson. Its field names match the AdvancePtzState keys read
        // back in the properties handler, so the body carries items.AdvancePtzState with
        // CruisesSwitch, PdTracking, AreaScanning and GuardPosition.
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        GsonBuilder mGsonBuilder = new GsonBuilder();
        mAliDevQrySetCommonInfoParam.addItem("AdvancePtzState", mGsonBuilder.create().toJsonTree(mPtzBean));

        Log.d("djwdjw", "new GsonBuilder().create().toJsonTree(alarmBeanList):" + mAliDevQrySetCommonInfoParam.toJsonString());
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }



    /**
     * 设置视频遮挡
     */
    public void setLensCover(int state, IPanelCallback myCallback) {
        // The single-value setters below share this shape: one item under a property key plus
        // iotId, sent through setProperties. The order of addItem and setIotId does not matter,
        // because they write to different JSON objects.
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.addItem("LensCover", state);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        Log.d("PanelDeviceHelper", "setLensCover:设置视频遮挡：" + mAliDevQrySetCommonInfoParam.toJsonString());
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);

    }
    /**
     * 开关智能追踪
     */
    public void setHumanTrack(int state, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.addItem("TrackHumanSwitch", state);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 枪球联动
     */
    public void setGunballTrack(int mode, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        // The properties handler reads this key back from $.data rather than $.items.
        mAliDevQrySetCommonInfoParam.addItem("gunball_track_mode", mode);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 低功耗
     */
    public void setWeakLightSwitch(int mode, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.addItem("WeakLightSwitch", mode);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        Log.d("PanelDeviceHelper", "setLensCover:设置低功耗：" + mAliDevQrySetCommonInfoParam.toJsonString());
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 设置码流
     */
    public void setStreamVideoQuality(int mode, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        // Read back by the properties handler into streamVideoQuality.
        mAliDevQrySetCommonInfoParam.addItem("StreamVideoQuality", mode);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 设置监控模式
     */
    public void setMonitoringMode(int state, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.addItem("MonitoringMode", state);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 设置云台速度
     */
    public void setPtzSpeed(int step, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        // Sent as PtzStepInterval, the same key the properties handler stores into ptzSpeed.
        mAliDevQrySetCommonInfoParam.addItem("PtzStepInterval", step);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        Log.d("PanelDeviceHelper", "setPtzSpeed:设置云台速度：" + mAliDevQrySetCommonInfoParam.toJsonString());
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 设置推送时间
     */
    public void setPushTime(int value, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        // Writes AlarmFreq as a plain integer. setAlarmPushSettings and seIpcPushSetting write the
        // same key as an array of channel/frequency objects and as a single frequency object.
        mAliDevQrySetCommonInfoParam.addItem("AlarmFreq", value);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        Log.d("PanelDeviceHelper", "setPushTime:报警频率：" + mAliDevQrySetCommonInfoParam.toJsonString());
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 设置led开关
     */
    public void setLedSwitch(int value, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        // The properties handler reads this key back into pilotPowerLight.
        mAliDevQrySetCommonInfoParam.addItem("pilotPowerLight", value);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        Log.d("PanelDeviceHelper", "setLedSwitch:设置LED开关：" + mAliDevQrySetCommonInfoParam.toJsonString());
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 设置拼接模式
     */
    public void setStreamWorkMode(int value, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.addItem("StreamWorkMode", value);
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        Log.d("PanelDeviceHelper", "setLedSwitch:设置拼接模式：" + mAliDevQrySetCommonInfoParam.toJsonString());
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }


    /**
     * 设置推送门槛
     */
    public void setAlarmPushSettings(LinkedList<AlarmFreqBean> alarmBeanList, IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        GsonBuilder mGsonBuilder = new GsonBuilder();
        // The LinkedList becomes a JSON array. Example: two beans give
        // [{"channel":0,"frequency":30},{"channel":1,"frequency":60}].
        mAliDevQrySetCommonInfoParam.addItem("AlarmFreq", mGsonBuilder.create().toJsonTree(alarmBeanList));
        Log.d("PanelDeviceHelper", "new GsonBuilder().create().toJsonTree(alarmBeanList):" + new GsonBuilder().create().toJsonTree(alarmBeanList));

        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);
    }

    /**
     * 枪机的设置推送门槛接口
     */
    public void seIpcPushSetting(IpcAlarmFreqBean ipcAlarmFreqBean,IPanelCallback myCallback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        GsonBuilder mGsonBuilder = new GsonBuilder();
        // Serialises to a single object such as {"frequency":0} under the same AlarmFreq key.
        mAliDevQrySetCommonInfoParam.addItem("AlarmFreq", mGsonBuilder.create().toJsonTree(ipcAlarmFreqBean));
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), myCallback);

    }

    /**
     * 设置图片预览
     */
    public void setPtzPresetPreviewProperty(String[] imagePath, IPanelCallback callback) {
        SetPropertyParams mAliDevQrySetCommonInfoParam = new SetPropertyParams();
        mAliDevQrySetCommonInfoParam.setIotId(iotId);
        GsonBuilder mGsonBuilder = new GsonBuilder();
        // The path array becomes a JSON array of strings under PtzPresetPreview.
        mAliDevQrySetCommonInfoParam.addItem("PtzPresetPreview", mGsonBuilder.create().toJsonTree(imagePath));
        Log.d("PanelDeviceHelper", "new GsonBuilder().create().toJsonTree(ptzPresetImages):" + new GsonBuilder().create().toJsonTree(imagePath));
        setProperties(mAliDevQrySetCommonInfoParam.toJsonString(), callback);
    }


    /**
     * Simplified result listener used by ptzControl: a success flag plus a message.
     */
    public interface EasyResponse {
        void onResp(boolean ret, String msg);
    }

    /**
     * Values for the ActionType argument of the PTZActionControl service, passed through
     * ptzControl or ptzAdvancedControl.
     */
    public static final int PTZ_ACTION_LEFT = 0;
    public static final int PTZ_ACTION_RIGHT = 1;
    public static final int PTZ_ACTION_UP = 2;
    public static final int PTZ_ACTION_DOWN = 3;
    public static final int PTZ_ACTION_3D = 4;
    public static final int PTZ_ACTION_ZOOM_IN = 8;
    public static final int PTZ_ACTION_ZOOM_OUT = 9;
    public static final int PTZ_ACTION_IRIS_IN = 103;
    public static final int PTZ_ACTION_IRIS_OUT = 104;
    public static final int PTZ_ACTION_FOCUS_IN = 105;
    public static final int PTZ_ACTION_FOCUS_OUT = 106;
    public static final int PTZ_ACTION_PRESET_DEL = 107;  //删除预置点
    public static final int PTZ_ACTION_PRESET_SET = 101;  //设置预置点
    public static final int PTZ_ACTION_PRESET_CALL = 102; //调用预置点
    public static final int PTZ_ACTION_STOP = 100;
    public static final int PTZ_ACTION_HUMANTRACEON = 110;
    public static final int PTZ_ACTION_HUMANTRACEOFF = 111;
    public static final int PTZ_ACTION_AUTOSCANON = 112;
    public static final int PTZ_ACTION_AUTOSCANOFF = 113;
    public static final int PTZ_ACTION_AREASCANON = 114;
    public static final int PTZ_ACTION_AREASCANOFF = 115;
    public static final int PTZ_ACTION_CURISEON = 116;
    public static final int PTZ_ACTION_CURISEOFF = 117;
    public static final int PTZ_ACTION_GUARDPRESETONEON = 118;
    public static final int PTZ_ACTION_GUARDPRESETONEOFF = 119;
    public static final int PTZ_ACTION_GUARDTRACEON = 120;
    public static final int PTZ_ACTION_GUARDTRACEOFF = 121;
    public static final int PTZ_ACTION_GUARDCURISEON = 122;
    public static final int PTZ_ACTION_GUARDCURISEOFF = 123;
    public static final int PTZ_ACTION_GUARDAREASCANON = 124;
    public static final int PTZ_ACTION_GUARDAREASCANOFF = 125;

    public static final int PTZ_ACTION_LEFTMARGIN = 126;
    public static final int PTZ_ACTION_RIGHTMARGIN = 127;
    public static final int PTZ_ACTION_CLEARALLPRESET = 128;
    public static final int PTZ_ACTION_STOP_GUARDS = 129;

    /**
     * Builds the setProperties body as {"items":{...},"iotId":...}. As a non-static inner class,
     * it needs an enclosing helper instance. Items go into itemsObject, which the constructor
     * attaches to the root once.
     */
    public class SetPropertyParams {
        private final static String ITEMS = "items";
        private JsonObject rootObject;
        private JsonObject itemsObject;

        public SetPropertyParams() {
            rootObject = new JsonObject();
            itemsObject = new JsonObject();
            rootObject.add(ITEMS, itemsObject);
        }

        public void setIotId(String iotId) {
            rootObject.addProperty("iotId", iotId);
        }

        /**
         * Counts the entries added to itemsObject through addItem.
         */
        public int getParamsSize() {
            if (itemsObject == null) {
                return 0;
            } else {
                return itemsObject.size();
            }
        }

        /**
         * Replaces the whole items element with Gson's tree for value. After this, addItem writes
         * only to the detached itemsObject, so those items no longer appear in toJsonString, and
         * getParamsSize no longer matches the body. A null value stores items as JSON null.
         */
        public <T> void setItems(T value, Class<?> type) {
            if (rootObject.has(ITEMS)) {
                rootObject.remove(ITEMS);
            }

            if (value != null) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(value, type);
                rootObject.add(ITEMS, jsonElement);
            } else {
                rootObject.add(ITEMS, (JsonObject) null);
            }
        }

        /**
         * All addItem overloads write into itemsObject; adding an existing key replaces its
         * earlier value.
         */
        public void addItem(String key, JsonObject value) {
            itemsObject.add(key, value);
        }

        /**
         * The explicit type lets Gson serialise by declared type, which matters for generic
         * values. A null value becomes a JSON null entry.
         */
        public <T> void addItem(String key, T value, Class<?> type) {
            if (value != null) {
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(value, type);
                itemsObject.add(key, jsonElement);
            } else {
                itemsObject.add(key, (JsonObject) null);
            }
        }

        /**
         * Serialised on every call, so items added later appear in the next string.
         */
        public String toJsonString() {
            return rootObject.toString();
        }

        public void addItem(String key, JsonElement value) {
            itemsObject.add(key, value);
        }

        public void addItem(String key, short value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, int value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, long value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, float value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, double value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, boolean value) {
            itemsObject.addProperty(key, value);
        }

        public void addItem(String key, String value) {
            itemsObject.addProperty(key, value);
        }

        /**
         * A char is stored as a one-character JSON string.
         */
        public void addItem(String key, char value) {
            itemsObject.addProperty(key, value);
        }
    }

    /**
     * Field names are capitalised so Gson emits exactly the AdvancePtzState keys that the
     * properties handler reads. Renaming a field changes the key sent to the device.
     */
    public static class PtzBean {


        private int CruisesSwitch;
        private int PdTracking;
        private int AreaScanning;
        private int GuardPosition;
        public int getCruisesSwitch() {
            return CruisesSwitch;
        }

        public void setCruisesSwitch(int cruisesSwitch) {
            CruisesSwitch = cruisesSwitch;
        }



        public int getPdTracking() {
            return PdTracking;
        }

        public void setPdTracking(int pdTracking) {
            PdTracking = pdTracking;
        }



        public int getAreaScanning() {
            return AreaScanning;
        }

        public void setAreaScanning(int areaScanning) {
            AreaScanning = areaScanning;
        }

        public int getGuardPosition() {
            return GuardPosition;
        }
        public void setGuardPosition(int guardPosition) {
            GuardPosition = guardPosition;
        }
    }

    /**
     * Gson form is {"frequency":n}; sent by seIpcPushSetting under AlarmFreq.
     */
    public static class IpcAlarmFreqBean {

        private int frequency = 0;

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }




    /**
     * One array element sent by setAlarmPushSettings: a channel and frequency pair, both
     * defaulting to 0.
     */
    public static class AlarmFreqBean {


        /**
         * channel : 0
         * frequency : 0
         */

        private int channel = 0;
        private int frequency = 0;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }
    }
}
