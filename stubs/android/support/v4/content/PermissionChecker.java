// Stand-in for the support library's PermissionChecker, the pre-AndroidX name that grantor 2.5 calls
// (the build does not rewrite support names as Android's jetifier does): its AndroidX twin.
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
