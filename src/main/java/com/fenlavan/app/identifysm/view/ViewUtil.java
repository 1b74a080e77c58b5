package com.fenlavan.app.identifysm.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.fenlavan.app.identifysm.Constants;

public class ViewUtil {

    /**
     * @param colorId a colour resource id
     */
    public static void setTextColor(Context context, TextView textView, int colorId) {
        textView.setTextColor(ContextCompat.getColor(context, colorId));
    }

    /**
     * 倒计时: the button shows the seconds left and stays disabled for Constants.DOWN_TIME seconds,
     * then shows text again and is enabled.
     */
    public static void CountDownTimer(final TextView button, final String text) {
        button.setEnabled(false);
        button.setText(Constants.DOWN_TIME + "s");
        new CountDownTimer(Constants.DOWN_TIME * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }
}
