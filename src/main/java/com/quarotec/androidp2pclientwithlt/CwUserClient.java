/*
 * Talks to the IoT cloud's HTTP API for accounts, device binding, sharing and cloud storage. Every
 * request goes through call, which adds the stored access token and sends the request. On a 200
 * reply, call turns the data into a typed CwResponse with an Answer lambda that each endpoint
 * method supplies; every other outcome becomes onFail. login chains several steps: the account
 * request, token storage, the SDK session login and an account-config query. The mLogin it stores
 * is what later requests carry. Some methods report by posting EventBus messages or by updating
 * DeviceManager instead of calling a listener.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.quarotec.androidp2pclientwithlt.CW.EventListResp;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.model.AddFriendResponse;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account and device-binding client. Every call goes through IoTAPIClient, and every callback
 * arrives on the main thread.
 */
public class CwUserClient {
    private static final String TAG = "CwUserClient";
    private static CwUserClient mInstance;
    /**
     * Set by each successful account login and cleared by logout. While it is set, call adds its
     * accessToken to every request that does not already have one.
     */
    private CwLoginResponse.Data mLogin;
    /**
     * The only receiver of AutoAddFriend's results; while it is unset, those results are dropped.
     */
    private OnItemAddFriendClick mOnItemAddFriendClick;

    public static synchronized CwUserClient getInstance() {
        if (mInstance == null) mInstance = new CwUserClient();
        return mInstance;
    }

    public interface SubscriberListener {
        void onSuccess(CwResponse response);

        void onFail(int code, String msg);
    }

    public interface OnItemAddFriendClick {
        void onItemAddFriendClick(AddFriendResponse addFriendResponse);
    }

    /**
     * Base class of every answer. success defaults to "true", and in this client only
     * GetDeviceUserList sets it to "false".
     */
    public static class CwResponse implements Serializable {
        public String success = "true";
    }

    public static class CwLoginResponse extends CwResponse {
        public Data data;

        public static class Data {
            public String accessToken, refreshToken, authCode, openId, expiresIn, expiration;
        }
    }

    public static class OwnerGetAccountConfigsResponse extends CwResponse {
        public Data data = new Data();

        public Data getData() { return data; }

        public static class Data {
            public boolean allowBuyCloudStorage;
        }
    }

    public static class CwGetUserNoticeSettings extends CwResponse {
        public boolean isPushEnable;
    }

    /** One device of the account's list, as the server describes it. */
    public static class DevServerInfo implements Serializable {
        public String iotId, productKey, deviceName, nickName, netType, categoryKey, parentIotId, productModel;
        public int status, owned, timeZone;
        public boolean mobleLicense;

        public String getIotId() { return iotId; }

        public void setNickName(String nickName) { this.nickName = nickName; }
    }

    public static class OwnerAllProductResponse extends CwResponse {
        public List<Product> data = new ArrayList<>();

        public static class Product {
            public String productKey;

            public String getProductKey() { return productKey; }
        }
    }

    public static class GetEventListResponse extends CwResponse {
        public EventListResp data;
    }

    public static class CwGetFriendsPrivilegeResponse extends CwResponse {
        public static class Privilege implements Serializable {
        }
    }

    public static class CwDevUsersResp {
        public List<UserItem> data = new ArrayList<>();

        public static class UserItem {
            public String mFriendOpenId, identityId, mFriendAccountName;
            public ArrayList<CwGetFriendsPrivilegeResponse.Privilege> myPrivilegeList = new ArrayList<>();
        }
    }

    public static class CwGetDevUsersResponse extends CwResponse {
        public CwDevUsersResp data = new CwDevUsersResp();
    }

    public static class OwnerQueryCloudStatusResponse extends CwResponse {
        public boolean switch_On;
    }

    public static class EquipmentTransferBean extends CwResponse {
        public String message;
        public int code;
    }

    /** Push of a call from a device that the app took while it was not running. */
    public static class OwnerActiveCallOffLineResponse extends CwResponse {
        public String content;
        public Ext ext;

        public String getContent() { return content; }

        public Ext getExt() { return ext; }

        public static class Ext {
            public String iotId;

            public String getIotId() { return iotId; }
        }
    }

    public static class OwnerActiveCallResponse extends CwResponse {
        public String iotId, noticeMusic;

        public String getIotId() { return iotId; }

        public String getNoticeMusic() { return noticeMusic; }
    }

