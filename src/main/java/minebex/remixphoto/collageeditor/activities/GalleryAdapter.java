package minebex.remixphoto.collageeditor.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.j;
import com.bumptech.glide.load.p.f.c_2;

import java.util.ArrayList;
import java.util.List;

import minebex.remixphoto.collageeditor.R;

class GalleryAdapter extends RecyclerView.f_2<RecyclerView.c0> {
    Context context;
    List<String> items = new ArrayList<>();

    public static class ImageViewHolder extends RecyclerView.c0 {
        ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.item_img);

        }
    }

    public GalleryAdapter(Context context, List<String> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int c() {
        // Item count follows the list passed in; the list is held, not copied.
        return this.items.size();
    }

    @Override
    public void o(RecyclerView.c0 c0Var, int i) {
        // Each cell loads the path at position i through Glide into the holder's thumbnail. The
        // holder must be an ImageViewHolder created by s().
        j dontAnimate = ((j) ((j) com.bumptech.glide.b_2.u(this.context).s(this.items.get(i)).x0(0.5f).R(200, 200)).e(com.bumptech.glide.load.n.j.a)).y0(new c_2().e());
        dontAnimate.q0(((ImageViewHolder) c0Var).thumbnail);
    }

    @Override
    public RecyclerView.c0 s(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_list_item, viewGroup, false);
        return new ImageViewHolder(inflate);
    }
}
