/*
 * Builds a shared lookup from integer keys to drawable resource ids. Constructing a
 * BrandLogoHelper fills the public static BRAND_LOGO map, and callers then read that map directly.
 * The map is empty until the first construction. Every later construction puts the same 144 pairs
 * again, so the contents do not change. Each key k maps to the drawable named b followed by k; for
 * example, key 8 maps to R.drawable.b8.
 */
package com.zalvanix.buyerapp.helper;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zalvanix.buyerapp.R;

import java.util.HashMap;

/**
 * The constructor is the only way this class offers to fill BRAND_LOGO.
 */
public class BrandLogoHelper {

	/**
	 * 品牌LOGO的map集合
	 */
	@SuppressLint("UseSparseArrays")
	public static HashMap<Integer, Integer> BRAND_LOGO = new HashMap<Integer, Integer>();

	@SuppressWarnings("unused")
	private Context mContext;

	public BrandLogoHelper(Context context) {
		mContext = context;
		// 品牌LOGO加载
		initLOGO();
	}

	/**
	 * 初始化品牌logo的集合
	 */
	private void initLOGO() {
		// The keys are not contiguous: 1 is present but 2 is not, so BRAND_LOGO.get(2) returns
		// null, as HashMap does for any key not listed here.
		BRAND_LOGO.put(1, R.drawable.b1);
		BRAND_LOGO.put(3, R.drawable.b3);
		BRAND_LOGO.put(8, R.drawable.b8);
		BRAND_LOGO.put(9, R.drawable.b9);
		BRAND_LOGO.put(10, R.drawable.b10);
		BRAND_LOGO.put(11, R.drawable.b11);
		BRAND_LOGO.put(12, R.drawable.b12);
		BRAND_LOGO.put(13, R.drawable.b13);
		BRAND_LOGO.put(14, R.drawable.b14);
		BRAND_LOGO.put(15, R.drawable.b15);
		BRAND_LOGO.put(19, R.drawable.b19);
		BRAND_LOGO.put(20, R.drawable.b20);
		BRAND_LOGO.put(22, R.drawable.b22);
		BRAND_LOGO.put(24, R.drawable.b24);
		BRAND_LOGO.put(25, R.drawable.b25);
		BRAND_LOGO.put(26, R.drawable.b26);
		BRAND_LOGO.put(27, R.drawable.b27);
		BRAND_LOGO.put(32, R.drawable.b32);
		BRAND_LOGO.put(33, R.drawable.b33);
		BRAND_LOGO.put(34, R.drawable.b34);
		BRAND_LOGO.put(35, R.drawable.b35);
		BRAND_LOGO.put(36, R.drawable.b36);
		BRAND_LOGO.put(37, R.drawable.b37);
		BRAND_LOGO.put(38, R.drawable.b38);
		BRAND_LOGO.put(39, R.drawable.b39);
		BRAND_LOGO.put(40, R.drawable.b40);
		BRAND_LOGO.put(41, R.drawable.b41);
		BRAND_LOGO.put(42, R.drawable.b42);
		BRAND_LOGO.put(43, R.drawable.b43);
		BRAND_LOGO.put(44, R.drawable.b44);
		BRAND_LOGO.put(45, R.drawable.b45);
		BRAND_LOGO.put(46, R.drawable.b46);
		BRAND_LOGO.put(47, R.drawable.b47);
		BRAND_LOGO.put(48, R.drawable.b48);
		BRAND_LOGO.put(49, R.drawable.b49);
		BRAND_LOGO.put(50, R.drawable.b50);
		BRAND_LOGO.put(51, R.drawable.b51);
		BRAND_LOGO.put(52, R.drawable.b52);
		BRAND_LOGO.put(53, R.drawable.b53);
		BRAND_LOGO.put(54, R.drawable.b54);
		BRAND_LOGO.put(55, R.drawable.b55);
		BRAND_LOGO.put(56, R.drawable.b56);
		BRAND_LOGO.put(57, R.drawable.b57);
		BRAND_LOGO.put(58, R.drawable.b58);
		BRAND_LOGO.put(59, R.drawable.b59);
		BRAND_LOGO.put(60, R.drawable.b60);
		// Keys 32 through 60 are all present, and then 61 is skipped, so get(61) returns null.
		BRAND_LOGO.put(62, R.drawable.b62);
		BRAND_LOGO.put(63, R.drawable.b63);
		BRAND_LOGO.put(64, R.drawable.b64);
		BRAND_LOGO.put(65, R.drawable.b65);
		BRAND_LOGO.put(66, R.drawable.b66);
		BRAND_LOGO.put(67, R.drawable.b67);
		BRAND_LOGO.put(68, R.drawable.b68);
		BRAND_LOGO.put(69, R.drawable.b69);
		BRAND_LOGO.put(70, R.drawable.b70);
		BRAND_LOGO.put(71, R.drawable.b71);
		BRAND_LOGO.put(72, R.drawable.b72);
		BRAND_LOGO.put(73, R.drawable.b73);
		BRAND_LOGO.put(74, R.drawable.b74);
		BRAND_LOGO.put(75, R.drawable.b75);
		BRAND_LOGO.put(76, R.drawable.b76);
		BRAND_LOGO.put(77, R.drawable.b77);
		BRAND_LOGO.put(78, R.drawable.b78);
		BRAND_LOGO.put(79, R.drawable.b79);
		BRAND_LOGO.put(80, R.drawable.b80);
		BRAND_LOGO.put(81, R.drawable.b81);
		BRAND_LOGO.put(82, R.drawable.b82);
		BRAND_LOGO.put(83, R.drawable.b83);
		BRAND_LOGO.put(84, R.drawable.b84);
		BRAND_LOGO.put(85, R.drawable.b85);
		BRAND_LOGO.put(86, R.drawable.b86);
		BRAND_LOGO.put(87, R.drawable.b87);
		BRAND_LOGO.put(88, R.drawable.b88);
		BRAND_LOGO.put(89, R.drawable.b89);
		BRAND_LOGO.put(90, R.drawable.b90);
		BRAND_LOGO.put(91, R.drawable.b91);
		BRAND_LOGO.put(92, R.drawable.b92);
		BRAND_LOGO.put(93, R.drawable.b93);
		BRAND_LOGO.put(94, R.drawable.b94);
		BRAND_LOGO.put(95, R.drawable.b95);
		BRAND_LOGO.put(96, R.drawable.b96);
		BRAND_LOGO.put(97, R.drawable.b97);
		BRAND_LOGO.put(98, R.drawable.b98);
		BRAND_LOGO.put(99, R.drawable.b99);
		BRAND_LOGO.put(100, R.drawable.b100);
		BRAND_LOGO.put(101, R.drawable.b101);
		BRAND_LOGO.put(102, R.drawable.b102);
		BRAND_LOGO.put(103, R.drawable.b103);
		// After the unbroken run from 62 to 103, keys 104 to 107 have no entry.
		BRAND_LOGO.put(108, R.drawable.b108);
		BRAND_LOGO.put(109, R.drawable.b109);
		BRAND_LOGO.put(110, R.drawable.b110);
		BRAND_LOGO.put(111, R.drawable.b111);
		BRAND_LOGO.put(112, R.drawable.b112);
		BRAND_LOGO.put(113, R.drawable.b113);
		BRAND_LOGO.put(114, R.drawable.b114);
		BRAND_LOGO.put(116, R.drawable.b116);
		BRAND_LOGO.put(118, R.drawable.b118);
		BRAND_LOGO.put(119, R.drawable.b119);
		BRAND_LOGO.put(120, R.drawable.b120);
		BRAND_LOGO.put(122, R.drawable.b122);
		BRAND_LOGO.put(124, R.drawable.b124);
		BRAND_LOGO.put(129, R.drawable.b129);
		BRAND_LOGO.put(130, R.drawable.b130);
		BRAND_LOGO.put(133, R.drawable.b133);
		BRAND_LOGO.put(140, R.drawable.b140);
		BRAND_LOGO.put(141, R.drawable.b141);
		BRAND_LOGO.put(142, R.drawable.b142);
		BRAND_LOGO.put(143, R.drawable.b143);
		BRAND_LOGO.put(144, R.drawable.b144);
		BRAND_LOGO.put(145, R.drawable.b145);
		BRAND_LOGO.put(146, R.drawable.b146);
		BRAND_LOGO.put(150, R.drawable.b150);
		BRAND_LOGO.put(151, R.drawable.b151);
		BRAND_LOGO.put(152, R.drawable.b152);
		BRAND_LOGO.put(154, R.drawable.b154);
		BRAND_LOGO.put(155, R.drawable.b155);
		BRAND_LOGO.put(156, R.drawable.b156);
		// 156 is followed by 161, which leaves 157 to 160 without a logo.
		BRAND_LOGO.put(161, R.drawable.b161);
		BRAND_LOGO.put(162, R.drawable.b162);
		BRAND_LOGO.put(163, R.drawable.b163);
		BRAND_LOGO.put(165, R.drawable.b165);
		BRAND_LOGO.put(168, R.drawable.b168);
		BRAND_LOGO.put(169, R.drawable.b169);
		BRAND_LOGO.put(173, R.drawable.b173);
		BRAND_LOGO.put(174, R.drawable.b174);
		BRAND_LOGO.put(175, R.drawable.b175);
		BRAND_LOGO.put(181, R.drawable.b181);
		BRAND_LOGO.put(185, R.drawable.b185);
		BRAND_LOGO.put(187, R.drawable.b187);
		BRAND_LOGO.put(192, R.drawable.b192);
		BRAND_LOGO.put(196, R.drawable.b196);
		BRAND_LOGO.put(197, R.drawable.b197);
		BRAND_LOGO.put(199, R.drawable.b199);
		BRAND_LOGO.put(202, R.drawable.b202);
		BRAND_LOGO.put(203, R.drawable.b203);
		BRAND_LOGO.put(204, R.drawable.b204);
		BRAND_LOGO.put(206, R.drawable.b206);
		BRAND_LOGO.put(208, R.drawable.b208);
		BRAND_LOGO.put(213, R.drawable.b213);
		BRAND_LOGO.put(214, R.drawable.b214);
		BRAND_LOGO.put(215, R.drawable.b215);
		BRAND_LOGO.put(220, R.drawable.b220);
		BRAND_LOGO.put(221, R.drawable.b221);
		// 224 is the highest key, so any larger key, such as 225, returns null. Because put
		// replaces the value of an existing key, a second run of initLOGO leaves the size at 144.
		BRAND_LOGO.put(224, R.drawable.b224);
	}

}
