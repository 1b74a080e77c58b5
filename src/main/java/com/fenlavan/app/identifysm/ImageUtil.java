package com.fenlavan.app.identifysm;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    /**
     * The bitmap's size in bytes.
     */
    public static long getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * JPEG at the given quality, Base64 encoded.
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
