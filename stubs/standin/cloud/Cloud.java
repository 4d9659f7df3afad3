// Stand-in for the vendor IoT cloud and the maker's account server: in-process state that answers every IoTAPIClient request.
package standin.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/** Accounts, captchas, tokens, devices, shares, notice settings, cloud storage, records and events; starts empty. */
public class Cloud {
    private static final String TAG = "Cloud";
    /** The machine the file URLs point at. */
    public static String HOST = "127.0.0.1";
    private static Cloud sCloud;
    private static Handler sMain;

    public static synchronized Cloud get() {
        if (sCloud == null) sCloud = new Cloud();
        return sCloud;
    }

    /** Runs r on the main looper, as a network answer would arrive. */
    public static void post(Runnable r) {
        if (sMain == null) sMain = new Handler(Looper.getMainLooper());
        sMain.post(r);
    }

    public static class Account {
        public String email, password, openId, identityId, googleId;
        public boolean pushEnable = true, allowBuyCloudStorage = true;
    }

    public static class Dev {
        public String iotId, productKey, deviceName, nickName, owner, parent;
        /** IPC, NVR or GUNBALL. */
        public String category = "IPC";
        public String netType = "NET_WIFI", productModel = "";
        /** 1 online, 3 offline. timeZone: minutes east of UTC plus 720, as the app reads it (1200: UTC+8). */
        public int status = 1, timeZone = 1200;
        public boolean cloudSwitch = true;
        /** No device licence is granted by this cloud. */
        public boolean mobleLicense;
        boolean cloudBought;
        long pin, bindOrder;
        final List<JSONObject> records = new ArrayList<>(), events = new ArrayList<>();
    }

    static class Share {
        long id;
        String iotId, to;
        boolean accepted;
    }

    /** Set by a test to make every request fail as if the network were down. */
    public boolean offline;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Dev> devs = new LinkedHashMap<>();
    final List<Share> shares = new ArrayList<>();
    final Map<String, String> captchas = new HashMap<>(), tokens = new HashMap<>(), refreshTokens = new HashMap<>(),
            authCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<String> expired = new ArrayList<>();
    final Map<MessageReceiver, Context> receivers = new LinkedHashMap<>();
    String session;
    long sessionTime, counter;
    ServerSocket server;
    final Random random = new Random();

    // ---- seeding API (tests and the start command) ----

    public synchronized void reset() {
        accounts.clear();
        devs.clear();
        shares.clear();
        captchas.clear();
        tokens.clear();
        refreshTokens.clear();
        authCodes.clear();
        files.clear();
        expired.clear();
        session = null;
        offline = false;
    }

    public synchronized Account addAccount(String email, String password) {
        Account a = new Account();
        a.email = email;
        a.password = password;
        a.openId = UUID.randomUUID().toString().replace("-", "");
        a.identityId = "B" + a.openId.substring(0, 12);
        accounts.put(email, a);
        return a;
    }

    /** Binds a new device to the account email as its owner (email may be null: an unbound device). */
    public synchronized Dev addDevice(String email, String iotId, String productKey, String deviceName, String nickName) {
        Dev d = new Dev();
        d.iotId = iotId;
        d.productKey = productKey;
        d.deviceName = deviceName;
        d.nickName = nickName;
        d.owner = email;
        d.bindOrder = ++counter;
        devs.put(iotId, d);
        return d;
    }

    /** A channel of an NVR (or a lens of a gun-ball camera): visible to whoever sees the parent. */
    public synchronized Dev addSubDevice(String parentIotId, String iotId, String nickName) {
        Dev p = devs.get(parentIotId);
        Dev d = addDevice(null, iotId, p.productKey, iotId, nickName);
        d.parent = parentIotId;
        d.timeZone = p.timeZone;
        return d;
    }

    /** The account linked to a Google account id, as a test or run sets it. */
    public synchronized void linkGoogle(String email, String googleUserId) {
        accounts.get(email).googleId = googleUserId;
    }

    /** Shares a device with an account; it waits there until that account accepts it. */
    public synchronized void share(String iotId, String toEmail) {
        Share s = new Share();
        s.id = ++counter;
        s.iotId = iotId;
        s.to = toEmail;
        shares.add(s);
        Map<String, String> m = new HashMap<>();
        m.put("type", "share");
        m.put("iotId", iotId);
        push(toEmail, "share", m);
    }

