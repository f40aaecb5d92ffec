/*
 * Checks under Robolectric that pressing the promote dialog's OK button starts a view intent for
 * this app's market page with the new-task flag, and removes the dialog from its host activity.
 */
package com.zalvanix.buyerapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.zalvanix.buyerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoteDialogFragmentTest {

    @Test
    public void okOpensThisAppsMarketPageAndCloses() {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PromoteDialogFragment dialog = new PromoteDialogFragment();
        dialog.show(act.getSupportFragmentManager(), "promote");
        // show() only queues a fragment transaction, and idling the main looper commits it, so
        // getDialog() below returns the shown dialog.
        shadowOf(getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.btn_promote_ok).performClick();
        // Idling again lets the click's work and the dismiss transaction run before the started
        // intent and the fragment manager are checked.
        shadowOf(getMainLooper()).idle();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=" + act.getPackageName()), market.getData());
        assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(act.getSupportFragmentManager().findFragmentByTag("promote"));
    }
}
