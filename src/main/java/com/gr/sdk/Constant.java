/*
 * Keys naming settings entries; each value is its own name.
 */
package com.gr.sdk;

public class Constant {
    public static final String GDT_USER_ACTION_SET_ID = "GDT_USER_ACTION_SET_ID";
    public static final String GDT_APP_SECRET_KEY = "GDT_APP_SECRET_KEY";
}
