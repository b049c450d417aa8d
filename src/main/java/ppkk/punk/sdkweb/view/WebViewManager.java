/*
 * Serves WebView file-chooser requests. onShowFileChooser keeps the page's ValueCallback in
 * mUploadMessageArray and starts a camera, album, video-capture or generic-picker activity through
 * the Activity passed to init. onActivityResult, which the host Activity must forward, turns the
 * returned file or Uri into the callback's value. mImageName carries the camera output file name
 * from the launch to the result. Each delivery or cancel clears the stored callback afterward, so
 * a callback is answered at most once.
 */
package ppkk.punk.sdkweb.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

public class WebViewManager {
    /**
     * Holder idiom: the single instance is built when SingletonHolder is first initialized, which
     * the JVM does only once.
     */
    public static class SingletonHolder {
        public static final WebViewManager instance = new WebViewManager();
    }

    public static WebViewManager getInstance() {
        return WebViewManager.SingletonHolder.instance;
    }

    /**
     * Must run before any chooser request, because every launch, dialog and Toast uses mActivity;
     * a later call replaces the Activity, and results then come back through that one.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * REQ_CAMERA tags both the plain camera launch and the storage-permission request in
     * selectImage, and REQ_CHOOSE tags both the generic picker and the album. PATH is fixed when
     * the class loads, as the external storage root plus "/DCIM".
     */
    private static final int REQ_CAMERA = 1;
    private static final int REQ_CHOOSE = 2;
    /**
     * 视频返回
     */
    private static final int VIDEO_REQUEST = 0x78;
    /**
     * 文件保存路径
     */
    private final static String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * js文件使用
     */
    private ValueCallback<Uri[]> mUploadMessageArray;
    private ValueCallback<Uri> mUploadMessage;

    private Activity mActivity;
    /**
     * Name of the file the camera is told to write. It is set at each camera launch and read again
     * in onActivityResult, so it must not change between the two.
     */
    private String mImageName;

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // 接收 文件
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
            // An earlier request still waiting is answered with null before its callback is
            // overwritten, so that request ends instead of never getting a value.
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;

            selectImage(); // 选择 ...

