/*
 * Static version and device helpers used by the update flow. The version methods reconcile the
 * installed package's version with a code and name kept by BaseApplication.getLocalManager(),
 * which a resource update raises without installing a new APK. Download naming, the save path and
 * MD5 checking must match what UpdateManager uses to find files. The static info field is shared
 * and overwritten by whichever method last read the package info.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.peldevex.app.android.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class UpdateVersionUtil {

    protected static final String TAG = "MainActivity";
    /**
     * Shared slot for update info.
     */
    public static UpdataInfo updataInfo;
    private static PackageInfo info;

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        String version = "";
        try {
            // Stores the package info in the shared static field, replacing what another method
            // left there.
            info = packageManager.getPackageInfo(context.getPackageName(), 0);

            Integer Version = BaseApplication.getLocalManager().getVersionCode();
            String VersionName = BaseApplication.getLocalManager().getVersion();
            // A stored code higher than the installed one means a resource update ran, so its
            // version name is reported; for example installed 5, stored 7 returns the stored name.
            if (info.versionCode < Version) {
                version = VersionName;
            } else {
                version = info.versionName;
            }


        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the method returns this message text instead of a version name.
            version = "获取版本号失败！";
        }
        return version;
    }

    /**
     * 获取下载的app包名
     */
    public static String getDownloadFileName(String appName, String version, int type) {
        // The extension follows the update type: type 1 is a resource zip, any other value an APK.
        return appName + "_" + (type == 1 ? version + ".zip" : version + ".apk");
    }

    /**
     * 获取下载文件存储路径
     */
    public static String getDownloadPath() {
        // Shares the external storage "download" directory with UpdateManager, so files found here
        // are the ones it downloads.
        return Environment.getExternalStorageDirectory() + "/download";
    }

    /**
     * 获取已下载的app包名是否破坏
     */
    public static boolean checkDownFileMd5(String appName, String version, int type, String remote_md5) {
        File file = new File(getDownloadPath());// 存放路径
        if (!file.exists()) {
            // Creates the directory even when only a check is needed.
            file.mkdir();
        }
        String filename = getDownloadFileName(appName, version, type);
        File downFile = new File(getDownloadPath(), filename);
        //是否存在
        if (downFile.exists()) {
            String downFileMd5 = null;
            //下载的文件的MD5值
            try {
                downFileMd5 = MD5Util.getFileMD5String(downFile);
                // true only when the file exists and its hash matches remote_md5; a mismatched
                // file is deleted so it is downloaded again.
                if (downFileMd5.equals(remote_md5)) {
                    return true;
                } else {
                    downFile.delete();
                }
            } catch (IOException e) {

                // An I/O error while hashing keeps the file and reports false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        int versionCode = 0;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);

            // The stored code from the local manager, possibly raised by a resource update.
            versionCode = BaseApplication.getLocalManager().getVersionCode();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the larger of the installed and stored codes: installed 8, stored 7 gives 8;
        // installed 5, stored 7 gives 7.
        if (packInfo.versionCode >= versionCode) {
            versionCode = packInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * 同步版本号
     */
    public static void syncVersion(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Replaces the stored code and name with the installed ones, which also discards any
            // bump from an earlier resource update.
            BaseApplication.getLocalManager().setVersionCode(info.versionCode);
            BaseApplication.getLocalManager().setVersion(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前是否是更新版本
     */
    public static boolean isFirstStart(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        boolean flag = false;
        try {
            info = packageManager.getPackageInfo(context.getPackageName(),
                    0);

            Integer Version = BaseApplication.getLocalManager().getVersionCode();
            versionCode = Version;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // true only when the installed code is above the stored one, for example right after an
        // APK upgrade and before syncVersion runs; equal codes return false.
        if (info.versionCode > versionCode) {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the package name from the shared info field filled above.
        return info.packageName;
    }

    /**
     * 安装
     */
    public static void installApk(File file, Context context) {
        // Unlike UpdateManager.installApk, this always passes a file URI and adds no flags.
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 基于TCP/IP协议 获取本机IP地址
     * @return ipAddress
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en =
                 NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr =
                     intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address in interface order, which may be IPv4
                    // or IPv6; null when none is found or the interfaces cannot be listed.
                    if (!inetAddress.isLoopbackAddress()) {
                        //获取Ip地址
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreferenceIpAddress", ex.toString());
        }

        return null;
    }

    public static String getLocalMacAddress(Context context) {
        String Mac = null;
        try {
            //wifi下
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The Wi-Fi MAC is read only when a network is up, it is Wi-Fi, and Wi-Fi is
                // enabled.
                if (NetworkUtils.isWifi(context)) {
                    if (NetworkUtils.isWifiEnabled(context)) {

                        WifiManager wifi = (WifiManager) context
                                .getSystemService(Context.WIFI_SERVICE);
                        WifiInfo info = wifi.getConnectionInfo();
                        if (info.getMacAddress() != null)
                            Mac = info.getMacAddress().toString();
                    }
                }
            }
            String path = "sys/class/net/eth0/address";
            FileInputStream fis_name = null;

            //读取eth0的Mac地址
            if ((new File(path)).exists()) {
                // When this path exists, its contents replace any Wi-Fi MAC found above.
                fis_name = new FileInputStream(path);
                byte[] buffer_name = new byte[8192];
                int byteCount_name = fis_name.read(buffer_name);
                if (byteCount_name > 0) {
                    Mac = new String(buffer_name, 0, byteCount_name, "utf-8");
                }
            }
            Log.v("dev.user*wifi*mac", "" + Mac);

            // Second attempt when nothing was read; here the file is opened without an existence
            // check, so a missing file throws and the catch below turns the result into "".
            if (Mac == null || Mac.length() == 0) {
                path = "sys/class/net/eth0/address";
                fis_name = new FileInputStream(path);
                byte[] buffer_name = new byte[8192];
                int byteCount_name = fis_name.read(buffer_name);
                if (byteCount_name > 0) {
                    Mac = new String(buffer_name, 0, byteCount_name, "utf-8");
                }

            }
            Log.v("dev.user*eth0*mac", "" + Mac);

            if (Mac == null || Mac.length() == 0) {
                return "";
            }
        } catch (Exception e) {
            Log.v("dev.user**exception*", "" + e.toString());
        }
        if (Mac == null) {
            return "";
        }
        Log.v("devuser*Mac", Mac);
        // trim removes whitespace such as a trailing newline from the file read; null or empty
        // results come back as "".
        return Mac.trim();
    }

    /**
     * 获取android sdk版本号
     */
    @SuppressWarnings("deprecation")
    public static String getAndroidSDKVersion() {

        // Returns the API level as a string from the deprecated SDK field.
        return Build.VERSION.SDK;

    }

}
