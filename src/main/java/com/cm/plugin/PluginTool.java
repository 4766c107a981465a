/*
 * Exposes device, storage and app helpers as instance methods on a lazily created singleton, and
 * calls back to Unity through UnityPlayer. Creating the instance runs StorageList.InitStorageList
 * on the current activity, so the storage methods that read StorageList's static state see it
 * initialised once SharedInstance has been called. Asset copying comes in two forms: a blocking
 * one that returns a boolean, and a threaded one that reports errors, progress and success to a
 * named Unity game object. The other methods read memory, CPU, screen and identity data from
 * Android services and /proc, or hold two strings set by the caller.
 */
package com.cm.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class PluginTool {

	private String clientVersion;
	private String gameDefineContent = "";

    private static PluginTool manager = null;
	private PluginTool()
	{
		StorageList.InitStorageList(UnityPlayer.currentActivity);
	}

    public static PluginTool SharedInstance() {
        if (manager == null)
            manager = new PluginTool();
        return manager;
    }

	/**
	 * Runs collection and finalization on a new thread so the caller is not blocked; the runtime
	 * may treat both calls only as requests.
	 */
	public void GC() {
		new Thread() {
			
			@Override
			public void run() {
				System.gc();
                System.runFinalization();
			}
		}.start();
	}
	
	public String GetMemoryInfo(){
		Debug.MemoryInfo mi = new Debug.MemoryInfo();
		Debug.getMemoryInfo(mi);
		// Debug.MemoryInfo reports kilobytes, so shifting right by 10 gives whole megabytes;
		// 204800 KB becomes 200.
		int totalPss = mi.getTotalPss()>>10;
		int totalPrivateDirty = mi.getTotalPrivateDirty()>>10;
		// USS here is the total private dirty figure, so the result reads like "PSS:200\nUSS:150".
		return String.format("PSS:%d\nUSS:%d", totalPss,totalPrivateDirty);
	}

	 public String GetPersistentDataPath() {
		if(StorageList.isMounted){
			// mountedPathString already ends in "/files/", which gives a path ending
			// ".../files/assets/"; the method returns null when no storage directory was found.
			return  StorageList.mountedPathString + "assets/";
		}
		return null;
	 }
	
	public String GetClientVersion(){
		return clientVersion;
	}
	
	public String GetGameDefineContent(){
		return gameDefineContent;
	}
	
	public void Init(){
		
	}

	public void SetClientVersion(String version) {
		clientVersion = version;
	}
	
	public void SetGameDefineContent(String content){
		gameDefineContent = content;
	}
	
	public boolean SDCardExists(){
		return StorageList.IsMounted();
	}
	
	public int GetClientFreeStorage(){
		// StorageList returns megabytes as a long, and this narrows the value to int.
		return (int)StorageList.GetStorage();
	}
	
	public void InstallApk(String filePath){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// 这个地方是安装的路径
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		// The installer is launched first and then this process is killed, so nothing after this
		// call runs and the caller never gets control back.
		UnityPlayer.currentActivity.startActivity(intent);
		// 杀死该应用进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public String GetImei(){
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = "";
		try {
			// getDeviceId can throw, for example without phone-state permission; the exception is
			// swallowed and the ANDROID_ID fallback below is used instead.
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
		}
		if (imei == null || imei.isEmpty()) {
			imei = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		Log.d("Unity", imei);
		return imei;
	}
	
	public String GetVersionName() throws PackageManager.NameNotFoundException{

	    String name = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0).versionName;
	    
	    return name;
	}
	
	public boolean CopyAssetFromPackageToSdcard(String fileInPackage,
			String dstDiretory) {
		
		AssetManager asset = UnityPlayer.currentActivity.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = asset.open(fileInPackage);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The destination is plain concatenation, so dstDiretory needs its trailing slash:
		// "/sdcard/x/" plus "data/a.bin" gives "/sdcard/x/data/a.bin" with parent
		// "/sdcard/x/data". If the result has no '/', substring throws
		// StringIndexOutOfBoundsException out of this method.
		String targetFileName = dstDiretory + fileInPackage;
		String dir = targetFileName.substring(0,
				targetFileName.lastIndexOf('/'));
		File forder = new File(dir);
		if (!forder.exists()) {
			forder.mkdirs();
		}

		File file = new File(targetFileName);
		if (!file.exists()) {
			
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

		}

		try {

			FileOutputStream fosFrom = new FileOutputStream(new File(
					targetFileName));
			// Copies in 1 MB chunks; FileOutputStream truncates an existing file, so any earlier
			// copy is overwritten.
			byte bt[] = new byte[1024 * 1024];
			int c;
			while ((c = inputStream.read(bt)) != -1) { 
				fosFrom.write(bt, 0, c); 
			}
			
			inputStream.close();
			fosFrom.close();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Performs the same copy on a new thread and reports to the Unity object named gameObject
	 * through the AndroidReadFileError, AndroidReadFileProgress and AndroidReadFileSuccess
	 * messages.
	 */
	public void ThreadCopyAssetFromPackageToSdcard(final String gameObject, final String fileInPackage,
			final String dstDiretory) {
		new Thread(new Runnable() {
			public void run() {
				Log.d("Unity","copyyyyyyyyyyyyyyyyyyyyyyy");
				AssetManager asset = UnityPlayer.currentActivity.getAssets();
				InputStream inputStream = null;
				try {
					inputStream = asset.open(fileInPackage);
				} catch (IOException e) {
					UnityPlayer.UnitySendMessage(gameObject, "AndroidReadFileError", e.getMessage());
					e.printStackTrace();
					return;
				}
				String targetFileName = dstDiretory + fileInPackage;
				String dir = targetFileName.substring(0,
						targetFileName.lastIndexOf('/'));
				File forder = new File(dir);
				if (!forder.exists()) {
					forder.mkdirs();
				}
				File file = new File(targetFileName);
				if (!file.exists()) {
					// A createNewFile failure is reported but does not stop the copy; the
					// FileOutputStream below can then fail and send a second error.
					try {
						file.createNewFile();
					} catch (IOException e) {
						UnityPlayer.UnitySendMessage(gameObject, "AndroidReadFileError", e.getMessage());
						e.printStackTrace();
					}
				}
				
				int totalLength = 0;
				try {
					// available() is used as the total size for progress; if it throws,
					// totalLength stays 0.
					totalLength = inputStream.available();
				} catch (IOException e) {
					UnityPlayer.UnitySendMessage(gameObject, "AndroidReadFileError", e.getMessage());
					e.printStackTrace();
				}
				int readedLength = 0;

				try {
					FileOutputStream fosFrom = new FileOutputStream(new File(
							targetFileName));
					byte bt[] = new byte[1024 * 1024];
					int c;
					while ((c = inputStream.read(bt)) != -1) {
						fosFrom.write(bt, 0, c);
						readedLength += c;
						// Sends the fraction copied so far as text after each chunk; with a 4 MB
						// total, the first 1 MB chunk sends "0.25".
						UnityPlayer.UnitySendMessage(gameObject, "AndroidReadFileProgress", (float)readedLength/totalLength+"");
					}
					
					inputStream.close();
					fosFrom.close();
					// Success is sent only after both streams have closed without error.
					UnityPlayer.UnitySendMessage(gameObject, "AndroidReadFileSuccess", "");

				} catch (Exception e) {
					UnityPlayer.UnitySendMessage(gameObject, "AndroidReadFileError", e.getMessage());
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	public String GetCpuInfo() { // 获取CPU型号
	   
	    String CPU_Info = "";
	    String line = "";
	    try {
	        FileReader fr = new FileReader("/proc/cpuinfo");
	        BufferedReader br = new BufferedReader(fr, 8192);
	        
	        // Takes the first line containing "hardware" in any case and joins every ':'-separated
	        // piece after the first, without the colons and keeping leading spaces; "Hardware\t:
	        // Foo" yields " Foo".
	        while ((line=br.readLine()) != null) {
	            if (line.toLowerCase().contains("hardware")) { 
	                String[] results = line.split(":");
	                
	                for(int i = 1; i < results.length; i++)
	                {
	                	CPU_Info += results[i];
	                }
	                break;
	            }
	        }

	        br.close();
	    } catch (IOException ex) {
	        // On a read error the last line read is returned instead, which may be empty.
	        return line;
	    }
	    
	    // This reference comparison is true only while CPU_Info is still the initial literal,
	    // meaning nothing was appended; in that case Build.HARDWARE is used.
	    if (CPU_Info == "")
	    {
	    	CPU_Info = Build.HARDWARE;
	    }
	    
	    return CPU_Info;
	    
	}
	
	public double GetScreenSize()
	{	
		WindowManager wm = UnityPlayer.currentActivity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getRealSize(size);
		
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Real pixel size divided by dots per inch gives each side in inches, and the diagonal
		// follows by Pythagoras: 1080x1920 at 480 dpi gives 2.25 and 4.0 inches, about 4.59 inches
		// diagonal.
		double x = size.x/dm.xdpi;
		double y = size.y/dm.ydpi;
		double screenInches = Math.sqrt(x*x + y*y);
		Log.d("Unity", String.format("%dx%d screenInches:%.2f xdpi:%.2f ydpi:%.2f", 
				size.x, size.y, screenInches, dm.xdpi, dm.ydpi));
		
		return screenInches;
	}

	public int GetScreenPPI()
	{
		double screenSize = GetScreenSize();
		
		WindowManager wm = UnityPlayer.currentActivity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getRealSize(size);
		
		// Divides diagonal pixels by diagonal inches; for the 1080x1920 example that is about 2203
		// / 4.59 ≈ 480, truncated by the int cast.
		double ppi = Math.sqrt(size.x*size.x + size.y*size.y)/screenSize;
		
		return (int)ppi;
	}
	
	public String GetPlatformConfigContent(String platform,String name){
		return "1111";
	}
    
	
}
