// Stand-in for the WeChat OpenSDK's WXAPIFactory (not served here); it plays the WeChat app and its
// server: sign-in answers a fresh one-time auth code for this phone's WeChat account, which openId()
// resolves once, as WeChat's server does for the app's backend; pay answers "cancelled" unless a test
// has called setPaid(true), then it pays and the backend stand-in hears of it as WeChat's notice would
// tell it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.welsalia.backend.AhzyBackend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WXAPIFactory {
    private static final String OPEN_ID = "o" + UUID.randomUUID().toString().replace("-", "");
    private static final Map<String, String> codes = new ConcurrentHashMap<>(); // auth code -> openid
    private static boolean paid;

    public static void setPaid(boolean paid) { WXAPIFactory.paid = paid; }

    /** WeChat's server: the account an auth code was issued for, once; null for a used or unknown code. */
    public static String openId(String code) { return code == null ? null : codes.remove(code); }

    /**
     * Context and checkSignature are ignored here, whereas the OpenSDK uses checkSignature to
     * verify the installed WeChat app's signature before sending.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return id != null && id.equals(appId);
            }

            @Override
            public boolean sendReq(BaseReq req, IWXAPIEventHandler handler) {
                if (registered == null) return false;
                BaseResp resp;
                if (req instanceof SendAuth.Req) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = UUID.randomUUID().toString().replace("-", "");
                    auth.state = ((SendAuth.Req) req).state;
                    codes.put(auth.code, OPEN_ID);
                    resp = auth;
                } else {
                    resp = new BaseResp();
                    resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
                    if (paid) AhzyBackend.paid(((PayReq) req).prepayId);
                }
                new Handler(Looper.getMainLooper()).post(() -> handler.onResp(resp));
                return true;
            }
        };
    }
}
