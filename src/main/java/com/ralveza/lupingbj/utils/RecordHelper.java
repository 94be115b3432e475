/*
 * Starts screen recording in one of three ways chosen by an integer type. Type 1 and type 2 each
 * post an event-bus event. Any other value either calls RecordSManage directly or, when a stored
 * float-window preference is set, the user is not VIP and the caller passes isfloat, goes to the
 * home screen and swaps the float window for the menu window. On devices whose brand is exactly
 * "vivo" or "OPPO", this dispatch runs only after a camera check; if that check fails,
 * RECORD_AUDIO is requested first. The Camera used for the check is a shared static, opened lazily
 * and kept until releaseCamera.
 */
package com.ralveza.lupingbj.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.ralveza.lupingbj.App;

import java.lang.reflect.Field;

public class RecordHelper {
    /**
     * Shared across the process; getCamera opens it on first use and it stays open until
     * releaseCamera sets it back to null.
     */
    public static Camera camera;
    public static void startRecord(Activity activity,int type,boolean isfloat){
        // Read once per call; the permission callback below captures this value, so a preference
        // change made while the request dialog is open is not seen.
        boolean windown_flag = MySharedPreferencesMgr.getBoolean("float_windown_flag", false);
        // The comparison is case-sensitive, so only these exact brand strings take the checked
        // path; all other brands dispatch at once with no permission step.
        if (Build.BRAND.equals("vivo") ||  Build.BRAND.equals("OPPO")) {
            // Both checks must pass. Calling getCamera here opens the shared Camera if it is not
            // open yet, and it stays open after this method returns.
            if (hasCameraPermission(activity) && hasPermissionFlag(getCamera())) {
                if(type==1) {
                    EventBusUtils.sendEvent(new BaseEvent<>(6));
                } else if (type==2) {
                    EventBusUtils.sendEvent(new BaseEvent<>(8));
                }else {
                    // All three conditions are needed. For example, preference true and non-VIP
                    // but isfloat false starts recording directly instead.
                    if (windown_flag && !App.getInstance().isVip() && isfloat){
                        // Sends the user to the home screen before the menu window replaces the
                        // float window.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        activity.startActivity(intent);
                        WindowManagerHelper.getInstance().removeFloatWindowView();
                        WindowManagerHelper.getInstance().showMenuWindowView(activity);
                        ToastUtils.showShort("请点击悬浮窗按钮开始录制");
                    }else {
                        ToastUtils.showShort("正在开始录制...");
                        // Recording itself is started through the RecordSManage singleton; this
                        // helper only decides whether and when that call happens.
                        RecordSManage.getInstance().startRecord();
                    }
                }
            }else {
                // The dispatch then runs only from permissionGranted, asynchronously, after the
                // user answers; the request covers RECORD_AUDIO only.
                PermissionsUtil.requestPermission(activity, new PermissionListener() {
                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                        // On denial only a toast is shown; nothing is dispatched and no retry is
                        // made.
                        ToastUtils.showShort("请允许麦克风权限，否则无法正常使用~");
                    }
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        // Same dispatch as the direct branches above; all three copies in this
                        // method must be kept in step.
                        if(type==1) {
                            EventBusUtils.sendEvent(new BaseEvent<>(6));
                        } else if (type==2) {
                            EventBusUtils.sendEvent(new BaseEvent<>(8));
                        }else {
                            if (windown_flag && !App.getInstance().isVip() && isfloat){
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                activity.startActivity(intent);
                                WindowManagerHelper.getInstance().removeFloatWindowView();
                                WindowManagerHelper.getInstance().showMenuWindowView(activity);
                                ToastUtils.showShort("请点击悬浮窗按钮开始录制");
                            }else {
                                ToastUtils.showShort("正在开始录制...");
                                RecordSManage.getInstance().startRecord();
                            }
                        }
                    }

                }, Manifest.permission.RECORD_AUDIO);
            }
        }else {

            if(type==1) {
                EventBusUtils.sendEvent(new BaseEvent<>(6));
            } else if (type==2) {
                EventBusUtils.sendEvent(new BaseEvent<>(8));
            }else {
                if ( windown_flag && !App.getInstance().isVip() && isfloat){
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    activity.startActivity(intent);
                    WindowManagerHelper.getInstance().removeFloatWindowView();
                    WindowManagerHelper.getInstance().showMenuWindowView(activity);
                    ToastUtils.showShort("请点击悬浮窗按钮开始录制");
                }else {
                    ToastUtils.showShort("正在开始录制...");
                    RecordSManage.getInstance().startRecord();
                }
            }
        }


    }
    public static Camera getCamera() {
        // Camera.open() runs only on the first call; later calls return the same object until
        // releaseCamera.
        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }
    public static boolean hasCameraPermission(Context context) {
        return PermissionsUtil.hasPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * 判断是否有Camera权限
     */
    public static boolean hasPermissionFlag(Camera camera) {
        // Starts as true, so any reflection failure, a missing field, or a null camera (getClass
        // throws NullPointerException, which is caught) yields true.
        boolean hasPermission = true;
        try {
            // getDeclaredField searches only the camera's exact runtime class, not its
            // superclasses.
            Field field = camera.getClass().getDeclaredField("mHasPermission");
            field.setAccessible(true);
            // Unboxing a null field value would throw here; that is caught too, leaving true.
            hasPermission = (Boolean) field.get(camera);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    /**
     * 释放相机
     */
    public static void releaseCamera() {
        // The null check makes repeated calls harmless, and clearing the field lets the next
        // getCamera reopen.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
