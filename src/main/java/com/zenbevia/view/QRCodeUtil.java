/*
 * Renders text as a code bitmap through the HMS scan kit and can stamp a logo in its center.
 * generateCodeBtnClick builds a black-on-white bitmap with the given size, code type and margin,
 * then passes it to addLogo when a logo is given. On empty content or a WriterException it shows a
 * toast and returns null.
 */
package com.zenbevia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class QRCodeUtil {
    /**
     * 创建二维码
     *
     * @param content     输入内容
     * @param width       二维码宽度
     * @param height      二维码高度
     * @param logoBitmap  logo
     * @param codeType    二维码类型
     * @param bitmapMagin 边距
     */
    public static Bitmap generateCodeBtnClick(String content, int width, int height, Bitmap logoBitmap, int codeType, int bitmapMagin) {
        String codeContent = content;
        Bitmap logo = logoBitmap;
        if (codeContent.length() <= 0) {
            ToastUtil.toastLongMessage("Please input content first!");
            return null;
        }
        try {
            /**
             * param1:扫码内容
             * param2:二维码样式码值
             * param3:生成二维码的宽度
             * param4:生成二维码的高度
             * param5:设置二维码属性
             */
            Bitmap qrCodeBitmap = ScanUtil.buildBitmap(codeContent,
                    codeType,
                    width,
                    height,
                    new HmsBuildBitmapOption.Creator().setBitmapMargin(bitmapMagin)
                            .setBitmapColor(Color.BLACK).setBitmapBackgroundColor(Color.WHITE).create());
            if (logo != null) {
                //param1:下层图像
                //param2:上层图像
                qrCodeBitmap = addLogo(qrCodeBitmap, logo);
            }
            return qrCodeBitmap;
        } catch (WriterException e) {
            ToastUtil.toastLongMessage("Parameter Error!");
            return null;
        }
    }

    /**
     * 添加logo
     *
     * @param src  二维码图像
     * @param logo logo图像
     * @return 添加logo后的图像
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // A null or zero-size code image gives null. A null or zero-size logo returns the code
        // image unchanged.
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //logo宽度缩放为二维码宽度的1/8
        float scaleFactor = srcWidth * 1.0f / 8 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the center and then drawing the logo centered in unscaled coordinates
            // keeps the shrunken logo centered on the code.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            //在中间位置绘制logo
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any exception while drawing makes the method return null.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