    /** The account's access tokens run out: a call with one answers 100000004 (token expired). */
    public synchronized void expireTokens(String email) {
        tokens.entrySet().removeIf(e -> email.equals(e.getValue()) && expired.add(e.getKey()));
    }

    /** Cloud storage purchase state: only a test sets it. */
    public synchronized void setCloudBought(String iotId, boolean bought) {
        devs.get(iotId).cloudBought = bought;
    }

    /** A cloud recording of a device (times in seconds); content, if given, is served at its URL. Returns the file name. */
    public synchronized String addRecord(String iotId, long beginSec, long endSec, int recordType, byte[] content) {
        String name = iotId + "_" + beginSec + ".mp4";
        JSONObject r = new JSONObject(true);
        r.put("fileName", name);
        r.put("beginTime", String.valueOf(beginSec));
        r.put("endTime", String.valueOf(endSec));
        r.put("beginTimeUTC", utc(beginSec * 1000));
        r.put("endTimeUTC", utc(endSec * 1000));
        r.put("recordType", recordType);
        r.put("fileSize", content == null ? 0 : content.length);
        r.put("snapshotUrl", url(name + ".jpg"));
        if (content != null) files.put(name, content);
        devs.get(iotId).records.add(r);
        return name;
    }

    /** A device event (alarm) at timeMs; it is pushed to the logged-in account when that one sees the device and wants pushes. */
    public synchronized void addEvent(String iotId, int eventType, long timeMs, String desc) {
        Dev d = devs.get(iotId);
        JSONObject e = new JSONObject(true);
        e.put("eventId", String.valueOf(++counter));
        e.put("eventType", eventType);
        e.put("eventDesc", desc);
        e.put("eventTime", timeMs);
        e.put("eventTimeUTC", utc(timeMs));
        d.events.add(e);
        Account a = session == null ? null : accounts.get(session);
        if (a != null && a.pushEnable && sees(a, d)) {
            Dev top = d.parent == null ? d : devs.get(d.parent);
            Map<String, String> m = new HashMap<>();
            m.put("type", "alarm");
            m.put("iotId", iotId);
            m.put("nickName", top.nickName);
            m.put("alarmType", String.valueOf(eventType));
            m.put("channel", String.valueOf(d.parent == null ? -1 : subs(top).indexOf(d) + 1));
            push(a.email, desc, m);
        }
    }

    /** The last captcha sent to an account (what the user would read in the mail). */
    public synchronized String captcha(String account) {
        return captchas.get(account);
    }

    public synchronized Dev device(String iotId) {
        return devs.get(iotId);
    }

    public synchronized Account account(String email) {
        return accounts.get(email);
    }

    // ---- SDK side ----

    public synchronized void addReceiver(Context context, MessageReceiver receiver) {
        receivers.put(receiver, context);
    }

    public synchronized boolean iotLogin(String authCode) {
        String email = authCodes.get(authCode);
        if (email == null) return false;
        session = email;
        sessionTime = System.currentTimeMillis();
        return true;
    }

    public synchronized void iotLogout() {
        session = null;
    }

    public synchronized IoTCredentialData iotCredential() {
        if (session == null) return null;
        IoTCredentialData c = new IoTCredentialData();
        c.iotTokenCreateTime = sessionTime;
        c.iotTokenExpireTime = 72 * 3600 * 1000L;
        return c;
    }

    private void push(String email, String title, Map<String, String> extra) {
        if (email == null || !email.equals(session)) return;
        for (Map.Entry<MessageReceiver, Context> r : receivers.entrySet()) {
            post(() -> r.getKey().onNotification(r.getValue(), title, title, extra));
        }
    }

    // ---- request answers ----

