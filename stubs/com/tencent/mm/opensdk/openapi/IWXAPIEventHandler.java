// Stand-in for the WeChat OpenSDK's IWXAPIEventHandler (not served here): receives the WeChat app's answer.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The OpenSDK's handler also declares onReq(BaseReq), which this stub leaves out.
 */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
