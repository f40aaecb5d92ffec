package com.zalvanix.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 分享时，用户自定义带分享的内容
 */
public interface ShareContentCustomizeCallback {
    /**
     * 分享时，用户自定义带分享的内容
     * 
     * @param platform
     *            选择的要分享的平台
     * @param paramsToShare
     *            要分享的内容
     */
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
