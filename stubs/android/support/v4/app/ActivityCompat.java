// Stand-in for the support library's ActivityCompat, the pre-AndroidX name that grantor 2.5 calls:
// its AndroidX twin.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
