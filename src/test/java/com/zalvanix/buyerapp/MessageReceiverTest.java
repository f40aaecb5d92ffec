/*
 * Broadcasts push intents to MessageReceiver and checks where they lead. Every push sent through
 * the helper must start MainActivity. The flags and extras on that intent decide what happens
 * next: with a type-4 payload, MainActivity goes on to CheapVehicleListActivity, while a payload
 * that is not JSON ends in MainActivity alone.
 */
package com.zalvanix.buyerapp;

import android.content.Intent;

import com.zalvanix.buyerapp.activity.CheapVehicleListActivity;
import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest extends StandInServerTest {
    /**
     * Sends action 10001 with the payload as bytes and idles the main looper so the receiver runs.
     * It then returns the activity intent that was started, after asserting it targets
     * MainActivity.
     */
    private static Intent push(String payload) {
        Intent intent = new Intent(GlobalData.mContext, MessageReceiver.class);
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes());
        GlobalData.mContext.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void aCheapVehiclePushEndsInTheCheapListAndOneThatIsNotJsonInMainActivity() {
        // Empties AppManager's activity list before the first push; the flag expectations below
        // are made from that state.
        AppManager.getAppManager().finishAllActivity();
        Intent main = push("{\"type\":4}");
        assertEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Built from the push intent, MainActivity must itself start CheapVehicleListActivity for
        // a payload of type 4.
        MainActivity act = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(CheapVehicleListActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // A payload that is not JSON still reaches MainActivity, with push type 0 and
        // FLAG_ACTIVITY_CLEAR_TASK set.
        Intent alone = push("not json");
        assertEquals(0, alone.getIntExtra("hcPushType", -1));
        assertTrue((alone.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
