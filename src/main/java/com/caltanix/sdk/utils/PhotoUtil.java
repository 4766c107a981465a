/*
 * Runs an image pick-or-capture flow followed by a crop, and reports the cropped file's path
 * through a single registered callback. launchPickCrop or launchCameraCrop starts an external
 * activity. The host must forward each result's request code and data to reqeustPhoto. That method
 * starts the crop for the picked or captured file and, once the crop returns, hands the output
 * path to ClipPhotoPathCallBack. Because the single instance outlives those external activities,
 * the camera and crop output files are kept in fields between calls. Crop sizes come from
 * setCropParam, which must be called before the crop starts.
 */
package com.caltanix.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.dynamicproxy.ApiAnnotation;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

import java.io.File;

public class PhotoUtil {
    /**
     * MIME filter used both for the gallery pick intent and as the data type of the crop intent.
     */
    public static final String IMAGE_TYPES = "image/*";
    private static final String LOG_TAG = "PhotoUtil";

    /**
     * 裁切参数
     */
    private File mOnputFileClip = null;
    /**
     * Set by launchCameraCrop before the camera opens and read again when result 994 arrives; the
     * camera app writes into this file, so it is empty or absent until a capture succeeds.
     */
    private File mOnputFileCamera = null;
    private Uri mOnputFileClipUri = null;
    /**
     * 裁剪框的比例设置
     */
    private int aspectX = 1;//宽
    /**
     * Default ratio is 1:1; a value of 0 or less is left out of the crop intent, so
     * setCropParam(0, 0, ...) lets the crop app choose a free-form frame.
     */
    private int aspectY = 1;//高
    /**
     * 裁剪完保存图的大小
     */
    private int outputX = 800;//宽
    /**
     * Defaults to 800x800 pixels; as with the ratio, a value of 0 or less omits the extra and
     * leaves the size to the crop app.
     */
    private int outputY = 800;//高

    /**
     * Private so that getInstance is the only way in, which keeps the file fields shared between
     * the launch and result calls.
     */
    private PhotoUtil() {

    }

