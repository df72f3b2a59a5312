// Stand-in for the picture library's RxPermissions: asks Android's runtime permissions through a small
// headless fragment and emits true when every permission asked for is granted. Refusals are remembered
// (SharedPreferences "permission_refusals") so the app can tell a refused permission from a new one.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    static final String TAG = "RxPermissionsStandIn";
    public static final String REFUSALS = "permission_refusals";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        boolean all = true;
        for (String p : permissions) all &= isGranted(p);
        // With no permissions given, the loop leaves all true and this emits true, while the
        // library's RxPermissions throws IllegalArgumentException for an empty request.
        if (all) return Observable.just(true);
        return Observable.defer(() -> {
            RequestFragment fragment = fragment();
            ReplaySubject<Boolean> subject = ReplaySubject.create();
            fragment.ask(permissions, subject);
            return subject;
        });
    }

    @SuppressWarnings("deprecation")
    private RequestFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the permission result. */
    @SuppressWarnings("deprecation")
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private ReplaySubject<Boolean> pending;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        void ask(String[] permissions, ReplaySubject<Boolean> subject) {
            // A second ask before the result arrives replaces this subject, so the first request
            // never emits; the library keeps one subject per permission.
            pending = subject;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) return;
            boolean all = permissions.length > 0;
            android.content.SharedPreferences.Editor refusals =
                    getActivity().getSharedPreferences(REFUSALS, Context.MODE_PRIVATE).edit();
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                all &= granted;
                if (granted) refusals.remove(permissions[i]);
                else refusals.putBoolean(permissions[i], true);
            }
            refusals.apply();
            ReplaySubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(all);
            subject.onComplete();
        }
    }
}
