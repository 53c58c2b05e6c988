package minebex.remixphoto.collageeditor.utils;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class MemoryUtils {

    private static String TAG = MemoryUtils.class.getName();

    static {
        new AtomicInteger(1);
        TAG = MemoryUtils.class.getName();
        TAG = MemoryUtils.class.getSimpleName();
    }


    /**
     * Limit shrinks with the square root of the count; for example memory 800 and imageCount 4 gives
     * 400.
     */
    private static int computeLimit(int imageCount, float memory) {
        int limit = (int) (memory / Math.sqrt(imageCount));
        Log.e(TAG, "limit = " + limit);
        return limit;
    }

    /**
     * Bytes still free in the Java heap minus native heap use; this can be negative.
     */
    public static double getAvailableMemory() {
        double max = Runtime.getRuntime().maxMemory();
        double total = Runtime.getRuntime().totalMemory();
        double free = Runtime.getRuntime().freeMemory();
        return max - (total - free) - Debug.getNativeHeapAllocatedSize();
    }

    public static void logFreeMemory(Context context) {
        Log.e(TAG, "free memory own method = " + (getAvailableMemory() / 1048576.0d));
    }

    /**
     * The result is the square root of available memory over imageCount times divider, capped by
     * computeLimit; imageCount of zero gives an infinite ratio, so the cap decides.
     */
    public static int calculateSampleSize(Context context, int imageCount, float memory) {
        float divider;
        // On API 11 and below the caller's memory value is replaced with 800.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            divider = 160.0f;
            memory = 800.0f;
        } else {
            divider = 60.0f;
        }
        Log.e(TAG, "divider = " + divider);
        double available = getAvailableMemory();
        double perImageMem = imageCount * divider;
        int sampleSize = (int) Math.sqrt(available / perImageMem);
        // A negative or zero estimate falls back to the computed limit.
        if (sampleSize <= 0) {
            sampleSize = computeLimit(imageCount, memory);
        }
        return Math.min(sampleSize, computeLimit(imageCount, memory));
    }
}
