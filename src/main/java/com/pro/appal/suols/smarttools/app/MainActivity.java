/*
 * Lists installed apps in a RecyclerView that is sorted, searched and used to start uninstalls,
 * leaving out system apps, this app and com.android packages. onCreate binds views into fields,
 * wires listeners, then calls loadApps, which rebuilds appList from the PackageManager and sorts
 * it by the mode saved under value_for in MyPrefs. The sort dialog, search box and clear button
 * re-sort or filter appList and install a fresh ApkListAdapter each time. The uninstall button
 * sends one delete request per name in the static selectedPackages, and onActivityResult drops
 * rows whose package is gone.
 */
package com.pro.appal.suols.smarttools.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.appal.suols.smarttools.R;
import com.pro.appal.suols.smarttools.ValueHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Registered as a listener on the default preferences at the end of onCreate.
 */
public class MainActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, ApkListAdapter.OnDeleteListener {
    private RecyclerView recyclerView;
    private ApkListAdapter adapter;
    private SharedPreferences prefs;
    /**
     * Null until onCreate assigns it; loadApps and the listeners show it whenever selectedPackages
     * is not empty.
     */
    static Button uninstallButton;
    /**
     * Full list of listed apps; search results are copies holding its rows, so sorting and removal
     * act on this list.
     */
    ArrayList<AppItem> appList = new ArrayList<>();
    int appCount = 0;
    /**
     * onActivityResult acts only on results whose request code equals this value.
     */
    public static int requestCode = 0;
    /**
     * Key in the default preferences that onActivityResult reads the package name from.
     */
    public static String packageKey = "pending_package";
    public static String indexKey = "pending_index";
    private SharedPreferences.Editor prefsEditor;
    /**
     * No code in this class changes it from false; while false, loadApps empties selectedPackages
     * and each adapter is built with it.
     */
    Boolean selectMode = false;
    int pendingCount = 0;
    public static ImageButton sortButton;
    public RadioGroup sortGroup;
    /**
     * Set only when a sort is chosen in the dialog; loadApps reads the saved value_for rather than
     * this field.
     */
    private int sortMode;
    /**
     * Static so updateSelectedLabel, itself static, can set them; they stay null until onCreate
     * finds them, so that method must not run before then.
     */
    static TextView appLabel, selectedLabel;
    RelativeLayout toolbar;
    EditText searchInput;
    ImageView clearSearchButton;
    public static String selectedPackageName = "";
    /**
     * Static, shared list of package names to uninstall; loadApps clears it for each listed app
     * while selectMode is false, so a reload drops any selection.
     */
    public static ArrayList<String> selectedPackages = new ArrayList<>();
    private SharedPreferences defaultPrefs;
    /**
     * Running count kept beside selectedPackages; loadApps resets it to 0 or adds one per listed
     * app.
     */
    public static int selectedCount = 0;

