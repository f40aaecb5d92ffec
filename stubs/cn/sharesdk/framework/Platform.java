package cn.sharesdk.framework;

/**
 * Stand-in for a ShareSDK share platform (not available here) and the content shared to it.
 */
public class Platform {

    public static class ShareParams {
    }
}
