/*
 * Rewrites every ".jpg" in a URL by adding a "_340_254_" infix; for example "a/b.jpg" becomes
 * "a/b_340_254_.jpg". A null URL throws NullPointerException.
 */
package com.zalvanix.buyerapp.util;

public class ImageParseUtil {

    private static final String IMAGE_REPLACE_PATTERN = "\\.jpg";
    private static final String VEHICLE_REPLACE_PATTERN = "_340_254_" + IMAGE_REPLACE_PATTERN;


	/*
    图像URL解析 ======>替换为车辆列表尺寸的图片
	 */
    public static String getVehicleImage(String imageUrl) {
        return imageUrl.replaceAll(IMAGE_REPLACE_PATTERN, VEHICLE_REPLACE_PATTERN);
    }


}
