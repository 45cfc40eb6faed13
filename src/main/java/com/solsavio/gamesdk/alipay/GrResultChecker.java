/*
 * Parses an Alipay result string and checks its RSA sign against the public key in the
 * SOLSAVIO_ALIPAY_PUBLIC_KEY meta-data. It needs GrSDK.init to have run, since the key is read
 * through GrSDK's application.
 */
package com.solsavio.gamesdk.alipay;

import android.util.Base64;

import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.Util;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the sign in result={content&sign_type="RSA"&sign="..."} with the settings' public key:
 * 2 verified, 1 failed, 0 nothing to check.
 */
public class GrResultChecker {

    private final String result;

    public GrResultChecker(String result) {
        this.result = result;
    }

    public int checkSign() {
        int start = result.indexOf("result={");
        int signType = result.indexOf("&sign_type=\"");
        int sign = result.indexOf("&sign=\"");
        // If any marker is missing there is nothing to check, which gives 0.
        if (start < 0 || signType < 0 || sign < 0) {
            return 0;
        }
        try {
            // The signed content runs from after result={ up to &sign_type. For example,
            // result={a=1&sign_type="RSA"&sign="xyz"} gives the content a=1 and the sign xyz.
            String content = result.substring(start + "result={".length(), signType);
            String signValue = result.substring(sign + "&sign=\"".length(), result.indexOf('"', sign + "&sign=\"".length()));
            String key = Util.getStringFromMateData(GrSDK.getInstance().getApplication(), "SOLSAVIO_ALIPAY_PUBLIC_KEY");
            Signature verifier = Signature.getInstance("SHA1WithRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
            verifier.update(content.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signValue, Base64.DEFAULT)) ? 2 : 1;
        } catch (Exception e) {
            // Any failure, including a sign with no closing quote or a bad key, counts as failed
            // (1), not as 0.
            return 1;
        }
    }
}
