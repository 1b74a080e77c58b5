/*
 * Builds a Spannable over the whole text and scans it for face codes. Each code whose number is an
 * index into the four-entry drawable table is covered by an ImageSpan of that face, and the
 * characters underneath stay as they were.
 */
package com.fenlavan.app.identifysm;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情: a face code "^n^" shows the picture of face n; other text is kept.
 */
public class SmileUtils {
    /**
     * At most nine digits keeps the number inside int range, so parseInt cannot overflow.
     */
    private static final Pattern FACE = Pattern.compile("\\^(\\d{1,9})\\^");
    private static final int[] FACES = {R.drawable.face_0, R.drawable.face_1, R.drawable.face_2, R.drawable.face_3};

    public static Spannable getSmiledText(Context context, String text) {
        Spannable spannable = new SpannableString(text);
        Matcher matcher = FACE.matcher(text);
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            // A code past the table, such as "^7^", stays plain text, while "^2^" is drawn as
            // face_2.
            if (index < FACES.length) {
                spannable.setSpan(new ImageSpan(context, FACES[index]), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
