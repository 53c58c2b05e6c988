/*
 * Backs a RecyclerView of image thumbnails, one per resource id, and keeps one position drawn with
 * the selected background. The selection changes either from a tap, which the adapter handles
 * itself as the click listener of every item view, or from highlightPosition called by other code.
 * Both paths repaint the old and new item views that are laid out, update selectedPosition and
 * notify selectionListener, and a tap also notifies clickListener. The adapter must be attached to
 * a RecyclerView, and setSelectionListener called, before any selection changes.
 */
package minebex.remixphoto.collageeditor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import minebex.remixphoto.collageeditor.R;

@SuppressLint("InflateParams")
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> implements View.OnClickListener {

    public int[] imageResIds;
    ItemClickListener clickListener;
    SelectionListener selectionListener;
    /**
     * Starts at the constructor's position, so that item shows the selected background until
     * another is chosen.
     */
    private int selectedPosition;
    /**
     * Drawable resource ids applied with setBackgroundResource, not colour values.
     */
    int unselectedBackground, selectedBackground;
    /**
     * Set in onAttachedToRecyclerView and used to look up item views by adapter position.
     */
    RecyclerView recyclerView;


    public FilterAdapter(int[] resIds, ItemClickListener itemClickListener, int normalBackground, int highlightBackground, int position) {
        imageResIds = resIds;
        clickListener = itemClickListener;
        unselectedBackground = normalBackground;
        selectedBackground = highlightBackground;
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void onBindViewHolder(FilterHolder filterHolder, int position) {
        filterHolder.setImageResource(imageResIds[position]);
        // Each bind reapplies the background from selectedPosition, so a recycled view never keeps
        // the highlight of an item it showed before.
        filterHolder.itemView.setBackgroundResource(this.selectedPosition == position ? selectedBackground : unselectedBackground);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the layout params of the item's root element are not
        // resolved against the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bluefish_library_viewitem, null);
        FilterHolder filterHolder = new FilterHolder(itemView);
        filterHolder.bindClickListener(clickListener);
        // Every item view shares this adapter as its click listener, and onClick works out from
        // the view which item was tapped.
        itemView.setOnClickListener(this);
        return filterHolder;
    }

    /**
     * Changes only the stored position and notifies the listener; unlike highlightPosition and
     * onClick, it repaints no view.
     */
    public void select(int position) {
        this.selectedPosition = position;
        this.selectionListener.onItemSelected(position);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Items are found by adapter position among those laid out, so an item off screen gives null.
     * It is then highlighted on its next bind, because selectedPosition is still updated.
     */
    public void highlightPosition(int position) {
        View oldView = this.recyclerView.getLayoutManager().findViewByPosition(selectedPosition);
        if (oldView != null) {
            oldView.setBackgroundResource(unselectedBackground);
        }
        View newView = this.recyclerView.getLayoutManager().findViewByPosition(position);
        if (newView != null) {
            newView.setBackgroundResource(selectedBackground);
        }
        select(position);
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView attachedView) {
        recyclerView = attachedView;
    }

    @Override
    public void onClick(View view) {
        // The position is looked up at click time, so it stays correct after items move; it is
        // RecyclerView.NO_POSITION (-1) if the view is no longer bound.
        int position = recyclerView.getChildAdapterPosition(view);
        // The old item is un-highlighted before selectedPosition is overwritten, because after
        // that step its position is no longer known.
        RecyclerView.ViewHolder previous = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if(previous!= null && previous.itemView!=null) {
            previous.itemView.setBackgroundResource(unselectedBackground);
        }
        selectedPosition = position;
        selectionListener.onItemSelected(position);
        view.setBackgroundResource(selectedBackground);
        // The click listener is told last, after the highlight and the selection listener have
        // been updated.
        clickListener.onItemClick(position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface SelectionListener {
        void onItemSelected(int position);
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public void bindClickListener(ItemClickListener itemClickListener) {
        }

        public FilterHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.filter_image);
        }

        public void setImageResource(int resId) {
            imageView.setImageResource(resId);
        }
    }
}