    /**
     * 裁剪图片
     *
     * @param url
     * @param activity
     * @param outPutUri
     * @param aspectX
     * @param aspectY
     * @param outputX
     * @param outputY
     * @param request
     */
    public static void clipPhoto(Uri url, Activity activity,
                                 Uri outPutUri, int aspectX, int aspectY, int outputX,
                                 int outputY, int request) throws Exception {
        // A null activity returns without launching anything, so neither callback method fires for
        // this attempt.
        if (activity == null)
            return;
        Intent intent = new Intent("com.android.camera.action.CROP");
        //授予临时读写 URI 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop app needs read access to the content URI source and write access to the
            // output, which only granted flags give it on N and above.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.setDataAndType(url, IMAGE_TYPES);
        intent.putExtra("crop", "true");

        // aspectX 和 aspectY分别表示宽度和高度
        if (aspectX > 0)
            intent.putExtra("aspectX", aspectX);
        if (aspectY > 0)
            intent.putExtra("aspectY", aspectY);

        // outputX outputY 是裁剪图片宽高
        if (outputX > 0)
            intent.putExtra("outputX", outputX);
        if (outputY > 0)
            intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // With return-data false the image is not returned in the result intent; the
        // REQUEST_CODE_CLIP branch of reqeustPhoto reads mOnputFileClip from disk instead.
        intent.putExtra("return-data", false);
        // 指定输出路径，output是目标路径，不能使用原路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        //输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        try {
            activity.startActivityForResult(intent, request);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing so the caller's catch block turns it into a callback
            // failure, for example when no activity handles the crop action.
            throw e;
        }
    }

    /**
     * 裁剪图片
     *
     * @param file
     */
    private void clipPhoto(File file) throws Exception {
        // Uses whatever activity is current at result time, which is also the activity that will
        // receive the crop result.
        Activity activity = ContextUtils.getCurrentActivity();

        String desPath = getPath(activity);
        if (!TextUtils.isEmpty(desPath)) {
            // The millisecond timestamp gives each crop its own output file, so a previous result
            // is not overwritten.
            mOnputFileClip = new File(desPath, "clip" + System.currentTimeMillis() + ".png");
            Uri sourceUri = getFileUri(activity, file);
            mOnputFileClipUri = Uri.fromFile(mOnputFileClip);
            //29以上裁剪默认需要添加文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Must run before the crop intent is sent, because the crop app writes into this
                // file.
                FileUtil.insertDownload(activity, mOnputFileClip);
            }
            // The crop result comes back as REQUEST_CODE_CLIP (993) and is handled by the third
            // branch of reqeustPhoto.
            clipPhoto(sourceUri, activity, mOnputFileClipUri, aspectX, aspectY, outputX, outputY, REQUEST_CODE_CLIP);
        } else {
            // Reached only when getPath returned an empty string, which it does for a null
            // activity.
            CGError cgError = CGError.FailedToClipPhoto;
            cgError.setExtra("clipPhoto: des path is null");
            if(clipPhotoPathCallBack!=null){
                clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
            }
        }
    }

    private Uri getFileUri(Activity activity, File file) {
        Uri sourceUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileProvider"; the manifest must declare a
            // provider with that authority whose paths cover the file, or getUriForFile throws
            // IllegalArgumentException.
            sourceUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileProvider", file);
        } else {
            sourceUri = Uri.fromFile(file);
        }
        return sourceUri;
    }

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call, under
     * class-initialization locking.
     */
    private static class Single {
        private static PhotoUtil instance = new PhotoUtil();
    }

    public static PhotoUtil getInstance() {
        return Single.instance;
    }

    /**
     * 获取裁剪输出目录
     *
     * @param activity
     * @return
     */
    private String getPath(Activity activity) {

        // An empty string is the failure signal that callers test with TextUtils.isEmpty.
        if (activity == null) return "";
        File externalFilesDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q the crop output goes to the public Downloads directory, and below Q to the
            // app's own external Downloads directory; the directory is created if it does not
            // exist.
            externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        String filePath = externalFilesDir.getAbsolutePath();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }


    private String getPathPic(Activity activity) {
        if (activity == null) return "";
        File externalFilesDir;
        // Same as getPath except that the public directory is used only from R, so on Q the camera
        // file is placed in the app-specific directory while the crop output is placed in public
        // Downloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            externalFilesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else {
            externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        String filePath = externalFilesDir.getAbsolutePath();
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }

    /**
     * 拾取图片
     *
     * @param activity
     * @param requestCode
     */
    public static void openPick(Activity activity, int requestCode) throws Exception {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(IMAGE_TYPES);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // With a null activity nothing is launched and no error is raised.
        if (activity != null)
            activity.startActivityForResult(intent, requestCode);
    }

    private static final int REQUEST_CODE_PICK = 992;
    private static final int REQUEST_CODE_CAMERA = 994;
    /**
     * Package-visible, unlike the other two codes; all three must stay distinct because
     * reqeustPhoto dispatches on them.
     */
    static final int REQUEST_CODE_CLIP = 993;


    @ApiAnnotation(clazz = "CGSDK")
    public void launchPickCrop() {
        // Holds the outcome text that the finally block logs, whichever path the method leaves by.
        String errMsg = "success";
        // A single error constant serves every failure, with setExtra carrying the specific
        // reason.
        CGError cgError = CGError.FailedToClipPhoto;
        try {

            if (!PermissionUtil.checkPermission(ContextUtils.getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                cgError.setExtra("IMAGE_PICK: no Permission");
                if(clipPhotoPathCallBack!=null){
                    clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
                }
                errMsg = "error:" + cgError.toJsonString();
                // Returning here still runs the finally block, so a permission failure is logged
                // as well as reported.
                return;
            }
            PhotoUtil.openPick(ContextUtils.getCurrentActivity(), REQUEST_CODE_PICK);
        } catch (Exception e) {
            e.printStackTrace();
            cgError.setExtra("launchPickCrop: e:" + e.getMessage());
            errMsg = "error:" + cgError.toJsonString();
            if(clipPhotoPathCallBack!=null){
                clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
            }
        }finally {
            LogUtil.terminal(
                    new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CORE_MODULE)
                            .module(CGNormalReportLog.CORE_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e)
                            .methodName("launchPickCrop")
                            .eTag("launchPickCrop")
                            .eventParams("launchPickCrop: click")
                            .logs("launchPickCrop" + errMsg)
                            .build()
            );
        }
    }

    @ApiAnnotation(clazz = "CGSDK")
    public void launchCameraCrop() {
        String errMsg = "success";
        CGError cgError = CGError.FailedToClipPhoto;
        try {
            // Computed before the permission check; an empty path from a null activity is reported
            // with the same "no Permission" extra as a missing CAMERA permission.
            String picturePath = getPathPic(ContextUtils.getCurrentActivity());

            if (!PermissionUtil.checkPermission(ContextUtils.getCurrentActivity(), Manifest.permission.CAMERA)
                    || TextUtils.isEmpty(picturePath)) {
                cgError.setExtra("IMAGE_CAMERA: no Permission");
                errMsg = "error:" + cgError.toJsonString();

                if(clipPhotoPathCallBack!=null){
                    clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
                }
                return;
            }
            // Only the name is chosen here; the file is created by the camera app when it writes
            // the capture.
            mOnputFileCamera = new File(picturePath, "camera" + System.currentTimeMillis() + ".png");
            Uri sourceUri = getFileUri(ContextUtils.getCurrentActivity(), mOnputFileCamera);
            // The capture result comes back as REQUEST_CODE_CAMERA (994) into reqeustPhoto.
            openCamera(ContextUtils.getCurrentActivity(), sourceUri, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            cgError.setExtra("launchCameraCrop: e:" + e.getMessage());
            errMsg = "error:" + cgError.toJsonString();
            if(clipPhotoPathCallBack!=null){
                clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
            }
        }finally {
            LogUtil.terminal(
                    new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CORE_MODULE)
                            .module(CGNormalReportLog.CORE_MODULE)
                            .logType(CGLog.LogType.rum)
                            .logLevel(CGLog.LogLevel.e)
                            .methodName("launchCameraCrop")
                            .eTag("launchPickCrop")
                            .eventParams("launchCameraCrop: click")
                            .logs("launchCameraCrop " + errMsg)
                            .build()
            );
        }
    }

    /**
     * The host forwards the request code and data from onActivityResult; the result code is not
     * taken, so success is judged only by whether a non-empty file exists. Codes other than 992,
     * 993 and 994 fall through the switch and are ignored. If data is null in the pick branch,
     * data.getData() throws and the catch reports it through the callback.
     */
    public void reqeustPhoto(int activityrequestCode, Intent data) {
        String rigth = "success";
        String path = "";
        CGError cgError = CGError.FailedToClipPhoto;

        switch (activityrequestCode) {
            case REQUEST_CODE_PICK:
                File file = null;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = FileUtil.uriToFileApiQ(ContextUtils.getCurrentActivity(), data.getData());
                    } else {
                        file = new File(FileUtil.getRealFilePath(ContextUtils.getCurrentActivity(), data.getData()));
                    }

                    // A missing or zero-length file, such as from an unresolvable URI, is reported
                    // as a failure instead of being cropped.
                    if ((file != null && file.length() > 0)) {
                        clipPhoto(file);
                    } else {
                        cgError.setExtra("picture file is null");
                        if(clipPhotoPathCallBack!=null){
                            clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
                        }
                    }
                    LogUtil.terminal(
                            new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CORE_MODULE)
                                    .module(CGNormalReportLog.CORE_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.d)
                                    .methodName("IMAGE_PICKER_CODE")
                                    .eTag("IMAGE_PICKER_CODE")
                                    .eventParams("IMAGE_PICKER_CODE: file path = " + (file == null ? "null" : file.getAbsolutePath()))
                                    .logs("IMAGE_PICKER_CODE success")
                                    .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    cgError.setExtra("IMAGE_PICKER_CODE:" + e.toString());
                    if(clipPhotoPathCallBack!=null){
                        clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
                    }
                    LogUtil.terminal(
                            new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CORE_MODULE)
                                    .module(CGNormalReportLog.CORE_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.e)
                                    .methodName("IMAGE_PICKER_CODE")
                                    .eTag("IMAGE_PICKER_CODE")
                                    .eventParams("IMAGE_PICKER_CODE: file path = " + (file == null ? "null" : file.getAbsolutePath()))
                                    .logs("IMAGE_PICKER_CODE cgError:" + cgError.toJsonString())
                                    .build()
                    );
                }
                break;
            case REQUEST_CODE_CAMERA:
                try {
                    // A cancelled capture leaves the file absent or empty, so the length test
                    // separates that case from a real photo.
                    if (mOnputFileCamera != null && mOnputFileCamera.length() > 0) {
                        clipPhoto(mOnputFileCamera);
                    } else {
                        cgError.setExtra("CAMERA_CODE: file is null");
                        if(clipPhotoPathCallBack!=null){
                            clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
                        }
                        rigth = "error:" + cgError.toJsonString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cgError.setExtra("CAMERA_CODE:" + e.toString());
                    if(clipPhotoPathCallBack!=null){
                        clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
                    }
                    rigth = "error:" + cgError.toJsonString();
                } finally {
                    LogUtil.terminal(
                            new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CORE_MODULE)
                                    .module(CGNormalReportLog.CORE_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.e)
                                    .methodName("CAMERA_CODE")
                                    .eTag("CAMERA_CODE")
                                    .eventParams("CAMERA_CODE: file path = " + (mOnputFileCamera != null ? mOnputFileCamera.getAbsolutePath() : "null"))
                                    .logs("CAMERA_CODE " + rigth)
                                    .build()
                    );
                }
                break;
            case REQUEST_CODE_CLIP:
                try {
                    // Without a registered callback the crop result is not read at all; only the
                    // log in finally runs.
                    if (clipPhotoPathCallBack != null) {
                        if (mOnputFileClip != null && mOnputFileClip.length() > 0) {
                            File tempdecodeFile;
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                                // On Q and above the output is read back through a content URI and
                                // resolved into a file by FileUtil, and the path of that file is
                                // reported instead of mOnputFileClip directly.
                                Uri uri2 = FileUtil.getUriForContent(ContextUtils.getActiveContext(),mOnputFileClip);
                                tempdecodeFile = FileUtil.uriToFileApiQ(ContextUtils.getCurrentActivity(), uri2);
                            }else{
                                tempdecodeFile=mOnputFileClip;
                            }
                            path = tempdecodeFile.getAbsolutePath();
                        }
                        // path stays empty when mOnputFileClip is null or has zero length, which
                        // is the failure case.
                        if (!TextUtils.isEmpty(path)) {
                            clipPhotoPathCallBack.clipPhotoPathSuccess(path);
                            // After the callback, path is reused as the status text for the log
                            // entry.
                            path = "success";
                        } else {
                            cgError.setExtra("file is null");
                            clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
                            path = "error " + cgError.toJsonString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cgError.setExtra(e.getMessage());
                    if(clipPhotoPathCallBack!=null){
                        clipPhotoPathCallBack.clipPhotoPathFailed(cgError);
                    }
                    path = "error " + cgError.toJsonString();
                } finally {
                    LogUtil.terminal(
                            new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.CORE_MODULE)
                                    .module(CGNormalReportLog.CORE_MODULE)
                                    .logType(CGLog.LogType.rum)
                                    .logLevel(CGLog.LogLevel.e)
                                    .methodName("CROP_CODE")
                                    .eTag("CROP_CODE")
                                    .eventParams("CROP_CODE: file path = " + (mOnputFileClip != null ? mOnputFileClip.getAbsolutePath() : "null"))
                                    .logs("CROP_CODE " + path)
                                    .build()
                    );

                }
                break;
        }

    }

    /**
     * Takes effect on the next clipPhoto call; any value of 0 or less drops the matching extra
     * from the crop intent.
     */
    public void setCropParam(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }


    /**
     * 开启相机
     *
     * @param activity
     * @param sourceUri
     * @param requestCode
     */
    public void openCamera(Activity activity, Uri sourceUri, int requestCode) throws Exception {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The camera writes the full-size capture to sourceUri and not to the result intent, which
        // is why the camera branch of reqeustPhoto reads mOnputFileCamera.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (activity != null)
            activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Holds only one listener: each set call replaces the previous one, and while it is null,
     * outcomes are only logged.
     */
    private ClipPhotoPathCallBack clipPhotoPathCallBack;

    public void setClipPhotoPathCallBack(ClipPhotoPathCallBack clipPhotoPathCallBack) {
        this.clipPhotoPathCallBack = clipPhotoPathCallBack;
    }

    /**
     * Exactly one method is called per handled outcome: success with an absolute path, or failure
     * with the error carrying its detail in its extra.
     */
    public interface ClipPhotoPathCallBack {
        void clipPhotoPathSuccess(String filepath);
        void clipPhotoPathFailed(CGError cgError);
    }


}
