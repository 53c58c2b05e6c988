package minebex.remixphoto.collageeditor.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryUtilsTest {

    @Test
    public void sampleSizeIsTheSmallerOfEstimateAndLimit() {
        Context context = RuntimeEnvironment.getApplication();
        // The limit is memory / sqrt(count), here 1 and 800 / 2.
        assertEquals(1, MemoryUtils.calculateSampleSize(context, 1, 1f));
        assertEquals(400, MemoryUtils.calculateSampleSize(context, 4, 800f));
        // With a limit far above it, the estimate sqrt(available / (count * 60)) decides; the
        // free memory moves a little between the calls.
        double estimate = Math.sqrt(MemoryUtils.getAvailableMemory() / 60);
        assertEquals(estimate, MemoryUtils.calculateSampleSize(context, 1, 1e9f), estimate * 0.05);
    }

    @Test
    public void aZeroEstimateGivesTheLimit() {
        // So many images leave less than one byte each: the estimate is 0.
        int limit = (int) (1e6 / Math.sqrt(Integer.MAX_VALUE));
        assertEquals(limit, MemoryUtils.calculateSampleSize(RuntimeEnvironment.getApplication(), Integer.MAX_VALUE, 1e6f));
    }
}
