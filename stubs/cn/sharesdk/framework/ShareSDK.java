package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ShareSDK share service (not available here): it needs no set-up and knows a
 * fixed set of platforms by name, each one recording what is shared through it.
 */
public class ShareSDK {
    private static final String[] NAMES = {"SinaWeibo", "Wechat", "WechatMoments", "WechatFavorite",
            "QQ", "QZone", "WhatsApp", "ShortMessage"};
    private static final List<Platform> PLATFORMS = new ArrayList<Platform>();

    static {
        for (String name : NAMES) {
            PLATFORMS.add(new Platform(name));
        }
    }

    public static void initSDK(Context context) {
    }

    public static List<Platform> getPlatformList() {
        return PLATFORMS;
    }
}
