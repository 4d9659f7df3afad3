/*
 * Tests CustomAlarmVoiceActivity for region alarms against the SimDevice cam6. Before each screen
 * opens, cam6's PD config is parsed into a LanSettingCtrl that is set as the current controller.
 * One test checks that a device with no capabilities times out on upload and that reset then
 * leaves no dialog showing. The other picks dog.mp3 from the device list via
 * RegionInvadeSetActivity2 and checks that saving the settings screen afterwards keeps it. restore
 * resets the default locale and clears the current controller so tests do not leak state.
 */
package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice;

import static com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2Test.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmVoiceBinding;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityHumandetectSet2Binding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import standin.device.SimDevice;

public class CustomAlarmVoiceActivityTest extends AppTestSupport {
    /**
     * Captured when the test instance is built, before any test changes it, so restore can put it
     * back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        CurrentCtrl.getInstance().setCurrentCtrl(null);
    }

    @Test
    public void withoutPanelDeviceUploadAndResetTellTimeoutAndFreeTheScreen() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        LanSettingCtrl ctrl = new LanSettingCtrl("cam6", 0, "", "");
        // Gives the controller cam6's parsed PD config before it is made current for the screens.
        ctrl.mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(SimDevice.get("cam6").config(0, "PD"));
        CurrentCtrl.getInstance().setCurrentCtrl(ctrl);
        CustomAlarmVoiceActivity a = Robolectric.buildActivity(CustomAlarmVoiceActivity.class, new Intent()
                .putExtra(CustomAlarmVoiceActivity.ARG_SELECT_AUDIO_FILE, "/opt/ch/attention.mp3").putExtra("device", device("cam6", ""))
                .putExtra("custom_alarm_time_intent_key", CustomAlarmVoiceActivity.TYPE_REGION)).setup().get();
        idle(500);
        ActivityCustomAlarmVoiceBinding b = binding(a);
        b.btnUpload.performClick();
        idle(500);
        assertEquals("设置超时，请重试!", ShadowToast.getTextOfLatestToast());
        b.llReset.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void regionVoicePickedFromDeviceListIsKeptBySettingsSave() throws Exception {
        // Only this test switches to Locale.CHINA; restore puts the saved locale back.
        Locale.setDefault(Locale.CHINA);
        ShadowEnvironment.addExternalDir("sdcard");
        SimDevice.get("cam6").audioFiles.put("/opt/ch/dog.mp3", null);
        LanSettingCtrl ctrl = new LanSettingCtrl("cam6", 0, "", "");
        ctrl.mPersonDetectAlarmCfg = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(SimDevice.get("cam6").config(0, "PD"));
        CurrentCtrl.getInstance().setCurrentCtrl(ctrl);
        RegionInvadeSetActivity2 set = Robolectric.buildActivity(RegionInvadeSetActivity2.class,
                new Intent().putExtra("device", device("cam6", SimDevice.DEFAULT_CAPS))).setup().get();
        // Lets the settings screen load PD before its audio file row is clicked.
        idle(1500);
        ((ActivityHumandetectSet2Binding) binding(set)).llAudioFileSet.performClick();
        // The voice screen is built from the exact intent the settings row sent, so its extras are
        // what a user's tap would deliver.
        Intent i = shadowOf(set).getNextStartedActivity();
        assertEquals(11, i.getIntExtra("custom_alarm_time_intent_key", 0));
        CustomAlarmVoiceActivity a = Robolectric.buildActivity(CustomAlarmVoiceActivity.class, i).setup().get();
        idle(1000);
        ActivityCustomAlarmVoiceBinding b = binding(a);
        // Two rows: the default voice and the dog.mp3 added above; clicking row 1 plays dog.mp3
        // and writes it into PD.
        assertEquals(2, b.idRoomsListContainer.getChildCount());
        b.idRoomsListContainer.getChildAt(1).performClick();
        idle(500);
        assertEquals("/opt/ch/dog.mp3", SimDevice.get("cam6").lastPlayed);
        assertTrue(SimDevice.get("cam6").config(0, "PD").contains("FileName=\"/opt/ch/dog.mp3\""));
        // After the voice screen closes, OK on the region screen saves PD again; the last assert
        // shows that save keeps dog.mp3 instead of writing back the file the region screen loaded
        // earlier.
        a.finish();
        ((ActivityHumandetectSet2Binding) binding(set)).btnOk.performClick();
        idle(500);
        assertTrue(SimDevice.get("cam6").config(0, "PD").contains("FileName=\"/opt/ch/dog.mp3\""));
    }
}
