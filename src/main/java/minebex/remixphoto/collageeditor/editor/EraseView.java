/*
 * Erases parts of a view-sized mask bitmap by tracing touch strokes with a paint in CLEAR mode,
 * which turns touched pixels transparent. Touch events only extend a path. Each onDraw shows the
 * mask and then paints that path into it. Undo and redo work on full bitmap snapshots: one is
 * pushed when a stroke begins, and the undo stack's top entry always matches what is shown after
 * an undo or redo. Setup is lazy and runs on the first draw or setter call. It needs the view to
 * be laid out, since Bitmap.createBitmap rejects a zero width or height.
 */
package minebex.remixphoto.collageeditor.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class EraseView extends View {

    /**
     * Holds the stroke in progress; it is cleared when the finger lifts.
     */
    private Path strokePath;
    private Canvas maskCanvas;
    private Paint brushPaint;

    private Bitmap maskBitmap;

    private float brushSize;
    /**
     * Only stored and returned here; changing it has no effect on the paint.
     */
    private float lastBrushSize;

    /**
     * Full-bitmap snapshots, oldest first; undo never removes the last one.
     */
    private  ArrayList<Bitmap> undoStack;
    private  ArrayList<Bitmap> redoStack;
    /**
     * Set at touch down; cleared when undo pushes the current mask as a snapshot so the latest
     * stroke can be redone.
     */
    Boolean hasChanges = false;
    /**
     * Set when undo reaches a single snapshot; the next touch down then skips pushing, because
     * that state is already on top.
     */
    Boolean atBaseState = false;

    public EraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        undoStack = new  ArrayList<Bitmap>();
        redoStack = new  ArrayList<Bitmap>();
    }

    /**
     * The corner radius of 1600 pixels turns the stroke's joints into smooth curves.
     */
    public void initCanvas() {
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        brushSize = 5.0f;
        lastBrushSize = brushSize;

        brushPaint = new Paint(Paint.DITHER_FLAG);

        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setAntiAlias(true);
        brushPaint.setPathEffect(new CornerPathEffect(40 * 40));
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);

        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brushPaint.setMaskFilter(new BlurMaskFilter(1f, BlurMaskFilter.Blur.SOLID));

        strokePath = new Path();

        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawBitmap(maskBitmap, 0, 0, null);
    }

    /**
     * Displays a copy, so later strokes never alter the stored snapshot.
     */
    public void redo() {
        if (redoStack.size() > 0) {
            undoStack.add(redoStack.remove(redoStack.size() - 1));
            maskBitmap = undoStack.get(undoStack.size() - 1).copy(maskBitmap.getConfig(), maskBitmap.isMutable());
            maskCanvas = new Canvas(maskBitmap);
            invalidate();
        }
    }

    /**
     * Trace: touch down pushes blank M0, and the stroke yields M1. Undo then pushes M1, moves it
     * to redo and shows a copy of M0. One snapshot is left, so atBaseState is set, and the next
     * stroke pushes nothing.
     */
    public void undo() {
        if (hasChanges) {
            undoStack.add(maskBitmap.copy(maskBitmap.getConfig(), maskBitmap.isMutable()));
            hasChanges = false;
        }
        if (undoStack.size() > 1) {
            redoStack.add(undoStack.remove(undoStack.size() - 1));
            maskBitmap = undoStack.get(undoStack.size() - 1).copy(maskBitmap.getConfig(), maskBitmap.isMutable());
            maskCanvas = new Canvas(maskBitmap);
            invalidate();
            if (undoStack.size() == 1) {
                atBaseState = true;
            }
        }
    }

    public float getLastBrushSize() {
        return lastBrushSize;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (maskCanvas == null) {
            initCanvas();
        }
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        // The whole stroke so far is drawn into the mask on every draw; repeating a CLEAR path
        // does not change pixels that are already cleared.
        maskCanvas.drawPath(strokePath, brushPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasChanges = true;
                // A new stroke starts a new branch of history, so the undone snapshots are dropped.
                redoStack.clear();
                if (atBaseState) {
                    atBaseState = false;

                } else {
                    undoStack.add(maskBitmap.copy(maskBitmap.getConfig(), maskBitmap.isMutable()));
                }
                strokePath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                strokePath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                strokePath.lineTo(touchX, touchY);
                strokePath.reset();
                break;
            // Other actions, cancel among them, are not consumed and trigger no redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void setBrushSize(float brushSize) {
        // Input is in dp; converted to pixels for the stroke width. The brush is set up first if
        // the view has not been drawn yet.
        if (maskCanvas == null) {
            initCanvas();
        }
        this.brushSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                brushSize, getResources().getDisplayMetrics());
        brushPaint.setStrokeWidth(this.brushSize);
        brushPaint.setMaskFilter(new BlurMaskFilter(1f, BlurMaskFilter.Blur.SOLID));
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Replaces the mask with a fresh view-sized bitmap; undo and redo stacks are left as they
        // are. The brush and path are set up first if the view has not been drawn yet.
        if (maskCanvas == null) {
            initCanvas();
        }
        // The bitmap is drawn unscaled at the top-left corner, so any part beyond the view's size
        // is cropped.
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        strokePath.reset();
        invalidate();
    }

    public void setLastBrushSize(float lastBrushSize) {
        this.lastBrushSize = lastBrushSize;
    }
}
