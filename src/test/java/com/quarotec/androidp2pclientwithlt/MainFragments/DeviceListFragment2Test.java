/*
 * Drives HomeActivity's device list under Robolectric against the Cloud singleton and SimDevice.
 * seed builds an account holding a camera, an eight-channel NVR and a two-lens GUNBALL device, and
 * HomeActivityTest.home opens the home screen on it. Static helpers lay out the RecyclerView, read
 * row titles, find a row by title, pick popup-menu entries and pop the next started activity. The
 * tests cover rows, expanding, search, pull-to-refresh, rename, delete, arming, device pushes,
 * pinning and sharing, then build the live screens a row opens and check that their tiles play.
 * started consumes each intent it returns, so every start can be read once.
 */
package com.quarotec.androidp2pclientwithlt.MainFragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.HomeActivity;
import com.quarotec.androidp2pclientwithlt.HomeActivityTest;
import com.quarotec.androidp2pclientwithlt.P2pIPCRealplayActivity;
import com.quarotec.androidp2pclientwithlt.P2pRealplayActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ShareDev.DeviceSharingManageActivity;
import com.quarotec.androidp2pclientwithlt.UiText;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.new_module.textview.LivePlayerView;
import com.xnumberkeyboard.android.XNumberKeyboardView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.SimDevice;

public class DeviceListFragment2Test extends AppTestSupport {
    static final String U = HomeActivityTest.USER;

    /**
     * Public so other tests can reuse the same account; only the three top-level devices become
     * rows, while the NVR's eight channels and the two lenses are added as sub devices under their
     * parent uids.
     */
    public static void seed() {
        Cloud.get().addAccount(U, "abc12345");
        Cloud.get().addDevice(U, "cam1", "pk", "dn1", "Front door").mobleLicense = true;
        Cloud.get().addDevice(U, "nvr1", "pk", "dn2", "Shop NVR").category = "NVR";
        for (int i = 1; i <= 8; i++) Cloud.get().addSubDevice("nvr1", "nvr1-" + i, "CH" + i);
        Cloud.get().addDevice(U, "gb1", "pk", "dn3", "Yard").category = "GUNBALL";
        Cloud.get().addSubDevice("gb1", "gb1-1", "lens1");
        Cloud.get().addSubDevice("gb1", "gb1-2", "lens2");
    }

