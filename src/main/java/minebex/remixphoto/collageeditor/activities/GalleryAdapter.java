/*
 * Feeds a RecyclerView with image cells, one per path string in the list given to the constructor.
 * onCreateViewHolder inflates gallery_list_item and wraps it in ImageViewHolder, which keeps the
 * item_img view; onBindViewHolder then loads the path at the bound position through Glide into
 * that view. The list is held, not copied, so its size drives getItemCount directly.
 */
package minebex.remixphoto.collageeditor.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

import minebex.remixphoto.collageeditor.R;

class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<String> items = new ArrayList<>();

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.item_img);

        }
    }

    public GalleryAdapter(Context context, List<String> list) {
        this.context = context;
        // Keeps the caller's list object, so later edits by the caller change what the adapter
        // reports; a null list would fail in getItemCount.
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cell loads the path at its position through Glide into the holder's thumbnail. The
        // holder must be an ImageViewHolder created by onCreateViewHolder().
        RequestBuilder dontAnimate = Glide.with(this.context).load(this.items.get(position)).thumbnail(0.5f).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).transition(new DrawableTransitionOptions().dontTransition());
        // The request shows a half-size thumbnail first, decodes at 200x200, caches on disk with
        // DiskCacheStrategy.ALL and has no cross-fade.
        dontAnimate.into(((ImageViewHolder) holder).thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed only so the item's layout params resolve.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_list_item, viewGroup, false);
        return new ImageViewHolder(itemView);
    }
}
