package com.fenlavan.app.identifysm;

import android.app.Application;

import org.xutils.x;

/**
 * The app's start: xUtils must be initialised before any x.http(), x.task() or x.getDb() call.
 */
public class IdentifySmApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
