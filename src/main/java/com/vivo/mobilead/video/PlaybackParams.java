package com.vivo.mobilead.video;

import com.vivo.ad.model.AdInfo;

/** What a video-play report carries. */
public class PlaybackParams {
    public AdInfo ad;
    public String source;
    public String positionId;
    public String requestId;
    /** 1 when played to the end. */
    public int playStatus;
    public long playDuration;
    public long videoDuration;
    public long playPosition;
    public String extra;
}
