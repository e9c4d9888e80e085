/*
 * Shows every tool in a three-column grid, marking those already stored as favourites. onCreate
 * opens an ItemDatabase, calls loadTools to build one ItemState per tool label, and passes the
 * list to a ToolAdapter in List mode. A tool counts as a favourite when its icon resource matches
 * a saved item. onCreateView only inflates the layout and attaches that adapter. The list and
 * adapter are built in onCreate, so a recreated view reuses them.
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

import com.pro.appal.suols.smarttools.ToolData.ViewMode;
import com.pro.appal.suols.smarttools.adapters.ToolAdapter;
import com.pro.appal.suols.smarttools.data.ItemDatabase;
import com.pro.appal.suols.smarttools.data.ItemState;
import com.pro.appal.suols.smarttools.data.SavedItem;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Opened in onCreate; it must be set before loadTools runs, or loadTools throws a
     * NullPointerException.
     */
    private ItemDatabase favourites;
    private ToolAdapter adapter;

    /**
     * The adapter is given this same list object, so star taps that change an ItemState's
     * favourite flag are also seen here.
     */
    private ArrayList<ItemState> tools = new ArrayList<>();

    public HomeFragment() {

    }

    /**
     * Assumes ToolData.toolIconIds is at least as long as ToolData.toolLabels; a tool's row number becomes
     * its position. Calling this twice appends a second copy of every tool.
     */
    public void loadTools() {

        List<SavedItem> favouriteItems = favourites.getAllItems();

        for (int i = 0; i < ToolData.toolLabels.length; i++) {

            ItemState state = new ItemState();

            state.setLabel(ToolData.toolLabels[i]);
            state.setResource(ToolData.toolIconIds[i]);
            state.setPosition(i);

            boolean itemWasFound = false;

            // Matching uses only the icon resource id, so two tools that share an icon would both
            // show as favourites.
            for (SavedItem item : favouriteItems) {

                if(item.getResource() == state.getResource()) {

                    itemWasFound = true;
                    break;

                }

            }

            // 1 marks a favourite, 0 a plain tool; ToolAdapter reads these values to pick
            // the star image.
            state.setFavourite(itemWasFound ? 1 : 0);

            tools.add(state);

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        // getContext is non-null here because onCreate runs after the fragment is attached.
        favourites = new ItemDatabase(getContext());

        loadTools();

        // The adapter is created before any view exists, so onCreateView can simply attach it each
        // time.
        adapter = new ToolAdapter(getActivity(), getContext(), tools, ViewMode.List);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recylerView);
        int columns = 3;
        // With 3 columns, tools 0 to 2 fill the first row, 3 to 5 the second, and so on.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        recyclerView.setAdapter(adapter);


       return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();

    }
}
