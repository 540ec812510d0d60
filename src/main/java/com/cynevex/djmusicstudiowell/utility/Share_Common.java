/*
 * Holds process-wide static state that the app's screens share, along with small static helpers
 * for permission checks, dialogs, preference defaults and media queries. One screen writes
 * selected tracks, album and artist lists, positions and volumes into the public static fields,
 * and another screen reads them back. These values last as long as the loaded class and are seen
 * by every caller. The restart helpers check a permission and, when it is missing, relaunch the
 * app's own launch activity. The preference helpers write a default only for keys that
 * SharedPrefs_Common does not already hold, so values the user has changed survive repeated calls.
 */
package com.cynevex.djmusicstudiowell.utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cynevex.djmusicstudiowell.model.AlbumSongsList_Model;
import com.cynevex.djmusicstudiowell.model.Album_Model;
import com.cynevex.djmusicstudiowell.model.Artist_Model;
import com.cynevex.djmusicstudiowell.model.Category_Model;
import com.cynevex.djmusicstudiowell.model.SongOfArtist_Model;
import com.cynevex.djmusicstudiowell.model.SubCat_Model;

import com.cynevex.djmusicstudiowell.R;

import java.io.File;
import java.util.ArrayList;

public class Share_Common {


    public static int AD_index = 0;
    public static final String LAST_REPEAT = "last_repeat";
    public static Boolean APD_FLAG = false;

    /**
     * Built once, when the class is first loaded, from the external storage root; it does not
     * follow later changes to storage.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "Pregnancy Test";
    public static int Age=0;
    public static int gender = 0;




    public static int screenWidth = 0;
    public static int screenHeight = 0;


    public static boolean is_start;
    public static Uri track1 = null;
    public static Uri track2 = null;

    public static long currentDuretionMedia1 = 0;
    public static long currentDuretionMedia2 = 0;


    public static Bitmap SAVED_IMAGE = null;


    /**
     * These album and artist lists start as null, not empty, so a screen must assign them before
     * another screen iterates them.
     */
    public static ArrayList<Album_Model> albumModels = null;
    public static ArrayList<AlbumSongsList_Model> albumSongsListModels = null;
    public static int album_posion = 0;
    public static Uri artisr_image2 = null;
    public static int add_mp3 = 0;
    public static boolean final_result = false;

    public static int artist_position = 0;
    public static ArrayList<Artist_Model> artistModels = null;


    public static ArrayList<SongOfArtist_Model> artists_songs = null;

    public static Uri artist_image = null;
    public static Uri artist_images = null;

    public static boolean songSelected = false;
    public static boolean isSelectedFromCustom = false;
    public static boolean isFromCustomSongsActivity = false;
    public static boolean isSelectedFromLocal = false;
    public static boolean isFromLocalActivity = false;
    public static int selected_mp3_pos = 0;

    public static File filetrack1;




    public static String key_blocklist = "blocklist";
    public static String key_contact = "contact";
    public static String key_mdataaarya = "key_mdataaarya";
    public static String key_pdtitle = "key_pdtitle";




    /**
     * Each slot starts at full level, 1.0f, until a screen stores its own value.
     */
    public static float volume1 = 1.0f;
    public static float volume2 = 1.0f;

    public static long mediaDuretion1 = 0;
    public static long mediaDuretion2 = 0;

    /**
     * Unlike the album and artist lists, these start as empty lists, so readers can iterate them
     * before any data has been loaded.
     */
    public static ArrayList<SubCat_Model> more_apps_data = new ArrayList<>();
    public static ArrayList<Category_Model> al_app_center_data = new ArrayList<>();
    public static ArrayList<Category_Model> al_app_center_home_data = new ArrayList<>();

    public static boolean isAdShow = false;

    public static int my_photos_position = 0;

    public static String songName_1;
    public static String songName_2;

    public static int selected_mp3_pos_media1 = 0;
    public static int selected_mp3_pos_media2 = 0;


    public static int lastRepeat_no = 0;

    /**
     * Starts at 1, while lastRepeat_no starts at 0.
     */
    public static int lastRepeat_no_sms = 1;




