// Stand-in for the support library's AppCompatActivity, the pre-AndroidX name grantor 2.5's
// PermissionActivity extends: its AndroidX twin.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
