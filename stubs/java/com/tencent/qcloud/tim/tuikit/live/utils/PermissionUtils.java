// Stand-in for TUIKit's permission helper. checkPermission: is the permission granted.
// judgePermission: has the user refused it, i.e. it is not granted and the last request for it was
// refused (as RxPermissions records in SharedPreferences "permission_refusals") and Android would not
// show a rationale, so asking again would be pointless.
package com.tencent.qcloud.tim.tuikit.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean judgePermission(Context context, String permission) {
        if (context == null || checkPermission(context, permission)) return false;
        boolean refused = context.getSharedPreferences("permission_refusals", Context.MODE_PRIVATE).getBoolean(permission, false);
        if (!refused) return false;
        return !(context instanceof Activity) || !((Activity) context).shouldShowRequestPermissionRationale(permission);
    }
}
