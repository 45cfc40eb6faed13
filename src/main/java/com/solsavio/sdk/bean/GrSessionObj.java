/*
 * Immutable user id and name; a non-null session in GrBaseInfo is what UserApi counts as logged
 * in.
 */
package com.solsavio.sdk.bean;

public class GrSessionObj {

    private final String uid;
    private final String uname;

    public GrSessionObj(String uid, String uname) {
        this.uid = uid;
        this.uname = uname;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }
}
