/*
 * Wraps a PanelDevice so that a service call first initialises the device when needed and retries
 * failed calls. invokeService sends each attempt through realInvokeService and, on a retryable
 * failure, calls itself again. The instance field mPanelDevInitCount counts those attempts and
 * goes back to 0 whenever the caller's callback finally receives a result.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tools.AError;
import com.framework.common_lib.util.LogUtils;

/**
 *
 *  panel 协议的工具类
 */
public class PanelUtil {
    public static final String TAG = PanelUtil.class.getSimpleName();

    private final String iotId;
    private final PanelDevice panelDevice;
    private final Context context;

    /**
     * Counts the retries of one call on this instance; it goes back to 0 when that call ends.
     */
    private int mPanelDevInitCount = 0;
    /**
     * Checked before the increment, so retrying stops only once the count exceeds 5: the count
     * goes 0, 1, … up to 6, giving the first call plus six retries (seven attempts) before the
     * failure is passed on.
     */
    private int INIT_COUNT_MAX = 5;

    public PanelUtil(Context context, String iotId, PanelDevice dev) {
        this.iotId = iotId;
        this.panelDevice = dev;
        // Keeps the application context instead of the given one.
        this.context = context.getApplicationContext();
    }

    public String getIotId() {
        return iotId;
    }

    public void invokeService(String service, IPanelCallback panelCallback) {
        // Each retry goes back through realInvokeService, so a device that is not initialised is
        // initialised first.
        realInvokeService(service, (isSuccess, result) -> {

            if (!isSuccess) {
                LogUtils.dTag(TAG, "getProps(), fail try again,mPanelDevInitCount=" + (mPanelDevInitCount + 1));

                // A failure whose result is not an AError skips this code check and is retried
                // until the limit is reached.
                if (result instanceof AError) {
                    AError error = (AError) result;

                    LogUtils.iTag(TAG, "callService(), request complete,"
                            + isSuccess + " resp:" + result
                            + ",deviceName:" + ",error:" + error.getMsg() + ","
                            + error.getCode() + "," + error.getOriginResponseObject());
                    // 只有 6205 才重试
                    if (error.getCode() != 6205) {
                        mPanelDevInitCount = 0;
                        panelCallback.onComplete(false, result);
                        return;
                    }
                }

                // Error code 6205 and non-AError failures reach this point.
                if (mPanelDevInitCount > INIT_COUNT_MAX) {
                    mPanelDevInitCount = 0;
                    panelCallback.onComplete(false, result);
                    return;
                }
                mPanelDevInitCount++;
                LogUtils.dTag(TAG, "重试次数增加" + mPanelDevInitCount);
                invokeService(service, panelCallback);
            } else {
                mPanelDevInitCount = 0;
                panelCallback.onComplete(true, result);
            }
        });
    }

    private void realInvokeService(String service, IPanelCallback panelCallback) {
        // If init fails, the callback gets a failed result, which invokeService then treats like
        // any other failure for retrying.
        if (!panelDevice.isInit()) {
            panelDevice.init(context, (isSuccess, result) -> {
                if (isSuccess) {
                    panelDevice.invokeService(service, panelCallback);

                } else {
                    panelCallback.onComplete(false, result);
                }
            });
        } else {
            panelDevice.invokeService(service, panelCallback);
        }
    }
}
