/*
 * Builds the navigation drawer. onCreate loads the label and icon arrays, onCreateView turns them
 * into a RecyclerView list, and setUp, called by the host activity with the drawer container id,
 * the layout and the toolbar, wires the open/close toggle. RecyclerTouchListener catches taps on
 * rows; each tap goes to the activity's DrawerItemListener and then closes the drawer. The open
 * flag is static, so other classes can read it without a reference to this fragment. Both setUp
 * and setItemClickListener must be called before the user taps a row.
 */
package com.pro.appal.suols.smarttools;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentDrawer extends Fragment {

    /**
     * Filled in onCreate. buildDrawerItems pairs the two arrays by index, so icon i belongs to
     * label i, and an icon of 0 marks a row with no image.
     */
    private static String[] drawerLabels = null;
    private static int[] drawerIcons = null;
    /**
     * Set by setUp and by the toggle callbacks. The views belong to this fragment's activity; the
     * static open flag is owned by the last fragment to run setUp.
     */
    public DrawerLayout drawerLayout;
    public static boolean drawerOpen;
    public View drawerContainer;
    private DrawerItemListener itemClickListener;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * The id is looked up in the activity, not in this fragment's view, because the drawer
     * container belongs to the activity layout.
     */
    public void setUp(int id, DrawerLayout layout, final Toolbar toolbar) {
        drawerContainer = getActivity().findViewById(id);
        drawerLayout = layout;
        this.drawerToggle = new ActionBarDrawerToggle(getActivity(), layout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu so the activity can show or hide items according to
                // the drawer state.
                getActivity().invalidateOptionsMenu();
                drawerOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
                drawerOpen = false;
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar as the drawer slides. At offset 0 the alpha is 1, halfway
                // (0.5) it is 0.75, and fully open (1) it is 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState runs after the layout's pending work, so the toggle icon matches whether the
        // drawer was restored open or closed.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    public interface DrawerItemListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setItemClickListener(DrawerItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FragmentDrawer() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity, so it requires the fragment to be attached; buildDrawerItems depends
        // on these arrays being set here.
        drawerLabels = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
        drawerIcons = new int[]{R.drawable.ic_homen, R.drawable.ic_sharen, R.drawable.ic_raten, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Static and reads the static arrays, so it works only after some instance's onCreate has run.
     * It creates one item per label and takes the icon at the same index.
     */
    public static List<NavDrawerItem> buildDrawerItems() {
        List<NavDrawerItem> items = new ArrayList<>();

        for (int i = 0; i < drawerLabels.length; i++) {
            NavDrawerItem item = new NavDrawerItem();
            item.setName(drawerLabels[i]);
            item.setImageRes(drawerIcons[i]);
            items.add(item);
        }

        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        NavDrawerAdapter adapter = new NavDrawerAdapter(getActivity(), FragmentDrawer.buildDrawerItems());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tap forwards the row position to the activity and then closes the drawer;
        // itemClickListener must already be set.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                itemClickListener.onDrawerItemSelected(view, position);
                drawerLayout.closeDrawer(drawerContainer);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return layout;
    }

    /**
     * Turns raw touches on the list into row clicks. The GestureDetector decides when a touch
     * counts as a tap, and the child view under the finger gives the row.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener listener;

        RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true on tap-up is what lets onInterceptTouchEvent report a click
                    // for the event that completes a tap.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Looks up the row under the press point; presses between rows find no child
                    // and are ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every event goes to the detector, but onItemClick fires only for the event it
            // reports as a finished single tap over a row.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildPosition(child));
            }
            // Always returning false means the list never takes over the gesture, so scrolling and
            // the row views still receive touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }


    public interface ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
