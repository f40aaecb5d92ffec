/*
 * Callback that receives each chosen share platform mapped to the content to share on it.
 */
package com.zalvanix.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	/**
	 * 
	 * @param map
	 *            选中的平台对应着它的分享内容
	 */
	void doShare(HashMap<Platform, HashMap<String, Object>> map);
}
