/*
 * Receives push notifications and posts an EventBus message chosen by the "type" key of extraMap;
 * other types are only logged. The static alarm settings can be changed from other code, and only
 * isAlarmEnable is read here.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Turns cloud pushes into bus messages: an alarm into CW_ALARM_EVENT_COME, a device shared with this account into
 * NEW_SHARE_DEVICE_COME.
 */
public class AliPushMessageReceiver extends MessageReceiver {
    private static final String TAG = "AliPushMessageReceiver";
    public static boolean isAlarmEnable = true;
    public static boolean isAlarmSound = true;
    public static boolean isAlarmVibrator = true;
    public static boolean isAlarmPopup = true;
    public static boolean isAuxChnEnable = false;
    public static int alarmDuration = 30;

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i(TAG, "onNotification " + title + " " + extraMap);
        String type = extraMap.get("type");
        // equals is called on the constant, so a missing type key gives false rather than an
        // exception.
        if ("share".equals(type)) {
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.NEW_SHARE_DEVICE_COME, extraMap.get("iotId")));
        } else if ("alarm".equals(type) && isAlarmEnable) {
            // alarmType and channel must be decimal integers: a missing or non-numeric value makes
            // parseInt throw, and no event is posted. For example alarmType "3" and channel "1"
            // give AliPushMessage(nickName, 3, 1).
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CW_ALARM_EVENT_COME,
                    new EventMsg.AliPushMessage(extraMap.get("nickName"), Integer.parseInt(extraMap.get("alarmType")),
                            Integer.parseInt(extraMap.get("channel")))));
        }
    }
}
