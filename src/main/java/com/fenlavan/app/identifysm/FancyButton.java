/*
 * A plain Button subclass that only passes the XML constructor arguments on to Button.
 */
package com.fenlavan.app.identifysm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The send-code button.
 */
public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
