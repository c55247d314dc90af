package air.svran.wdg.picselected;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvilia.izzb.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A grid of chosen pictures (local paths or addresses), four to a row, ending with a "+" cell.
 * Tapping "+" asks the listener to add pictures; each picture has a "×" to remove it (unless
 * deleting is turned off) and tapping it tells the listener too.
 */
public class SvranPicSelectedView extends RecyclerView {

    private static final int SPAN = 4;

    private final List<String> paths = new ArrayList<>();
    private boolean canDelete = true;
    private onPicChangeListener listener;

    public SvranPicSelectedView(Context context) {
        this(context, null);
    }

    public SvranPicSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN));
        setNestedScrollingEnabled(false);
        setAdapter(new PicAdapter());
    }

    /** Adds one picture at the end; a blank path is ignored. */
    public void addPhoto(String path) {
        if (path == null || path.trim().isEmpty()) return;
        paths.add(path);
        getAdapter().notifyDataSetChanged();
    }

    /** Adds the pictures at the end, in order. */
    public void addPhotosPath(List<String> list) {
        if (list == null) return;
        for (String path : list) {
            if (path != null && !path.trim().isEmpty()) paths.add(path);
        }
        getAdapter().notifyDataSetChanged();
    }

    /** Every picture shown, in order. */
    public List<String> getPhotoPaths() {
        return new ArrayList<>(paths);
    }

    /** The pictures that are files on this device (not addresses), in order: the ones still to upload. */
    public List<File> getPhotoFiles() {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            if (!isAddress(path)) files.add(new File(path));
        }
        return files;
    }

    public void removeAll() {
        paths.clear();
        getAdapter().notifyDataSetChanged();
    }

    /** Whether pictures show the "×" that removes them. */
    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnPicChangeListener(onPicChangeListener listener) {
        this.listener = listener;
    }

    public void setPicChangeListener(onPicChangeListener listener) {
        this.listener = listener;
    }

    private static boolean isAddress(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * What the grid reports. Adding is the owner's job (it picks pictures and calls addPhoto); a
     * removal has already happened when onDelPhoto is called.
     */
    public abstract static class onPicChangeListener {
        /** "+" was tapped; photos are the pictures shown now. */
        public void onAddPhotoClick(List<String> photos) {
        }

        /** The picture at position was removed. */
        public void onDelPhoto(String path, int position) {
        }

        /** The picture at position was tapped. */
        public void onPhotoClick(String path, int position, ImageView imageView) {
        }
    }

    /** A cell as tall as it is wide. */
    private static class SquareLayout extends FrameLayout {
        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    private static class Cell extends ViewHolder {
        final ImageView image;
        final TextView delete;

        Cell(SquareLayout root, ImageView image, TextView delete) {
            super(root);
            this.image = image;
            this.delete = delete;
        }
    }

    private class PicAdapter extends Adapter<Cell> {
        @Override
        public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
            SquareLayout root = new SquareLayout(context);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
            delete.setGravity(Gravity.CENTER);
            root.addView(delete, new FrameLayout.LayoutParams(pad * 5, pad * 5, Gravity.TOP | Gravity.END));
            return new Cell(root, image, delete);
        }

        @Override
        public void onBindViewHolder(final Cell cell, int position) {
            if (position == paths.size()) {
                // The last cell adds pictures.
                Glide.with(cell.image).clear(cell.image);
                cell.image.setScaleType(ImageView.ScaleType.CENTER);
                cell.image.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
                cell.image.setImageResource(android.R.drawable.ic_input_add);
                cell.delete.setVisibility(GONE);
                cell.image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAddPhotoClick(getPhotoPaths());
                    }
                });
                return;
            }
            final String path = paths.get(position);
            cell.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.image.setBackgroundColor(Color.TRANSPARENT);
            Glide.with(cell.image).load(path).apply(GlideUtils.defOpts()).into(cell.image);
            cell.delete.setVisibility(canDelete ? VISIBLE : GONE);
            cell.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = cell.getAdapterPosition();
                    if (listener != null && pos != NO_POSITION && pos < paths.size()) {
                        listener.onPhotoClick(paths.get(pos), pos, cell.image);
                    }
                }
            });
            cell.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = cell.getAdapterPosition();
                    if (pos == NO_POSITION || pos >= paths.size()) return;
                    String removed = paths.remove(pos);
                    notifyDataSetChanged();
                    if (listener != null) listener.onDelPhoto(removed, pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size() + 1;
        }
    }
}
