/*
 * Ids of the shared dialog title bar and of its image, left button and right button, looked up by
 * name through GrRUtil once, when id is first initialized.
 */
package com.solsavio.sdk.base;

import com.solsavio.sdk.utils.GrRUtil;

public class GrR {
    public static final class id {
        public static final int gr_dialog_title_bar = GrRUtil.id("gr_dialog_title_bar");
        public static final int gr_dialog_title_bar_iv = GrRUtil.id("gr_dialog_title_bar_iv");
        public static final int gr_dialog_title_bar_button_left = GrRUtil.id("gr_dialog_title_bar_button_left");
        public static final int gr_dialog_title_bar_button_right = GrRUtil.id("gr_dialog_title_bar_button_right");
    }
}
