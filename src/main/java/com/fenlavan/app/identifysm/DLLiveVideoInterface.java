package com.fenlavan.app.identifysm;

/**
 * <pre>
 * 视频直播的Interface
 * </pre>
 */
public interface DLLiveVideoInterface {

    /**
     * Takes and returns nothing, so any URL must come back through the implementer's own state or
     * callbacks.
     */
    void getRtmpUrl();

}
