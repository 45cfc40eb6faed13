package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows the tips, the amount and a QR image of the pay url, with a "paid" button.
 */
public class GrInterceptDialog extends Dialog {

    public interface Callback {
        void onPaid();
    }

    private static final int QR_SIZE = 400;
    private final String tips;
    private final String payUrl;
    private final String amount;
    private final Callback callback;

    public GrInterceptDialog(Activity activity, String tips, String payUrl, String amount, Callback callback) {
        super(activity);
        this.tips = tips;
        this.payUrl = payUrl;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(24, 24, 24, 24);
        TextView tipsText = new TextView(getContext());
        tipsText.setText(tips);
        tipsText.setTextColor(Color.DKGRAY);
        layout.addView(tipsText);
        TextView amountText = new TextView(getContext());
        amountText.setText(amount + "元");
        amountText.setTextColor(0xFFE65100);
        amountText.setTextSize(22);
        layout.addView(amountText);
        ImageView qrImage = new ImageView(getContext());
        qrImage.setImageBitmap(qrCode(payUrl));
        layout.addView(qrImage);
        Button paid = new Button(getContext());
        paid.setText("我已支付");
        paid.setOnClickListener(v -> {
            dismiss();
            callback.onPaid();
        });
        layout.addView(paid);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    static Bitmap qrCode(String text) {
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }
}
