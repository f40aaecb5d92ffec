/*
 * Opens CouponDetailActivity with a couponDetailId extra and checks what it renders from the
 * server's answer. The checks cover price, name, date range, validity stamp, background drawable,
 * and clickable links in the usage text that start WebBrowserActivity. show waits for the coupon
 * code text to appear, the sign that the answer has been bound, before any assertion runs.
 */
package com.zalvanix.buyerapp.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.StandInServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CouponDetailActivity against the server stand-in: coupon "1001" is valid (type 1, 500, links in
 * its usage), "1002" expired.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest extends StandInServerTest {
    /**
     * Setup sends the request; the code view stays empty until the answer is bound, so waiting on
     * its length keeps the other fields from being read too early.
     */
    private static CouponDetailActivity show(String id) throws InterruptedException {
        Intent intent = new Intent(GlobalData.mContext, CouponDetailActivity.class).putExtra("couponDetailId", id);
        CouponDetailActivity act = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
        TextView code = (TextView) act.findViewById(R.id.tv_coupon_detail_coupon_code);
        waitFor(() -> code.getText().length() > 0);
        return act;
    }

    /**
     * Robolectric's shadow records which resource id the drawable was built from, which lets the
     * tests tell the green background from the gray one.
     */
    private static int smallBg(CouponDetailActivity act) {
        ImageView iv = (ImageView) act.findViewById(R.id.iv_coupon_detail_small_bg);
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aValidCouponShowsAndItsLinkOpensTheBrowser() throws Exception {
        CouponDetailActivity act = show("1001");
        assertEquals("500", ((TextView) act.findViewById(R.id.tv_coupon_detail_coupon_price)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_coupon_detail_price_yuan).getVisibility());
        assertEquals("购车抵用券", ((TextView) act.findViewById(R.id.tv_coupon_detail_coupon_name)).getText().toString());
        // Expects two dates, each with a four-digit year and two-digit month and day separated by
        // dots, joined by a hyphen; only the format is checked, not the values.
        assertTrue(((TextView) act.findViewById(R.id.tv_coupon_detail_time)).getText().toString().matches("\\d{4}\\.\\d\\d\\.\\d\\d-\\d{4}\\.\\d\\d\\.\\d\\d"));
        // For a valid coupon the expired stamp is INVISIBLE rather than GONE, so it keeps its
        // place in the layout.
        assertEquals(View.INVISIBLE, act.findViewById(R.id.iv_coupon_detail_valid).getVisibility());
        assertEquals(R.drawable.bg_green_coupon, smallBg(act));

        TextView usage = (TextView) act.findViewById(R.id.tv_coupon_detail_usage);
        Spanned text = (Spanned) usage.getText();
        // The usage text must carry exactly two clickable spans; the first is tapped by calling
        // its onClick directly, as a touch would.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(usage);
        // The shadow returns the intent the click passed to startActivity without actually
        // launching the browser.
        Intent browser = shadowOf(act).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://www.example.com/coupon/rules.html", browser.getStringExtra("url"));
    }

    @Test
    public void anExpiredCouponIsMarkedAndGray() throws Exception {
        CouponDetailActivity act = show("1002");
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_coupon_detail_valid).getVisibility());
        assertEquals(R.drawable.bg_gray_coupon, smallBg(act));
    }

    @Test
    public void withoutAnIdItCloses() {
        // Without a couponDetailId extra the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(CouponDetailActivity.class).setup().get().isFinishing());
    }
}
