/*
 * EventMsg is a message object made of an integer type code and an untyped body, always created
 * through NewMsg. Most of the class is a catalogue of type codes, some written in hex and some in
 * decimal, grouped under the existing comments. As listed, no two codes share a value, so a
 * receiver can tell messages apart by _msg_type alone. The nested classes are plain field holders
 * that serve as bodies when a single value is not enough, such as several arbitrary arguments, a
 * lUser value with progress or an online flag, AP configuration outcomes, or push alarm details.
 */
package com.quarotec.androidp2pclientwithlt;

public class EventMsg {
    /**
     * This initializer is always replaced, because the only constructor assigns _msg_type, so
     * every message carries the code passed to NewMsg. Referring to a constant declared further
     * down compiles because it is a static constant.
     */
    public int _msg_type		    = VIDEO_LAYOUT_CHANGE;
    /**
     * The body's type depends on the code, so receivers must cast it, and it may be null when the
     * sender passed null.
     */
    public Object _msg_body = null;
    // 视频窗口大小改变
    public final static int VIDEO_WIN_SIZE_CHANGE		= 0x1001;
    // 视频窗口布局改变
    public final static int VIDEO_LAYOUT_CHANGE		= 0x1002;
    // 监控目录下的录像文件更改
    public final static int WATCH_DIR_CHANGE		    = 0x1003;
    // 视频播放状态改变(开始播放/暂停/停止/播放完成/切换视频模式等）
    public final static int VIDEO_PLAY_STATE_CHANGE	= 0x1004;
    // 录像列表加载完成
    public final static int LIST_LOAD_FINISHED		    = 0x1005;
    // 播放进度更新
    public final static int PLAYER_UPDATE_PROGRESS		= 0x1006;
    // 刷新录像列表
    public final static int CHANGE_TO_REC_LIST_FRAG	= 0x4001;
    /**
     * The 0x1001–0x1020 codes equal 4097–4128 in decimal, and the 0x4001–0x4003 codes equal
     * 16385–16387. None of the decimal codes below falls in either range, so the two notations do
     * not collide.
     */
    public final static int CHANGE_TO_CLOUD_LIST_FRAG	= 0x4002;
    public final static int REQUEST_CLOUD_LIST_UPDATE	= 0x4003;
    // 修改设备名称
    public final static int ACTION_CHANGE_DEV_NAME = 0x1007;
    // 删除设备
    public final static int ACTION_DELETE_DEVICE = 0x1008;
    // 设备状态发生改变
    public final static int LAN_DEVICE_STATE_CHANGE = 0x1009;
    // 开始加载本地录像
    public final static int PLAYBACK_GET_REC_LIST = 0x1010;
    // 本地录像列表加载完毕
    public final static int PLAYBACK_GET_REC_LIST_FINISHED = 0x1011;
    // 时间改变
    public final static int PLAYBACK_TIME_CHANGED = 0x1012;
    // 寻址完毕
    public final static int PLAYBACK_TIMEBAR_SEEK_FINISH = 0x1013;
    // 播放完毕
    public final static int PLAYBACK_END_CTRL = 0x1014;
    // 对讲音频频率刷新
    public final static int TALK_AMPLITUDE_UPDATE = 0x1015;
    // 码流更新
    public final static int SREAMRATE_UPDATE = 0x1016;
    // 回放超时
    public final static int PLAYBACK_REQUEST_AGAIN = 0x1019;

    // 窗口刷新头像和设备名称
    public final static int DEVICE_THUMB_CHANGED = 0x1018;
    // 慢速播放
    public final static int PLAYBACK_SLOW_SPEED = 0x1020;
    // 分享的set参数更改
    public final static int SHARE_DEV_CHANGE =  0x6010;

    /** Player msg routines **/
    public static final int NETWORK_AVAILABLE_CHANGE = 257;     // 网络能力改变

    /** Realplay msg routines **/
    public static final int SIMPLAY_PLAY_TIMEOUT = 65552;    // 设备超时，关流，退出实况
    /**
     * These codes form the consecutive run 65552–65557, directly after SIMPLAY_PLAY_TIMEOUT.
     */
    public static final int SIMPLAY_PLAY_STREAM_COM = 65553; // 视频流通知，刷新当前播放状态(是否有流)
    public static final int PD_STREAM_COME = 65554;
    public static final int VIDEO_TIMESTAMP = 65555;// 刷新视频时戳
    public static final int IP_SET_FINISHED = 65556;
    public static final int STREAM_DATA = 65557;// 音视频实况数据

    /** lt static routine value **/
    public static final int LT_REGISTER_RESULT = 8193;
    /**
     * The codes 8193–8197 are one block, though BIND_RESULT (8197) is declared before
     * LAN_DEVICE_ADD (8196).
     */
    public static final int LT_SINGLE_NVR_CHN_CHANGE = 8194;
    public static final int LT_DEVICE_STATE_CHANGE = 8195;
    public static final int LT_BIND_RESULT = 8197;
    public static final int LT_LAN_DEVICE_ADD = 8196;       // 搜索设备并获取到用户对应设备信息

