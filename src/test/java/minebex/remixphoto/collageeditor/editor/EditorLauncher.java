package minebex.remixphoto.collageeditor.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Opens the real Editor on a real photo, the way the home screen does, for the Editor tests. */
public final class EditorLauncher {

    private EditorLauncher() {
    }

    /** Writes a width x height PNG: left half red, right half blue. Returns its file. */
    public static File writePhoto(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // For an odd width the middle column goes blue, so width 5 gives red columns 0..1 and blue
        // 2..4.
        bitmap.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // The same name overwrites the earlier file.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The intent the home screen starts the Editor with. */
    public static Intent intentFor(File photo) {
        return new Intent(RuntimeEnvironment.getApplication(), Editor.class)
                .putExtra("selectedImagePath", photo.getAbsolutePath());
    }

    /** Writes a 600x400 photo and opens it in the Editor, ready on the adjust tab. */
    public static Editor open() throws IOException {
        return open(intentFor(writePhoto("photo.png", 600, 400)));
    }

    /** Starts the Editor with the intent and runs its start-up timers to the end. */
    public static Editor open(Intent intent) {
        // AsyncTasks (the preview task, the saves) run at once, their results on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() takes the activity through create, start and resume and on to visible.
        Editor editor = Robolectric.buildActivity(Editor.class, intent).setup().get();
        settle();
        return editor;
    }

    /** Runs every timer and posted task due within the next two seconds. */
    public static void settle() {
        // Advances the paused main looper's clock by two seconds; anything due later stays queued
        // until the next call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Clicks the editor's view with that id as a tap does, then lets its timers run. */
    public static void click(Editor editor, int id) {
        editor.findViewById(id).performClick();
        settle();
    }

    /** Drags the bar to progress as a user's touch does: start tracking, move, let go. */
    public static void drag(SeekBar bar, int progress) {
        // setProgress alone reports fromUser as false and skips the tracking callbacks, so both
        // callbacks are called around it. Progress is clamped to the bar's range.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        settle();
    }

    /** Sends the view one touch event at the given event time (ms), as a finger does. */
    public static void touch(View view, int action, long time, float x, float y) {
        // Callers pass growing event times so gesture code that measures intervals sees their
        // gaps.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
