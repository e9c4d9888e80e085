package com.pro.appal.suols.smarttools;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Builds items into a scrollable list using the RecyclerView.
 */
class NavDrawerAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so the field is never null, but the constructor replaces it with the
     * caller's list as given.
     */
    private List<NavDrawerItem> items = Collections.emptyList();

    // Constructor for the NavDrawerAdapter.
    NavDrawerAdapter(Context context, List<NavDrawerItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes made to it by the caller show up after the
        // next notify call.
        this.items = items;
    }

    // Get the total number of items in the list to scroll through.
    @Override
    public int getItemCount()
    {
        return items.size();
    }
    
     @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Every row uses one layout, so the view type argument is passed on but never used by
		// createRow.
		return createRow(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createRow only ever returns NavRowHolder instances.
		bindRow((NavRowHolder)holder,position);
    }
	//Instantiates a row view by inflating it with the specified layout resource.
	public NavRowHolder createRow(ViewGroup parent, int type) 
	{
			//Inflate the row view from an XML layout.
			View view = inflater.inflate(R.layout.nav_drawer_row, parent,false);
			//An instance of the NavRowHolder class to encapsulate the row view.
			return new NavRowHolder(view);
	}
	/**
	 * Position i must be within the items list; the image is set as the view background rather
	 * than its content.
	 */
	public void bindRow(NavRowHolder h, int i) {
        NavDrawerItem current = items.get(i);
        h.title.setText(current.getName());
		h.icon.setBackgroundResource(current.getImageRes());
    }
	
	// Holds the views of one drawer row.
	class NavRowHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
		
        NavRowHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
			// Both views must exist in nav_drawer_row or the setters in bindRow fail on null.
			icon = (ImageView) itemView.findViewById(R.id.imaged);
        }
    }

}