    public synchronized IoTResponse request(IoTRequest req) {
        Map<String, Object> p = req.getParams() == null ? new HashMap<>() : req.getParams();
        String path = req.getPath();
        Log.d(TAG, "request " + path);
        String account = s(p, "account");
        Account a = accounts.get(account);
        switch (path) {
            case "/account/captcha": {
                // This stub only logs the code and keeps it for captcha(). It sends no mail, so a
                // run reads the code from the log or from captcha().
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                captchas.put(account, code);
                Log.i(TAG, "captcha for " + account + ": " + code);
                return ok(null);
            }
            case "/account/register":
                if (!s(p, "captcha").equals(captchas.get(account))) return err(100101002, "wrong captcha");
                if (a != null) return err(100101004, "account already exists");
                captchas.remove(account);
                addAccount(account, s(p, "password"));
                return ok(null);
            case "/account/login":
                if (a == null) return err(100102001, "account not exist");
                if (!a.password.equals(s(p, "password"))) return err(100102002, "wrong password");
                return ok(issue(a));
            case "/account/token/refresh": {
                String email = refreshTokens.remove(s(p, "refreshToken"));
                if (email == null || !accounts.containsKey(email)) return err(100000005, "refresh token invalid");
                return ok(issue(accounts.get(email)));
            }
            case "/account/logout": {
                String email = tokens.get(s(p, "accessToken"));
                if (email != null) {
                    Collection<?>[] all = {tokens.values(), refreshTokens.values(), authCodes.values()};
                    for (Collection<?> c : all) c.removeIf(email::equals);
                    if (email.equals(session)) session = null;
                }
                return ok(null);
            }
            case "/account/google/login":
                for (Account g : accounts.values()) {
                    if (s(p, "userId").equals(g.googleId)) return ok(issue(g));
                }
                return err(100102008, "third account not exist");
            case "/account/google/bind":
                if (!s(p, "captcha").equals(captchas.get(account))) return err(100101002, "wrong captcha");
                for (Account g : accounts.values()) {
                    if (s(p, "userId").equals(g.googleId)) return err(100102009, "google account already bound");
                }
                if (a == null) {
                    a = addAccount(account, s(p, "password"));
                } else if (!a.password.equals(s(p, "password"))) {
                    return err(100102002, "wrong password");
                }
                captchas.remove(account);
                a.googleId = s(p, "userId");
                return ok(issue(a));
        }
        if (expired.contains(s(p, "accessToken"))) return err(100000004, "token expired");
        Account me = accounts.get(p.containsKey("accessToken") ? tokens.get(s(p, "accessToken")) : session);
        if (me == null) return err(401, "unauthorized");
        Dev d = devs.get(s(p, "iotId"));
        JSONObject o = new JSONObject(true);
        switch (path) {
            case "/account/configs":
                o.put("allowBuyCloudStorage", me.allowBuyCloudStorage);
                return ok(o);
            case "/account/notice/get":
                o.put("isPushEnable", me.pushEnable);
                return ok(o);
            case "/account/notice/set":
                me.pushEnable = Boolean.parseBoolean(s(p, "enable"));
                return ok(null);
            case "/account/friend/add":
                if (a == null) return err(100104003, "friend not exist");
                o.put("friendAccountName", a.email);
                o.put("friendOpenId", a.openId);
                return ok(o);
            case "/uc/listBindingByAccount": {
                List<Dev> list = new ArrayList<>();
                for (Dev x : devs.values()) if (sees(me, x)) list.add(x);
                list.sort((x, y) -> x.pin != y.pin ? Long.compare(y.pin, x.pin) : Long.compare(x.bindOrder, y.bindOrder));
                JSONArray arr = new JSONArray();
                for (Dev x : list) arr.add(item(me, x));
                o.put("total", arr.size());
                o.put("data", arr);
                return ok(o);
            }
            case "/thing/productInfo/getByAppKey": {
                Map<String, JSONObject> products = new LinkedHashMap<>();
                for (Dev x : devs.values()) {
                    JSONObject pr = new JSONObject(true);
                    pr.put("productKey", x.productKey);
                    pr.put("categoryKey", x.category);
                    products.put(x.productKey, pr);
                }
                return ok(new JSONArray(new ArrayList<>(products.values())));
            }
            case "/uc/getShareNoticeList": {
                JSONArray arr = new JSONArray();
                for (Share sh : shares) {
                    if (!sh.accepted && sh.to.equals(me.email) && devs.containsKey(sh.iotId)) {
                        JSONObject n = new JSONObject(true);
                        n.put("recordId", String.valueOf(sh.id));
                        n.put("iotId", sh.iotId);
                        n.put("fromAccount", devs.get(sh.iotId).owner);
                        arr.add(n);
                    }
                }
                return ok(arr);
            }
            case "/uc/confirmShare":
                for (Share sh : shares) {
                    if (sh.to.equals(me.email) && ((List<?>) p.get("recordIdList")).contains(String.valueOf(sh.id))) sh.accepted = true;
                }
                return ok(null);
            case "/uc/device/transfer": {
                Dev t = null;
                for (Dev x : devs.values()) {
                    if (x.productKey.equals(s(p, "productKey")) && x.deviceName.equals(s(p, "deviceName"))) t = x;
                }
                if (t == null || !me.email.equals(t.owner)) return err(100105004, "device not owned by this account");
                if (a == null) return err(100105001, "account not exist");
                t.owner = a.email;
                t.pin = 0;
                t.bindOrder = ++counter;
                dropShares(t.iotId);
                return new IoTResponse(200, null, "successed");
            }
        }
        if (d == null || !sees(me, d)) return err(403, "no permission on device " + s(p, "iotId"));
        switch (path) {
            case "/uc/setDeviceNickName":
                d.nickName = s(p, "nickName");
                return ok(null);
            case "/uc/unbindAccountAndDev":
                if (me.email.equals(d.owner)) {
                    d.owner = null;
                    dropShares(d.iotId);
                } else {
                    shares.removeIf(sh -> sh.iotId.equals(d.iotId) && sh.to.equals(me.email));
                }
                return ok(null);
            case "/uc/device/pin":
                d.pin = ++counter;
                return ok(null);
            case "/uc/listBindingByDev": {
                JSONArray arr = new JSONArray();
                for (Share sh : shares) {
                    Account u = accounts.get(sh.to);
                    if (sh.accepted && sh.iotId.equals(d.iotId) && u != null) {
                        JSONObject n = new JSONObject(true);
                        n.put("openId", u.openId);
                        n.put("identityId", u.identityId);
                        n.put("accountName", u.email);
                        arr.add(n);
                    }
                }
                return ok(arr);
            }
            case "/vision/customer/cloudstorage/get":
                o.put("iotId", d.iotId);
                o.put("cloudStatus", d.cloudBought ? 1 : 0);
                return ok(o);
            case "/vision/customer/cloudstorage/switch/get":
                o.put("switchOn", d.cloudSwitch);
                return ok(o);
            case "/vision/customer/cloudstorage/switch/set":
                d.cloudSwitch = Boolean.parseBoolean(s(p, "switchOn"));
                return ok(null);
            case "/vision/customer/event/query": {
                JSONArray arr = new JSONArray();
                for (JSONObject e : d.events) {
                    long t = e.getLongValue("eventTime");
                    if (t >= l(p, "beginTime") && t <= l(p, "endTime")) arr.add(e);
                }
                o.put("eventList", arr);
                o.put("nextValid", false);
                return ok(o);
            }
            case "/vision/customer/record/query": {
                List<JSONObject> hit = new ArrayList<>();
                for (JSONObject r : d.records) {
                    if (r.getLongValue("endTime") > l(p, "beginTime") && r.getLongValue("beginTime") <= l(p, "endTime")) hit.add(r);
                }
                hit.sort((x, y) -> Long.compare(x.getLongValue("beginTime"), y.getLongValue("beginTime")));
                int size = (int) l(p, "pageSize"), from = (int) l(p, "pageStart") * size;
                o.put("recordList", new JSONArray(new ArrayList<>(hit.subList(Math.min(from, hit.size()), Math.min(from + size, hit.size())))));
                o.put("nextValid", from + size < hit.size());
                return ok(o);
            }
            case "/vision/customer/monthrecord/query": {
                String month = s(p, "month");
                Calendar c = Calendar.getInstance();
                c.set(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)) - 1, 1);
                char[] flags = new char[c.getActualMaximum(Calendar.DAY_OF_MONTH)];
                java.util.Arrays.fill(flags, '0');
                for (JSONObject r : d.records) {
                    c.setTimeInMillis(r.getLongValue("beginTime") * 1000);
                    if (String.format(Locale.US, "%04d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1).equals(month)) {
                        flags[c.get(Calendar.DAY_OF_MONTH) - 1] = '1';
                    }
                }
                o.put("recordFlags", new String(flags));
                return ok(o);
            }
            case "/vision/customer/vod/cloudfile/get":
                for (JSONObject r : d.records) {
                    if (r.getString("fileName").equals(s(p, "fileName"))) {
                        o.put("progress", 100);
                        o.put("url", url(s(p, "fileName")));
                        return ok(o);
                    }
                }
                return err(404, "file not found");
        }
        return err(404, "unknown api " + path);
    }

    private JSONObject item(Account me, Dev d) {
        JSONObject o = new JSONObject(true);
        o.put("iotId", d.iotId);
        o.put("productKey", d.productKey);
        o.put("deviceName", d.deviceName);
        o.put("nickName", d.nickName);
        o.put("status", d.status);
        Dev top = d.parent == null ? d : devs.get(d.parent);
        o.put("owned", me.email.equals(top.owner) ? 1 : 0);
        o.put("netType", d.netType);
        o.put("categoryKey", d.category);
        o.put("parentIotId", d.parent);
        o.put("timeZone", d.timeZone);
        o.put("productModel", d.productModel);
        o.put("mobleLicense", d.mobleLicense);
        return o;
    }

    private boolean sees(Account a, Dev d) {
        Dev top = d.parent == null ? d : devs.get(d.parent);
        if (top == null) return false;
        if (a.email.equals(top.owner)) return true;
        for (Share sh : shares) if (sh.accepted && sh.iotId.equals(top.iotId) && sh.to.equals(a.email)) return true;
        return false;
    }

    private List<Dev> subs(Dev parent) {
        List<Dev> list = new ArrayList<>();
        for (Dev x : devs.values()) if (parent.iotId.equals(x.parent)) list.add(x);
        return list;
    }

    private void dropShares(String iotId) {
        shares.removeIf(sh -> sh.iotId.equals(iotId));
    }

    private JSONObject issue(Account a) {
        String at = UUID.randomUUID().toString(), rt = UUID.randomUUID().toString(), ac = UUID.randomUUID().toString();
        tokens.put(at, a.email);
        refreshTokens.put(rt, a.email);
        authCodes.put(ac, a.email);
        JSONObject o = new JSONObject(true);
        o.put("accessToken", at);
        o.put("refreshToken", rt);
        o.put("authCode", ac);
        o.put("openId", a.openId);
        // Both fields report two hours, but no token here ever ends by time. A token stops working
        // only when expireTokens, logout or a refresh (which uses up the refresh token) removes
        // it.
        o.put("expiresIn", "7200");
        o.put("expiration", String.valueOf(System.currentTimeMillis() + 7200 * 1000L));
        return o;
    }

    private static String s(Map<String, Object> p, String key) {
        return p.get(key) == null ? "" : String.valueOf(p.get(key));
    }

    private static long l(Map<String, Object> p, String key) {
        return Long.parseLong(s(p, key));
    }

    private static IoTResponse ok(Object data) {
        return new IoTResponse(200, data, "success");
    }

    private static IoTResponse err(int code, String msg) {
        return new IoTResponse(code, null, msg);
    }

    private static String utc(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(ms);
    }

    // ---- file server for record and snapshot URLs ----

    synchronized String url(String name) {
        if (server == null) {
            try {
                server = new ServerSocket(0, 16, InetAddress.getByName(HOST));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(this::serve, "cloud-files");
            t.setDaemon(true);
            t.start();
        }
        return "http://" + HOST + ":" + server.getLocalPort() + "/cloud/" + name;
    }

    private void serve() {
        while (true) {
            // The file server does only a little of what an HTTP file host does. It reads just the
            // request line and takes the stored file from the path after /cloud/. It sends one
            // HTTP/1.0 reply per connection, with a Content-Length header and nothing else: no
            // content type and no byte ranges.
            try (Socket s = server.accept()) {
                String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                String name = line == null ? "" : line.split(" ")[1].replaceFirst("^/cloud/", "");
                byte[] body;
                synchronized (this) {
                    body = files.get(name);
                }
                OutputStream out = s.getOutputStream();
                if (body == null) {
                    out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                } else {
                    out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                    out.write(body);
                }
            } catch (IOException e) {
                Log.w(TAG, "file server: " + e);
            }
        }
    }
}
