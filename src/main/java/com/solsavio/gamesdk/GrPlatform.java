/*
 * Gives a new instance per call and a fixed SDK version string.
 */
package com.solsavio.gamesdk;

public class GrPlatform {

    public static GrPlatform newInstance() {
        return new GrPlatform();
    }

    public String getVersion() {
        return "2.1.0";
    }
}