    public static final int LT_ALARM_COMMING = 8450;         // 设备上报的警报消息

    public static final int LT_GET_CLOUD_DEVICE_INFO_RESULT = 8240;
    public static final int LT_SINGLE_CLOUD_DEVICE_INFO_CHANGE = 8241;
    public static final int LT_UPDATE_CLOUD_LIST = 8242;            // 云端更新设备列表信息（获取多个）
    public static final int LT_SINGLE_ALARM_MONITOR_CHANGE = 8243; // 云端更新设备报警监控状态
    //用于局域网设备扫描更改
    public static final int LT_LAN_DEVICE_BINDABLE_CHANGE = 36865;      // 局域网搜索到可以绑定成功到设备

    // for new device upgrade
    public static final int LAN_UPGRADE_ON_LINE_CHANGE = 65537;
    public static final int LAN_UPGRADE_PROGRESS_CHANGE = 65538;
    // for new device setting
    public static final int LAN_SETTING_EXCHANGE_RESULT = 12289;

    /** 微信登录 **/
    public static final int LTP2P_LOGIN_WITH_WEIXIN_CODE = 12292;

    /**
     * Settings results continue the 12289 block with 12293–12297 here and 12304–12309 further
     * down. Receivers must match the exact values, since the block has gaps.
     */
    public static final int SETTING_INIT_RESULT = 12293;
    public static final int SETTING_SET_FAIL = 12294;
    public static final int SETTING_SET_SUCCESS = 12295;
    public static final int LTP2P_AUTH_FAIL = 12296;
    public static final int SETTING_REBOOT_RESULT = 12297;
    // 需要重新播放
    public static final int LTP2P_TRY_PLAY_AGAIN = 12304;
    //AP模式,手机端获取到ssid: 获取到当前连接wifi的ssid
    public static final int SETTING_GET_WIFI_AP_RESULT = 12305;



    public static final int SETTING_SET_WIFI_RESULT = 12306;
    // format result
    public static final int SETTING_FORMAT_RESULT = 12307;
    // ability result
    public static final int SETTING_ABILITY_RESULT = 12308;
    // 设备无实况主码流
    public static final int LTP2P_DEV_NO_STREAM = 12309;

    // 由用户提交手机日志和用户反馈信息
    public static final int SEND_FEEDBACK_EMAIL = 20481;
    public static final int WEB_LOAD_TIMEOUT = 24579;
    public static final int TEXT_TO_SPEECH_SENDED = 28672;
    public static final int UPGRADE_CHECK_RESULT = 32768;
    public static final int UPGRADE_AUTO_CHECK_RESULT = 32769;

    // RecyclerView列表用于Header置顶刷新
    public static final int PIN_TO_TOP_REFRESH = 66562;
    public static final int UPDATE_DEVICE_AP_LIST = 65793;
    // device AP list changed
    public static final int DEVICE_AP_LIST_CHANG = 65794;

    // device AP connected
    public static final int DEVICE_AP_CONNECT = 65795;
    // voice config amplitude update
    public static final int VOICE_CFG_AMPLITUDE_UPDATE = 65796;
    // time tick
    public static final int TIME_TICK = 65797;
    // device found by voice config
    public static final int DEVICE_VOICE_CFG_FOUND = 65798;

    // 定时检测设备是否在线
    public static final int AUTO_UPDATE_DEVICE_LIST = 66309;
    // 修改p2p密码的状态
    public final static int ACTION_MODIFY_P2P_PWD = 0x1017;


    /**
     * TICK_TIMEOUT, AP_CONFIG_RESULT and WEB_LOAD_TIMEOUT share the run 24577–24579. The cloud
     * codes below take 24580–24582, and SHARE_DEV_CHANGE (0x6010) equals 24592, which lies outside
     * that run.
     */
    public static final int TICK_TIMEOUT = 24577;
    // AP config result
    public static final int AP_CONFIG_RESULT = 24578;
    // upload file finish
    public static final int UPLOAD_FILE_FINISH = 65808;

    public static final int MP4_TRANSFORM_RESULT = 9252;

    // 调整设备名称时请求刷新
    public static final int DEVICE_THUMB_TMP = 66336;
    // 檢測云台设备是否超时页面销毁
    public static final int CHECK_PTZ = 66340;

    // 获取AP列表的结果通知
    public static final int CW_GET_AP_LIST_RESPONSE = 66305;
    //接收到来电事件
    public static final int CW_ALARM_EVENT_COME = 66306;
    //立即退出登录
    public static final int LOG_OUT_RIGHT_NOW = 66307;
    //接收到新的分享事件
    public static final int NEW_SHARE_DEVICE_COME = 66308;

