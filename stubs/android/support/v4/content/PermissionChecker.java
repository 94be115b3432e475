// Stand-in for the support library's PermissionChecker (not served here), which grantor 2.5 calls:
// forwards to its AndroidX successor.
package android.support.v4.content;

import android.content.Context;

public final class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission);
    }
}
