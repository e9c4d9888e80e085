/*
 * Shows the saved favourite items in a three-column grid. onCreate opens the item database and
 * binds an ToolAdapter, in Favourite mode, to a single list this fragment owns. Whenever the
 * fragment becomes visible to the user, the list is cleared, refilled from the database, and the
 * adapter is notified; a page shown before onCreate is filled there. The adapter holds that same
 * list object, so refilling it in place is what updates the grid.
 */
package com.pro.appal.suols.smarttools;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.appal.suols.smarttools.adapters.ToolAdapter;
import com.pro.appal.suols.smarttools.data.ItemDatabase;
import com.pro.appal.suols.smarttools.data.ItemState;
import com.pro.appal.suols.smarttools.data.SavedItem;

import java.util.ArrayList;
import java.util.List;

public class FavouritesFragment extends Fragment {

    private ItemDatabase favouriteStore;
    private ToolAdapter adapter;
    /**
     * Shared with the adapter. Clear and refill it rather than assigning a new list, or the
     * adapter keeps showing the old contents.
     */
    private ArrayList<ItemState> favourites = new ArrayList<>();

    /**
     * Appends every stored item, so callers must clear the list first; an empty store only shows a
     * toast. Stored fields are copied across under the same names, except text, which goes to
     * label.
     */
    public void loadFavourites() {
        List<SavedItem> items = favouriteStore.getAllItems();
        if (items.size() <= 0) {
            showToast(getActivity(), "No Favourite Apps To Show", "short");

        }
        for (int i = 0; i < items.size(); i++) {
            SavedItem item = items.get(i);
            ItemState state = new ItemState();
            state.setResource(item.getResource());
            state.setLabel(item.getText());
            state.setPosition(item.getPosition());
            state.setFavourite(item.getFavourite());
            favourites.add(state);

            String log = "Id: " + item.getId() + " ,Text: " + item.getText() + " ,resource: " + item.getResource() + " ,position: " + item.getPosition();

        }
    }
    /**
     * Any length other than the exact string "short" gives a long toast; length must not be null.
     */
    public void showToast(Activity activity, String info, String length) {
        View view = activity.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toastcustom));
        TextView txtTmsg = (TextView) view.findViewById(R.id.texttoast);
        txtTmsg.setText(info);
        Toast toast = new Toast(activity);
        toast.setView(view);
        if (length.equals("short")) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else
            toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favouriteStore = new ItemDatabase(getContext());
        // Created once per fragment instance, so a recreated view reuses the same adapter and
        // list.
        adapter = new ToolAdapter(getActivity(), getContext(), favourites, ToolData.ViewMode.Favourite);
        // The pager may have shown this page before it was created; it is filled here then.
        if (getUserVisibleHint()) {
            loadFavourites();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home1, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recylerView);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloading on every show picks up changes to the favourites made since the last load. A
        // show before onCreate has set favouriteStore and adapter is left to onCreate.
        if (isVisibleToUser && adapter != null) {
            favourites.clear();
            loadFavourites();
            adapter.notifyDataSetChanged();
        }
    }
}
