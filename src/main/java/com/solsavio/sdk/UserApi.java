/*
 * Singleton whose isLogin is true while GrBaseInfo holds a session, as set by setSessionObj.
 */
package com.solsavio.sdk;

import com.solsavio.sdk.bean.GrBaseInfo;

public class UserApi {

    private static final UserApi mInstance = new UserApi();

    public static UserApi getInstance() {
        return mInstance;
    }

    public boolean isLogin() {
        return GrBaseInfo.getInstance().getSessionObj() != null;
    }
}
