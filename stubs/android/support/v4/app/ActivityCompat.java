// Stand-in for the support library's ActivityCompat (not served here), which grantor 2.5 calls:
// forwards to its AndroidX successor.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
