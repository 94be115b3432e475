/*
 * Lets the user pick one of three recording sound sources and saves the choice as 1, 2 or 3 under
 * the preference key record_audio_flag. RecordPermissionDialog reads the same key for its
 * microphone row. convertView marks the stored choice without closing the dialog. Each row's click
 * then goes to setSoundType, which moves the selected icon, saves the value and closes the dialog.
 * Rows one and two first require the RECORD_AUDIO grant and ask for it when it is missing, while
 * row three needs no permission.
 */
package com.ralveza.lupingbj.dialog;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.ralveza.lupingbj.R;

/**
 * 声音类型
 */
public class SelectAudioDialog extends BaseDialog {

    private LinearLayout layout_audio_01, layout_audio_02, layout_audio_03;
    private ImageView iv_select_01, iv_select_02, iv_select_03;
    static final String[] PERMISSIONS = new String[]{Manifest.permission.RECORD_AUDIO};

    public static SelectAudioDialog buildDialog() {
        SelectAudioDialog dialog = new SelectAudioDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        layout_audio_01 = holder.getView(R.id.layout_audio_01);
        layout_audio_02 = holder.getView(R.id.layout_audio_02);
        layout_audio_03 = holder.getView(R.id.layout_audio_03);
        iv_select_01 = holder.getView(R.id.iv_select_01);
        iv_select_02 = holder.getView(R.id.iv_select_02);
        iv_select_03 = holder.getView(R.id.iv_select_03);

        // With nothing stored, the first row is marked. Passing false keeps the dialog open while
        // it only reflects the saved value.
        int sound_type = MySharedPreferencesMgr.getInt("record_audio_flag", 1);
        setSoundType(sound_type, false);

        layout_audio_01.setOnClickListener(view -> {
            // When the grant is already present, the row is selected at once. Otherwise the
            // selection waits for the grant callback, and a denial only logs, leaving the previous
            // choice and the dialog open.
            if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
                setSoundType(1, true);
            } else {
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        setSoundType(1, true);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        LogUtil.e("RecordPermissionDialog->用户拒绝了麦克风权限");
                    }
                }, PERMISSIONS, false, null);
            }
        });
        layout_audio_02.setOnClickListener(view -> {
            if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
                setSoundType(2, true);
            } else {
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        setSoundType(2, true);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        LogUtil.e("RecordPermissionDialog->用户拒绝了麦克风权限");
                    }
                }, PERMISSIONS, false, null);
            }
        });
        // Row three is selectable without the microphone grant.
        layout_audio_03.setOnClickListener(view -> {
            setSoundType(3, true);
        });
    }

    private void setSoundType(int type, boolean isDismiss) {
        // Any type other than 1 or 2 marks the third row, but the raw number is still stored. For
        // example, a saved 0 shows the third icon and is written back as 0.
        if (type == 1) {
            //系统音
            iv_select_01.setImageResource(R.mipmap.ic_set_audio_sel);
            iv_select_02.setImageResource(R.mipmap.ic_set_audio_nor);
            iv_select_03.setImageResource(R.mipmap.ic_set_audio_nor);
        } else if (type == 2) {
            //麦克风
            iv_select_01.setImageResource(R.mipmap.ic_set_audio_nor);
            iv_select_02.setImageResource(R.mipmap.ic_set_audio_sel);
            iv_select_03.setImageResource(R.mipmap.ic_set_audio_nor);

        } else {
            //静音
            iv_select_01.setImageResource(R.mipmap.ic_set_audio_nor);
            iv_select_02.setImageResource(R.mipmap.ic_set_audio_nor);
            iv_select_03.setImageResource(R.mipmap.ic_set_audio_sel);
        }
        // The value is saved on every call, including the first one from convertView, so opening
        // the dialog rewrites the stored value unchanged.
        MySharedPreferencesMgr.setInt("record_audio_flag", type);
        if (isDismiss) {
            dismiss();
        }
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_select_audio_set;
    }

}