    /**
     * Converts the data of a 200 reply into the response type that the endpoint's listener casts
     * to. A null Answer yields a plain CwResponse instead.
     */
    interface Answer {
        CwResponse make(Object data);
    }

    /**
     * Builds a map from alternating keys and values. For example, params("iotId", id, "pageNo", 1)
     * gives {iotId=id, pageNo=1}. Keys must be Strings, an odd count throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its last value. The map is a
     * mutable HashMap because call may add accessToken to it.
     */
    static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Sends one request; a reply other than 200 goes to onFail with its code, a network failure with -1. */
    void call(String path, Map<String, Object> params, SubscriberListener l, Answer answer) {
        // An accessToken passed in explicitly, as logout does, takes precedence over the stored
        // one. The caller's map is changed in place.
        if (mLogin != null && !params.containsKey("accessToken")) params.put("accessToken", mLogin.accessToken);
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS).setPath(path).setApiVersion("1.0.0")
                .setAuthType("iotAuth").setParams(params).build();
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                Log.w(TAG, path + " failed: " + e);
                // -1 marks a transport failure, which keeps it apart from the codes the server
                // returns.
                if (l != null) l.onFail(-1, e.getMessage());
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Only code 200 counts as success; any other code and its message are passed on
                // unchanged, for example the 401 that GetDevicesList reports separately.
                if (response.getCode() != 200) {
                    Log.w(TAG, path + " code " + response.getCode() + " " + response.getMessage());
                    if (l != null) l.onFail(response.getCode(), response.getMessage());
                } else if (l != null) {
                    // With no listener the Answer is never run, so answers with side effects, such
                    // as GetDevicesList's DeviceManager update, take effect only when a listener
                    // is given.
                    l.onSuccess(answer == null ? new CwResponse() : answer.make(response.getData()));
                }
            }
        });
    }

    /** Every login path ends here: stores the login for the other screens and opens the IoT session. */
    private void login(String path, Map<String, Object> params, SubscriberListener l) {
        call(path, params, new SubscriberListener() {
            @Override
            public void onSuccess(CwResponse response) {
                CwLoginResponse login = (CwLoginResponse) response;
                // Stored before the SDK login finishes, so later requests carry this token even if
                // authCodeLogin then fails.
                mLogin = login.data;
                Context ctx = AApplication.getInstance();
                // The whole response is saved as JSON and the access token is saved separately.
                // LoginConfig then copies every token field for readers of PreferencesStore.
                PreferencesStoreCw.SaveOwnerLoginToken(ctx, JSON.toJSONString(login));
                PreferencesStoreCw.SaveLoginToken(ctx, login.data.accessToken);
                PreferencesStore.LoginConfig config = new PreferencesStore.LoginConfig();
                config.getAuthCode = login.data.authCode;
                config.getAccessToken = login.data.accessToken;
                config.getRefreshToken = login.data.refreshToken;
                config.getOpenId = login.data.openId;
                config.getExpiresIn = login.data.expiresIn;
                config.getExpiration = login.data.expiration;
                PreferencesStore.setLoginbackInfo(ctx, config);
                // The login reaches the caller only after the SDK session opens with the authCode.
                // If the session fails, the caller gets onFail, although the tokens are already
                // stored.
                LoginBusiness.authCodeLogin(login.data.authCode, new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // The config query never fails a login. A failed query stores false (cloud
                        // storage not buyable) and still reports success.
                        getAccountConfigs(new SubscriberListener() {
                            @Override
                            public void onSuccess(CwResponse r) {
                                PreferencesStore.setAccountConfigs(ctx, ((OwnerGetAccountConfigsResponse) r).getData().allowBuyCloudStorage);
                                // The caller gets the login response here, not the configs
                                // response.
                                l.onSuccess(login);
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                PreferencesStore.setAccountConfigs(ctx, false);
                                l.onSuccess(login);
                            }
                        });
                    }

                    @Override
                    public void onLoginFailed(int code, String msg) {
                        l.onFail(code, msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                l.onFail(code, msg);
            }
        }, data -> {
            // The reply data is parsed straight into the token fields; any field missing from the
            // reply stays null.
            CwLoginResponse r = new CwLoginResponse();
            r.data = JSON.parseObject(data.toString(), CwLoginResponse.Data.class);
            return r;
        });
    }

    public void LoginWithAccount(String user, String pwd, SubscriberListener l) {
        login("/account/login", params("account", user, "password", pwd), l);
    }

    public void RefreshTokenOnly(String refreshToken, SubscriberListener l) {
        login("/account/token/refresh", params("refreshToken", refreshToken), l);
    }

    public void googleLogin(GgOrFbUserInfo info, SubscriberListener l) {
        login("/account/google/login", params("userId", info.getUserId(), "email", info.getEmail(), "idToken", info.getIdToken()), l);
    }

    /**
     * Binding a Google account to an email also goes through login, so it stores tokens and opens
     * the session like the other login paths.
     */
    public void googleBindEmail(String userId, String account, String code, String pwd, String areaName, String isoCode, SubscriberListener l) {
        login("/account/google/bind", params("userId", userId, "account", account, "captcha", code, "password", pwd,
                "areaName", areaName, "isoCode", isoCode), l);
    }

    public void RegisterAccount(String areaName, String isoCode, String user, String pwd, String captcha, SubscriberListener l) {
        // Registration does not log in; a success only carries a plain CwResponse.
        call("/account/register", params("areaName", areaName, "isoCode", isoCode, "account", user, "password", pwd,
                "captcha", captcha), l, null);
    }

    public void GetRegisterCaptCha(String account, String language, SubscriberListener l) {
        call("/account/captcha", params("account", account, "language", language), l, null);
    }

    /** Keeps the current access token as the login token. */
    public void getToken() {
        // Does nothing before a login or after logout, because mLogin is null then.
        if (mLogin != null) PreferencesStoreCw.SaveLoginToken(AApplication.getInstance(), mLogin.accessToken);
    }

    public void logout(String accessToken, SubscriberListener l) {
        // Cleared before the request, so the logout request uses only the token passed in, and the
        // client counts as logged out locally even if the request fails.
        mLogin = null;
        call("/account/logout", params("accessToken", accessToken), l, null);
    }

    public void getAccountConfigs(SubscriberListener l) {
        call("/account/configs", params(), l, data -> {
            OwnerGetAccountConfigsResponse r = new OwnerGetAccountConfigsResponse();
            // getBooleanValue gives false when the key is missing, which is the same as not
            // allowed.
            r.data.allowBuyCloudStorage = ((JSONObject) data).getBooleanValue("allowBuyCloudStorage");
            return r;
        });
    }

    public void GetUserNoticeSettings(SubscriberListener l) {
        call("/account/notice/get", params(), l, data -> {
            CwGetUserNoticeSettings r = new CwGetUserNoticeSettings();
            r.isPushEnable = ((JSONObject) data).getBooleanValue("isPushEnable");
            return r;
        });
    }

    public void SetUserNoticeSettings(boolean enable, SubscriberListener l) {
        call("/account/notice/set", params("enable", enable), l, null);
    }

    /** Reloads the account's devices into DeviceManager and posts NET_GET_DEV_LIST_RESULT with the outcome. */
    public void GetDevicesList(boolean refresh) {
        // Requests only the first page, with a page size of 200.
        call("/uc/listBindingByAccount", params("pageNo", 1, "pageSize", 200), new SubscriberListener() {
            @Override
            public void onSuccess(CwResponse response) {
                // The device list was already applied by the Answer below before this runs; this
                // only announces the outcome.
                EventMsg.SuccessOrNot ret = new EventMsg.SuccessOrNot();
                ret.result = true;
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.NET_GET_DEV_LIST_RESULT, ret));
            }

            @Override
            public void onFail(int code, String msg) {
                EventMsg.SuccessOrNot ret = new EventMsg.SuccessOrNot();
                // Only 401 is passed through, as when a token is rejected. Every other failure,
                // including the transport code -1, becomes reason -1.
                ret.reason = code == 401 ? 401 : -1;
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.NET_GET_DEV_LIST_RESULT, ret));
            }
        }, data -> {
            // Expects the list under data.data as JSON text. DeviceManager.update then replaces
            // the whole device list with it.
            DeviceManager.getInstance().update(JSON.parseArray(((JSONObject) data).getString("data"), DevServerInfo.class));
            return new CwResponse();
        });
    }

    /** Pins the device shown at pos of the home list (devices in list order, the last bound one first). */
    public void PinToTopDev(int pos) {
        // Rebuilds the home list's order so that pos maps to a device. NVR channels are skipped
        // and the last bound device moves to the front. For example, [A, B, C] with lastBindDevice
        // C gives [C, A, B], so pos 0 pins C.
        List<DeviceManager.Device> rows = new ArrayList<>();
        for (DeviceManager.Device d : DeviceManager.getInstance().devicesList) {
            if (d.isNVRSub) continue;
            if (d.uid.equals(GlobalData.lastBindDevice)) rows.add(0, d);
            else rows.add(d);
        }
        // An index outside the rebuilt list sends nothing and reports nothing.
        if (pos < 0 || pos >= rows.size()) return;
        call("/uc/device/pin", params("iotId", rows.get(pos).uid), new SubscriberListener() {
            @Override
            public void onSuccess(CwResponse response) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PIN_TO_TOP_REFRESH, null));
            }

            @Override
            public void onFail(int code, String msg) {
                Log.w(TAG, "pin fail " + code);
            }
        }, null);
    }

    public void getIotProduct(SubscriberListener l) {
        call("/thing/productInfo/getByAppKey", params(), l, data -> {
            OwnerAllProductResponse r = new OwnerAllProductResponse();
            // The data is read as a JSON array of products, each carrying only productKey here.
            r.data = JSON.parseArray(data.toString(), OwnerAllProductResponse.Product.class);
            return r;
        });
    }

    private void setNickName(String iotId, String name, SubscriberListener l) {
        call("/uc/setDeviceNickName", params("iotId", iotId, "nickName", name), l, null);
    }

    /**
     * All three rename methods send the same request through setNickName.
     */
    public void ChangeDeviceNickName(String iotId, String name, SubscriberListener l) {
        setNickName(iotId, name, l);
    }

    public void ChangeDeviceNickNameDeviceList(String iotId, String name, SubscriberListener l) {
        setNickName(iotId, name, l);
    }

    public void ChangeDeviceNickNameAddDev(String iotId, String name, SubscriberListener l) {
        setNickName(iotId, name, l);
    }

    public void UnBindDevice1(String iotId, SubscriberListener l) {
        call("/uc/unbindAccountAndDev", params("iotId", iotId), l, null);
    }

    /** Accepts every device shared with this account; the list is reloaded (AUTO_UPDATE_DEVICE_LIST) when there was one. */
    public static void AutoAddSharingDevices(AppCompatActivity activity) {
        CwUserClient c = getInstance();
        c.call("/uc/getShareNoticeList", params(), new SubscriberListener() {
            @Override
            public void onSuccess(CwResponse response) {
                GetShareNotice notice = (GetShareNotice) response;
                // With no pending shares, the confirm request is skipped and no list reload is
                // posted.
                if (notice.recordIds.isEmpty()) return;
                // Accepts all pending notices in a single request, with agree set to 1.
                c.call("/uc/confirmShare", params("recordIdList", notice.recordIds, "agree", 1), new SubscriberListener() {
                    @Override
                    public void onSuccess(CwResponse r) {
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.AUTO_UPDATE_DEVICE_LIST, null));
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Log.w(TAG, "confirm share fail " + code);
                    }
                }, null);
            }

            @Override
            public void onFail(int code, String msg) {
                Log.w(TAG, "share notice fail " + code);
            }
        }, data -> {
            GetShareNotice r = new GetShareNotice();
            // Each element of the data array must be an object with a recordId; the ids keep the
            // server's order.
            for (Object o : (JSONArray) data) r.recordIds.add(((JSONObject) o).getString("recordId"));
            return r;
        });
    }

    static class GetShareNotice extends CwResponse {
        List<String> recordIds = new ArrayList<>();
    }

    public void GetDeviceUserList(String uid, int page, SubscriberListener l) {
        call("/uc/listBindingByDev", params("iotId", uid, "pageNo", page), l, data -> {
            CwGetDevUsersResponse r = new CwGetDevUsersResponse();
            // Each user's openId, identityId and accountName are copied into a UserItem;
            // privileges stay empty.
            for (Object o : (JSONArray) data) {
                JSONObject u = (JSONObject) o;
                CwDevUsersResp.UserItem item = new CwDevUsersResp.UserItem();
                item.mFriendOpenId = u.getString("openId");
                item.identityId = u.getString("identityId");
                item.mFriendAccountName = u.getString("accountName");
                r.data.data.add(item);
            }
            // An empty page is marked success "false", yet the listener still gets onSuccess, so
            // it can tell the end of the pages from a failure.
            if (r.data.data.isEmpty()) r.success = "false";
            return r;
        });
    }

    public void setOnItemAddFriendClick(OnItemAddFriendClick listener) {
        mOnItemAddFriendClick = listener;
    }

    /** Looks the account up; the answer (code "200" or the error code) goes to the OnItemAddFriendClick listener. */
    public void AutoAddFriend(String account) {
        call("/account/friend/add", params("account", account), new SubscriberListener() {
            @Override
            public void onSuccess(CwResponse response) {
                if (mOnItemAddFriendClick != null) mOnItemAddFriendClick.onItemAddFriendClick(((AddFriendAnswer) response).rsp);
            }

            @Override
            public void onFail(int code, String msg) {
                AddFriendResponse rsp = new AddFriendResponse();
                // A failure is turned into a response with the code as text, for example -1
                // becomes "-1", so the listener sees one shape for both outcomes.
                rsp.code = String.valueOf(code);
                if (mOnItemAddFriendClick != null) mOnItemAddFriendClick.onItemAddFriendClick(rsp);
            }
        }, data -> {
            AddFriendAnswer r = new AddFriendAnswer();
            r.rsp.code = "200";
            // The reply data is parsed into AddFriendResponse.Data, and the code "200" is set by
            // hand.
            r.rsp.data = JSON.parseObject(data.toString(), AddFriendResponse.Data.class);
            return r;
        });
    }

    static class AddFriendAnswer extends CwResponse {
        AddFriendResponse rsp = new AddFriendResponse();
    }

    public void QueryEventAlarmList(String iotId, long beginMs, long endMs, SubscriberListener l) {
        // The times are sent as given, and only the first 200 events from index 0 are requested.
        call("/vision/customer/event/query", params("iotId", iotId, "beginTime", beginMs, "endTime", endMs,
                "pageStart", 0, "pageSize", 200), l, data -> {
            GetEventListResponse r = new GetEventListResponse();
            r.data = JSON.parseObject(data.toString(), EventListResp.class);
            return r;
        });
    }

    public void queryCloudStorageSwitch(String sn, SubscriberListener l) {
        call("/vision/customer/cloudstorage/switch/get", params("iotId", sn), l, data -> {
            OwnerQueryCloudStatusResponse r = new OwnerQueryCloudStatusResponse();
            // The server field switchOn maps to switch_On; a missing field reads as off.
            r.switch_On = ((JSONObject) data).getBooleanValue("switchOn");
            return r;
        });
    }

    public void setCloudStorageSwitch(String sn, boolean enable, ArrayList<String> alarmAllocType, SubscriberListener l) {
        call("/vision/customer/cloudstorage/switch/set", params("iotId", sn, "switchOn", enable, "alarmAllocType", alarmAllocType), l, null);
    }

    /** Hands the device devGid ("productKey@deviceName") over to another account. */
    public void devEquipmentTransfer(String account, String devGid, SubscriberListener l) {
        // A split with limit 2 keeps any further @ in the device name. For example, "pk@dev@x"
        // gives pk and dev@x. With no @, the whole string becomes the productKey and deviceName is
        // empty.
        String[] gid = devGid.split("@", 2);
        call("/uc/device/transfer", params("account", account, "productKey", gid[0], "deviceName", gid.length > 1 ? gid[1] : ""),
                l, data -> {
                    // The reply data is not read; every success yields code 200 and message
                    // "successed".
                    EquipmentTransferBean r = new EquipmentTransferBean();
                    r.message = "successed";
                    r.code = 200;
                    return r;
                });
    }

    /** The name of a cloud alarm type, or "" for a type the app does not show. */
    public static String AliAlarmTypeToName(Context context, int type) {
        // Only these four alarm types have names; the active-call type uses the default alarm
        // text.
        switch (type) {
            case P2PDefines.PAT_MOTION_DETECT:
                return context.getString(R.string.motion_detect);
            case P2PDefines.PAT_NEW_HUMAN_DETECT:
                return context.getString(R.string.human_set_human_detetion);
            case P2PDefines.PAT_FIRE_DETE:
                return context.getString(R.string.fire_dete);
            case P2PDefines.PAT_ACTIVE_CALL:
                return context.getString(R.string.alarm_default);
            default:
                return "";
        }
    }
}
