/*
 * Base for channel controls. Each instance files itself in one static map under an int id, and
 * SDKControl reads that map to pick the active channel. Subclasses need only write init, register,
 * pay and version.
 */
package com.gr.sdk;

import com.gr.sdk.interfaces.Control;
import com.solsavio.sdk.bean.GrPayParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Files each channel by its id; the events a channel doesn't take do nothing.
 */
public abstract class AbstractControl implements Control {

    /**
     * Shared by all subclasses; a second register under the same id replaces the first.
     */
    private static final Map<Integer, Control> controls = new HashMap<>();

    public static Control get(int id) {
        // Gives null when no channel registered that id.
        return controls.get(id);
    }

    protected void register(int id) {
        controls.put(id, this);
    }

    @Override
    public void addCart(GrPayParams params) {
    }

    @Override
    public void submitMediaData(String vName, JSONObject obj) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
