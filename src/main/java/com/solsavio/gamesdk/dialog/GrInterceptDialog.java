/*
 * Dialog built in code that shows the tip with the amount, a QR code of the pay URL and a paid
 * button. Tapping the button closes the dialog and then calls the Callback. The children are added
 * in that order, so the button is child 2 of the layout, and StartExample relies on that.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class GrInterceptDialog extends Dialog {

    public interface Callback {
        void onPaid();
    }

    public GrInterceptDialog(Activity activity, String tips, String payUrl, String amount, final Callback callback) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(tips + "\n" + amount + "元");
        layout.addView(text);
        ImageView qrImage = new ImageView(activity);
        qrImage.setImageBitmap(qrCode(payUrl, 400));
        layout.addView(qrImage);
        Button paid = new Button(activity);
        paid.setText("我已支付");
        paid.setOnClickListener(v -> {
            dismiss();
            callback.onPaid();
        });
        layout.addView(paid);
        setContentView(layout);
        // Touches outside the dialog don't close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Fills a size by size bitmap row by row: index i maps to x = i % size and y = i / size, so
     * with size 400, i = 401 is x 1, y 1. Set modules are black and the others white.
     */
    private static Bitmap qrCode(String text, int size) {
        int[] pixels = new int[size * size];
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = matrix.get(i % size, i / size) ? Color.BLACK : Color.WHITE;
            }
        } catch (WriterException e) {
            // An encode failure reaches the constructor's caller as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