    static RecyclerView list(HomeActivity h) {
        RecyclerView rv = h.findViewById(R.id.lv_deviceList);
        // An exact 1080 x 6000 layout makes RecyclerView create views for its rows; titles and row
        // only see the children this pass creates.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    static List<String> titles(HomeActivity h) {
        List<String> t = new ArrayList<>();
        RecyclerView rv = list(h);
        for (int i = 0; i < rv.getChildCount(); i++) t.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_devicePosition)).getText().toString());
        return t;
    }

    static View row(HomeActivity h, String title) {
        RecyclerView rv = list(h);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // Matches by substring on tv_devicePosition and the first matching row wins; when
            // nothing matches, the error lists the current titles.
            if (((TextView) v.findViewById(R.id.tv_devicePosition)).getText().toString().contains(title)) return v;
        }
        throw new AssertionError(title + " not in " + titles(h));
    }

    public static Intent started() {
        // Pops the next activity started on the application, so each start is returned once; it
        // gives null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void menu(HomeActivity h, String title, int entry) {
        row(h, title).findViewById(R.id.btn_more).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        String want = h.getString(entry);
        for (int i = 0; i < p.getMenu().size(); i++) {
            MenuItem m = p.getMenu().getItem(i);
            // Fires the popup's click listener directly for every item whose title equals the
            // wanted string, without showing the menu; idle(300) lets the chosen action run.
            if (m.getTitle().toString().equals(want)) shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(m);
        }
        idle(300);
    }

    @Test
    public void listShowsCamerasNvrChannelsAndGunBallOrEmptyView() {
        // The static expand flag outlives a single test, so it is reset before the first home
        // screen is built.
        HomeDeviceListAdapter2.isClickExpand = false;
        HomeActivity empty = HomeActivityTest.home();
        // With nothing seeded the empty-list tip shows; the Cloud is then reset and seeded before
        // a second home screen is built.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tip_empty_list).getVisibility());
        Cloud.get().reset();
        seed();
        HomeActivity h = HomeActivityTest.home();
        List<String> t = titles(h);
        assertEquals(t.toString(), 3, t.size());
        assertEquals(View.GONE, h.findViewById(R.id.tip_empty_list).getVisibility());
        View nvr = row(h, "Shop NVR");
        assertEquals(View.VISIBLE, nvr.findViewById(R.id.btn_expand).getVisibility());
        nvr.findViewById(R.id.btn_expand).performClick();
        assertTrue(HomeDeviceListAdapter2.isClickExpand);
        ((android.view.ViewGroup) nvr.findViewById(R.id.fix_channel_line1)).getChildAt(1).findViewById(R.id.channel_shotScreenShow).performClick();
        idle(1100);
        Intent live = started();
        assertEquals(P2pRealplayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("ARG_PLAY_CHANNEL", -1));
        assertEquals(8, live.getIntExtra("ARG_TOTAL_CHANNEL", -1));
        assertEquals(DeviceManager.getInstance().findDeviceFromUid("nvr1").channel_status, live.getStringExtra("ARG_NVR_STATUS"));

        // a second NVR's new row, after an expand, expands too; storage bought shows the cloud button again
        assertEquals(View.INVISIBLE, nvr.findViewById(R.id.btn_cloud_ll).getVisibility());
        Cloud.get().setCloudBought("nvr1-1", true);
        Cloud.get().addDevice(U, "nvr2", "pk", "dn5", "Back NVR").category = "NVR";
        for (int i = 1; i <= 8; i++) Cloud.get().addSubDevice("nvr2", "nvr2-" + i, "CH" + i);
        for (int i = 0; i < 2; i++) {
            // Event 66309 is posted twice with a 500 ms idle after each; afterwards the list must
            // hold the Back NVR row and show Shop NVR's cloud button.
            EventBus.getDefault().post(EventMsg.NewMsg(66309, null));
            idle(500);
        }
        row(h, "Back NVR").findViewById(R.id.btn_expand).performClick();
        // With the flag already set by the first expand, this click leaves it false.
        assertFalse(HomeDeviceListAdapter2.isClickExpand);
        assertEquals(View.VISIBLE, row(h, "Shop NVR").findViewById(R.id.btn_cloud_ll).getVisibility());
    }

    @Test
    public void pullToRefreshLoadsDevicesBoundSince() throws Exception {
        seed();
        HomeActivity h = HomeActivityTest.home();
        Cloud.get().addDevice(U, "cam2", "pk", "dn4", "Garage");
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called in place of a pull gesture; Garage was added after the home screen
        // loaded, so only the refresh can bring it in.
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(h.findViewById(R.id.ptr_frame_layout))).onRefresh();
        idle(500);
        assertTrue(titles(h).toString(), titles(h).contains("Garage"));
    }

    @Test
    public void searchAndCameraRowOpensLiveView() {
        seed();
        HomeActivity h = HomeActivityTest.home();
        ((SearchView) h.findViewById(R.id.searchView)).setQuery("door", false);
        idle(100);
        // The query "door" leaves only the Front door row.
        assertEquals(1, titles(h).size());
        ((SearchView) h.findViewById(R.id.searchView)).setQuery("Yard", false);
        idle(100);
        // An event carrying cam1's uid, posted while the query shows only Yard, must still open a
        // screen whose device list at ARG_POSITION is cam1.
        EventBus.getDefault().post(EventMsg.NewMsg(66338, "cam1"));
        Intent call = started();
        assertEquals("cam1", ((List<HomeDeviceListAdapter2.DeviceInfo>) call.getSerializableExtra("ARG_DEVICE_LIST")).get(call.getIntExtra("ARG_POSITION", -1)).uid);
        ((SearchView) h.findViewById(R.id.searchView)).setQuery("", false);
        idle(100);
        // Clearing the query brings back all three rows.
        assertEquals(3, titles(h).size());
        row(h, "Front door").findViewById(R.id.item_root).performClick();
        Intent live = started();
        assertEquals(P2pIPCRealplayActivity.class.getName(), live.getComponent().getClassName());
        List<HomeDeviceListAdapter2.DeviceInfo> l = (List<HomeDeviceListAdapter2.DeviceInfo>) live.getSerializableExtra("ARG_DEVICE_LIST");
        assertEquals("cam1", l.get(live.getIntExtra("ARG_POSITION", -1)).uid);
        // No cloud storage is bought for cam1 here, and the launch intent carries cloud state 0.
        assertEquals(0, live.getIntExtra("ARG_DEVICE_CLOUD_STATE", -1));
    }

    @Test
    public void renameChecksInputAndStoresOnCloud() {
        seed();
        HomeActivity h = HomeActivityTest.home();
        menu(h, "Front door", R.string.rename);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText in = findEdit(d.getWindow().getDecorView());
        // A name with a space is turned down, so the positive button leaves the dialog showing;
        // the accepted name is then stored as the device's nickName on the Cloud and shown in the
        // list.
        in.setText("a b");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(d.isShowing());
        in.setText("Backdoor");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals("Backdoor", Cloud.get().device("cam1").nickName);
        assertTrue(titles(h).toString(), titles(h).contains("Backdoor"));
    }

    @Test
    public void deleteNeedsTheFourDigitCode() {
        seed();
        HomeActivity h = HomeActivityTest.home();
        menu(h, "Front door", R.string.delete);
        Dialog d = ShadowDialog.getLatestDialog();
        // Keeps only the digits of the verification text, which form the code to type on the
        // number keyboard.
        String code = ((TextView) d.findViewById(R.id.tv_del_verification)).getText().toString().replaceAll("\\D", "");
        XNumberKeyboardView kb = d.findViewById(R.id.view_keyboard);
        // The wrong code never starts with the code's first digit (2222 when the code starts with
        // 1, else 1111), so it can't match, and the error row must appear.
        String wrong = code.charAt(0) == '1' ? "2222" : "1111";
        for (char c : wrong.toCharArray()) UiText.click(kb, String.valueOf(c));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_verification_code_error).getVisibility());
        for (int i = 0; i < 4; i++) UiText.click(kb, "\u232b");
        for (char c : code.toCharArray()) UiText.click(kb, String.valueOf(c));
        idle(1000);
        assertNull(Cloud.get().device("cam1").owner);
        assertEquals(2, titles(h).size());
    }

    @Test
    public void cloudButtonOpensStoreWhenNotBought() {
        seed();
        HomeActivity h = HomeActivityTest.home();
        // cam1 has no cloud storage bought, so its cloud button opens CloudStorageActivity.
        row(h, "Front door").findViewById(R.id.btn_cloud).performClick();
        idle(1000);
        assertEquals(CloudStorageActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void armAndDisarmThroughThePanelDevice() throws Exception {
        seed();
        HomeActivity h = HomeActivityTest.home();
        // The same button serves both passes: the first confirms a send_deploy_cmd dialog and
        // expects MonitoringMode 0, the second a send_removel_cmd dialog and MonitoringMode 1,
        // each with its own toast.
        for (int mode : new int[]{0, 1}) {
            View arm = row(h, "Front door").findViewById(R.id.btn_deploy_alarm);
            assertEquals(View.VISIBLE, arm.getVisibility());
            arm.performClick();
            assertTrue(UiText.dialog().contains(h.getString(mode == 0 ? R.string.send_deploy_cmd : R.string.send_removel_cmd)));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(1000);
            assertEquals(String.valueOf(mode), String.valueOf(SimDevice.get("cam1").props.get("MonitoringMode")));
            assertEquals(h.getString(mode == 0 ? R.string.deploy_success : R.string.removal_success), ShadowToast.getTextOfLatestToast());
            Thread.sleep(1000); // the list drops a tap within a second of the last one
        }
    }

    @Test
    public void devicePushesReachTheRow() {
        seed();
        HomeActivity h = HomeActivityTest.home();
        assertEquals(View.GONE, row(h, "Front door").findViewById(R.id.offline_layout).getVisibility());
        // Going offline shows the row's offline layout once the posted update runs; the property
        // pushes below reach DeviceManager's device without any idle.
        SimDevice.get("cam1").setOnline(false);
        idle(100);
        assertEquals(View.VISIBLE, row(h, "Front door").findViewById(R.id.offline_layout).getVisibility());
        SimDevice.get("cam1").setProperty("WifiQuality", 20);
        assertEquals(20, DeviceManager.getInstance().findDeviceFromUid("cam1").wifiQuality);
        // The sensor object's TempHumidity and voc values each land in their own field on the
        // device.
        SimDevice.get("cam1").setProperty("ExternalSensorState", new com.alibaba.fastjson.JSONObject().fluentPut("TempHumidity", 25).fluentPut("voc", 3));
        assertEquals(25, DeviceManager.getInstance().findDeviceFromUid("cam1").tempHumidity);
        assertEquals(3, DeviceManager.getInstance().findDeviceFromUid("cam1").voc);
    }

    @Test
    public void pinToTopReordersAndShareOpensSharing() throws Exception {
        seed();
        HomeActivity h = HomeActivityTest.home();
        assertEquals("Front door", titles(h).get(0));
        // Pinning Yard moves it above Front door after 1100 ms; the one-second sleep then keeps
        // the share tap from being dropped.
        row(h, "Yard").findViewById(R.id.btn_pin_to_top).performClick();
        idle(1100);
        assertEquals("Yard", titles(h).get(0));
        Thread.sleep(1000);
        row(h, "Front door").findViewById(R.id.ll_share).performClick();
        Intent i = started();
        assertEquals(DeviceSharingManageActivity.class.getName(), i.getComponent().getClassName());
        // The sharing screen receives the camera's uid as ARG_GID.
        assertEquals("cam1", i.getStringExtra("ARG_GID"));
    }

    /** The tiles of the live screen that the row with this title opens, once it has played for a while. */
    static List<LivePlayerView> live(HomeActivity h, String title) throws Exception {
        Thread.sleep(1000); // the list drops a tap within a second of the last one
        row(h, title).findViewById(R.id.item_root).performClick();
        return tiles(started());
    }

    static List<LivePlayerView> tiles(Intent screen) throws Exception {
        // Builds whichever activity the intent names, with that intent, then after 500 ms collects
        // every child of live_tiles; the cast fails if a child is not a LivePlayerView.
        Activity a = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
        idle(500);
        GridLayout g = a.findViewById(R.id.live_tiles);
        List<LivePlayerView> l = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) l.add((LivePlayerView) g.getChildAt(i));
        return l;
    }

    static boolean playing(LivePlayerView tile) {
        // A tile with no player yet counts as not playing; otherwise it needs play state 3.
        return tile.getPlayer() != null && tile.getPlayer().getPlayState() == 3;
    }

    @Test
    public void liveScreensPlayTheCameraAndTheNvrChannelsAndTellAnOfflineCamera() throws Exception {
        // Builds its own account without seed: the NVR gets a mobile license and only two
        // channels, and cam3's status is set to 3, which its live screen must show as the offline
        // tip.
        Cloud.get().addAccount(U, "abc12345");
        Cloud.get().addDevice(U, "cam1", "pk", "dn1", "Front door").mobleLicense = true;
        Cloud.Dev nvr = Cloud.get().addDevice(U, "nvr1", "pk", "dn2", "Shop NVR");
        nvr.category = "NVR";
        nvr.mobleLicense = true;
        Cloud.get().addSubDevice("nvr1", "nvr1-1", "CH1");
        Cloud.get().addSubDevice("nvr1", "nvr1-2", "CH2");
        Cloud.Dev off = Cloud.get().addDevice(U, "cam3", "pk", "dn3", "Garage");
        off.mobleLicense = true;
        off.status = 3;
        HomeActivity h = HomeActivityTest.home();
        List<LivePlayerView> cam = live(h, "Front door");
        assertEquals(1, cam.size());
        assertTrue(playing(cam.get(0)));
        List<LivePlayerView> channels = live(h, "Shop NVR");
        // One tile per NVR channel, two here, both playing.
        assertEquals(2, channels.size());
        assertTrue(playing(channels.get(0)) && playing(channels.get(1)));
        TextView offline = live(h, "Garage").get(0).findViewById(R.id.tvLiveViewNoVideo00);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals(h.getString(R.string.offline), offline.getText().toString());
        // The event with cam1's uid opens a live screen directly, and its first tile must play.
        EventBus.getDefault().post(EventMsg.NewMsg(66338, "cam1"));
        assertTrue(playing(tiles(started()).get(0)));
    }

    static EditText findEdit(View v) {
        // Searches depth-first and returns the first EditText under v, or null when there is none.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }
}
