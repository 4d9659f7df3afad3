/*
 * Tests the screen that lists the accounts camera cam1 is shared with, working against the cloud
 * reached through Cloud.get(). seed builds the starting state: it creates the owner and cam1,
 * shares the camera with each friend, confirms the share as that friend, and then logs back in as
 * the owner. open starts the screen for cam1 and idles so its list request completes. Each test
 * then changes cloud state, posts event 66560 to make the screen reload, and checks the row count
 * and the counter text. seed and accept are static so the scan-screen test can reuse them.
 */
package com.quarotec.androidp2pclientwithlt.ShareDev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.CwUserClient;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.cloud.Cloud;

public class DeviceSharingManageActivityTest extends AppTestSupport {
    /** Logs in through the app's own client, as the log-in screen does. */
    static void login(String email) {
        // The callbacks ignore the outcome. The idle that follows lets the login's queued work run
        // before the caller sends requests as this account.
        CwUserClient.getInstance().LoginWithAccount(email, "pw1234", new CwUserClient.SubscriberListener() {
            public void onSuccess(CwUserClient.CwResponse r) {
            }

            public void onFail(int code, String msg) {
            }
        });
        idle(500);
    }

    /** The owner's camera cam1, shared with each friend, and each friend accepted it. */
    static void seed(String... friends) {
        // Accepting the agreement and then idling lets the app initialise its SDK, as StartTest
        // checks, before any cloud call is made.
        GlobalData.isAgreementOk = true;
        idle(500);
        Cloud.get().addAccount("me@x.com", "pw1234");
        Cloud.get().addDevice("me@x.com", "cam1", "pk", "dn1", "Front door");
        // accept leaves each friend logged in, so the owner has to log in last.
        for (String f : friends) accept(f);
        login("me@x.com");
    }

    static void accept(String friend) {
        // The account is created only when it is missing, so accept can run again for a friend who
        // already exists.
        if (Cloud.get().account(friend) == null) Cloud.get().addAccount(friend, "pw1234");
        Cloud.get().share("cam1", friend);
        login(friend);
        Map<String, Object> p = new HashMap<>();
        List<String> ids = new ArrayList<>();
        // As the friend, this collects the recordId of every pending share notice and confirms
        // them all at once. The same map p is first sent empty and then filled with recordIdList.
        for (Object n : (JSONArray) Cloud.get().request(new IoTRequestBuilder().setPath("/uc/getShareNoticeList").setParams(p).build()).getData())
            ids.add(((com.alibaba.fastjson.JSONObject) n).getString("recordId"));
        p.put("recordIdList", ids);
        Cloud.get().request(new IoTRequestBuilder().setPath("/uc/confirmShare").setParams(p).build());
    }

    DeviceSharingManageActivity open() {
        // ARG_GID names the camera whose shares the screen lists.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceSharingManageActivity.class).putExtra(DeviceSharingManageActivity.ARG_GID, "cam1");
        DeviceSharingManageActivity a = Robolectric.buildActivity(DeviceSharingManageActivity.class, i).setup().get();
        idle(500);
        return a;
    }

    @Test
    public void listsSharedAccountsAndReloadsOnTheRefreshEvent() {
        seed("f1@x.com");
        DeviceSharingManageActivity a = open();
        LinearLayout rows = a.findViewById(R.id.id_rooms_list_container);
        assertEquals(1, rows.getChildCount());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_share_people_num)).getText().toString());

        // accept ends logged in as f2, so the owner logs back in before event 66560 makes the
        // screen reload.
        accept("f2@x.com");
        login("me@x.com");
        EventBus.getDefault().post(EventMsg.NewMsg(66560, null));
        idle(500);
        assertEquals(2, rows.getChildCount());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_share_people_num)).getText().toString());

        for (String f : new String[]{"f1@x.com", "f2@x.com"}) { // each friend drops the shared camera
            login(f);
            Map<String, Object> p = new HashMap<>();
            p.put("iotId", "cam1");
            // This runs while logged in as the friend. After the next reload neither friend is
            // listed.
            Cloud.get().request(new IoTRequestBuilder().setPath("/uc/unbindAccountAndDev").setParams(p).build());
        }
        login("me@x.com");
        EventBus.getDefault().post(EventMsg.NewMsg(66560, null));
        idle(500);
        assertEquals(0, rows.getChildCount());
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_share_people_num)).getText().toString());
    }

    @Test
    public void opensAUserAndANewShare() {
        seed("f1@x.com");
        DeviceSharingManageActivity a = open();
        ((LinearLayout) a.findViewById(R.id.id_rooms_list_container)).getChildAt(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceSharingPermissionActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("f1@x.com", ((DeviceSharingManageActivity.SharingUser) i.getSerializableExtra(DeviceSharingPermissionActivity.ARG_SHARING_USER)).friendAccountName);
        assertEquals("cam1", i.getStringExtra(DeviceSharingPermissionActivity.ARG_UID));

        a.findViewById(R.id.tv_new_share).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceSharingScanActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("cam1", i.getStringExtra(DeviceSharingScanActivity.SHARE_UID));
        // SHARE_LIST carries the current shared-with list, which has one entry here.
        assertEquals(1, ((ArrayList<?>) i.getSerializableExtra(DeviceSharingScanActivity.SHARE_LIST)).size());
    }

    @Test
    public void noSharedAccountOpensTheShareScreenAndAFailureIsShown() {
        // With no friends the list is empty, and the screen moves on to the scan screen by itself.
        seed();
        DeviceSharingManageActivity a = open();
        assertEquals(DeviceSharingScanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // An offline cloud makes the reload fail, and the screen shows the fail_get_user_list
        // message in an alert dialog.
        Cloud.get().offline = true;
        EventBus.getDefault().post(EventMsg.NewMsg(66560, null));
        idle(500);
        assertEquals(a.getString(R.string.fail_get_user_list), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