    /** 云端播放 **/
    // 通知播放下一个云端录像
    public static final int CLOUD_PLAY_NEXT_FILE = 66049;
    // 刷新分享列表
    public static final int REFRESH_SHARE_LIST = 66560;
    /**
     * The value 66048 and CLOUD_PLAY_NEXT_FILE's 66049 sit below the 66305–66313 run used by the
     * codes around them.
     */
    public static final int NET_GET_DEV_LIST_RESULT = 66048;
    public static final int REMOTE_ACCEPT_SHARE_DEVICE = 66310;
    public static final int FORMAT_DEVICE_RESULT = 66311;
    public static final int GET_LIST = 66312;
    // IoT产品列表
    public static final int GET_IOT_PRODUCT = 66313;
    public static final int CLOUD_REC_SEARCH_END = 24580;
    // 播放器布局改变
    public static final int CLOUD_PLAYER_LAYOUT_CHANGE = 24581;
    public static final int CLOUD_LOAD_URL = 24582;
    public static final int  NO_DEVICE= 66322;
    // 选择性获取报警消息
    public static final int SELECT_LOAD_MESSAGE_ALARM = 66321;
    // 获取报警消息
    public static final int LOAD_MESSAGE_ALARM = 66320;
    // 获取商城地址
    public static final int LOAD_MALL = 66323;
    // 加载消息通知
    public static final int LOAD_MSG = 66324;
    //获取设备wifi ssid
    public static final int GET_WIFI_SSID = 66325;
    //设备电量
    public static final int ELECTRICITY_CHANGE = 66326;
    //设备被删除
    public static final int DEVICE_UNBIND = 66327;
    //新增iot产品/下线
    public static final int REFRESH_IOT_PRODUCTS = 66328;
    public static final int GET_HOMEPAGE_NOTICE = 66329;

    // 加载请求结束
    public static final int LOAD_DEV_FINISH = 66339;
    // 获取到推送消息
    public static final int GET_PUSH_MSG = 66337;



    /**
     * Outside this package only subclasses can call this constructor, so other code has to go
     * through NewMsg.
     */
    protected EventMsg(int msgtype,
                       Object body)
    {
        _msg_type = msgtype;
        _msg_body = body;
    }

    /**
     * The return type is Object rather than EventMsg, so a receiver must check or cast the value
     * before it can read _msg_type or _msg_body.
     */
    public static Object NewMsg(int msgtype,
                                Object body)
    {
        return new EventMsg(msgtype,body);
    }

    /**
     * The three slots are untyped, and the only constructor fills all of them, so any slot a
     * sender does not need still has to be passed explicitly, for example as null.
     */
    public static class MultiArgument {
        public Object arg0;
        public Object arg1;
        public Object arg2;

        public MultiArgument(Object obj0,Object obj1,Object obj2) {
            arg0 = obj0;
            arg1 = obj1;
            arg2 = obj2;
        }
    }

    /**
     * The only constructor always overwrites the false default of isOnline, so the stored flag is
     * exactly what the sender passed.
     */
    public static class LanUpgradeOnlineResult {
        public long lUser;
        public boolean isOnline = false;

        public LanUpgradeOnlineResult(long user, boolean online) {
            lUser = user;
            isOnline = online;
        }
    }

    /**
     * No range is enforced, so any int passed as progress_ is stored as given.
     */
    public static class LanUpgradeProgressResult {
        public long lUser;
        public int progress = 0;

        public LanUpgradeProgressResult(long user, int progress_) {
            lUser = user;
            progress = progress_;
        }
    }

    /**
     * Because ret starts at 0, which matches none of the named results, a reader can tell an unset
     * result apart from success (1) and from the four failures (-1 to -4).
     */
    public static class ApConfigResult {
        public static final int RET_FAIL_SEARCH = -1;
        public static final int RET_FAIL_LOGIN = -2;
        public static final int RET_FAIL_GET_PARAM = -3;
        public static final int RET_FAIL_SET_PARAM = -4;
        public static final int RET_SUCCESS = 1;
        public int ret = 0;

        /**
         * The string fields start empty rather than null, so a reader can call String methods on
         * them unless something later assigns null.
         */
        public String apSsid = "";
        public String uid = "";
        public String username = "";
        public String password = "";
    }

    /**
     * There is no constructor, so a sender fills the fields after construction. Until then channel
     * stays at -1, flag at 0, and response at null.
     */
    public static class LanSettingExchangeResult {
        public long lUser;
        public int cmd;
        public String response;
        public int flag = 0;

        public int channel = -1;
    }

    /**
     * When left unset, result defaults to false and reason to 0.
     */
    public static class SuccessOrNot {
        public boolean result;
        public int reason;
    }

    public static class AliPushMessage {
        public String nickName;
        // 阿里推送的报警类型
        public int aliAlarmType;
        /**
         * The -1 initializer is overwritten by the only constructor, so channel holds whatever
         * value the sender passes.
         */
        public int channel = -1;
        public AliPushMessage(String nickName, int aliAlarmType, int channel) {
            this.nickName = nickName;
            this.aliAlarmType = aliAlarmType;
            this.channel = channel;
        }
    }
}
