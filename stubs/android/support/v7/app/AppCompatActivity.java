// Stand-in for the support library's AppCompatActivity (not served here), which grantor 2.5's
// PermissionActivity extends: its AndroidX successor under the old name.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
