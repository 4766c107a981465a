/*
 * Finds a writable app files directory on external storage and records it in two public static
 * fields that PluginTool reads. InitStorageList tries the primary external storage first, giving
 * <storage>/Android/data/<package>/files/. Otherwise it asks StorageManager for its volume paths
 * through reflection and uses the first one, giving <volume>/data/<package>/files/. isMounted is
 * set true when a path is chosen and back to false if its directory cannot be created, and
 * GetStorage reports free space at that path in megabytes.
 */
package com.cm.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public class StorageList {

	public static boolean isMounted = false;
	
	 public static String mountedPathString = "";

	 /**
	  * A second call recomputes both fields; on the fallback path, a missing getVolumePaths method
	  * or an empty array leaves them as they were.
	  */
	 public static void InitStorageList(Activity activity) {
			
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        		isMounted = true;
	        		String sdcard = Environment.getExternalStorageDirectory().getPath();
	        		mountedPathString = sdcard + "/Android/data/" + activity.getPackageName() + "/files/";
	        		File forder = new File(mountedPathString);
	        		if (!forder.exists() && !forder.mkdirs()) {
	        			isMounted = false;
	        		}
	        		Log.d("Unity", mountedPathString);
	        		return;
	        }else{
	        	StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);  
	        	try {
	        		//get all SDCARD Path
	        		String[] pathStrings = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
	        		if (pathStrings.length > 0) {
	        			isMounted = true;
	        			mountedPathString = pathStrings[0] + "/data/" + activity.getPackageName() + "/files/";
		        		File forder = new File(mountedPathString);
		        		if (!forder.exists() && !forder.mkdirs()) {
		        			File root = new File(pathStrings[0]);
		        			Log.d("Unity", "Create Folder Failed: isCanRead = "+ root.canRead() +" ,isCanWrite = "+root.canWrite());
		        			isMounted = false;
		        		}
	        			Log.d("Unity", "StorageManager SDCARD = " + mountedPathString);
	        		} 
				} catch (NoSuchMethodException e) {
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
	        	
	        	return;
	        }
	  }
	  
	  public static boolean IsMounted() {
		return isMounted;
	 }
	  
	  public static String  GetSDPath(){
		  return mountedPathString;
	  }

	 public static long GetStorage() {
		if(isMounted){
			File forder = new File(mountedPathString);
    		// Returns 0 when the directory is missing and cannot be created, the same result as
    		// when nothing is mounted.
    		if (!forder.exists() && !forder.mkdirs()) {
    			Log.d("Unity", "dir not exists");
    			return 0;
    		}
			StatFs stat = new StatFs(mountedPathString);

			long blockSize;
			long availableBlocks;

			// API 18 and later use the long getters; older releases use the int ones, whose
			// results are widened into the long locals before multiplying.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = stat.getBlockSizeLong();
				availableBlocks = stat.getAvailableBlocksLong();
				
				Log.d("Unity", String.valueOf(availableBlocks * blockSize));
			} else {
				blockSize = stat.getBlockSize();
				availableBlocks = stat.getAvailableBlocks();

			}

			// Free bytes are available blocks times block size, then floored to megabytes:
			// 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, or 3906 MB.
			long availableSize = availableBlocks * blockSize;
			availableSize = availableSize / 1024 / 1024;
			return availableSize;
		}
		return 0;
	}
}
