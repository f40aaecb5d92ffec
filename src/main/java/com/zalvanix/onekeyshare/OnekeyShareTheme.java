package com.zalvanix.onekeyshare;

/**
 * 风格
 */
public enum OnekeyShareTheme {
    /** 经典黑 */
    CLASSIC,

    /** 天蓝色 */
    SKYBLUE
}
