/*
 * A dialog that shows a QR code for a URL, with an optional tip line and company line. The
 * constructor inflates the layout and hides each text line whose value is empty. After the dialog
 * is built, setQRImage must be called to draw the code into the image view.
 */
package com.zenbevia.work.problems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;

/**
 * Shows a link as a QR code for colleagues to scan, with an optional hint and hospital name.
 */
public class QrCodeSharingDialog extends BaseDialog {

    private final ImageView ivQr;

    public QrCodeSharingDialog(Context context) {
        // Without a tip or company name, both text lines end up hidden.
        this(context, null, null);
    }

    public QrCodeSharingDialog(Context context, String tip, String companyName) {
        super(context);
        setContentView(R.layout.dialog_qr_code_sharing);
        ivQr = findView(R.id.iv_qr);
        TextView tvTip = findView(R.id.tv_tip);
        TextView tvCompany = findView(R.id.tv_company);
        tvTip.setText(AbStrUtil.getNotNullStr(tip));
        // The text is set to a non-null string first, then the line is hidden when the value is
        // empty.
        tvTip.setVisibility(AbStrUtil.isEmpty(tip) ? View.GONE : View.VISIBLE);
        tvCompany.setText(AbStrUtil.getNotNullStr(companyName));
        tvCompany.setVisibility(AbStrUtil.isEmpty(companyName) ? View.GONE : View.VISIBLE);
        findView(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    public void setQRImage(String url) {
        // An empty URL leaves the image view unchanged.
        if (AbStrUtil.isEmpty(url)) {
            return;
        }
        try {
            int size = 400;
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
            // The bitmap is 400 × 400, so the buffer holds 160,000 ARGB pixels in row-major order.
            // For example, x=3, y=2 goes to index 2*400+3 = 803.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // A set module becomes black and everything else white, which also gives the
                    // quiet-zone margin that QRCodeWriter adds.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ivQr.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
