/*
 * Tests the single live-video tile. tile() registers cam1 with the simulated cloud, places a
 * LivePlayerView in a bare activity and gives it the device list at index 0. The listener it
 * passes records every click and double tap in gestures. The tests cover play state, the no-video
 * text and delivery of gestures.
 */
package com.quarotec.androidp2pclientwithlt.new_module.textview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

public class LivePlayerViewTest extends AppTestSupport {
    /**
     * Filled by the listener in the order gestures arrive, as "click" or "double" followed by the
     * tile index.
     */
    final List<String> gestures = new ArrayList<>();

    LivePlayerView tile(CommonDevice... devices) {
        Cloud.get().addDevice(null, "cam1", "pk", "dn1", "Door");
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LivePlayerView v = new LivePlayerView(a);
        a.setContentView(v);
        ArrayList<CommonDevice> list = new ArrayList<>();
        for (CommonDevice d : devices) list.add(d);
        v.setCurrentDevice(a, list, 0, new LivePlayerView.IGestureDetectListener() {
            public void click(int index) { gestures.add("click" + index); }
            public void doubleClick(int index, float scale) { gestures.add("double" + index); }
        });
        idle(100);
        return v;
    }

    /**
     * Builds a cam1 device with the given status; in these tests 1 plays live and 3 shows the
     * offline text.
     */
    static CommonDevice device(int status) {
        CommonDevice d = new CommonDevice();
        d.setIotId("cam1");
        d.setStatus(status);
        return d;
    }

    /**
     * DOWN at t and UP 50 ms later at (10,10), so passing a later t can make the next tap form a
     * double tap.
     */
    static void tap(View v, long t) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void showsAnOnlineDevicePlayingAndStopsAndStartsIt() {
        LivePlayerView v = tile(device(1));
        // The player reports 3 while playing and 4 after stop(), as the asserts here show.
        assertEquals(3, v.getPlayer().getPlayState());
        assertEquals(View.GONE, v.findViewById(R.id.pdLiveDataLoading00).getVisibility());
        v.stop();
        idle(100);
        assertEquals(4, v.getPlayer().getPlayState());
        v.start();
        idle(100);
        assertEquals(3, v.getPlayer().getPlayState());
    }

    @Test
    public void tellsOfflineOrMissingDevice() {
        TextView tv = tile(device(3)).findViewById(R.id.tvLiveViewNoVideo00);
        assertEquals(View.VISIBLE, tv.getVisibility());
        assertEquals(tv.getContext().getString(R.string.offline), tv.getText().toString());
        // A null device shows the not-added text in the same no-video label.
        tv = tile((CommonDevice) null).findViewById(R.id.tvLiveViewNoVideo00);
        assertEquals(tv.getContext().getString(R.string.area_mix_line_not_add), tv.getText().toString());
    }

    @Test
    public void tapAndDoubleTapReachTheListener() {
        LivePlayerView v = tile(device(1));
        long t = SystemClock.uptimeMillis();
        tap(v.getTextureView(), t);
        // Waiting 500 ms lets the single-tap timeout pass, so the first tap is reported as a
        // click.
        idle(500);
        t = SystemClock.uptimeMillis();
        tap(v.getTextureView(), t);
        // Two taps 100 ms apart form one double tap; the expected list shows that its first tap is
        // not also reported as a click.
        tap(v.getTextureView(), t + 100);
        idle(500);
        assertEquals("[click0, double0]", gestures.toString());
    }
}
