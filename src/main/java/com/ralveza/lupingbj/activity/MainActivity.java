/*
 * Hosts the app's main tab screen and turns broadcasts and event-bus events into screen recording
 * and screenshot actions. Broadcast actions arrive in the receiver and bus events in receiveEvent;
 * both can ask the system for screen-capture consent through startActivityForResult with request
 * codes 10010 (record), 10011 (store consent only) or 10012 (screenshot). onActivityResult stores
 * the granted result code and Intent on the App singleton, then configures and starts
 * RecordSManage. State is shared through App (projection manager, consent result,
 * main-in-background flag) and through the "float_windown_flag" preference, which chooses between
 * a countdown dialog and the floating-window flow.
 */
package com.ralveza.lupingbj.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.common.FileEditBean;
import com.huawei.hms.videoeditor.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.common.BusEntity;
import com.huawei.hms.videoeditor.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.huawei.hms.videoeditor.utils.MySharedPreferencesMgr;
import com.welsalia.frame.view.HomeTabAdapter;
import com.welsalia.frame.view.HomeTabGroup;
import com.blankj.utilcode.util.ToastUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.ralveza.lupingbj.App;
import com.ralveza.lupingbj.R;
import com.ralveza.lupingbj.db.FileBean;
import com.ralveza.lupingbj.db.FileBeanHelper;
import com.ralveza.lupingbj.dialog.CountDownDialog;
import com.ralveza.lupingbj.fragment.HomeFragment;
import com.ralveza.lupingbj.fragment.MineFragment;
import com.ralveza.lupingbj.fragment.ScreencapManageFragment;
import com.ralveza.lupingbj.fragment.SearchFragment;
import com.ralveza.lupingbj.utils.DateUtils;
import com.ralveza.lupingbj.utils.DisplayUtils;
import com.ralveza.lupingbj.utils.FileSizeUtils;
import com.ralveza.lupingbj.utils.NotificationUtils;
import com.ralveza.lupingbj.utils.RecordHelper;
import com.ralveza.lupingbj.utils.RecordSManage;
import com.ralveza.lupingbj.utils.WindowManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations inflate activity_main and inject tab_group_layout, so the view exists
 * before onViewCreated uses it.
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewInject(R.id.tab_group_layout)
    HomeTabGroup tab_group_layout;

    /**
     * List order sets the tab positions: home, screencap manage, the optional search tab, then
     * mine. Screencap manage is position 1 whether or not the middle tab is shown, which is why
     * setShowTab(1) below always opens it.
     */
    private List<Fragment> fragments;
    /**
     * Static, so the value is shared by every instance. It is written on each tab switch, saved in
     * onSaveInstanceState and read back on restore.
     */
    public static int index = 0;
    private HomeTabAdapter tabAdapter;

    /**
     * Set in receiveEvent for types 6 and 7 and read later in onActivityResult for codes 10010 and
     * 10011. The 10010 branch checks it for null before building a projection.
     */
    private MediaProjectionManager mediaProjectionManager = null;

    /**
     * Must be set before initTab runs, because initMainFragments reads it to decide whether
     * SearchFragment is added as a third tab.
     */
    private boolean isShowBottomMidTab = false;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The ad option keyed "main_mid_bottom_tab" controls both the middle tab layout and the
        // number of fragments.
        isShowBottomMidTab = AdOptionUtil.INSTANCE.adIsShow("main_mid_bottom_tab");
        if (isShowBottomMidTab) {
            tab_group_layout.setMidLayout(true);
        } else {
            tab_group_layout.setMidLayout(false);
        }
        initTab();
    }


    @Override
    protected void initData() {
        // Loads the last inserted row id from the database and caches it on App, so other code can
        // read it without a new query.
        FileBeanHelper fileBeanHelper = new FileBeanHelper();
        int id = fileBeanHelper.getInsertDataId();
        App.getInstance().setInsertId(id);
        LogUtil.e("TAG", "最后一次Id值：" + id);

        //注册模块间通讯的广播
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.ralveza.lupingbj.service.action.start_record_screen");
        mIntentFilter.addAction("com.ralveza.lupingbj.service.action.pause_record_screen");
        mIntentFilter.addAction("com.ralveza.lupingbj.service.action.stop_record_screen");
        mIntentFilter.addAction("com.ralveza.lupingbj.service.action.screen_shot");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
            // this app; older versions use the two-argument form. The receiver is unregistered in
            // onDestroy.
            registerReceiver(receiver, mIntentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, mIntentFilter);
        }


    }


    /**
     * Dispatches on the action string. Actions that match no branch are ignored. Every branch
     * collapses the status bar; for stop this happens after stopRecord instead of before.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            RecordSManage manage = RecordSManage.getInstance();
            if (intent.getAction().equals("com.ralveza.lupingbj.service.action.start_record_screen")) {
                collapseStatusBar();

                // Starts recording through RecordHelper, then shows notification state 1. State 0
                // is shown everywhere else a notification is reset.
                RecordHelper.startRecord(MainActivity.this, 3, false);
                NotificationUtils.getInstance().showNotification(MainActivity.this, 1);
            } else if (intent.getAction().equals("com.ralveza.lupingbj.service.action.pause_record_screen")) {
                collapseStatusBar();

                manage.pauseRecord();
            } else if (intent.getAction().equals("com.ralveza.lupingbj.service.action.stop_record_screen")) {
                manage.stopRecord();

                collapseStatusBar();
            } else if (intent.getAction().equals("com.ralveza.lupingbj.service.action.screen_shot")) {
                collapseStatusBar();
                requestCaptureScreen();
            }
        }
    };

    private void collapseStatusBar() {
        // ACTION_CLOSE_SYSTEM_DIALOGS asks the system to close the notification shade and system
        // dialogs.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Both storage permissions must be held before a screenshot is attempted.
     */
    private final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * If both permissions are already held, it continues straight to afterCapture. Otherwise it
     * requests them and continues only on grant. On denial it just logs each denied permission, so
     * no screenshot is taken and the user sees no message.
     */
    private void requestCaptureScreen() {
        LogUtil.e("====requestCaptureScreen====");
        if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
            afterCapture();
        } else {
            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            afterCapture();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            for (int i = 0; i < permissions.length; i++) {
                                LogUtil.i("StartPermission:" + i + " >" + permissions[i]);
                            }
                            LogUtil.e("MainActivity->用户拒绝了权限");
                        }
                    },
                    PERMISSIONS, false, null);
        }
    }

    /**
     * Working copies of the projection values held on App, refreshed on each afterCapture call.
     */
    private MediaProjectionManager mMpMgr = null;
    private Intent mResultIntent = null;
    private int mResultCode = 0;

    /**
     * With no stored MediaProjectionManager, it creates one, stores it and asks for consent with
     * code 10012; the screenshot is then taken in onActivityResult. With a stored manager, it
     * reuses the saved consent, asks again if that consent is missing, and otherwise takes the
     * screenshot only when no recording is running.
     */
    private void afterCapture() {
        if (App.getInstance().getMpMgr() == null) {
            //获取屏幕捕捉
            mMpMgr = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            App.getInstance().setMpMgr(mMpMgr);
            startActivityForResult(mMpMgr.createScreenCaptureIntent(), 10012, null);
            return;
        }

        //获取屏幕捕捉
        mResultIntent = App.getInstance().getResultIntent();
        mResultCode = App.getInstance().getResultCode();
        RecordSManage manage = RecordSManage.getInstance();
        // The service must be connected and sized to the screen's width, height and density before
        // startScreenShot is called.
        manage.connectService(mContext);
        manage.setConfig(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight(), DisplayUtils.getDensityDpi());
        // A result code of 0 equals RESULT_CANCELED, so a missing Intent or code 0 means no usable
        // consent has been stored, and consent is requested again.
        if (mResultIntent == null || mResultCode == 0) {
            try {
                startActivityForResult(App.getInstance().getMpMgr().createScreenCaptureIntent(), 10012);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "当前系统不支持截屏功能", Toast.LENGTH_SHORT).show();
            }
        } else if (manage.getRecordState() == 0) {
            manage.startScreenShot();
        } else {
            ToastUtils.showShort("录屏时不能截屏，否则可能会导致视频出错~");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume clears this flag and onStop sets it. The 10010 result branch reads it to decide
        // whether to go to the home screen before recording.
        App.getInstance().setMainBackground(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        App.getInstance().setMainBackground(true);
        LogUtil.e("==onStop==" + App.getInstance().getIsMainBackground());
    }


    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        LogUtil.e("MainActivity->当前事件type："+event.getType());
        if (event.getType() == BusEntity.Update_Screen_Shot_List) {
            LogUtil.e("开启默认悬浮窗，当前的状态："+ WindowManagerHelper.getInstance().isShowNormalView());
            // The floating window is shown only if the user enabled it earlier; that preference is
            // set in the 5004 result branch.
            if (MySharedPreferencesMgr.getBoolean("float_windown_flag",false)){
                WindowManagerHelper.getInstance().showFloatWindowView(this);
            }
        } else if (event.getType() == 3){
            // The event carries a FileEditBean. An id of 0 inserts a new row; any other id updates
            // the row with that id. Either way the size is read from the file path and the time is
            // the current time.
            FileEditBean bean = (FileEditBean) event.getData();
            if (bean != null){
                if (bean.getId() == 0){
                    FileBeanHelper.getInstance().insertFileBean(new FileBean(bean.getFileName()+"", bean.getFilePath(),
                            FileSizeUtils.getAutoFileOrFilesSize(bean.getFilePath()),
                            DateUtils.getFormatTime(System.currentTimeMillis()),
                            1,
                            2));
                } else {
                    FileBean fileBean = new FileBean(bean.getFileName()+"", bean.getFilePath(),
                            FileSizeUtils.getAutoFileOrFilesSize(bean.getFilePath()),
                            DateUtils.getFormatTime(System.currentTimeMillis()),
                            1,
                            2);
                    fileBean.setId(bean.getId());
                    FileBeanHelper.getInstance().updateFileBean(fileBean);
                }

            }
        } else if (event.getType()==6) {
            // Types 6 and 7 both request capture consent. They differ only in request code: 10010
            // goes on to start recording, 10011 only stores the consent.
            mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10010);
        } else if (event.getType()==7) {
            mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10011);
        } else if (event.getType() == BusEntity.Record_Save_Complete) {
            Toast.makeText(mContext,"视频已录制完成,请前往录屏管理查看!",Toast.LENGTH_SHORT).show();
            NotificationUtils.getInstance().showNotification(this,0);

            // Switches to position 1, the screencap manage tab, then sends Record_Manage_Video
            // with 0. Export success does the same with 2, so listeners can tell the two cases
            // apart.
            tabAdapter.setShowTab(1);
            EventBusUtils.sendEvent(new BaseEvent(BusEntity.Record_Manage_Video,0));
        } else if (event.getType() == BusEntity.EXPORT_VIDEO_SUCCESS) {
            tabAdapter.setShowTab(1);
            EventBusUtils.sendEvent(new BaseEvent(BusEntity.Record_Manage_Video,2));
        }
    }




    /**
     * initMainFragments must run first, because the adapter takes the list and hosts it in
     * frame_content, starting at position 0.
     */
    private void initTab() {
        initMainFragments();
        tabAdapter = new HomeTabAdapter(this, fragments, R.id.frame_content, tab_group_layout,0);
        tabAdapter.setOnRgsExtraCheckedChangedListener(new HomeTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(ViewGroup viewGroup, int checkId, int index) {
                super.OnRgsExtraCheckedChanged(viewGroup, checkId, index);
                // Records the new position in the static index and broadcasts TAB_SWITCH with it,
                // so fragments can react to the tab change.
                MainActivity.index = index;
                EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.TAB_SWITCH,index));
            }
        });
    }

    private void initMainFragments() {
        fragments = new ArrayList<>();
        // Reuses a fragment already registered under this tag, such as one the FragmentManager
        // restored after recreation, and creates a new one only when none exists.
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("homeFragment");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        fragments.add(homeFragment);

        Fragment recordFragment = getSupportFragmentManager().findFragmentByTag("screencapManageFragment");
        if (recordFragment == null) {
            recordFragment = new ScreencapManageFragment();
        }
        fragments.add(recordFragment);

        if (isShowBottomMidTab) {
            Fragment searchFragment = getSupportFragmentManager().findFragmentByTag("searchFragment");
            if (searchFragment == null) {
                searchFragment = new SearchFragment();
            }
            fragments.add(searchFragment);
        }

        Fragment mineFragment = getSupportFragmentManager().findFragmentByTag("mineFragment");
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        fragments.add(mineFragment);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the static index so it survives recreation; onRestoreInstanceState reads it back,
        // and getInt gives 0 if the key is absent.
        outState.putInt("index",index);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        index = savedInstanceState.getInt("index");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //调用录屏设置触发startActivityForResult后返回处理
        //用于接受调用startActivityForResult方法返回的Intent数据
        LogUtil.e("requestCode:" + requestCode);
        LogUtil.e("resultCode:" + resultCode);

        // Every result is first forwarded to all attached fragments, so requests they started are
        // handled there before the activity checks its own codes.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if ((fragments == null ? 0 : fragments.size()) > 0) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // For the overlay permission request (5004) the result code is not used;
        // Settings.canDrawOverlays decides. The preference is set to match, and the notification
        // and float-window-state event are sent either way.
        if (requestCode == 5004) {
            LogUtil.e("当前是否获取悬浮窗权限：" + Settings.canDrawOverlays(mContext));
            if (Settings.canDrawOverlays(mContext)) {
                MySharedPreferencesMgr.setBoolean("float_windown_flag",true);
                WindowManagerHelper.getInstance().showFloatWindowView(this);
            } else {
                MySharedPreferencesMgr.setBoolean("float_windown_flag",false);
            }

            NotificationUtils.getInstance().showNotification(this,0);
            EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.Update_Float_Windown_State));
        } else if (requestCode == 10012 && resultCode == RESULT_OK) {
            LogUtil.e("开启后台截屏功能");
            App.getInstance().setResultCode(resultCode);
            App.getInstance().setResultIntent(data);
            RecordSManage manager = RecordSManage.getInstance();
            manager.connectService(this);
            manager.setConfig(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight(), DisplayUtils.getDensityDpi());
            manager.startScreenShot();
        } else if (requestCode == 10010 && resultCode == RESULT_OK) {
            LogUtil.e("开始录制功能");
            App app = App.getInstance();
            app.setMpMgr(mediaProjectionManager);
            app.setResultCode(resultCode);
            app.setResultIntent(data);
            RecordSManage recordManage = RecordSManage.getInstance();
            recordManage.connectService(this);
            LogUtil.e("TAG", "requestCode:" + requestCode);
            LogUtil.e("TAG", "resultCode:" + resultCode);
            LogUtil.e("TAG", "data:" + data);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0适配
                if (mediaProjectionManager != null){
                    recordManage.setMediaProject(mediaProjectionManager, resultCode, data);
                }

            } else {
                //mediaProject用于RecordSManage初始化
                if (mediaProjectionManager != null) {
                    MediaProjection mediaProject = mediaProjectionManager.getMediaProjection(resultCode, data);
                    recordManage.setMediaProject(mediaProject);
                }

            }

            // Orientation 0 is portrait and uses width by height. Any other value swaps them, so a
            // 1080x2340 screen is configured as 2340x1080.
            if (app.getRecordOrientation() == 0) {
                //为0表示竖屏录制
                recordManage.setConfig(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight(), DisplayUtils.getDensityDpi());
            } else {
                recordManage.setConfig(DisplayUtils.getScreenHeight(), DisplayUtils.getScreenWidth(), DisplayUtils.getDensityDpi());
            }

            // Without the floating window, recording starts from the countdown dialog's callback.
            // The dialog is built once and reused, and it is not shown again while it is running.
            if (!MySharedPreferencesMgr.getBoolean("float_windown_flag",false)) {
                if (dialog == null) {
                    dialog = CountDownDialog.buildDialog();
                }

                if (!dialog.isRunning()){
                    dialog.setMargin(43).setOutCancel(true).show(getSupportFragmentManager());
                    dialog.setCallback(() -> {
                        //最小化应用并开始录制
                        Intent inte = new Intent(Intent.ACTION_MAIN);
                        // ACTION_MAIN with CATEGORY_HOME opens the home screen, which moves this
                        // app to the background before recording begins.
                        inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        inte.addCategory(Intent.CATEGORY_HOME);
                        startActivity(inte);
                        RecordSManage.getInstance().startRecord();
                        NotificationUtils.getInstance().showNotification(this,1);
                        dialog.dismiss();
                    });
                }
            } else {
                LogUtil.e(App.getInstance().getIsMainBackground()+"开始录制功能============");
                // If the main screen is in front, the app goes home, replaces the normal floating
                // view with the menu view, asks the user to tap it, and returns without recording.
                // If the screen is already in the background, recording starts immediately.
                if (!App.getInstance().getIsMainBackground()){
                    Intent inte = new Intent(Intent.ACTION_MAIN);
                    inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    inte.addCategory(Intent.CATEGORY_HOME);
                    startActivity(inte);
                    WindowManagerHelper.getInstance().removeFloatWindowView();
                    WindowManagerHelper.getInstance().showMenuWindowView(this);
                    ToastUtils.showShort("请点击悬浮窗按钮开始录制");
                    return;
                }
                recordManage.startRecord();
                NotificationUtils.getInstance().showNotification(this,1);
            }

        }else if (requestCode == 10011 && resultCode == RESULT_OK) {
            //获取截屏权限
            App.getInstance().setMpMgr(mediaProjectionManager);
            App.getInstance().setResultCode(resultCode);
            App.getInstance().setResultIntent(data);
            EventBusUtils.sendEvent(new BaseEvent(BusEntity.Update_Projection_State));
            NotificationUtils.getInstance().showNotification(this,0);
        }
    }

    /**
     * Kept across results so the 10010 branch reuses one countdown dialog.
     */
    CountDownDialog dialog = null;

    /**
     * Sets all three tab ad flags back to true when the activity is destroyed.
     */
    private void resetSwitchTabInfo() {
        MySharedPreferencesMgr.setBoolean("tab_home_ad", true);
        MySharedPreferencesMgr.setBoolean("tab_record_ad", true);
        MySharedPreferencesMgr.setBoolean("tab_mine_ad", true);
    }

    @Override
    protected void onDestroy() {
        resetSwitchTabInfo();
        super.onDestroy();
        // Unregistering, camera release and unbinding are wrapped together, so any exception is
        // printed instead of ending destruction with a crash.
        try {
            unregisterReceiver(receiver);
            RecordHelper.releaseCamera();
            RecordSManage.getInstance().unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
