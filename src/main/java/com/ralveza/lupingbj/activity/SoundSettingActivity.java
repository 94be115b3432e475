/*
 * Lets the user choose between sound modes 1 and 2 for recording. The choice is stored as the int
 * preference "record_audio_flag" and shown as a check drawable on one of two text views.
 * onViewCreated applies the stored mode; the default 0 marks neither view. Taps reach setSoundType
 * only while RecordSManage reports record state 0; otherwise a toast is shown. Mode 1 needs the
 * RECORD_AUDIO permission, and when that permission is missing the mode is stored only after the
 * user grants it.
 */
package com.ralveza.lupingbj.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.welsalia.frame.utils.ToastUtil;
import com.ralveza.lupingbj.view.HeaderLayout;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.utils.RecordSManage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sound_setting)
public class SoundSettingActivity extends BaseActivity {
    /**
     * Looked up with findViewById in onViewCreated, not injected. Their ids are tv_select_sound_1
     * and tv_select_sound_2.
     */
    TextView tv_select_sound_01;
    TextView tv_select_sound_02;

    @ViewInject(R.id.header_layout)
    HeaderLayout header_layout;
    /**
     * Needed only for mode 1; used both for the check and for the request.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.RECORD_AUDIO"
    };
    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        tv_select_sound_01 = findViewById(R.id.tv_select_sound_1);
        tv_select_sound_02 = findViewById(R.id.tv_select_sound_2);
        // Applies the stored mode. If that mode is 1 and the microphone permission is missing, the
        // permission is asked for as soon as the page opens.
        setSoundType(MySharedPreferencesMgr.getInt("record_audio_flag", 0));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        header_layout.setOnLeftImageViewClickListener(() -> {
        finish();
        });
        // One listener serves both text views and tells them apart by id.
        RxView.setOnClickListeners(v -> {
            //开启录制状态不给切换声道。以免造成异常，
            if (RecordSManage.getInstance().getRecordState() == 0) {
                int tId = v.getId();
                if (tId == R.id.tv_select_sound_1) {
                    setSoundType(1);

                } else if (tId == R.id.tv_select_sound_2) {
                    setSoundType(2);
                }
            }else{
                ToastUtil.show(mContext,R.mipmap.ic_download_failure,"录制中不可切换声音控制，以免造成异常！");
            }
        },tv_select_sound_01,tv_select_sound_02);
    }

    /**
     * Example: soundType 2 marks the second view, clears the first and stores 2. soundType 1 with
     * the permission marks the first and stores 1; without it, it requests the permission and
     * returns early. Any other value, such as 0, changes no marks and stores that value.
     */
    private void setSoundType(int soundType) {
        Drawable drawable = getDrawable(R.mipmap.icon_select_sound);
        // setCompoundDrawables needs bounds to draw, so the intrinsic size is set first. The grant
        // callback reuses this same drawable.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (soundType == 1) {
            if(PermissionsUtil.hasPermission(mContext, PERMISSIONS)){
                tv_select_sound_01.setCompoundDrawables(null, null, drawable, null);
                tv_select_sound_02.setCompoundDrawables(null, null, null, null);
            }else{
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(String[] permissions) {
                                tv_select_sound_01.setCompoundDrawables(null, null, drawable, null);
                                tv_select_sound_02.setCompoundDrawables(null, null, null, null);
                                MySharedPreferencesMgr.setInt("record_audio_flag", 1);
                            }

                            @Override
                            public void permissionDenied(String[] permissions) {
                                // On denial the marks and the stored mode stay as they were.
                                LogUtil.e("RecordPermissionDialog->用户拒绝了麦克风权限");
                            }
                        }, PERMISSIONS, false, null);
                return;
            }
        } else if (soundType == 2) {
            tv_select_sound_02.setCompoundDrawables(null, null, drawable, null);
            tv_select_sound_01.setCompoundDrawables(null, null, null, null);
        }
        // Saved right away when no permission is asked for; mode 1 waits for the grant above.
        MySharedPreferencesMgr.setInt("record_audio_flag",soundType);
    }
}
