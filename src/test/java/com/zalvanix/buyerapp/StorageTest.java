package com.zalvanix.buyerapp;

import com.zalvanix.buyerapp.persistent.HCUserData;
import com.zalvanix.buyerapp.util.HCCacheUtils;
import com.zalvanix.buyerapp.util.HCThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the app keeps between runs: the user data and the search history cache.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void bindChainIsStoredByOneCommit() {
        HCUserData user = GlobalData.userDataHelper;
        HCUserData chain = user.bindGetuiPush().bindServer().setGetuiClientId("client-1").setUserId(42);
        assertFalse(user.hasBindServer());
        assertEquals(0, user.getUserId());

        chain.commit();
        HCUserData reread = new HCUserData(GlobalData.mContext);
        assertTrue(reread.hasBindServer());
        assertEquals(42, reread.getUserId());
    }

    /** The cache writes on HCThreadUtils' single thread; wait until it has run. */
    private static void saveHistory(String key) throws InterruptedException {
        HCCacheUtils.saveHistory(key);
        final CountDownLatch written = new CountDownLatch(1);
        HCThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                written.countDown();
            }
        });
        written.await();
    }

    @Test
    public void historyKeepsTheLatestTwentyDistinctKeysNewestFirst() throws InterruptedException {
        for (int i = 1; i <= 21; i++) {
            saveHistory("k" + i);
        }
        saveHistory("k5");
        saveHistory("");

        List<String> history = HCCacheUtils.getSearchHistory();
        assertEquals(20, history.size());
        assertEquals(Arrays.asList("k5", "k21", "k20"), history.subList(0, 3));
        assertEquals("k2", history.get(19));
        assertFalse(history.contains("k1"));
    }
}
