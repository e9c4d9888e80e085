/*
 * Shows tools as rows with an icon, a label and, where the layout has one, a star that toggles
 * whether the tool is saved as a favourite in an ItemDatabase. The ViewMode picks between the
 * list_item and fav_item layouts and decides which index an icon tap reports to the hosting
 * context, which must implement ClickListener. A star tap looks the tool up in the database by
 * icon resource, then deletes or inserts it. It sets the shared ItemState's favourite flag to
 * match and rebinds every row so the star image follows. The last four rows of the list swap the
 * star for an ad area or hide both.
 */
package com.pro.appal.suols.smarttools.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.ToolData.ViewMode;
import com.pro.appal.suols.smarttools.data.ItemDatabase;
import com.pro.appal.suols.smarttools.data.ItemState;
import com.pro.appal.suols.smarttools.data.SavedItem;

import java.util.ArrayList;
import java.util.List;

public class ToolAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ItemState> items;
    private int layoutRes;
    private ViewMode mode;
    /**
     * Written only just before a new favourite is inserted, and used only as the position stored
     * with it.
     */
    private int favPosition;

    private final Toast toast;
    /**
     * A separate ItemDatabase opened by this adapter; every star tap reads and writes through it.
     */
    private final ItemDatabase database;
    private final Activity activity;

    public interface ClickListener {

        void onToolClick(int index);

    }

    public ToolAdapter(Activity activity, Context context, ArrayList<ItemState> items, ViewMode mode) {

        database = new ItemDatabase(context);

        toast = new Toast(context);

        this.items = items;
        this.activity = activity;

        setup(context, mode);

    }

    private void setup(Context context, ViewMode mode) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mode = mode;

        // List rows use list_item and Favourite rows use fav_item; the layout decides whether the
        // fav and adtv views exist.
        switch(this.mode) {

            case List:

                layoutRes = R.layout.list_item;

                break;

            case Favourite:

                layoutRes = R.layout.fav_item;

                break;

        }

    }

    @Override
    public int getItemCount() {

        return items.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        return createHolder(parent, i);

    }

    /**
     * Builds a new Toast on each call from toast_layout, writing message into its texttoast
     * TextView, so earlier toasts are not reused.
     */
    public void showToast(Activity mContext, String message, String length) {

        LayoutInflater inflater = mContext.getLayoutInflater();

        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) mContext.findViewById(R.id.toastcustom));

        TextView text = (TextView) layout.findViewById(R.id.texttoast);
        text.setText(message);

        Toast toast = new Toast(mContext);
        toast.setView(layout);

        // Any length other than "short" gives the long duration; a null length throws.
        if(length.equals("short")) {

            toast.setDuration(Toast.LENGTH_SHORT);

        } else {

            toast.setDuration(Toast.LENGTH_LONG);

        }

        toast.show();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((ToolHolder)holder, position);

    }

    public void bindItem(final ToolHolder holder, final int position) {

        // Final so the click listeners below can capture it; they change this same ItemState
        // object that the caller passed in the list.
        final ItemState item = items.get(position);

        holder.icon.setImageResource(item.getResource());
        holder.label.setText(item.getLabel());

        // findViewById returns null when the inflated layout has no fav view, and then no star or
        // ad handling happens for that row.
        if(holder.favButton != null) {

            if(item.getFavourite() == 1) {

                holder.favButton.setImageResource(R.drawable.ic_star);

            } else {

                holder.favButton.setImageResource(R.drawable.ic_starborder);

            }

            if(holder.favButton != null) {

                // The last two rows show the ad container instead of the star; the two before them show neither.
                if(position == items.size()-1 || position == items.size()-2) {

                    holder.favButton.setVisibility(View.INVISIBLE);
                    holder.adContainer.setVisibility(View.VISIBLE);

                } else {

                    // With 10 items, rows 8 and 9 took the branch above, and rows 6 and 7 land
                    // here and hide both views.
                    if(position == items.size()-3 || position == items.size() - 4) {

                        holder.favButton.setVisibility(View.INVISIBLE);
                        holder.adContainer.setVisibility(View.INVISIBLE);

                    } else {

                        // In the same 10-item list, rows 0 to 5 show the star and hide the ad
                        // container.
                        holder.favButton.setVisibility(View.VISIBLE);
                        holder.adContainer.setVisibility(View.INVISIBLE);

                    }

                }

            }

            // The star state is decided by the database, not by the cached flag: a matching saved
            // item means remove, and no match means add.
            holder.favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TextView text = new TextView(context);

                    text.setTextSize(20);
                    text.setBackgroundColor(ContextCompat.getColor(context, R.color.black));

                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);

                    toast.setView(text);

                    // This local list of saved items hides the adapter's items field inside the
                    // listener.
                    List<SavedItem> items = database.getAllItems();

                    boolean found = false;

                    for (int j = 0; j < items.size(); j++) {

                        SavedItem savedItem = items.get(j);

                        // Saved items are matched only by icon resource id, the same key
                        // deleteItem is given.
                        if(item.getResource() == savedItem.getResource()) {

                            database.deleteItem(item.getResource());
                            item.setFavourite(0);

                            // Rebinding every row redraws the star from the flag that was just
                            // cleared.
                            notifyDataSetChanged();

                            showToast(activity, "Tool removed from favourites", "short");

                            found = true;
                            break;

                        }

                    }

                    if(!found) {

                        showToast(activity, "Tool saved to favourites", "short");

                        // The saved position is the row in this list, which differs from the
                        // tool's position when the list is filtered.
                        favPosition = position;

                        // Stores the icon resource, the label, the current row position and the
                        // flag 1.
                        database.insertItem(new SavedItem(item.getResource(), item.getLabel(), favPosition, 1));
                        item.setFavourite(1);

                        // Rebinding redraws this row's star filled, now that its flag is 1.
                        notifyDataSetChanged();

                    }

                }
            });
        }

        // A cast failure here means the hosting context does not implement ClickListener; nothing
        // is reported for other modes.
        holder.icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // List mode reports the row position; Favourite mode reports the tool's position, so
                // the listener always gets the index into the full tool list.
                switch (mode) {

                    case List:

                        ((ClickListener)context).onToolClick(position);

                        break;

                    case Favourite:

                        ((ClickListener)context).onToolClick(item.getPosition());

                        break;

                }

            }

        });

    }

    public ToolHolder createHolder(ViewGroup parent, int type) {

        // Inflated with no parent, so the row root's layout_ attributes are not turned into layout
        // params, and the layout manager supplies default ones.
        View view = inflater.inflate(layoutRes, null);

        return new ToolHolder(view);

    }

    /**
     * favButton and adContainer are null when the chosen layout lacks the fav or adtv ids; only
     * favButton is checked before use.
     */
    class ToolHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final ImageView favButton;
        private final TextView label;
        private final RelativeLayout adContainer;

        ToolHolder(View view) {

            super(view);

            icon = (ImageView) view.findViewById(R.id.iv);
            favButton = (ImageView) view.findViewById(R.id.fav);
            label = (TextView) view.findViewById(R.id.tv);
            adContainer = (RelativeLayout) view.findViewById(R.id.adtv);

        }

    }


}
