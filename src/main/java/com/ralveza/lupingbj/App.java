/*
 * Starts the app-wide libraries and keeps, in one process-wide instance, the values that screens
 * hand to each other. init stores the static instance, runs the base init, starts AhzyLib with a
 * default config, and registers the WeChat sign-in and pay plug-in and the Alipay plug-in. It then
 * loads the VIP Koin module. getInstance returns null until init has run. The projection manager,
 * result code and intent, insert id, orientation and background flag are plain fields with no
 * persistence, so they last only as long as the process.
 */
package com.ralveza.lupingbj;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.projection.MediaProjectionManager;

import com.welsalia.alipay.AliPayPlugin;
import com.welsalia.common.AhzyConfig;
import com.welsalia.common.AhzyLib;
import com.welsalia.frame.BaseApplication;
import com.welsalia.wechatloginpay.WeChatLoginPayPlugin;
import com.ralveza.lupingbj.vip.VipViewModelKt;

import org.koin.core.context.GlobalContextExtKt;

/**
 * The application: keeps the capture consent and the recording choices between screens, and
 * starts the Ahzy library with the WeChat sign-in and pay plug-in and the Alipay plug-in.
 */
public class App extends BaseApplication {
    private static App instance;

    private MediaProjectionManager mpMgr;
    private int resultCode;
    /**
     * Paired with resultCode; getResultIntent returns null until setResultIntent has been called.
     */
    private Intent resultIntent;
    private int insertId;
    private boolean isMainBackground;
    /**
     * 0 portrait, else landscape.
     */
    private int recordOrientation;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void init() {
        // Set first, so getInstance already returns this object during the rest of init.
        instance = this;
        super.init();
        AhzyLib.INSTANCE.init(new AhzyConfig());
        AhzyLib.INSTANCE.registerWeChatLoginPayPlugin(new WeChatLoginPayPlugin(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        AhzyLib.INSTANCE.registerAlipayPlugin(new AliPayPlugin());
        // VipFragment takes its VipViewModel from Koin.
        GlobalContextExtKt.loadKoinModules(VipViewModelKt.getVipModule());
    }

    public boolean isVip() {
        // Asks AhzyLib on every call; no answer is cached here.
        return AhzyLib.INSTANCE.userIsVip(this);
    }

    @Override
    public boolean isDebug() {
        // Reads the debuggable flag from the installed application info, so the result follows how
        // the package was built rather than a constant.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public int getVersionCode() {
        return 1;
    }

    @Override
    public String getPacketSha() {
        return "YOUR_PACKET_SHA";
    }

    @Override
    public String getTopOnAppId() {
        return "YOUR_TOPON_APP_ID";
    }

    public MediaProjectionManager getMpMgr() {
        return mpMgr;
    }

    public void setMpMgr(MediaProjectionManager mpMgr) {
        this.mpMgr = mpMgr;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    public void setResultIntent(Intent resultIntent) {
        this.resultIntent = resultIntent;
    }

    public void setInsertId(int insertId) {
        this.insertId = insertId;
    }

    public boolean getIsMainBackground() {
        return isMainBackground;
    }

    public void setMainBackground(boolean mainBackground) {
        isMainBackground = mainBackground;
    }

    public int getRecordOrientation() {
        return recordOrientation;
    }

    public void setRecordOrientation(int recordOrientation) {
        this.recordOrientation = recordOrientation;
    }
}
