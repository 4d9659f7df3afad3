// Stand-in for the unserved zBarLibary QR scanner (the app's fork): the camera is a device, so startScan only keeps the callback; a test or a run hands the scanned text in with deliverScanResult
package cn.bertsir.zbar;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import cn.bertsir.zbar.Qr.ScanResult;

public class QrManager {
    private static final QrManager INSTANCE = new QrManager();
    private OnScanResultCallback callback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        this.callback = callback;
    }

    public void startScan1(int videoType, Activity activity, OnScanResultCallback callback) {
        this.callback = callback;
    }

    public static void deliverScanResult(String content) {
        INSTANCE.callback.onScanSuccess(new ScanResult(content));
    }

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);

        void onOpenInputDialog(AppCompatActivity activity);
    }
}
