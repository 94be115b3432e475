/*
 * Shows three permission rows for screen recording (screen capture, storage and microphone) and
 * restyles each row as allowed or pending every time checkPermission runs. convertView binds the
 * views, calls checkPermission once to set the first state, and then wires all five clickable
 * views through one listener that branches on view id. Storage and microphone grants re-run
 * checkPermission, so the rows update in place. The screen-capture row only posts an event and
 * leaves the refresh to whoever handles it. The microphone row keeps its state in the preference
 * key record_audio_flag, which SelectAudioDialog also reads and writes as a sound type.
 */
package com.ralveza.lupingbj.dialog;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.hms.videoeditor.rxbase.dialog.BaseDialog;
import com.huawei.hms.videoeditor.rxbase.dialog.ViewHolder;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.ralveza.lupingbj.App;
import com.ralveza.lupingbj.R;

/**
 * 录屏权限申请弹框：
 * 1、录屏权限
 * 2、麦克风权限
 * 3、存储权限
 */
public class RecordPermissionDialog extends BaseDialog {

    private ImageView iv_close;
    private TextView tv_permission_screencap, tv_permission_store, tv_mike_agree, tv_mike_ignore;


    /**
     * Read and write storage are checked together, so the storage row shows allowed only when both
     * are granted.
     */
    static final String[] STORE_PERMISSION = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };//存储权限 申请

    static final String[] RECORD_AUDIO_PERMISSION = new String[]{
            Manifest.permission.RECORD_AUDIO};// 麦克风权限

    /**
     * Gives the dialog an empty arguments Bundle; nothing is read back from it in this class.
     */
    public static RecordPermissionDialog buildDialog() {
        RecordPermissionDialog dialog = new RecordPermissionDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        iv_close = holder.getView(R.id.iv_close);
        tv_permission_screencap = holder.getView(R.id.tv_permission_screencap);
        tv_permission_store = holder.getView(R.id.tv_permission_store);
        tv_mike_agree = holder.getView(R.id.tv_mike_agree);
        tv_mike_ignore = holder.getView(R.id.tv_mike_ignore);

        // Both calls dereference the fields bound above, so they have to come after the getView
        // lookups.
        checkPermission();
        initEvent();
    }

    /**
     * 检测权限
     */
    public void checkPermission() {

        // Screen capture counts as allowed when the app object already holds a non-null getMpMgr()
        // result; no runtime permission is queried for this row.
        if (App.getInstance().getMpMgr() != null) {
            tv_permission_screencap.setText("已允许");
            tv_permission_screencap.setBackgroundResource(R.drawable.shape_common_corners_06_gray_line_bg);
            tv_permission_screencap.setTextColor(mContext.getResources().getColor(R.color.color_999));
        } else {
            tv_permission_screencap.setText("去允许");
            tv_permission_screencap.setBackgroundResource(R.drawable.shape_common_corners_06_blue_line_bg);
            tv_permission_screencap.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        if (PermissionsUtil.hasPermission(mContext, STORE_PERMISSION)) {
            tv_permission_store.setText("已允许");
            tv_permission_store.setBackgroundResource(R.drawable.shape_common_corners_06_gray_line_bg);
            tv_permission_store.setTextColor(mContext.getResources().getColor(R.color.color_999));
        } else {
            tv_permission_store.setText("去允许");
            tv_permission_store.setBackgroundResource(R.drawable.shape_common_corners_06_blue_line_bg);
            tv_permission_store.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // For record_audio_flag, 1 means check the real microphone grant and 2 means the user
        // tapped ignore. Any other value, including the default 0, shows the undecided state.
        // SelectAudioDialog stores 1, 2 or 3 under the same key, so its 3 lands in the last branch
        // here.
        int record_audio_flag = MySharedPreferencesMgr.getInt("record_audio_flag", 0);
        if (record_audio_flag == 1) {
            //去设置
            if (PermissionsUtil.hasPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
                tv_mike_agree.setText("已允许");
                tv_mike_agree.setBackgroundResource(R.drawable.shape_common_corners_06_gray_line_bg);
                tv_mike_agree.setTextColor(mContext.getResources().getColor(R.color.color_999));
                tv_mike_ignore.setVisibility(View.GONE);
                MySharedPreferencesMgr.setInt("record_audio_flag", 1);
            } else {
                // After an ignore, the allow button and the plain ignore label come back.
                tv_mike_agree.setVisibility(View.VISIBLE);
                tv_mike_agree.setText("去允许");
                tv_mike_agree.setBackgroundResource(R.drawable.shape_common_corners_06_blue_line_bg);
                tv_mike_agree.setTextColor(mContext.getResources().getColor(R.color.blue));
                tv_mike_ignore.setVisibility(View.VISIBLE);
                tv_mike_ignore.setText("忽略");
                tv_mike_ignore.setBackgroundResource(R.drawable.shape_common_corners_06_gray_line_bg);
                tv_mike_ignore.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }
        } else if (record_audio_flag == 2) {
            //已忽略
            tv_mike_agree.setVisibility(View.GONE);
            tv_mike_ignore.setVisibility(View.VISIBLE);
            tv_mike_ignore.setText("已忽略");
            tv_mike_ignore.setBackgroundResource(R.drawable.shape_common_corners_06_red_line_bg);
            tv_mike_ignore.setTextColor(mContext.getResources().getColor(android.R.color.holo_red_dark));
            // The ignored look is shown only once. Writing 1 back means the next checkPermission
            // call takes the first branch and offers the allow button again while the grant is
            // still missing.
            MySharedPreferencesMgr.setInt("record_audio_flag", 1);//重置
        } else {
            tv_mike_agree.setText("去允许");
            tv_mike_agree.setBackgroundResource(R.drawable.shape_common_corners_06_blue_line_bg);
            tv_mike_agree.setTextColor(mContext.getResources().getColor(R.color.blue));
            tv_mike_ignore.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        // One lambda serves the five views listed at the end of the call and branches on view id.
        RxView.setOnClickListeners(view -> {
            int id = view.getId();
            if (id == R.id.iv_close) {//关闭
                dismiss();
            } else if (id == R.id.tv_permission_screencap) {//录屏权限
                // Posts a BaseEvent with code 7 to the event bus, where a subscriber handles the
                // screen-capture grant. This row keeps its old look until checkPermission is
                // called again.
                EventBusUtils.sendEvent(new BaseEvent(7));
            } else if (id == R.id.tv_permission_store) {//检测存储权限
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // The refresh re-reads all three rows, not just storage.
                        checkPermission();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        // A denial only logs, and the row keeps its pending style.
                        LogUtil.e("RecordPermissionDialog->用户拒绝了存储权限");
                    }
                }, STORE_PERMISSION, false, null);
            } else if (id == R.id.tv_mike_agree) {//麦克风
                PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // Storing 1 before the refresh makes checkPermission take the branch that
                        // reads the real grant, which now shows allowed and hides the ignore
                        // button.
                        MySharedPreferencesMgr.setInt("record_audio_flag", 1);
                        checkPermission();
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        LogUtil.e("RecordPermissionDialog->用户拒绝了麦克风权限");
                    }
                }, RECORD_AUDIO_PERMISSION, false, null);
            } else if (id == R.id.tv_mike_ignore) {//忽略麦克风权限
                // Storing 2 and refreshing shows the ignored style; that branch then writes 1
                // back, as traced in checkPermission.
                MySharedPreferencesMgr.setInt("record_audio_flag", 2);
                checkPermission();

            }
        }, iv_close, tv_permission_screencap, tv_permission_store, tv_mike_agree, tv_mike_ignore);
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_record_permission;
    }

}
