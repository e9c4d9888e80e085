/*
 * Fills a RecyclerView with images taken from an array of drawable resource ids and loaded with
 * Glide. The ViewMode passed to the constructor picks the row layout in setup and decides which
 * listener interface a tap is reported to. The hosting context must implement the listener for its
 * mode, because the click handler casts context to that interface. In Mirror mode the adapter also
 * keeps one selected item, drawn with a border, and rebinds every row when the selection changes.
 */
package com.pro.appal.suols.smarttools.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.ToolData.ViewMode;

import java.util.ArrayList;

public class ImageAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    private Context context;
    private int [] resIds;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private boolean useBitmaps = false;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so before any tap the first image is drawn with the border.
     */
    private int selectedPosition = 0;
    /**
     * The ImageView that last received the border from a Mirror tap; it is cleared directly on the
     * next tap.
     */
    private ImageView selectedView;
    private ViewMode mode;
    private int layoutRes;

    /**
     * Each listener interface is implemented by the hosting context, not passed in, so the cast in
     * the click handler throws ClassCastException if the context lacks it.
     */
    public interface EffectsListener {

        void onItemClick(int index);

    }

    public interface MirrorListener {

        void onItemSelected(int index);

    }

    interface WallListener {

        void onItemClick(int index);

    }

    interface ListListener {

        void onItemClick(int index);

    }

    public ImageAdapter(Context context, int [] resIds, ViewMode mode, String [] items) {

        this.resIds = resIds;

        setup(context, mode);

    }

    private void setup(Context context, ViewMode mode) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mode = mode;

        switch(this.mode) {

            case Wall:

                layoutRes = R.layout.wall_item;

                break;

            case List:

                layoutRes = R.layout.list_item;

                break;

            case Effects:
            case Mirror:

                layoutRes = R.layout.wall_item;

                break;

        }

    }

    @Override
    public int getItemCount() {

        // The count must come from the same source that bindItem draws from, or binding would
        // index past the end.
        return useBitmaps ? bitmaps.size() : resIds.length;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        return createHolder(parent, i);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ImageHolder) holder, position);

    }

    public void bindItem(final ImageHolder holder, final int position) {

        if(useBitmaps) {

            holder.image.setImageBitmap(bitmaps.get(position));

        } else {

            // centerCrop fills the view, and thumbnail(0.1f) first shows a version one tenth the
            // size while the full image loads.
            Glide.with(context).load(resIds[position]).centerCrop().thumbnail(0.1f).into(holder.image);

            if(position == selectedPosition) {

                holder.image.setBackgroundResource(R.drawable.rounded_border_edittext);

            } else {

                // Colour 0 is transparent; this clears a border left on a recycled view that
                // earlier showed the selected item.
                holder.image.setBackgroundColor(0);

            }
            
        }

        // The listener is set again on every bind, so the captured position always matches the row
        // the view now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (mode) {

                    case Wall:

                        ((WallListener)context).onItemClick(position);

                        break;

                    case List:

                        ((ListListener)context).onItemClick(position);

                        break;

                    case Mirror:

                        // The old view loses its border at once, and notifyDataSetChanged then
                        // redraws every row from selectedPosition. For example, tapping item 3
                        // after item 0 leaves the border only on item 3, even if the old view has
                        // been recycled to another row.
                        if(selectedView != null) {

                            selectedView.setBackgroundColor(0);

                        }

                        holder.image.setBackgroundResource(R.drawable.rounded_border_edittext);

                        selectedView = holder.image;
                        selectedPosition = position;

                        ((MirrorListener)context).onItemSelected(position);

                        notifyDataSetChanged();

                        break;

                    case Effects:

                        ((EffectsListener)context).onItemClick(position);

                        break;


                }

            }

        });

    }

    public ImageHolder createHolder(ViewGroup parent, int type) {

        View view = inflater.inflate(layoutRes, parent, false);

        return new ImageHolder(view);

    }

    /**
     * Requires the row layout to contain an ImageView with id iv; the Wall and List layouts both
     * feed this holder.
     */
    class ImageHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        private final ImageView image;

        ImageHolder(View view) {

            super(view);

            image = (ImageView) view.findViewById(R.id.iv);

        }

    }

}
