/*
 * Checks FilterAdapter's selection highlight on a real horizontal RecyclerView. Each item shows
 * one image resource, the selected item takes the highlight colour, and selection changes reach
 * two listeners. setUp gives the adapter colour resource ids and a starting position of 1. It
 * registers a click listener and a selection listener that both log into heard, so tests can
 * assert the order of callbacks. Holders are read back by adapter position after a manual measure
 * and layout.
 */
package minebex.remixphoto.collageeditor.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import minebex.remixphoto.collageeditor.R;
import minebex.remixphoto.collageeditor.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    private static final int[] IMAGES = {R.drawable.f1, R.drawable.f2, R.drawable.f3};

    /**
     * Callbacks in arrival order: "click n" comes from the click listener and "selected n" from
     * the selection listener.
     */
    private final List<String> heard = new ArrayList<>();
    private RecyclerView recyclerView;
    private FilterAdapter adapter;
    /**
     * The resolved colours the adapter is expected to paint, read from the same resources it was
     * given.
     */
    private int normal, highlight;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        normal = activity.getColor(R.color.bar_color);
        highlight = activity.getColor(R.color.selected_color);
        // The last argument, 1, is the position highlighted before any click.
        adapter = new FilterAdapter(IMAGES, i -> heard.add("click " + i), R.color.bar_color, R.color.selected_color, 1);
        adapter.setSelectionListener(i -> heard.add("selected " + i));
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // 1000 by 200 is wide enough to lay out all three items, so every position has a holder.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 200);
    }

    private FilterAdapter.FilterHolder holder(int position) {
        // Returns null for a position that is not laid out, which would make the helpers below
        // throw.
        return (FilterAdapter.FilterHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    private int background(int position) {
        // Item backgrounds are expected to be plain colour drawables; the cast fails if the
        // adapter sets any other kind.
        return ((ColorDrawable) holder(position).itemView.getBackground()).getColor();
    }

    @Test
    public void bindsEachImageAndHighlightsTheStartingPosition() {
        for (int i = 0; i < IMAGES.length; i++) {
            assertEquals(IMAGES[i], shadowOf(holder(i).imageView.getDrawable()).getCreatedFromResId());
        }
        assertEquals(normal, background(0));
        assertEquals(highlight, background(1));
        assertEquals(normal, background(2));
    }

    @Test
    public void aClickMovesTheHighlightAndReportsThePosition() {
        holder(2).itemView.performClick();
        // The selection listener fires before the click listener, and the starting highlight on
        // item 1 is cleared.
        assertEquals(List.of("selected 2", "click 2"), heard);
        assertEquals(2, adapter.getSelectedPosition());
        assertEquals(normal, background(1));
        assertEquals(highlight, background(2));
    }

    @Test
    public void highlightPositionMovesTheHighlightWithoutAClick() {
        // Moves the selection to 0 first, then clears the log so only the programmatic change is
        // checked.
        holder(0).itemView.performClick();
        heard.clear();
        adapter.highlightPosition(2);
        // A programmatic highlight reports a selection but no click.
        assertEquals(List.of("selected 2"), heard);
        assertEquals(normal, background(0));
        assertEquals(highlight, background(2));
        assertEquals(2, adapter.getSelectedPosition());
    }

    @Test
    public void highlightPositionFindsItemsByAdapterPosition() {
        // With no click first, the starting item loses its highlight.
        adapter.highlightPosition(2);
        // Position 1, the starting highlight, is cleared even though it was never clicked.
        assertEquals(normal, background(1));
        assertEquals(highlight, background(2));

        // Scrolled one item along, item 1 is the first child on screen.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 100, 200);
        recyclerView.scrollBy(80, 0);
        // Counting by child index, 1 would land on item 2, the second child on screen; the
        // assertions require item 1 lit and item 2 cleared.
        adapter.highlightPosition(1);
        assertEquals(highlight, background(1));
        assertEquals(normal, background(2));
    }
}
