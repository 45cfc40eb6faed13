/*
 * Base for small SDK dialogs: onCreate drops the title bar, takes its content view from
 * bindLayout, then passes that same view to initView and then updata. Subclasses supply these
 * three hooks and the onClick handling.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class GrSmallDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;

    public GrSmallDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = bindLayout(LayoutInflater.from(getContext()), savedInstanceState);
        setContentView(v);
        initView(v);
        updata(v);
    }

    public abstract View bindLayout(LayoutInflater inflater, Bundle savedInstanceState);

    public abstract void initView(View v);

    public abstract void updata(View v);

    /**
     * This overload is not the lifecycle onStart, so a subclass must call it itself; a width of
     * 1080 with ratio 0.8 gives 864 px, and the height wraps its content.
     */
    protected void onStart(int width, double ratio) {
        getWindow().setLayout((int) (width * ratio), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
