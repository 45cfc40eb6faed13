/*
 * Singleton holding the logged-in session and reading the agent id setting.
 */
package com.solsavio.sdk.bean;

import com.solsavio.sdk.common.GrSDK;

public class GrBaseInfo {

    private static final GrBaseInfo mInstance = new GrBaseInfo();
    private GrSessionObj sessionObj;

    public static GrBaseInfo getInstance() {
        return mInstance;
    }

    public String getAgentId() {
        // Read as an int and turned into text, so 123 gives "123" and a missing entry gives "0";
        // needs GrSDK.init first.
        return GrSDK.getInstance().getSDKParams().getInt("SOLSAVIO_AGENTID") + "";
    }

    public GrSessionObj getSessionObj() {
        return sessionObj;
    }

    public void setSessionObj(GrSessionObj sessionObj) {
        this.sessionObj = sessionObj;
    }
}
