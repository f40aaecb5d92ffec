package cn.sharesdk.wechat.favorite;

/**
 * Stand-in for ShareSDK's WeChat favourites platform (not available here): its name.
 */
public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
