/*
 * The home tab starts a portrait or landscape recording and switches the float window on or off. A
 * tap on either record card stores the orientation in App. It then either shows
 * RecordPermissionDialog or starts recording through RecordHelper. The corner icon goes to
 * switchFloat. The float state lives in shared preferences under float_windown_flag, and each
 * change is broadcast as Update_Float_Windown_State, which receiveEvent turns back into the icon
 * through showFloatFlag. Other bus events store whether the overlay settings page may open
 * directly, and make an open permission dialog re-check its rows.
 */
package com.ralveza.lupingbj.fragment;

import android.Manifest;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.github.dfqin.grantor.PermissionsUtil;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.common.BusEntity;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.ralveza.lupingbj.App;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.dialog.RecordPermissionDialog;
import com.ralveza.lupingbj.dialog.TwoBtnDialog;
import com.ralveza.lupingbj.dialog.UseAlertDialog;
import com.ralveza.lupingbj.utils.FloatTools;
import com.ralveza.lupingbj.utils.RecordHelper;
import com.ralveza.lupingbj.utils.WindowManagerHelper;
import com.welsalia.frame.rxbase.utils.RxView;

/**
 * 首页：竖屏/横屏录制，右上角悬浮窗开关
 */
public class HomeFragment extends BaseFragment {

    /**
     * Found in initView. initEvent registers taps on them, so it relies on initView having run
     * first.
     */
    private View layout_vl_screencap, layout_hl_screencap;
    private ImageView iv_show_float;
    /**
     * Kept so receiveEvent can ask the dialog to re-check its rows while it is attached.
     */
    private RecordPermissionDialog permissionDialog;
    /**
     * Built once and reused on later taps; a new listener is set each time it is shown.
     */
    private UseAlertDialog alertDialog;

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        layout_vl_screencap = root.findViewById(R.id.layout_vl_screencap);
        layout_hl_screencap = root.findViewById(R.id.layout_hl_screencap);
        iv_show_float = root.findViewById(R.id.iv_show_float);
        // Shows the stored state at once; later changes reach the icon through the bus event.
        showFloatFlag();
    }

    private void showFloatFlag() {
        // A missing key reads as false, so a fresh install shows the switch closed.
        boolean isFloatFlag = MySharedPreferencesMgr.getBoolean("float_windown_flag", false);
        iv_show_float.setImageResource(isFloatFlag ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);
    }

    /**
     * The rows RecordPermissionDialog shows: capture consent, storage, and a choice about the
     * microphone.
     */
    private boolean isPermissionMissing() {
        // Any one check is enough: App holds no media projection manager, either storage
        // permission is not granted, or record_audio_flag is still at its default 0.
        return App.getInstance().getMpMgr() == null
                || !PermissionsUtil.hasPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || MySharedPreferencesMgr.getInt("record_audio_flag", 0) == 0;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // One listener serves all three views, which it tells apart by id.
        RxView.setOnClickListeners(v -> {
            if (v.getId() == R.id.iv_show_float) {
                switchFloat();
                return;
            }
            // The portrait card gives 0. Any other view reaching here can only be the landscape
            // card, which gives 1.
            App.getInstance().setRecordOrientation(v.getId() == R.id.layout_vl_screencap ? 0 : 1);
            if (isPermissionMissing()) {
                // A fresh dialog each time, so permissionDialog refers to the latest one shown.
                permissionDialog = RecordPermissionDialog.buildDialog();
                permissionDialog.setMargin(25).show(getChildFragmentManager());
            } else {
                RecordHelper.startRecord(getActivity(), 1, false);
            }
        }, layout_vl_screencap, layout_hl_screencap, iv_show_float);
    }

    /**
     * The same switch as the mine tab's: it flips once overlay permission is granted, else asks for
     * it (after UseAlertDialog unless "don't remind" was ticked).
     */
    private void switchFloat() {
        // The state to switch to is the opposite of the stored one: stored false gives true, so
        // the window is shown and true is stored.
        boolean isFloatOpen = !MySharedPreferencesMgr.getBoolean("float_windown_flag", false);
        if (Settings.canDrawOverlays(mContext)) {
            if (isFloatOpen) {
                WindowManagerHelper.getInstance().showFloatWindowView(getActivity());
            } else {
                WindowManagerHelper.getInstance().removeFloatWindowView();
            }
            // Stored only when overlays are allowed, so a refused permission leaves the switch as
            // it was.
            MySharedPreferencesMgr.setBoolean("float_windown_flag", isFloatOpen);
            // This fragment receives the event too and redraws its icon from the value just
            // stored.
            EventBusUtils.sendEvent(new BaseEvent(BusEntity.Update_Float_Windown_State));
        } else if (MySharedPreferencesMgr.getBoolean("float_windown_open_flag", false)) {
            FloatTools.requestOverlayPermission(getActivity());
        } else {
            if (alertDialog == null) {
                alertDialog = UseAlertDialog.buildDialog(getActivity());
            }
            alertDialog.setMargin(25).setOutCancel(false).show(getChildFragmentManager());
            // Set after show(); the callbacks only come from taps, which happen later.
            alertDialog.setUseAlertListener(new UseAlertDialog.UseAlertListener() {
                @Override
                public void cancel() {
                    // Declining in the alert leads to this second dialog.
                    TwoBtnDialog twoBtnDialog = TwoBtnDialog.buildDialog("提示", "您后续可以在主页右上方，开启录屏悬浮窗", "暂不开启", "现在开启");
                    twoBtnDialog.setMargin(25).setOutCancel(false).show(getChildFragmentManager());
                    twoBtnDialog.setTwoBtnListener(new TwoBtnDialog.TwoBtnListener() {
                        @Override
                        public void cancel() {
                            FloatTools.requestOverlayPermission(getActivity());
                        }

                        @Override
                        public void sure() {
                        }
                    });
                }

                @Override
                public void open() {
                    FloatTools.requestOverlayPermission(getActivity());
                }
            });
        }
    }

    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // The event data is cast straight to boolean, so a sender of type 4 must put a Boolean
        // there.
        if (event.getType() == 4) {
            MySharedPreferencesMgr.setBoolean("float_windown_open_flag", (boolean) event.getData());
        } else if (event.getType() == BusEntity.Update_Float_Windown_State) {
            showFloatFlag();
        } else if (event.getType() == BusEntity.Update_Projection_State && permissionDialog != null && permissionDialog.isAdded()) {
            permissionDialog.checkPermission();
        }
    }
}
