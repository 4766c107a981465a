/*
 * Shows an optional full-screen splash image for three seconds over the current activity. It is
 * enabled by an application meta-data flag and picks a PNG from the root assets folder by
 * orientation and screen aspect ratio. isFileExists scans the asset listing, so a ratio-specific
 * image can fall back to the plain one for that orientation. The dialog is dismissed by a delayed
 * main-looper task, and any exception thrown along the way is caught and logged.
 */
package com.caltanix.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class SplashUtils {
    private static final String LOG_TAG = "SplashUtils";
    private static final String FLASH_PIC_LANDSCAPE_16x9 = "common_flash_landscape_16x9.png";//横屏资源
    private static final String FLASH_PIC_LANDSCAPE_18x9 = "common_flash_landscape_18x9.png";//横屏资源
    private static final String FLASH_PIC_LANDSCAPE = "common_flash_landscape.png";//横屏资源

    private static final String FLASH_PIC_PORTRAIT_16x9 = "common_flash_portrait_16x9.png";  // 竖屏资源
    private static final String FLASH_PIC_PORTRAIT_18x9 = "common_flash_portrait_18x9.png";  // 竖屏资源
    private static final String FLASH_PIC_PORTRAIT = "common_flash_portrait.png";  // 竖屏资源


    private static final int FLASH_TIMER_TIME_MILLISECEND = 3000; // 闪屏定时器延迟时间 3 秒

    /**
     * 判断Asset 是否存在此文件
     *
     * @param fileName
     * @return
     */
    private static boolean isFileExists(String fileName) {
        // Lists only the root of the assets folder and logs every entry it visits. The name must
        // match exactly after trimming the argument, and an IOException counts as not found.
        Activity activity = ContextUtils.getCurrentActivity();
        AssetManager assetManager = activity.getAssets();
        try {
            String[] list = assetManager.list("");
            for (int i = 0; i < list.length; i++) {
                LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, list[i]);
                if (list[i].equals(fileName.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    ;

    public static void tryFlash() {
        try {
            Activity context = ContextUtils.getCurrentActivity();
            if (context == null)
                return;
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing key reads as false, so the splash is off unless the manifest enables it.
            boolean isShowSplash = bundle.getBoolean("dd_sdk_is_show_splash");
            if (!isShowSplash) {
                return;
            }
            Configuration curConfig = context.getResources().getConfiguration();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            // Long side divided by short side, rounded half-up to two decimals, so the same value
            // is used in both orientations.
            BigDecimal b1 = new BigDecimal(Double.toString(Math.max(width, height)));
            BigDecimal b2 = new BigDecimal(Double.toString(Math.min(width, height)));
            BigDecimal divide = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP);
            float ratio = divide.floatValue();

            // This default is kept when orientation is neither portrait nor landscape.
            String flashImageName = FLASH_PIC_PORTRAIT;
            switch (curConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT: // 竖屏
                    // Examples: 1920x1080 gives 1.78, the 16x9 image; 2160x1080 gives 2.00, the
                    // 18x9 image; 1280x800 gives 1.60, the plain image. A ratio of exactly 1.80 or
                    // 1.70 matches neither range and also gets the plain image.
                    if (ratio < 1.8 && ratio > 1.7) { // 如果等于的是 16:9
                        flashImageName = FLASH_PIC_PORTRAIT_16x9;
                        if (!isFileExists(flashImageName)) {
                            flashImageName = FLASH_PIC_PORTRAIT;
                        }
                    } else if (ratio > 1.8) {
                        flashImageName = FLASH_PIC_PORTRAIT_18x9;
                        if (!isFileExists(flashImageName)) {
                            flashImageName = FLASH_PIC_PORTRAIT;
                        }
                    } else {
                        flashImageName = FLASH_PIC_PORTRAIT;
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE: // 横屏
                    if (ratio < 1.8 && ratio > 1.7) { // 如果等于的是 16:9
                        flashImageName = FLASH_PIC_LANDSCAPE_16x9;
                        if (!isFileExists(flashImageName)) {
                            flashImageName = FLASH_PIC_LANDSCAPE;
                        }
                    } else if (ratio > 1.8) {
                        flashImageName = FLASH_PIC_LANDSCAPE_18x9;
                        if (!isFileExists(flashImageName)) {
                            flashImageName = FLASH_PIC_LANDSCAPE;
                        }
                    } else {
                        flashImageName = FLASH_PIC_LANDSCAPE;
                    }
                    break;
                default:
                    break;
            }


            // The chosen name is checked again because the plain fallback itself may be absent. In
            // that case nothing is shown.
            boolean fileExists = isFileExists(flashImageName);
            LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, "tryFlash").logLevel(CGLog.LogLevel.e)
                    .logs("ddInit call tryFlash :" + flashImageName + " isExist:" + fileExists).build());

            if (!fileExists) {
                LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, "tryFlash").logLevel(CGLog.LogLevel.e)
                        .logs("tryFlash picture is not Exist!").build());
                return;
            }

            final InputStream Flash = context.getAssets().open(flashImageName);
            Bitmap bm = BitmapFactory.decodeStream(Flash);
            final BitmapDrawable flashDrawable = new BitmapDrawable(ContextUtils.getCurrentActivity().getResources(), bm);
            //创建对话框， 然后设置全屏
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ImageView imageView = new ImageView(context);

            imageView.setBackgroundDrawable(flashDrawable);

            dialog.setContentView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            dialog.setCancelable(false);
            // A transparent window background plus MATCH_PARENT layout lets the image cover the
            // whole screen without dialog padding.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (context == null) {
                return;
            }
            dialog.show();
            // Dismissal runs on the main looper after FLASH_TIMER_TIME_MILLISECEND. It only
            // dismisses if the dialog is still showing; otherwise it logs a failure line.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context != null && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, "tryFlash").logLevel(CGLog.LogLevel.e)
                                .logs("flash finished!").build());
                    } else {
                        LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, "tryFlash").logLevel(CGLog.LogLevel.e)
                                .logs("flash finished fail!").build());
                    }
                }
            }, FLASH_TIMER_TIME_MILLISECEND);
        } catch (Exception e) {



           // Any failure, including one from the metadata lookup or from decoding the asset, ends
           // here, and no splash is shown.
           LogUtil.terminal(LogUtil.LogType.e,null,LOG_TAG,e.getLocalizedMessage());

        }

    }


}
