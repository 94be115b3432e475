// Stand-in for the WeChat OpenSDK's IWXAPI (not served here). The real answer comes back through the
// app's entry activity; here it goes straight to the handler given with the request.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The OpenSDK's interface also declares handleIntent, isWXAppInstalled, unregisterApp and more;
 * this stub keeps only these two.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req, IWXAPIEventHandler handler);
}
