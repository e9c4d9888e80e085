/*
 * Shows installed apps as cards in a RecyclerView and lets the user open, share or uninstall them,
 * or select several at once. Each row's holder wires its own click handlers in its constructor and
 * is marked non-recyclable, so the look set there and in bindItem stays with that row. The click
 * handlers keep three pieces of selection state in step: the AppItem's selected flag,
 * MainActivity's static selectedPackages and selectedCount, and the static mode field. A long
 * press starts selection and sets mode 2. While mode is 2 a tap toggles a row, and clearing the
 * last selection sets mode 3, after which taps open apps again.
 */
package com.pro.appal.suols.smarttools.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pro.appal.suols.smarttools.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adapter over the AppItem list passed in; the list's order and size decide the positions every
 * handler reads.
 */
class ApkListAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ArrayList<AppItem> apps;
    /**
     * Title text colours taken before any red styling and used to restore a deselected row; each
     * new holder overwrites the value.
     */
    private ColorStateList defaultTextColors;
    /**
     * When true, each holder this adapter creates starts drawn as selected, but no AppItem flag or
     * MainActivity selection is changed by that.
     */
    private boolean selected = false;
    // 2 while apps are being selected, 3 once the last selection has been cleared
    public static int mode;
    /**
     * Default preferences, used to pass the package name and row position of a pending uninstall
     * to MainActivity.
     */
    SharedPreferences preferences;




    ApkListAdapter(Activity activity, ArrayList<AppItem> apps, boolean selected) {
        super();
        this.apps = apps;
        this.activity = activity;
        this.selected = selected;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    }

    /**
     * Formats epoch milliseconds as an unpadded day, short month name and four-digit year, using
     * the default time zone and locale; each call builds a new SimpleDateFormat.
     */
    private String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");

        return format.format(date);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Fills the row from apps[position] and applies the selected look when needed; it never
     * applies the unselected look, so a row that is not selected keeps whatever look the holder
     * already has.
     */
    public void bindItem(ViewHolder holder, int position) {
        AppItem app = apps.get(position);
        holder.thumbnail.setImageDrawable(app.getIcon());
        // Labels of 24 or more characters are cut to their first 24, so a 30-character label keeps
        // characters 0 to 23 and a label of exactly 24 is shown unchanged.
        String newAppLabel = app.getLabel().length() < 24 ? app.getLabel() : app.getLabel().substring(0, 24);
        holder.title.setText(newAppLabel);
        holder.installDate.setText(formatDate(app.getInstalledDate()) + "");
        holder.sizeView.setText(Formatter.formatShortFileSize(activity, app.apkSize));
        // The listener is cleared before the checkbox state is set below, so setChecked cannot
        // fire an old callback.
        holder.checkBox.setOnCheckedChangeListener(null);

        // Any existing selection makes the activity show its bulk uninstall button and selection
        // label in place of the sort button and title; this method never switches them back.
        if (MainActivity.selectedPackages.size() > 0) {
            MainActivity.uninstallButton.setVisibility(View.VISIBLE);
            MainActivity.sortButton.setVisibility(View.INVISIBLE);
            MainActivity.selectedLabel.setVisibility(View.VISIBLE);
            MainActivity.appLabel.setVisibility(View.GONE);



        }

        if (app.isSelected()) {
            holder.shareButton.setVisibility(View.INVISIBLE);
            holder.uninstallButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            holder.title.setTextColor(0xffff0000);
            holder.installDate.setTextColor(0xffff0000);
            holder.sizeView.setTextColor(0xffff0000);
            // The checkbox is not clickable, so it only shows the state; toggling goes through the
            // card's click handler.
            holder.checkBox.setClickable(false);
            holder.container.setBackgroundResource(R.drawable.card_view_bg);
            MainActivity.uninstallButton.setVisibility(View.VISIBLE);
            MainActivity.sortButton.setVisibility(View.INVISIBLE);
            MainActivity.selectedLabel.setVisibility(View.VISIBLE);
            MainActivity.appLabel.setVisibility(View.GONE);

        }
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.apklist_item, parent, false));
    }

    /**
     * Holds one row's views and handles taps and long presses on the card, plus the row's share
     * and uninstall buttons.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView thumbnail;
        public TextView title;
        private CheckBox checkBox;
        private TextView installDate;
        private TextView sizeView;
        RelativeLayout container;
        Button shareButton, uninstallButton;
        private CardView cardView;

        ViewHolder(View v) {
            super(v);
            this.thumbnail = (ImageView) v.findViewById(R.id.imageView);
            this.title = (TextView) v.findViewById(R.id.title);
            this.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
            this.installDate = (TextView) v.findViewById(R.id.installdate);
            this.sizeView = (TextView) v.findViewById(R.id.size);
            this.shareButton = (Button) v.findViewById(R.id.share);
            this.uninstallButton = (Button) v.findViewById(R.id.unistall);
            this.cardView = (CardView) v.findViewById(R.id.card_view);
            this.container = (RelativeLayout) v.findViewById(R.id.relative);
            this.cardView.setOnClickListener(this);
            this.cardView.setOnLongClickListener(this);
            // Read here, before any red is applied to this row, so the stored colours are the
            // layout's own.
            defaultTextColors = title.getTextColors();

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the handler acts on the
                    // row's current item.
                    AppItem app = apps.get(getAdapterPosition());
                    Intent shareIntent=new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // Sends the installed APK file, taken from applicationInfo.sourceDir, as a
                    // file URI stream through a chooser.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(app.getPackageInfo()
                            .applicationInfo.sourceDir)));
                    activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });

            // The activity must implement OnDeleteListener or the cast throws; the activity is
            // told about the delete before the system uninstall prompt is opened.
            uninstallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((OnDeleteListener) activity).onDeleteRequested(getAdapterPosition());
                    AppItem app = apps.get(getAdapterPosition());
                    // Both values are committed before the prompt starts, so the result handler
                    // for MainActivity.requestCode can tell which app and row the prompt was for.
                    preferences.edit().putString(MainActivity.packageKey, app.getPackageName()).commit();
                    preferences.edit().putInt(MainActivity.indexKey, getAdapterPosition()).commit();

                    // ACTION_DELETE with a package: URI opens the system's uninstall prompt for
                    // that app.
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + app.getPackageName()));
                    activity.startActivityForResult(intent, MainActivity.requestCode);

                }
            });

            // Brings the activity's header controls in line with the current selection each time a
            // holder is created, choosing either the selection set or the normal set.
            if (MainActivity.selectedPackages.size() > 0) {
                MainActivity.uninstallButton.setVisibility(View.VISIBLE);
                MainActivity.sortButton.setVisibility(View.INVISIBLE);
                MainActivity.selectedLabel.setVisibility(View.VISIBLE);
                MainActivity.appLabel.setVisibility(View.GONE);


            }else {
                MainActivity.uninstallButton.setVisibility(View.GONE);
                MainActivity.sortButton.setVisibility(View.VISIBLE);
                MainActivity.selectedLabel.setVisibility(View.GONE);
                MainActivity.appLabel.setVisibility(View.VISIBLE);
            }
            // Draws the row as selected in the same way as bindItem and onLongClick do.
            if (selected) {
                checkBox.setChecked(true);
                shareButton.setVisibility(View.INVISIBLE);
                uninstallButton.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                title.setTextColor(0xffff0000);
                installDate.setTextColor(0xffff0000);
                sizeView.setTextColor(0xffff0000);
                container.setBackgroundResource(R.drawable.card_view_bg);
                checkBox.setClickable(false);

                MainActivity.uninstallButton.setVisibility(View.VISIBLE);
                MainActivity.sortButton.setVisibility(View.INVISIBLE);
                MainActivity.selectedLabel.setVisibility(View.VISIBLE);
                MainActivity.appLabel.setVisibility(View.GONE);



            }

            // The holder is never recycled, so the styling and handlers set here stay tied to this
            // row.
            setIsRecyclable(false);
        }

        @Override
        public void onClick(View view) {
            // Only card taps are handled; the buttons have their own listeners.
            if (view.getId() == R.id.card_view) {
                // In mode 2 a tap toggles this row's selection; in any other mode, including the
                // starting value 0, the tap opens the app.
                if (mode == 2) {
                    AppItem app = apps.get(getAdapterPosition());
                    // The row counts as selected only when both the checkbox and the AppItem flag
                    // say so; otherwise the tap selects it.
                    if (checkBox.isChecked() && app.isSelected()) {
                        shareButton.setVisibility(View.VISIBLE);
                        uninstallButton.setVisibility(View.VISIBLE);
                        checkBox.setVisibility(View.GONE);
                        checkBox.setChecked(false);
                        app.setSelected(false);
                        MainActivity.selectedPackages.remove(app.getPackageName());
                        MainActivity.selectedCount--;
                        MainActivity.updateSelectedLabel(MainActivity.selectedCount);

                        // Clearing the last selection leaves selection mode: mode becomes 3 and
                        // the activity shows its sort button and title again.
                        if (MainActivity.selectedPackages.size() == 0) {
                            mode = 3;
                            MainActivity.uninstallButton.setVisibility(View.GONE);
                            MainActivity.sortButton.setVisibility(View.VISIBLE);
                            MainActivity.selectedLabel.setVisibility(View.GONE);
                            MainActivity.appLabel.setVisibility(View.VISIBLE);
                        }

                        // Restores the colours saved from a title before any red was applied, plus
                        // the white card background.
                        title.setTextColor(defaultTextColors);
                        installDate.setTextColor(defaultTextColors);
                        sizeView.setTextColor(defaultTextColors);
                        container.setBackgroundResource(R.drawable.cardview_bg_white);
                        checkBox.setClickable(true);
                    } else {
                        shareButton.setVisibility(View.INVISIBLE);
                        uninstallButton.setVisibility(View.GONE);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setChecked(true);
                        app.setSelected(true);
                        MainActivity.selectedPackages.add(app.getPackageName());
                        MainActivity.selectedCount++;
                        MainActivity.updateSelectedLabel(MainActivity.selectedCount);
                        title.setTextColor(0xffff0000);
                        installDate.setTextColor(0xffff0000);
                        sizeView.setTextColor(0xffff0000);
                        checkBox.setClickable(false);
                        container.setBackgroundResource(R.drawable.card_view_bg);
                    }
                } else {
                    // Any exception while looking up or starting the app's launch intent, for
                    // example when the app has no launchable activity, is caught, and the tap then
                    // does nothing.
                    AppItem app = apps.get(getAdapterPosition());
                    try {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                        activity.startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (view.getId() == R.id.card_view) {
                AppItem app = apps.get(getAdapterPosition());
                // A long press only selects a row; if the row is already selected, it does
                // nothing.
                if (!app.isSelected()) {
                    shareButton.setVisibility(View.INVISIBLE);
                    uninstallButton.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(true);
                    app.setSelected(true);
                    MainActivity.selectedPackages.add(app.getPackageName());
                    MainActivity.selectedCount++;
                    MainActivity.updateSelectedLabel(MainActivity.selectedCount);
                    title.setTextColor(0xffff0000);
                    installDate.setTextColor(0xffff0000);
                    sizeView.setTextColor(0xffff0000);
                    checkBox.setClickable(false);
                    container.setBackgroundResource(R.drawable.card_view_bg);

                    // Enters selection mode so that later taps toggle rows instead of opening
                    // apps.
                    mode = 2;
                    MainActivity.uninstallButton.setVisibility(View.VISIBLE);
                    MainActivity.sortButton.setVisibility(View.INVISIBLE);
                    MainActivity.selectedLabel.setVisibility(View.VISIBLE);
                    MainActivity.appLabel.setVisibility(View.GONE);
                }
            }
            // Returning true consumes the long press, so the card's click handler does not also
            // run for it.
            return true;
        }
    }

    /**
     * Implemented by the hosting activity, which gets the row position just before the uninstall
     * prompt opens.
     */
    interface OnDeleteListener {
        void onDeleteRequested(int position);
    }
}
