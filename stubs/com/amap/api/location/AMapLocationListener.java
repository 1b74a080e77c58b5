/*
 * Stand-in for the AMap location SDK, whose positioning servers, key and phone radios can't be had
 * here. See AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
