/*
 * Tests the singleton that holds back interstitial ads for a countdown after start and reports
 * when one may be shown. setUp resets the countdown and clears skipAll, because the singleton
 * outlives each test.
 */
package lib.bazookastudio.utils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTimerTest {
    private final InterstitialAdTimer t = InterstitialAdTimer.getInstance();

    @Before
    public void setUp() {
        t.resetTime();
        t.setSkipAll(false);
    }

    private void pass(int s) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void startHoldsAdsUntilCountdownEnds() {
        t.start();
        assertFalse(t.canbeShown());
        assertTrue(t.isRunning());
        // Still blocked after 9 s but free after 11 s, so the countdown ends between them.
        pass(9);
        assertFalse(t.canbeShown());
        pass(2);
        assertTrue(t.canbeShown());
        assertFalse(t.isRunning());
    }

    @Test
    public void secondStartResetAndSkipAll() {
        t.start();
        pass(6);
        // A second start while running does not restart it: 6 + 5 = 11 s from the first start is
        // enough.
        t.start();
        pass(5);
        assertTrue(t.canbeShown());
        t.start();
        // resetTime ends a running countdown at once.
        t.resetTime();
        assertTrue(t.canbeShown());
        assertFalse(t.isRunning());
        // With skipAll set, start never begins a countdown.
        t.setSkipAll(true);
        t.start();
        assertTrue(t.canbeShown());
        assertFalse(t.isRunning());
        t.setSkipAll(false);
    }
}
