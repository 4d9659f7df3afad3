/*
 * Abstract base for device settings controllers in this package. It holds public, non-final
 * capability flags with defaults, which any code holding the object can change. Among the flags,
 * audioSupport, wifiSupport and mdSupport start true and the rest start false; ioOutputNum starts
 * at 0. The abstract methods declare the reads, writes and device actions a concrete controller
 * must supply; most setters and actions return a boolean.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import java.util.List;
import java.util.Locale;

abstract class SettingCtrl {
	public boolean audioSupport = true;
	public boolean wifiSupport = true;
	public boolean apSupport = false;
	public boolean pdSuppport = false;
	public boolean pdPolygonSupport = false;
	public boolean pd2RectCfgSupport = false;
	public boolean pdTrackHumanSupport = false;
	public boolean pdChangeTimeTrackSupport = false;
	public boolean mdSupport = true;
	public boolean ftpEmailSupport = false;	
	public boolean emailSSLSupport = false;	
	public boolean tempHumilitySupport = false;
	public boolean ioOutputSupport = false;
	/**
	 * Count that goes with ioOutputSupport; it stays 0 until something assigns it.
	 */
	public int ioOutputNum = 0;
	public boolean isLedTypeSetSupport = false;
	public boolean isIrLedPanel = false;
	public boolean isWhiteLedPanel = false;
	public boolean isDoubleLedPanel = false;
	public boolean isLedDelaySetSupport = false;
	public boolean isOtaSupport = false;
	public boolean isRtmpSupport = false;
	public boolean isAudioUploadSupport = false;
	public boolean isMobleNetSupport = false;
	public boolean isStorageSupport = false;
	public boolean carSupport = false;   //车灯机型支持移动追踪
	public boolean motoSupport = false;   //摩托机型支持移动追踪
	public boolean scooterSupport = false;   //滑板车机型支持移动追踪
	public boolean bycycleSupport = false;   //自行车机型支持移动追踪
	public boolean alarmCoverSupport = false; //布防支持遮蔽区域
	public boolean activeCallSupport = false; //支持主动通话功能
	public boolean brLightSupport = false; //支持刹车能力
	public boolean position3DSupport = false; //支持3D云台定位
	public boolean isAecSupport = false; //支持对讲消噪
	public boolean isPowerDisplaySupport = false; // 支持显示开机进度百分比
	public boolean isLowPowerSupport = false; // 是否支持低功耗状态
	public boolean isMtuValue = false;  // 是否支持设置mtu值
	public boolean isPtzSupport =false;// 是否支持ptz
	public boolean isPilotPowerLightSupport = false; //是否支持导航灯功能
	public boolean isToxicGasSupport = false; //是否支持毒气检测
	public boolean isPartRestore = false;//是否设备仅恢复音视频配置
	public boolean batteryModeSupport = false;  //是否支持显示电池模式
	public boolean isEleZoom = false;//是否支持电子变倍
	public boolean isZoomTrack = false; //是否支持电子变焦跟踪
	public boolean isWork4gCard = false; //是否是4g模块卡槽
	public boolean isAudioPlayAction = false; //是否支持远程提示音
	public boolean isArmingBytime = false;   //是否是按时间布防
	public boolean isNormallyOpenClos = false;   //是否是常开摄像头
	public boolean isTpsDevice=false;//是否是太阳能的摄像头
	public boolean isTpsLightTwoPwmSupport = false; //太阳能摄像头是否支持两种灯光模式
	abstract String getCurrWifiSSID();
	/**
	 * Takes an index, so a controller can report quality for more than one stream.
	 */
	abstract int getStreamQuality(int index);
	abstract boolean setStreamQuality(int index, int value);
	abstract int getMotionSensitivity();
	abstract boolean setMotionSensitivity(int value);
	abstract int getPDSensitivity();
	abstract boolean setPDSensitivity(int value);
	abstract int getRecordMode();
	abstract boolean setRecordMode(int value);
	abstract int getForctAntiflicker();
	abstract boolean setForctAntiflicker(int value);
	abstract VideoFlip getVideoFlip();
	abstract boolean setVideoFlip(VideoFlip value);

	abstract List<StorageInfo> getStorageInfo();

	/**
	 * The single readiness check declared here; it has no parameters.
	 */
	abstract boolean isAllReady();
	/**
	 * The flag chooses between a partial and a full restore; the meaning of the returned boolean
	 * is left to the concrete controller.
	 */
	abstract boolean restoreDevice(boolean part);
	abstract boolean syncTime(Locale locale);
	abstract boolean rebootDevice();
	abstract boolean formatStorage(String pwd);
	abstract List<WifiInfo> getWifiList(); // if wifi list was null, check the wifi flag
	abstract boolean setWifiConfig(String ssid, String pwd, String encType);
	abstract boolean refreshWifiListRequest(); //刷新wifi config
	/**
	 * Declared with no return value, unlike the boolean actions above.
	 */
	abstract void stop();
}
