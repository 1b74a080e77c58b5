/*
 * A ProgressBar set to indeterminate mode whose spinner colour can be replaced with one solid
 * tint.
 */
package com.fenlavan.app.identifysm.spinkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载动画: an indeterminate spinner whose colour can be set.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        // A tint list built from one colour applies that colour in every state, so pressed and
        // disabled look the same.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