            // 录制 视频
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            recordVideo();
        } else if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
            if (mUploadMessageArray != null) {
                mUploadMessageArray.onReceiveValue(null);
            }
            mUploadMessageArray = filePathCallback;
            openFileInput(); // 选择 ...
        } else {
            // Any other or missing accept type starts nothing. A pending earlier callback is
            // answered with null, and the new filePathCallback is not kept.
            onReceiveValue();
        }
        return true;
    }

    /**
     * 打开文件选择器
     */
    private void openFileInput() {
        // Millisecond timestamp with no extension. onActivityResult rebuilds the same File from it
        // when the chooser returns no intent.
        mImageName = String.valueOf(System.currentTimeMillis());

        // The camera writes its photo to this file inside PATH; the DCIM folder is made if missing.
        File file = new File(PATH, mImageName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri uri = Uri.fromFile(file);
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        Intent intentImage = new Intent(Intent.ACTION_GET_CONTENT);
        intentImage.setType("*/*");
        // The chooser lists the GET_CONTENT pickers plus the camera as an extra entry, and both
        // kinds of result come back under REQ_CHOOSE.
        Intent intentChoose = Intent.createChooser(intentImage, "选择操作");
        intentChoose.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intentCamera});
        mActivity.startActivityForResult(intentChoose, REQ_CHOOSE);
    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Per MediaStore, quality 1 asks for high quality and the duration limit is in
            // seconds, so recording stops after 10 seconds.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            mActivity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            Toast.makeText(mActivity, "摄像头打开失败", Toast.LENGTH_SHORT).show();
            // With no capture app installed, the request ends with null right away.
            onReceiveValue();
        }
    }

    /**
     * 选择图片
     */
    private void selectImage() {
        // The permission request does not block: the dialog shows at once. Its result goes to the
        // Activity's onRequestPermissionsResult, not to onActivityResult, even though it uses
        // REQ_CAMERA.
        mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CAMERA);
        String[] selectPicTypeStr = {"拍摄", "从相册中选择"};
        new AlertDialog.Builder(mActivity)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or an outside touch cancels the dialog and ends the request with
                        // null; picking an item dismisses it without calling this.
                        onReceiveValue();
                    }
                })
                .setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into selectPicTypeStr: 0 is the first label (camera)
                        // and 1 the second (album).
                        switch (which) {
                            // 相机拍摄
                            case 0:
                                openCamera();
                                break;
                            // 手机相册
                            case 1:
                                openAlbum();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * onActivityResult中call
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, such as a user cancel, ends the pending request with
        // null, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 拍照 Uri
                case REQ_CAMERA: {
                    // openCamera set mImageName before launching; handleFile then checks that the
                    // camera really wrote the file.
                    File file = new File(PATH, mImageName);
                    handleFile(file);
                }
                break;
                // 相册 Uri
                case REQ_CHOOSE: {
                    // The camera entry of openFileInput's chooser returns no intent; its photo is
                    // the file named mImageName in PATH.
                    if (intent == null) {
                        handleFile(new File(PATH, mImageName));
                        break;
                    }
                    // The album and GET_CONTENT pickers put the chosen item's Uri in the intent
                    // data.
                    Uri uri = intent.getData();
                    handleUri(uri);
                }
                break;
                case VIDEO_REQUEST: {
                    // With no callback pending there is nothing to answer, so the result is
                    // dropped.
                    if (mUploadMessage == null && mUploadMessageArray == null) {
                        return;
                    }
                    // Some camera apps return no intent; the callback then gets null, as on a
                    // cancel.
                    Uri result = (intent == null) ? null : intent.getData();
                    // The array callback takes priority when both are set, and each is cleared
                    // after use.
                    if (mUploadMessageArray != null) {
                        mUploadMessageArray.onReceiveValue(result == null ? null : new Uri[]{result});
                        mUploadMessageArray = null;
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                }
                break;
                default:
                    break;
            }
        } else {
            onReceiveValue();
        }
    }


    /**
     * 根据 Uri，处理结果
     */
    private void handleUri(Uri uri) {
        // A result that arrives with no pending callback is dropped. Otherwise the Uri is
        // delivered as a one-element array.
        if (mUploadMessageArray == null) {
            return;
        }

        Uri[] results = {uri};
        mUploadMessageArray.onReceiveValue(results);
        mUploadMessageArray = null;
    }

    /**
     * 根据 File，处理结果
     */
    private void handleFile(File file) {
        // A missing file, for example when the camera app wrote nothing, counts as a cancel. The
        // isFile test comes first because onReceiveValue already ignores a null callback.
        if (!file.isFile()) {
            onReceiveValue();
            return;
        }
        if (mUploadMessageArray == null) {
            return;
        }
        Uri uri = Uri.fromFile(file);
        Uri[] results = {uri};
        mUploadMessageArray.onReceiveValue(results);
        mUploadMessageArray = null;
    }

    /**
     * 处理错误
     */
    private void onReceiveValue() {
        // Does nothing when no request is pending, so any failure path can call it without
        // checking first.
        if (mUploadMessageArray != null) {
            mUploadMessageArray.onReceiveValue(null);
            mUploadMessageArray = null;
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // hasSDCard has already shown a Toast and ended the request when storage is not mounted.
        if (!hasSDCard()) {
            return;
        }
        try {
            // 调用 相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A fresh timestamp name ending in .png replaces the previous one, and
            // onActivityResult looks for exactly this file.
            mImageName = System.currentTimeMillis() + ".png";
            File file = new File(PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PATH, mImageName)));
            mActivity.startActivityForResult(intent, REQ_CAMERA);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            Toast.makeText(mActivity, "摄像头打开失败", Toast.LENGTH_SHORT).show();
            onReceiveValue();
        }
    }


    /**
     * 获取相片保存路径
     */
    private File getSavePhotoPath() {
        mImageName = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera" + System.currentTimeMillis() + ".png";
        File file = new File(mImageName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    private boolean hasSDCard() {
        // Only MEDIA_MOUNTED passes; storage that is mounted read-only has a different state
        // string and is refused.
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(mActivity, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            onReceiveValue();
        }
        return flag;
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        if (!hasSDCard()) {
            return;
        }
        // 调用 相册
        Intent intent = new Intent();
        // ACTION_PICK on the external images collection returns a content Uri in the result
        // intent, which handleUri handles under REQ_CHOOSE.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mActivity.startActivityForResult(intent, REQ_CHOOSE);
    }
}