    /**
     * Returns true when storage access is already held. Otherwise it builds the launch intent for
     * this app's own package, adds FLAG_ACTIVITY_CLEAR_TOP so that activities above an existing
     * instance of that launch activity are closed, starts it, and returns false so the caller can
     * stop its own work.
     */
    public static Boolean RestartApp(Activity activity) {
        if (!checkAndRequestPermissions(activity, 1)) {
            Intent intent = activity.getBaseContext().getPackageManager().
                    getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * A grant for either storage permission is enough. For example, read granted and write denied
     * still gives true. Only both being denied gives false.
     */
    public static boolean checkAndRequestPermissions(Activity activity, int i) {
        int writePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED || readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Follows the same pattern as RestartApp, but the check is on the camera permission alone.
     */
    public static Boolean RestartCameraApp(Activity activity) {
        if (!checkAndRequestPermissionsCamera(activity, 2)) {
            Intent intent = activity.getBaseContext().getPackageManager().
                    getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkAndRequestPermissionsCamera(Activity activity, int i) {
        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        return cameraPermission == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Returns the dialog without showing it, so the caller must call show(). It has no title,
     * cannot be cancelled, and has a transparent window background. An empty string hides the text
     * view entirely instead of leaving a blank line.
     */
    public static Dialog showProgress(Context mContext, String strText) {
        Dialog progress = new Dialog(mContext, R.style.MyTheme);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialog_box = inflater.inflate(R.layout.dialog_progress, null);
        progress.setContentView(dialog_box);
        TextView text = dialog_box.findViewById(androidx.media.R.id.text);
        if (strText.equals("")) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(strText);
        }
        progress.setCancelable(false);
        return progress;
    }

    /**
     * Only one ProgressDialog is shared by all activities that use ShowProgressDialog and
     * hideProgressDialog.
     */
    public static ProgressDialog dialog = null;

    /**
     * Any earlier dialog is dismissed first, so at most one is left on screen. If building or
     * showing the new one throws, the error is printed and swallowed, and the field still points
     * at the new dialog.
     */
    public static void ShowProgressDialog(final Activity activity, String Msg) {
        if (dialog != null)
            dialog.dismiss();
        try {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(Msg);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dismisses only a dialog that is currently showing, and leaves the field set. A later
     * ShowProgressDialog will dismiss that same instance again before replacing it.
     */
    public static void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * The stored URL_INDEX changes only while isAdShow is true; otherwise the method does nothing.
     * Because the reset test uses >=, a stored index already out of range also drops to 0. For
     * example, with three URLs a stored 5 becomes 0, not 6.
     */
    public static void callMoreApps(Activity activity) {
        if (Share_Common.isAdShow) {
            // Advance the stored exit URL index, wrapping back to 0 from the last URL
            if (SharedPrefs_Common.getInt(activity, "URL_INDEX") >= Urls_Common.EXIT_URLs.length - 1) {
                SharedPrefs_Common.save(activity, "URL_INDEX", 0);
            } else {
                // With three EXIT_URLs the stored index goes 0, 1, 2, then resets to 0.
                SharedPrefs_Common.save(activity, "URL_INDEX", SharedPrefs_Common.getInt(activity, "URL_INDEX") + 1);
            }
        }
    }

    /**
     * Shows the alert right away. The OK button has a null listener, so pressing it just dismisses
     * the dialog.
     */
    public static void showAlert(Activity activity, String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", null);
        dialog.show();
    }

    /**
     * Seeds first-run defaults. The three ringer-mode flags are handled as a group: if any one is
     * missing, all three are set to true. For example, NORMAL stored as false with SILENT missing
     * ends with NORMAL true again. The flash on and off delays work the same way, both becoming
     * 100 if either is absent.
     */
    public static void setDefaultSharedPrefs(Context context) {
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_CALL_SERVICE_START)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_CALL_SERVICE_START, true);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_MSG_SERVICE_START)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_MSG_SERVICE_START, false);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_IN_NORMAL_MODE) || !SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_IN_VIBRATE_MODE) || !SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_IN_SILENT_MODE)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_IN_NORMAL_MODE, true);
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_IN_VIBRATE_MODE, true);
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_IN_SILENT_MODE, true);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_ONLY_WHEN_LOCKED)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_ONLY_WHEN_LOCKED, false);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.FLASH_COUNT)) {
            SharedPrefs_Common.save(context, SharedPrefs_Common.FLASH_COUNT, 3);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.BATTERY_PERCENT)) {
            SharedPrefs_Common.save(context, SharedPrefs_Common.BATTERY_PERCENT, 10);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.FLASH_ON_DELAY) || !SharedPrefs_Common.contain(context, SharedPrefs_Common.FLASH_OFF_DELAY)) {
            SharedPrefs_Common.save(context, SharedPrefs_Common.FLASH_ON_DELAY, 100);
            SharedPrefs_Common.save(context, SharedPrefs_Common.FLASH_OFF_DELAY, 100);
        }

        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_DND_MODE)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_DND_MODE, false);
        }
    }

    /**
     * A freshly built dialog is not showing, so the show() branch runs. The transparent
     * background, progress drawable and custom layout are applied after show(), so the returned
     * dialog is already on screen. Failures during show() are printed and the setup still
     * continues.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = new ProgressDialog(mContext, R.style.MyTheme);
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
                createProgressDialog(mContext);
            } else {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The progress colour comes from colorPrimary in another package's R class, not this app's
        // own resources.
        dialog.setProgressDrawable(new ColorDrawable(mContext.getResources().getColor(com.pesonal.adsdk.R.color.colorPrimary)));
        dialog.setContentView(R.layout.custom_dialog_layout);
        return dialog;
    }

    /**
     * Writes the same defaults as setDefaultSharedPrefs. Calling both gives the same result as
     * calling one, since the second call finds every key present. A change to one default must be
     * made in both methods to keep them in step.
     */
    public static void setFlashDefaultSharedPrefs(Context context) {
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_CALL_SERVICE_START)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_CALL_SERVICE_START, true);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_MSG_SERVICE_START)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_MSG_SERVICE_START, false);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_IN_NORMAL_MODE) || !SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_IN_VIBRATE_MODE) || !SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_IN_SILENT_MODE)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_IN_NORMAL_MODE, true);
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_IN_VIBRATE_MODE, true);
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_IN_SILENT_MODE, true);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_ONLY_WHEN_LOCKED)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_ONLY_WHEN_LOCKED, false);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.FLASH_COUNT)) {
            SharedPrefs_Common.save(context, SharedPrefs_Common.FLASH_COUNT, 3);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.BATTERY_PERCENT)) {
            SharedPrefs_Common.save(context, SharedPrefs_Common.BATTERY_PERCENT, 10);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.FLASH_ON_DELAY) || !SharedPrefs_Common.contain(context, SharedPrefs_Common.FLASH_OFF_DELAY)) {
            SharedPrefs_Common.save(context, SharedPrefs_Common.FLASH_ON_DELAY, 100);
            SharedPrefs_Common.save(context, SharedPrefs_Common.FLASH_OFF_DELAY, 100);
        }
        if (!SharedPrefs_Common.contain(context, SharedPrefs_Common.IS_DND_MODE)) {
            SharedPrefs_Common.savePref(context, SharedPrefs_Common.IS_DND_MODE, false);
        }
    }

    /**
     * Reads one list item from the current row of a media store cursor.
     */
    public interface Row<T> {
        /**
         * Called once per row while the cursor is on that row. If an implementation moves the
         * cursor, the loop in queryMedia will skip rows.
         */
        T read(Cursor cursor);
    }

    /**
     * Lists the rows of a media store query; a device with no provider or no rows gives an empty list.
     */
    public static <T> ArrayList<T> queryMedia(Context context, Uri uri, String[] columns, String where, String[] args, Row<T> row) {
        // The list is created before the query, so a null cursor returns this empty list.
        ArrayList<T> list = new ArrayList<>();
        // Try-with-resources closes the cursor even when read throws, and a null cursor is allowed
        // because Java skips close on a null resource. The null sort order leaves the row order to
        // the provider.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, where, args, null)) {
            // The null check sits in the loop condition, so a null cursor ends the loop before
            // moveToNext is called.
            while (cursor != null && cursor.moveToNext()) {
                list.add(row.read(cursor));
            }
        }
        return list;
    }
}
