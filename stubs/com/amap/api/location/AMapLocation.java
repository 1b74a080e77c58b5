/*
 * Stand-in for the AMap location SDK, whose positioning servers, key and phone radios can't be had
 * here. See AMapLocationClient.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A position fix; error code 0 is a fix, any other code has no position and says why in its info.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