    /**
     * True when the FLAG_SYSTEM bit is set in the app's flags; loadApps uses it to skip system
     * packages.
     */
    private boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * Asks the PackageManager for the app's info; the NameNotFoundException thrown for an unknown
     * name becomes false, so no exception escapes.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Worked cases: 1 gives "1 Selected" in bold, 3 gives "3 apps Selected" in bold, and 0 or less
     * restores the normal-weight placeholder.
     */
    public static void updateSelectedLabel(int count) {
        if (count == 1) {
            selectedLabel.setText(count + " Selected");
            selectedLabel.setTypeface(null, Typeface.BOLD);
        } else if (count > 0) {
            selectedLabel.setText(count + " apps Selected");
            selectedLabel.setTypeface(null, Typeface.BOLD);
        } else {
            selectedLabel.setText("Selected Apps");
            selectedLabel.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Rebuilds appList from getInstalledPackages(0), so no extra detail such as permissions is
     * loaded, then sorts it by the saved mode and hands it to a new adapter. Needs recyclerView,
     * prefs and the static views set, which onCreate does before calling it.
     */
    void loadApps() {
        // Clearing first keeps rows from doubling when loadApps runs again.
        appList.clear();


        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo p = packages.get(i);

            if (isSystemApp(p)) {
                // system apps are not listed
            } else if (p.packageName.equals(getPackageName())) {
                // this app itself is not listed
            } else if (!p.packageName.startsWith("com.android")) {
                // In select mode every listed app is preselected; otherwise the shared selection
                // is emptied, once per listed app.
                if (selectMode) {
                    selectedPackages.add(p.packageName);
                    selectedCount++;
                } else {
                    selectedPackages.clear();
                    selectedCount = 0;
                }
                // Size stays 0 when the APK path cannot be read; File.length() also returns 0 for
                // a missing file, and new File(null) throws, which the catch absorbs.
                Long size = Long.parseLong("0");
                try {
                    File file = new File(p.applicationInfo.sourceDir);
                    size = file.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appList.add(new AppItem(
                        p.applicationInfo.loadLabel(getPackageManager()).toString(),
                        p.packageName,
                        p.versionName,
                        p.versionCode,
                        p.applicationInfo.loadIcon(getPackageManager()),
                        size,
                        p.firstInstallTime,
                        false,
                        p

                ));
                appCount++;
            }
        }
        if (selectMode) {
            updateSelectedLabel(selectedCount);
        } else {
            updateSelectedLabel(selectedCount);
        }
        // value_for selects the order: 0 newest install first, 1 largest APK first, 2 name A to Z,
        // 3 name Z to A; any other value keeps the PackageManager's order, and 0 is used when
        // nothing is saved.
        if (prefs.getInt("value_for", 0) == 0) {
            Collections.sort(appList, new InstalledDateComparator());//Sorting model items

        }
        if (prefs.getInt("value_for", 0) == 1) {
            Collections.sort(appList, new SizeDescComparator());//Sorting model items
        }

        if (prefs.getInt("value_for", 0) == 2) {
            Collections.sort(appList, new NameAscComparator());//Sorting model items
        }
        if (prefs.getInt("value_for", 0) == 3) {
            Collections.sort(appList, new NameDescComparator());//Sorting model items
        }
        // A fresh adapter is set instead of notifying the old one, so the rows pick up the rebuilt
        // list and the current selectMode.
        adapter = new ApkListAdapter(this, appList, selectMode);
        recyclerView.setAdapter(adapter);

        // With any selection, the header switches to selection view: uninstall button shown, sort
        // button hidden, count label in place of the title.
        if (selectedPackages.size() > 0) {
            uninstallButton.setVisibility(View.VISIBLE);
            sortButton.setVisibility(View.INVISIBLE);
            selectedLabel.setVisibility(View.VISIBLE);
            appLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Long.compareTo with rhs first gives descending order: an app installed at time 200 sorts
     * before one installed at 100, so newest apps come first.
     */
    class InstalledDateComparator implements Comparator<AppItem> {
        @Override
        public int compare(AppItem lhs, AppItem rhs) {
            return (rhs.getInstalledDate().compareTo(lhs.getInstalledDate()));
        }
    }

    class NameAscComparator implements Comparator<AppItem> {
        @Override
        public int compare(AppItem lhs, AppItem rhs) {
            // String.compareTo is case-sensitive and compares UTF-16 values, so uppercase sorts
            // before lowercase: "Zebra" (Z is 90) comes before "apple" (a is 97).
            return (lhs.getLabel().compareTo(rhs.getLabel()));
        }
    }

    class NameDescComparator implements Comparator<AppItem> {
        @Override
        public int compare(AppItem lhs, AppItem rhs) {
            // Reverse of NameAscComparator, with the same case-sensitive rule.
            return (rhs.getLabel().compareTo(lhs.getLabel()));
        }
    }

    /**
     * Same order as InstalledDateComparator; the search box and clear button use it to restore
     * newest-first order.
     */
    class DefaultOrderComparator implements Comparator<AppItem> {
        @Override
        public int compare(AppItem lhs, AppItem rhs) {
            return (rhs.getInstalledDate().compareTo(lhs.getInstalledDate()));
        }
    }

    /**
     * Comparator to sort the list by APK size, largest first
     */
    class SizeDescComparator implements Comparator<AppItem> {
        @Override
        public int compare(AppItem lhs, AppItem rhs) {
            // Example: sizes 5000 and 12000 put 12000 first. A null size would throw on unboxing,
            // but loadApps never passes null.
            return (rhs.getApkSize().compareTo(lhs.getApkSize()));
        }
    }


    @Override
    public void onDeleteRequested(int position) {
    }

    /**
     * Inflates toast_layout into a custom toast; duration must be exactly "short" for the short
     * length, and any other string gives the long one.
     */
    public void showToast(Context context, String toasttext, String duration) {


        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastcustom));

        TextView text = (TextView) layout.findViewById(R.id.texttoast);
        text.setText(toasttext);

        Toast toast = new Toast(context);
        toast.setView(layout);
        if (duration.equals("short")) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }

        toast.show();
    }

    /**
     * Handles the return from a request whose code matches the static requestCode. The package
     * name is read back from the default preferences under packageKey. If the package is still
     * installed, the list on screen is only redrawn. Otherwise its row is removed from appList and
     * the list is shown again, filtered by the search text when there is one.
     */
    @Override
    public void onActivityResult(int requestCo, int resultCode, Intent data) {
        super.onActivityResult(requestCo, resultCode, data);
        // Results with any other request code only reach the superclass.
        if (requestCo == requestCode) {
            String packageName = defaultPrefs.getString(packageKey, "");
            if (isPackageInstalled(packageName, this)) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                // The row is found by package name: the stored index is a position in the list on
                // screen, which differs from appList during a search.
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getPackageName().equals(packageName)) {
                        // Stops after the first match, since index i now holds the next row and
                        // each package has one row.
                        appList.remove(i);
                        break;
                    }
                }
                // While a search is active, the filtered adapter must be rebuilt from the updated
                // appList rather than just notified.
                if (searchInput.getText().length() > 0) {
                    // Setting the same text runs the search watcher, which filters appList again.
                    searchInput.setText(searchInput.getText().toString());
                    // Puts the cursor back at the end of the reset text.
                    searchInput.setSelection(searchInput.length());
                } else {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Only defers to the default behaviour, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        // Lets vector drawables from resources be used by compat views on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Holder shared with the sort dialog listeners, which store the chosen mode number in it.
        final ValueHolder holder = new ValueHolder();
        uninstallButton = (Button) findViewById(R.id.uninstall);
        appLabel = (TextView) findViewById(R.id.text_app);
        selectedLabel = (TextView) findViewById(R.id.selected);
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        // The private MyPrefs file holds the sort mode under value_for; loadApps and the sort
        // dialog both read it.
        prefs = getSharedPreferences(
                "MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        searchInput = (EditText) findViewById(R.id.inputSearch);
        clearSearchButton = (ImageView) findViewById(R.id.imageView1);
        // Clear button starts hidden and appears only while the search text is not empty.
        clearSearchButton.setVisibility(View.INVISIBLE);
        sortButton = (ImageButton) findViewById(R.id.sort);

        // SRC_ATOP tints the button background white while keeping the shape's transparent areas.
        uninstallButton.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_ATOP);

        uninstallButton.setOnClickListener(new UninstallClickListener());
        // Not focusable until tapped, so the field does not take focus at start; the click
        // listener makes it focusable and opens the keyboard.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                showSoftKeyboard(searchInput);
            }
        });
        // afterTextChanged and beforeTextChanged only keep the field focusable; all filtering
        // happens in onTextChanged.
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                searchInput.setFocusable(true);

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                searchInput.setFocusable(true);

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Filtering reads the field's full current text rather than the callback
                // arguments.
                String text = searchInput.getText().toString().toLowerCase(Locale.getDefault());

                // Empty text restores the full list in newest-installed-first order, whatever sort
                // mode is saved, then hides the keyboard.
                if (text.equalsIgnoreCase("")) {
                    searchInput.setHint("Search Apps");
                    clearSearchButton.setVisibility(View.INVISIBLE);
                    searchInput.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_search_black_24dp, 0, 0, 0);

                    Collections.sort(appList, new DefaultOrderComparator());//Sorting model items
                    RecyclerView.Adapter adapter = new ApkListAdapter(MainActivity.this, appList, selectMode);
                    recyclerView.setAdapter(adapter);

                    if (selectedPackages.size() > 0) {
                        uninstallButton.setVisibility(View.VISIBLE);
                        sortButton.setVisibility(View.INVISIBLE);
                        selectedLabel.setVisibility(View.VISIBLE);
                        appLabel.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();

                    ((InputMethodManager) getApplicationContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );
                } else {
                    // Non-empty text hides the search icon and shows the clear button.
                    clearSearchButton.setVisibility(View.VISIBLE);
                    searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // filter recycler view when text is changed
                    ArrayList<AppItem> filteredList = new ArrayList<AppItem>();

                    // Case-insensitive substring match: typing "CALC" becomes "calc" and keeps a
                    // row labelled "Calculator" but not one labelled "Clock".
                    for (int i = 0; i < appList.size(); i++) {
                        if (appList.get(i).getLabel().toLowerCase().contains(text.toLowerCase())) {
                            filteredList.add(appList.get(i));
                        }
                    }
                    // The adapter gets the filtered copy, so its positions differ from those in
                    // appList.
                    RecyclerView.Adapter adapter = new ApkListAdapter(MainActivity.this, filteredList, selectMode);
                    recyclerView.setAdapter(adapter);
                    if (selectedPackages.size() > 0) {
                        uninstallButton.setVisibility(View.VISIBLE);
                        sortButton.setVisibility(View.INVISIBLE);
                        selectedLabel.setVisibility(View.VISIBLE);
                        appLabel.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }


            }
        });
        // Setting empty text runs the watcher's empty branch, which already re-sorts and resets
        // the adapter; the steps below then rebuild it once more.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchButton.setVisibility(View.INVISIBLE);
                searchInput.setText("");
                searchInput.setHint("Search Apps");
                searchInput.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_search_black_24dp, 0, 0, 0);

                Collections.sort(appList, new DefaultOrderComparator());//Sorting model items
                RecyclerView.Adapter adapter = new ApkListAdapter(MainActivity.this, appList, selectMode);
                recyclerView.setAdapter(adapter);

                if (selectedPackages.size() > 0) {
                    uninstallButton.setVisibility(View.VISIBLE);
                    sortButton.setVisibility(View.INVISIBLE);
                    selectedLabel.setVisibility(View.VISIBLE);
                    appLabel.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();

                ((InputMethodManager) getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS
                );
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // init alert dialog
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

                // inflate the custom popup layout
                final View dialogView = MainActivity.this.getLayoutInflater().inflate(R.layout.alert_dialog_radio, null);
                sortGroup = (RadioGroup) dialogView.findViewById(R.id.radiogroup);
                RadioButton sortDate = (RadioButton) dialogView.findViewById(R.id.date);
                RadioButton sortChars = (RadioButton) dialogView.findViewById(R.id.sorting);
                RadioButton sortChars2 = (RadioButton) dialogView.findViewById(R.id.sorting2);
                RadioButton sortSize = (RadioButton) dialogView.findViewById(R.id.size);

                holder.getValue();

                // The child at index N is checked for saved mode N, so the radio buttons in
                // alert_dialog_radio must sit in mode order: date, size, name A-Z, name Z-A.
                if (prefs.getInt("value_for", 0) == 0)
                    sortGroup.check(sortGroup.getChildAt(0).getId());
                if (prefs.getInt("value_for", 0) == 1)
                    sortGroup.check(sortGroup.getChildAt(1).getId());
                if (prefs.getInt("value_for", 0) == 2)
                    sortGroup.check(sortGroup.getChildAt(2).getId());
                if (prefs.getInt("value_for", 0) == 3) {
                    sortGroup.check(sortGroup.getChildAt(3).getId());

                }

                // set the custom layout
                alertDialogBuilder.setView(dialogView);

                // show the dialog
                final Dialog sortDialog = alertDialogBuilder.show();
                // Fullscreen flag on the dialog window plus a ColorDrawable of 0, which is fully
                // transparent, so only the custom layout shows.
                sortDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                sortDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Attached after the saved option is pre-checked, so that check does not start a
                // sort. Choosing the option already checked changes nothing, so no callback runs
                // and the dialog stays open.
                sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.date) { // sort by installed date

                            sortMode = 0;
                            // commit writes synchronously, so the next loadApps reads the new
                            // mode.
                            prefsEditor.putInt("value_for", 0);
                            prefsEditor.commit();
                            // The holder receives the same mode number that was saved.
                            holder.setValue(sortMode);


                            sortDate.setChecked(true);

                            // Sorts appList in place; the new adapter then shows the whole sorted
                            // list.
                            Collections.sort(appList, new InstalledDateComparator());//Sorting model items
                            showToast(getApplicationContext(), "Sorted by Installed Date", "short");
                            sortDialog.dismiss();
                            RecyclerView.Adapter adapter = new ApkListAdapter(MainActivity.this, appList, selectMode);
                            recyclerView.setAdapter(adapter);

                            if (selectedPackages.size() > 0) {
                                uninstallButton.setVisibility(View.VISIBLE);
                                sortButton.setVisibility(View.INVISIBLE);
                                selectedLabel.setVisibility(View.VISIBLE);
                                appLabel.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        else if (checkedId == R.id.size) {
                            // Same steps as the date branch with the size comparator, except the
                            // dialog is dismissed after the list is rebuilt.
                            sortMode = 1;
                            prefsEditor.putInt("value_for", 1);
                            prefsEditor.commit();

                            sortSize.setChecked(true);
                            holder.setValue(sortMode);
                            Collections.sort(appList, new SizeDescComparator());//Sorting model items
                            showToast(getApplicationContext(), "Sorted by App Size", "short");
                            RecyclerView.Adapter adapter = new ApkListAdapter(MainActivity.this, appList, selectMode);
                            recyclerView.setAdapter(adapter);

                            if (selectedPackages.size() > 0) {
                                uninstallButton.setVisibility(View.VISIBLE);
                                sortButton.setVisibility(View.INVISIBLE);
                                selectedLabel.setVisibility(View.VISIBLE);
                                appLabel.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            sortDialog.dismiss();


                        } else if (checkedId == R.id.sorting) {
                            // Mode 2 uses NameAscComparator, so labels starting in uppercase come
                            // before lowercase ones.
                            sortMode = 2;
                            prefsEditor.putInt("value_for", 2);
                            prefsEditor.commit();

                            sortChars.setChecked(true);
                            holder.setValue(sortMode);
                            Collections.sort(appList, new NameAscComparator());
                            showToast(getApplicationContext(), "Sorted by Name (A-Z)", "short");
                            sortDialog.dismiss();
                            RecyclerView.Adapter adapter = new ApkListAdapter(MainActivity.this, appList, selectMode);
                            recyclerView.setAdapter(adapter);

                            if (selectedPackages.size() > 0) {
                                uninstallButton.setVisibility(View.VISIBLE);
                                sortButton.setVisibility(View.INVISIBLE);
                                selectedLabel.setVisibility(View.VISIBLE);
                                appLabel.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (checkedId == R.id.sorting2) {
                            sortMode = 3;
                            prefsEditor.putInt("value_for", 3);
                            prefsEditor.commit();
                            sortChars2.setChecked(true);
                            holder.setValue(sortMode);
                            Collections.sort(appList, new NameDescComparator());//Sorting model items
                            showToast(getApplicationContext(), "Sorted by Name (Z-A)", "short");
                            RecyclerView.Adapter adapter = new ApkListAdapter(MainActivity.this, appList, selectMode);
                            recyclerView.setAdapter(adapter);

                            if (selectedPackages.size() > 0) {
                                uninstallButton.setVisibility(View.VISIBLE);
                                sortButton.setVisibility(View.INVISIBLE);
                                selectedLabel.setVisibility(View.VISIBLE);
                                appLabel.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            sortDialog.dismiss();
                        }


                    }

                });



            }
        });



        // Allow for performance
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Item changes do not resize the RecyclerView itself, which lets it skip full layout
        // passes.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);

        // Runs after recyclerView and its layout manager are set, since loadApps installs the
        // adapter on it.
        loadApps();

        // Routes the toolbar back view through onBackPressed, so both paths behave alike.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.onBackPressed();
            }
        });
        // Assigned after loadApps but before any activity result can arrive; onActivityResult
        // reads the pending package name from this store.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        defaultPrefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {

    }

    /**
     * Focus is requested first because the input method shows only for the focused view; flag 0
     * asks for no extra show options.
     */
    public void showSoftKeyboard(View view) {


        InputMethodManager imm =
                (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);

    }

    /**
     * Starts one system uninstall screen per selected package, using the package: URI that
     * ACTION_DELETE expects; with nothing selected it shows a short toast instead.
     */
    class UninstallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            if (selectedPackages.size() > 0) {
                for (String packageName : selectedPackages) {
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + packageName));
                    // Started with startActivity rather than for a result, so these uninstalls do
                    // not come back through onActivityResult.
                    startActivity(intent);
                }
            } else {

                showToast(getApplicationContext(), "Select app to uninstall", "short");
            }
        }
    }

}
