/*
 * Asks the user for Android runtime permissions and hands the answers back to the caller. On API
 * 23 and above, init checks six permission groups and queues the missing ones the system still
 * lets the app ask for, or all of them on the first run, then requests them together under code
 * 34. Each request method checks one permission and either calls the fallback at once or shows a
 * rationale dialog that leads to a single request under code 33. The host activity must forward
 * its permission results to onPermissionsResult, which reads the static requestType and
 * pendingPermissions left by those earlier calls to pick a listener callback, a toast or a
 * settings dialog. All state is static, so a later request overwrites requestType before an
 * earlier result is read.
 */
package com.pro.appal.suols.smarttools.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class PermissionHelper {
    /**
     * Set from the SDK level by init and by each request method. needsStoragePermission reads it,
     * so until one of them has run it stays false and that method returns false.
     */
    private static boolean isMarshmallowOrAbove = false;
    /**
     * Permission kinds queued by init, in the order they go into the batch request.
     * onPermissionsResult maps result index i back to entry i of this list, so both must keep the
     * same order. The list is created only in init and is null until init runs.
     */
    private static ArrayList<PermissionType> pendingPermissions;
    /**
     * The single permission the last code-33 request was for: 0 storage, 2 camera, 3 calendar, 4
     * phone state, 6 microphone, as set by the request methods. onPermissionsResult branches on
     * this value, not on the permission names the system returns.
     */
    private static int requestType;
    /**
     * Default name put into the rationale texts and used as the settings dialog title; init
     * replaces it.
     */
    private static String appName = "Smart Tools";
    /**
     * These texts are built once, from the default appName, when the class loads. Concatenation
     * captures the name at that moment, which is why refreshRationales rebuilds them after init
     * changes it.
     */
    private static String storageRationale = "To Use this feature, please allow "+appName+" to Access Storage";
    private static String cameraRationale = "To use this feature please allow "+appName+" to use your camera";
    private static String calendarRationale = "To use this feature please allow "+appName+" to use your calendar";
    private static String phoneStateRationale = "To use this feature please allow "+appName+" to use your phone state";
    private static String phoneSettingsRationale = "To use this feature please allow "+appName+" to use your phone settings";
    private static String microphoneRationale = "To use this feature please allow "+appName+" to use your phone micro phone";

    /**
     * Rebuilds every rationale text from the current appName. init calls it right after storing
     * the new name, so the dialogs show that name rather than the default.
     */
    private static void refreshRationales() {
        storageRationale = "To use this feature, please allow "+appName+" to Access storage";
        cameraRationale = "To use this feature please allow "+appName+" to use your camera";
        calendarRationale = "To use this feature please allow "+appName+" to use your calendar";
        phoneStateRationale = "To use this feature please allow "+appName+" to use your phone state";
        phoneSettingsRationale = "To use this feature please allow "+appName+" to use your phone settings";
        microphoneRationale = "To use this feature please allow "+appName+" to use your phone micro phone";
    }


    /**
     * Kinds used by the batch path. requestPermissions maps each one to a single manifest
     * permission; in init's queue READ stands for storage as a whole.
     */
    public enum PermissionType {
        READ, WRITE,CAMERA,CALENDAR,PHONESTATE,WRITESETTINGS,AUDIO
    }

    /**
     * Must run before onPermissionsResult handles a code-34 result, because it creates
     * pendingPermissions. Below API 23 it only stores the name and the level flag, since
     * permissions are then granted at install time.
     */
    public static void init(Activity activity,String appName) {
        PermissionHelper.appName = appName;
        refreshRationales();
        isMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        pendingPermissions = new ArrayList<>();
        if (isMarshmallowOrAbove) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            // True until this method has finished once on API 23 or above. On that run every
            // missing permission is queued, because shouldShowRequestPermissionRationale is false
            // before the user has ever been asked.
            boolean isFirstTime = sharedPref.getBoolean("first_time", true);

            boolean shouldRequestCamera;
            // A granted permission stays out of the queue. A missing one is queued on the first
            // run, or when the system reports an earlier denial without "don't ask again";
            // permanently refused ones are skipped.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {

            } else {
                shouldRequestCamera = isFirstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
                if (shouldRequestCamera) pendingPermissions.add(PermissionType.CAMERA);
            }

            // The same grant-or-askable rule is applied to calendar, phone state, settings and
            // microphone below.
            boolean shouldRequestCalendar;
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                    == PackageManager.PERMISSION_GRANTED) {

            } else {
                shouldRequestCalendar = isFirstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR);
                if (shouldRequestCalendar) pendingPermissions.add(PermissionType.CALENDAR);
            }

            boolean shouldRequestPhoneState;
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {

            }
            else {
                shouldRequestPhoneState = isFirstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
                if (shouldRequestPhoneState) pendingPermissions.add(PermissionType.PHONESTATE);
            }

            boolean shouldRequestPhoneSettings;
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_SETTINGS)
                    == PackageManager.PERMISSION_GRANTED) {

            }
            else {
                shouldRequestPhoneSettings = isFirstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_SETTINGS);
                if (shouldRequestPhoneSettings) pendingPermissions.add(PermissionType.WRITESETTINGS);
            }

            boolean shouldRequestMicro;
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {

            }
            else {
                shouldRequestMicro = isFirstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO);
                if (shouldRequestMicro) pendingPermissions.add(PermissionType.AUDIO);
            }

            // Storage counts as granted only if both read and write are. Otherwise a single READ
            // entry is queued, which requestPermissions turns into READ_EXTERNAL_STORAGE alone.
            if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {

            } else {
                // A rationale flag on either the read or the write permission is enough to queue
                // storage again.
                boolean shouldRequestRead = isFirstTime
                        || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (shouldRequestRead) pendingPermissions.add(PermissionType.READ);
            }



            // Example: on a first run where only camera is granted, the queue is CALENDAR,
            // PHONESTATE, WRITESETTINGS, AUDIO, READ in that order, and the system answers with
            // that order under code 34.
            if (pendingPermissions.size() > 0) {
                requestPermissions(activity, pendingPermissions);
            }

            // Cleared only after the batch request has been issued, so from the next launch only
            // permissions with a pending rationale are asked again.
            if (isFirstTime) {
                sharedPref.edit().putBoolean("first_time", false).apply();

            }
        }

    }

    /**
     * Turns the queued kinds into manifest names, one array slot per entry in the same order. It
     * asks for all of them in one system request with code 34, the code onPermissionsResult treats
     * as the batch result.
     */
    private static void requestPermissions(Activity activity,ArrayList<PermissionType> list) {

        if (list.size()>0) {
            String[] permissionsToBeAsked = new String[list.size()];
            for (int i = 0; i < permissionsToBeAsked.length; i++) {
                PermissionType permissionType = list.get(i);
                if (permissionType==PermissionType.READ) permissionsToBeAsked[i]=Manifest.permission.READ_EXTERNAL_STORAGE;
                else if (permissionType==PermissionType.WRITE) permissionsToBeAsked[i]=Manifest.permission.WRITE_EXTERNAL_STORAGE;
                else if (permissionType == PermissionType.CAMERA) permissionsToBeAsked[i]=Manifest.permission.CAMERA;
                else if (permissionType == PermissionType.CALENDAR) permissionsToBeAsked[i]=Manifest.permission.READ_CALENDAR;
                else if (permissionType == PermissionType.PHONESTATE) permissionsToBeAsked[i]=Manifest.permission.READ_PHONE_STATE;
                else if (permissionType == PermissionType.WRITESETTINGS) permissionsToBeAsked[i]=Manifest.permission.WRITE_SETTINGS;
                else if (permissionType == PermissionType.AUDIO) permissionsToBeAsked[i]=Manifest.permission.RECORD_AUDIO;
            }
            // The answer arrives later in the activity's permission-result callback, not as a
            // return value.
            ActivityCompat.requestPermissions(activity,
                    permissionsToBeAsked, 34);
        }
    }


    /**
     * Maps a type code, numbered like requestType, to one manifest permission and to a toast shown
     * if the user declines. It then either shows an explanation dialog or asks straight away. A
     * code outside 0 to 6 keeps the READ_EXTERNAL_STORAGE default and an empty toast.
     */
    private static void showRationaleDialog(Context context,int type,String message) {
        String manifestRequested = Manifest.permission.READ_EXTERNAL_STORAGE;
        String toastMessage = "";
        // Code 1 asks for read storage and code 0 for write storage. requestStoragePermission
        // passes 0, so on that path the single request names WRITE_EXTERNAL_STORAGE.
        if (type==1) {
            manifestRequested = Manifest.permission.READ_EXTERNAL_STORAGE;
            toastMessage = "Sorry..please allow storage permission in app settings";
        }
        else if (type == 0) {
            manifestRequested = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            toastMessage = "Sorry..please allow storage permission in app settings";
        }
        else if (type == 2) {
            manifestRequested = Manifest.permission.CAMERA;
            toastMessage = "Sorry.. Camera can not be Accessed, please allow Camera permission in app settings";
        }
        else if (type == 3) {
            manifestRequested = Manifest.permission.READ_CALENDAR;
            toastMessage = "Sorry.. Calendar can not be Accessed, please allow Calendar permission in app settings";
        }
        else if (type == 4) {
            manifestRequested = Manifest.permission.READ_PHONE_STATE;
            toastMessage = "Sorry.. Phone state can not be Accessed, please allow Phone State permission in app settings";
        }
        else if (type == 5) {
            manifestRequested = Manifest.permission.WRITE_SETTINGS;
            toastMessage = "Sorry.. Phone settings can not be Accessed, please allow Phone Settings permission in app settings";
        }
        else if (type == 6) {
            manifestRequested = Manifest.permission.RECORD_AUDIO;
            toastMessage = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
        }

        // Copied into final locals because the anonymous listeners below can only capture final
        // variables.
        final String toastText = toastMessage;
        final String permissionCopy = manifestRequested;
        // The cast requires the caller to pass an Activity; every request method here does.
        final Activity activity = (Activity)context;

        // True only after an earlier denial without "don't ask again", and then the user sees the
        // explanation before the system prompt. Otherwise it asks directly. After a permanent
        // refusal the system then answers with an immediate denial, which onPermissionsResult
        // turns into the settings dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, manifestRequested)) {

            // Dialog built in code: a centred message above a row of two buttons. Tapping outside
            // or pressing back closes it without any request being made.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            LinearLayout mainLinear = new LinearLayout(activity);
            mainLinear.setOrientation(LinearLayout.VERTICAL);
            mainLinear.setBackgroundColor(Color.WHITE);

            LinearLayout layoutHolder = new LinearLayout(activity);
            layoutHolder.setOrientation(LinearLayout.VERTICAL);
            layoutHolder.setBackgroundColor(Color.WHITE);
            layoutHolder.setPadding(20,20,20,20);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,20,0,10);

            TextView title = new TextView(activity);
            title.setLayoutParams(params);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            layoutHolder.addView(title);

            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackgroundColor(Color.WHITE);
            // A weight sum of 2, with each button at width 0 and weight 1, splits the row into two
            // equal halves.
            linearLayout.setWeightSum(2);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param.setMargins(0,30,0,30);
            linearLayout.setLayoutParams(param);

            TextView reject = new TextView(activity);
            reject.setText("Not Now");
            reject.setTextSize(20);
            reject.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,1));
            reject.setTextColor(Color.parseColor("#009688"));
            reject.setGravity(Gravity.CENTER);
            reject.setTypeface(Typeface.DEFAULT_BOLD);
            linearLayout.addView(reject);

            TextView accept = new TextView(activity);
            accept.setText("Continue");
            accept.setTextSize(20);
            accept.setTypeface(Typeface.DEFAULT_BOLD);
            accept.setGravity(Gravity.CENTER);
            accept.setTextColor(Color.parseColor("#009688"));
            accept.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,1));
            linearLayout.addView(accept);
            layoutHolder.addView(linearLayout);

            dialog.setContentView(layoutHolder);
            title.setText(message);

            // Declining only closes the dialog and shows the toast. No request is made, so
            // onPermissionsResult is not called for it.
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Toast.makeText(activity,toastText,Toast.LENGTH_SHORT).show();
                }
            });

            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The finally block schedules the request even if dismiss throws. The 100 ms
                    // delay lets the dismissal be processed before the system prompt opens.
                    try {

                        dialog.dismiss();
                    }
                    finally {
                        // new Handler() binds to the looper of the current thread, here the UI
                        // thread handling the click.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{permissionCopy}, 33);
                            }
                        },100);

                    }

                }
            });


            dialog.show();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{manifestRequested}, 33);
        }
    }


    /**
     * With both storage permissions granted, or below API 23, the fallback runs at once. Otherwise
     * the method goes through the rationale flow, and a later grant reaches the caller only
     * through the listener's onStorageGranted, not through the fallback.
     */
    public static void requestStoragePermission(Activity activity,PermissionFallback fallback) {
        isMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isMarshmallowOrAbove) {

            if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) &&(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                //Permission granted.
                fallback.onAlreadyGranted();
            } else {
                // Set before the dialog opens, because the code-33 result handler reads it to pick
                // onStorageGranted.
                requestType = 0;
                showRationaleDialog(activity,0,storageRationale);
            }
        } else {
            fallback.onAlreadyGranted();
        }

    }


    /**
     * True only when the level flag is set and at least one storage permission is missing. The
     * result depends on init or a request method having set isMarshmallowOrAbove first.
     */
    public static boolean needsStoragePermission(Activity activity) {
        return isMarshmallowOrAbove && ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) ||(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED));

    }


    // Request code 34 comes from the batch request in init, 33 from a single rationale request.
    public static boolean onPermissionsResult(final Activity activity,int requestCode,
                                              String[] permissions,
                                              int[] grantResults,PermissionResultListener permissionResultListener) {
        // The system delivers an empty result array when the request was interrupted. It is
        // reported as not handled, just like a request code this helper does not own.
        if(grantResults.length == 0) {
            return false;
        }
        else if (requestCode==34) {
            // Pairs result i with pendingPermissions entry i, using the order built in
            // requestPermissions, and passes on only the granted kinds, which may be an empty
            // list. Example: asked for CAMERA and AUDIO, answered granted then denied, the
            // listener gets [CAMERA].
            ArrayList<PermissionType> acceptedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                PermissionType permissionType = pendingPermissions.get(i);
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    acceptedPermissions.add(permissionType);
                    //Permission granted.
                }

            }
            permissionResultListener.onPermissionsGranted(acceptedPermissions);


            return true;

        }
        else if (requestCode==33) {
            // Only the first result is read because every code-33 request carries exactly one
            // permission. Types 0 and 1 both lead to onStorageGranted.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Permission granted.
                if (requestType == 1 || requestType == 0) {
                    permissionResultListener.onStorageGranted();
                } else if (requestType == 2) {
                    permissionResultListener.onCameraGranted();
                }
                else if (requestType == 3) {
                    permissionResultListener.onCalendarGranted();
                }
                else if (requestType == 4) {
                    permissionResultListener.onPhoneStateGranted();
                }
                else if (requestType == 5) {
                    permissionResultListener.onPhoneSettingsGranted();
                }
                else if (requestType == 6) {
                    permissionResultListener.onMicrophoneGranted();
                }




            } else if(grantResults[0] == PackageManager.PERMISSION_DENIED) {

                // PERMISSION NOT GRANTED

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                    // Denied but still askable: a long toast chosen by requestType. For a type
                    // outside 0 to 6 the message stays null and nothing is shown.
                    String message = null;
                    switch (requestType) {
                        case 0:
                             message = "Sorry..please allow storage permission in app settings";
                             break;
                        case 1:
                             message = "Sorry..please allow storage permission in app settings";
                             break;
                        case 2:
                             message = "Sorry.. Camera can not be Accessed, please allow Camera permission in app settings";
                             break;
                        case 3:
                             message = "Sorry.. Calendar can not be Accessed, please allow Calendar permission in app settings";
                             break;
                        case 4:
                             message = "Sorry.. Phone state can not be Accessed, please allow Phone State permission in app settings";
                             break;
                        case 5:
                             message = "Sorry.. Phone settings can not be Accessed, please allow Phone Settings permission in app settings";
                             break;
                        case 6:
                             message = "Sorry.. Phone micro phone can not be Accessed, please allow Phone micro phone permission in app settings";
                             break;


                    }

                    if (message!=null) {
                        Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                    }


                }
                else {
                    // Denied with no rationale means the system will not show the prompt again, so
                    // the only way left is the app's settings page, reached through
                    // showSettingsDialog.
                    switch (requestType) {
                        case 0:
                            showSettingsDialog(activity,
                                    "You need to allow Access to Storage to use this feature");
                            break;
                        case 1:
                            showSettingsDialog(activity,
                                    "You need to allow Access to Storage to use this feature in this App");
                            break;
                        case 2:
                            showSettingsDialog(activity,
                                    "You need to allow Access to Camera to use this feature ");
                            break;
                        case 3:
                            showSettingsDialog(activity,
                                    "You need to allow Access to Calendar to use this feature ");
                            break;
                        case 4:
                            showSettingsDialog(activity,
                                    "You need to allow Access to Phone State to use this feature ");
                            break;
                        case 5:
                            showSettingsDialog(activity,
                                    "You need to allow Access to Phone Settings to use this feature ");
                            break;
                        case 6:
                            showSettingsDialog(activity,
                                    "You need to allow Access to Phone Micro Phone to use this feature ");
                            break;


                    }

                }
            }

            // Code 33 counts as handled whether it was granted or denied.
            return true;
        }
        else {
            return false;
        }
    }



    /**
     * Same pattern as requestStoragePermission, for the camera with requestType 2.
     */
    public static void requestCamera(Activity activity,final PermissionFallback fallback) {
        isMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isMarshmallowOrAbove) {

            if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED)) {
                //Permission granted.
                fallback.onAlreadyGranted();
            } else {
                requestType = 2;
                showRationaleDialog(activity,2,cameraRationale);
            }
        } else {
            fallback.onAlreadyGranted();
        }

    }

    /**
     * The OK button opens the app's settings page. Cancel has a null listener, so it only closes
     * the dialog. The title uses the current appName.
     */
    private static void showSettingsDialog(final Activity activity, String message){
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setTitle(PermissionHelper.appName)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create().show();

    }

    /**
     * Opens the system details page for this package. NEW_TASK starts it in its own task,
     * NO_HISTORY removes it from the back stack once the user leaves, and EXCLUDE_FROM_RECENTS
     * keeps it out of the recent-apps list. The null check makes a null activity a silent no-op.
     */
    private static void openAppSettings(Activity activity){
        if (activity!=null) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The "package:" scheme tells the settings screen which app's details to show.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
            Toast.makeText(activity,"Click on Permissions",Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Calendar variant: requestType 3 with READ_CALENDAR.
     */
    public static void requestCalendar(final Activity activity,PermissionFallback fallback) {
        isMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isMarshmallowOrAbove) {

            if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                    == PackageManager.PERMISSION_GRANTED)) {
                //Permission granted.
                fallback.onAlreadyGranted();
            } else {
                requestType = 3;
                showRationaleDialog(activity,3,calendarRationale);
            }
        } else {
            fallback.onAlreadyGranted();
        }
    }

    /**
     * Phone-state variant: requestType 4 with READ_PHONE_STATE.
     */
    public static void requestPhoneState(final Activity activity, PermissionFallback fallback) {
        isMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isMarshmallowOrAbove) {

            if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED)) {
                //Permission granted.
                fallback.onAlreadyGranted();
            } else {
                requestType = 4;
                showRationaleDialog(activity,4,phoneStateRationale);
            }
        } else {
            fallback.onAlreadyGranted();
        }
    }


    /**
     * Microphone variant: requestType 6 with RECORD_AUDIO.
     */
    public static void requestMicrophone(final Activity activity,PermissionFallback fallback) {
        isMarshmallowOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (isMarshmallowOrAbove) {
            if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED)) {
                //Permission granted.
                fallback.onAlreadyGranted();
            } else {
                requestType = 6;
                showRationaleDialog(activity,6,microphoneRationale);
            }
        }
        else {
            fallback.onAlreadyGranted();
        }
    }


    /**
     * Called only when the permission is already held or the device is below API 23. It is not
     * called after the user grants a prompt.
     */
    public interface PermissionFallback {
        void onAlreadyGranted();
    }

    /**
     * Receives the outcomes routed by onPermissionsResult: one method for each single-request
     * type, plus onPermissionsGranted for init's batch.
     */
    public interface PermissionResultListener {
        void onStorageGranted();
        void onCameraGranted();
        void onCalendarGranted();
        void onPhoneStateGranted();
        void onPhoneSettingsGranted();
        void onMicrophoneGranted();
        /**
         * Called with the granted subset of the batch, in request order.
         */
        void onPermissionsGranted(ArrayList<PermissionType> permissions);
    }



}
