/*
 * Builds its whole screen in code: a centered white vertical layout holding a QR image of the
 * "url" extra above the same text. createQRCode has ZXing encode the string into a square
 * BitMatrix and copies it pixel by pixel into a bitmap; if encoding throws, only the text is
 * shown.
 */
package com.peldevex.app.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 面对面分享：把extra "url"显示成二维码
 */
public class QRcodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // Three quarters of the shorter screen side, multiplied before dividing: 1080 by 1920
        // pixels gives 810.
        int size = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels) * 3 / 4;
        try {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(createQRCode(url, size));
            layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        TextView textView = new TextView(this);
        textView.setText(url);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        setContentView(layout);
    }

    private static Bitmap createQRCode(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // get takes column then row while the array is row-major: with size 810, module
                // (x=5, y=2) lands at index 1625.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
