package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK's QZone platform (not available here): its name.
 */
public class QZone {
    public static final String NAME = "QZone";
}
