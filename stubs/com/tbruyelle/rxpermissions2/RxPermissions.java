// Stand-in for the unserved RxPermissions 0.9 library: on a plain Activity, request() asks through a hidden fragment and emits true when every permission is granted
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (granted(activity, permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            RxPermissionsFragment f = new RxPermissionsFragment();
            f.emitter = emitter;
            activity.getFragmentManager().beginTransaction().add(f, "RxPermissions").commitNow();
            f.requestPermissions(permissions, 42);
        });
    }

    static boolean granted(Activity activity, String... permissions) {
        for (String p : permissions)
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static class RxPermissionsFragment extends Fragment {
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            emitter.onNext(granted(getActivity(), permissions));
            emitter.onComplete();
        }
    }
}
