/*
 * Checks, under Robolectric, that two clicks on a view, one right after the other, reach a
 * NoDoubleClickListener's onNoDoubleClick only once.
 */
package com.renralia.gtb.customui.listener;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoDoubleClickListenerTest {
    @Test
    public void aSecondTapWithinASecondIsIgnored() {
        // A one-element array lets the anonymous listener raise the count.
        final int[] taps = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                taps[0]++;
            }
        });
        button.performClick();
        button.performClick();
        assertEquals(1, taps[0]);
    }
}
