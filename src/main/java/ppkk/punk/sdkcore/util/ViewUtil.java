/*
 * Saves a snapshot of a view into the device's image gallery. The view is captured into a bitmap
 * first. The storage permission is then checked, and requested through PluginPermissionUtils if
 * needed. The save runs either at once or from the granted callback, so the saved image is the
 * bitmap taken at call time. Every outcome is reported with a toast, except permission denial,
 * which is only logged.
 */
package ppkk.punk.sdkcore.util;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import ppkk.punk.gamesdk.util.AppContextHelper;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.Utils;

public class ViewUtil {

    //applyStoragePermission and save pic from view to album
    public static void applyStoragePermissionAndSavePic(View view, String username) {
        Log.i("ViewUtil", "applyStoragePermissionAndSavePic");
        //set view drawing caching params
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(0x000000);

        // Captured before the permission check so that the callback, which may run later, saves
        // exactly this frame even if the view changes meanwhile.
        final Bitmap cacheBmp = loadBitmapFromView(view);
        view.destroyDrawingCache();

        if (PluginPermissionUtils.isGranted(Manifest.permission_group.STORAGE)) {
            //permission already granted
            savePicToAlbum(cacheBmp, username);
        } else {
            //show dialog and apply permission
            PluginPermissionUtils.applyPermission("为避免账号丢失，账号将保存到图库，需要授予图库访问权限。", new String[]{Manifest.permission_group.STORAGE}, new PluginPermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    savePicToAlbum(cacheBmp, username);
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    LogUtils.e("user Permission denied");
                }
            });
        }
    }

    private static void savePicToAlbum(Bitmap bitmap, String userName) {
        try {
            // If external storage is not mounted, nothing is inserted and only the failure toast
            // is shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The user name becomes the image title and the description is empty; a null
                // return means the insert failed.
                String imageUri = MediaStore.Images.Media.insertImage(AppContextHelper.contentResolver(), bitmap, userName, "");
                if (null == imageUri) {
                    Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A failure in the scan broadcast is swallowed, so the success toast below still
                // shows.
                try {
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(imageUri));
                    intentBc.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Utils.getApp().sendBroadcast(intentBc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Utils.getApp(), "账号已保存到手机", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Utils.getApp(), "保存到相册失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any other exception is only printed, and no toast is shown.
            e.printStackTrace();
        }
    }

    //capture the view into a bitmap
    private static Bitmap loadBitmapFromView(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        // createBitmap throws for zero width or height, so the view must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Lays the view out again at its current bounds before drawing it onto the bitmap canvas.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(c);
        return bmp;
    }
}
