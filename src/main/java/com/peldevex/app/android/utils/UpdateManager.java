/*
 * Checks for and installs an app update, which is either a full APK or a resource zip that is
 * unpacked into the app's files directory. A caller constructs it from a UpdataInfo and calls
 * checkUpdate or showDownloadView. showNoticeDialog and showDownloadDialog then start run() on a
 * worker thread. That thread either finds the finished file or downloads it to a ".temp" file and
 * renames it, then posts DOWNLOAD_FINISH to mHandler, which checks the MD5 and calls installApk.
 * In interactive mode (isHandle or isManual) dialogs show each step; otherwise the download
 * happens silently and install only proceeds inside the configured daily time window.
 */
package com.peldevex.app.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevex.app.android.BaseApplication;
import com.peldevex.app.android.act.TabsActivity;
import com.peldevex.app.android.widget.ConfirmDialog;
import com.peldevex.app.android.widget.DownloadDialog;
import com.peldevex.app.android.widget.LoaddingDialog;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class UpdateManager implements Runnable {
    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    public static final int DOWNLOAD_FINISH = 2;
    //项目更新解压处理动画结束
    private static final int LOADDING_DIALOG_HIDE = 9999;
    /* 下载保存路径 */
    private String mSavePath;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean cancelUpdate = false;
    private Context mContext;
    /* 更新进度条 */
    private ProgressBar mProgress;
    /* 更新进度值提示 */
    private TextView tv_pro;
    private Activity act;
    private DownloadDialog dialog;               //进度条
    private String mAppName;
    private String downUrl;
    private String version;
    private Integer versionCode;
    private String description;
    private boolean isBugfix;
    private String apkMd5;
    private int updateType;
    private String updateTimeBegin;
    private String updateTimeEnd;
    /**
     * Together with isHandle this selects interactive mode: when both are false, no notice,
     * download or unpack dialog is created and mProgress stays null.
     */
    private boolean isManual;               //是否手动更新
    /**
     * True when the server asks for prompting (is_handle 1) or the update is an APK (update_type
     * 0); showNoticeDialog may also force it on when storage permission is missing. When false,
     * installApk enforces the beginDate–endDate window.
     */
    private boolean isHandle;
    /**
     * Today's date with the window's start time; both bounds are fixed when the constructor runs
     * and are not moved to later days.
     */
    private Date beginDate;
    private Date endDate;
    private File apkFile;                   //apk 文件
    private ConfirmDialog newVersiondialog;      //新版本提示弹窗
    private LoaddingDialog loaddingDialog;   //项目更新解压处理动画

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs this object;
     * that must be a Looper thread, normally the main thread, because the messages touch dialogs.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case DOWNLOAD:
                    // mProgress is null in silent mode, so progress messages are dropped; the bar
                    // reads the shared progress field while the text uses the percentage string
                    // carried in msg.obj.
                    if (mProgress != null) {
                        String pro = msg.obj.toString();
                        tv_pro.setText("正在下载（" + pro + "）");
                        mProgress.setProgress(progress);
                    }
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Short-circuit order matters: installApk runs only when the MD5 matches, and
                    // a mismatch has already deleted the file.
                    if (checkApkMD5() && installApk()) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 项目资源更新handle
     */
    private Handler zipHandler = new Handler() {
        // msg.what holds the unzip percentage from FileUtil.unZip, or LOADDING_DIALOG_HIDE once
        // unpacking is done; the loading dialog exists only in interactive mode.
        public void handleMessage(Message msg) {
            Log.i("UnZipTagProgress", "正在更新（" + msg.what + "%）");
            if (loaddingDialog != null) {
                if (msg.what == LOADDING_DIALOG_HIDE) {
                    loaddingDialog.hide();
                    // Tells TabsActivity, with code 2000, that the resource update has finished.
                    TabsActivity.handler.sendEmptyMessage(2000);
                } else {
                    loaddingDialog.getMessage().setText("正在更新（" + msg.what + "%）");
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 更新实例
     * @param context 上下文
     * @param info 版本实例
     * @param isManual 是否手动进入
     * @param act activity
     */
    public UpdateManager(Context context, UpdataInfo info, boolean isManual, Activity act) {
        try {
            // With no info every field keeps its default, so later calls work with null URL,
            // version and dates.
            if (info == null) {
                return;
            }
            this.act = act;
            this.mContext = context;
            this.mAppName = info.getApp_name();
            this.downUrl = info.getDownload_url();
            this.version = info.getApp_version_public();
            this.versionCode = info.getApp_version_code();
            this.description = info.getApp_version_explain();
            // A null bug-fix flag counts as false; when true, cancelling either dialog ends the
            // process.
            this.isBugfix = info.getIs_bugfix() != null ? info.getIs_bugfix() == 1 : false;
            this.apkMd5 = info.getMd5();
            this.updateType = info.getUpdate_type();
            this.isHandle = info.getIs_handle() == 1 || updateType == 0;
            if (info.getUpdate_time_rang() != null) {
                // Expects "HH:MM-HH:MM"; for example "02:00-05:00" gives begin "02:00" and end
                // "05:00".
                String[] arr = info.getUpdate_time_rang().split("-");
                updateTimeBegin = arr[0];
                updateTimeEnd = arr[1];
            } else {
                updateTimeBegin = "00:00";
                // The default window is the whole day: Date is lenient, so setHours(24) rolls
                // endDate over to midnight at the start of tomorrow.
                updateTimeEnd = "24:00";
            }
            this.isManual = isManual;
            String[] timeBegin = updateTimeBegin.split(":");
            beginDate = new Date();
            beginDate.setHours(Integer.parseInt(timeBegin[0]));
            beginDate.setMinutes(Integer.parseInt(timeBegin[1]));
            beginDate.setSeconds(0);
            String[] timeEnd = updateTimeEnd.split(":");
            endDate = new Date();
            endDate.setHours(Integer.parseInt(timeEnd[0]));
            endDate.setMinutes(Integer.parseInt(timeEnd[1]));
            endDate.setSeconds(0);
        } catch (Exception e) {
            Log.e("UpdateManagerInit", String.valueOf(e.getMessage()));
        }
    }

    /**
     * 检测软件更新
     * @param serivecCode serivecCode
     */
    public boolean checkUpdate(int serivecCode) {
        boolean isTrue = false;
        // isUpdate compares against the larger of the installed and stored version codes, so a
        // resource update that raised the stored code also counts here.
        if (isUpdate(serivecCode)) {
            showNoticeDialog();
            isTrue = true;
        }
        return isTrue;
    }

    /**
     * 不用请求后台，直接使用已下载未安装更新
     */
    public void showDownloadView() {
        // Skips the server check and shows the prompt directly; run() will find the existing file
        // and go straight to verification.
        showNoticeDialog();
    }

    /**
     * 校验md
     */
    private boolean checkApkMD5() {
        //下载的文件的MD5值
        String downloadApkMD5;
        try {
            apkFile = getApkFile();
            // The expected value comes from the server's md5 field.
            downloadApkMD5 = MD5Util.getFileMD5String(apkFile);
            if (downloadApkMD5.equals(apkMd5)) {
                return true;
            } else {
                Toast toast = Toast.makeText(mContext, "更新版本校验MD5错误，请退出程序重新更新或到应用商店更新本应用", Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                // Deleting the file means the next run() sees no file and downloads again instead
                // of retrying the same bytes.
                apkFile.delete();
                return false;
            }

        } catch (IOException e) {
            Log.e("cmpp", e.toString());
        }
        return false;
    }

    /**
     * Resolves and caches the save directory and target file on first use; run() relies on this
     * call happening before xiazaiAPK, which reads mSavePath directly.
     */
    private File getApkFile() {
        if (TextUtils.isEmpty(mSavePath)) {
            mSavePath = UpdateVersionUtil.getDownloadPath();
            File file = new File(mSavePath);
            if (!file.exists()) {
                // mkdir creates only the last path segment, so the parent external storage
                // directory must already exist.
                file.mkdir();
            }
        }

        if (apkFile == null)
            apkFile = new File(mSavePath, UpdateVersionUtil.getDownloadFileName(mAppName, version, updateType));

        return apkFile;
    }

    /**
     * 检查软件是否有更新版本
     * @return 是否更新
     */
    public boolean isUpdate(int serviceCode) {
        // 获取当前软件版本
        int versionCode = UpdateVersionUtil.getVersionCode(mContext);
        // 版本判断
        if (serviceCode > versionCode) {
            return true;
        }
        return false;
    }

    /**
     * 显示软件更新对话框
     */
    public void showNoticeDialog() {
        // On Android 6 and later a missing storage permission forces the prompt, so the user can
        // grant it before anything is written to external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = ContextCompat.checkSelfPermission(mContext, UpdataNewVersion.permissions[1]);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                // 如果没有授予该权限，就去提示用户请求
                isHandle = true;
            }
        }
        // In silent mode the prompt is skipped and the download starts at once.
        if (isHandle || isManual) {
            newVersiondialog = new ConfirmDialog(mContext);
            newVersiondialog.setMessage(TextUtils.isEmpty(description) ? "是否立即更新版本？" : description);
            newVersiondialog.setConfirm("立即更新");
            newVersiondialog.setCancelable(false);
            newVersiondialog.setClickListener(new ConfirmDialog.DialogClickListener() {
                @Override
                public void onConfirmClickListener() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasPermission = ContextCompat.checkSelfPermission(mContext, UpdataNewVersion.permissions[1]);
                        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                            // The request uses code 321 and leaves the prompt open; a second
                            // confirm after the grant starts the download.
                            ActivityCompat.requestPermissions(act, UpdataNewVersion.permissions, 321);
                        } else {
                            showDownloadDialog();
                            newVersiondialog.dismiss();
                        }
                    } else {
                        showDownloadDialog();
                        newVersiondialog.dismiss();
                    }

                }

                @Override
                public void onCancelClickListener() {
                    if (isBugfix) {
                        System.exit(0);
                    }
                }
            });
            newVersiondialog.show();
            // The VdsAgent checks below run in order and report the shown dialog at most once,
            // through the first type that matches.
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/peldevex/app/android/widget/ConfirmDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) newVersiondialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/ConfirmDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) newVersiondialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/ConfirmDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) newVersiondialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/ConfirmDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) newVersiondialog);
            }
        } else {
            showDownloadDialog();
        }
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        // The download dialog appears only in interactive mode, but the download below starts in
        // either mode.
        if (isHandle || isManual) {
            // 构造软件下载对话框
            dialog = new DownloadDialog(mContext);
            dialog.setTitle("下载更新");
            if (isBugfix) {
                dialog.setCancel("取消并退出");
            }
            // 给下载对话框增加进度条
            mProgress = dialog.getProgressBar();
            tv_pro = dialog.getMessage();
            // 显示下载对话框
            dialog.setMyClickListener(new DownloadDialog.MyCancelClickListener() {
                @Override
                public void onCancelClickListener() {
                    // The download loop sees this flag only after finishing its current chunk, and
                    // the partial ".temp" file stays on disk.
                    cancelUpdate = true;
                    if (isBugfix) {
                        System.exit(0);
                    }
                }
            });
            dialog.show();
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/peldevex/app/android/widget/DownloadDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/DownloadDialog", "show", "()V",
                    "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/DownloadDialog", "show", "()V",
                    "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/DownloadDialog", "show", "()V",
                    "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
            }
        }
        // run() then either skips the network because the file already exists, or downloads it.
        downloadApk();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // 启动新线程下载软件
        new Thread(this).start();
    }

    /**
     * 安装APK文件
     */
    private boolean installApk() {
        File apkfile = getApkFile();
        // A missing file ends the install quietly, with no message to the user.
        if (!apkfile.exists()) {
            return false;
        }

        Date now = new Date();

        // Out-of-window installs are postponed by re-running downloadApk on a Timer; run() then
        // finds the file and posts DOWNLOAD_FINISH, which brings control back here.
        if (!isHandle) {
            if (now.before(beginDate)) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        downloadApk();
                    }
                }, beginDate);

                return false;
            } else if (now.after(endDate)) {
                // After today's window has closed, the retry is set for the same start time
                // tomorrow: begin 02:00 today becomes 02:00 plus 24 hours.
                Date startDate = new Date(beginDate.getTime() + 1000 * 60 * 60 * 24);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        downloadApk();
                    }
                }, startDate);

                return false;
            }
        }
        //项目资源更新
        if (updateType == 1) {
            if (isHandle || isManual) {
                loaddingDialog = new LoaddingDialog(mContext);
                loaddingDialog.show();
                boolean tracked = false;
                if (VdsAgent.isRightClass("com/peldevex/app/android/widget/LoaddingDialog", "show", "()V",
                        "android/app/Dialog")) {
                    VdsAgent.showDialog((Dialog) loaddingDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/LoaddingDialog", "show", "()V",
                        "android/widget/Toast")) {
                    VdsAgent.showToast((Toast) (Object) loaddingDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/LoaddingDialog", "show", "()V",
                        "android/app/TimePickerDialog")) {
                    VdsAgent.showDialog((TimePickerDialog) (Object) loaddingDialog);
                    tracked = true;
                }
                if (!tracked && VdsAgent.isRightClass("com/peldevex/app/android/widget/LoaddingDialog", "show", "()V",
                        "android/widget/PopupMenu")) {
                    VdsAgent.showPopupMenu((PopupMenu) (Object) loaddingDialog);
                }
            }
            // Unpacking runs off the Handler thread; progress and completion reach the loading
            // dialog only through zipHandler messages.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Existing asset files are cleared before the zip is unpacked into
                        // getFilesDir().
                        FileUtil.clearFilesAssets(mContext);
                        FileUtil.unZip(apkFile.getAbsolutePath(), "" + mContext.getFilesDir(), zipHandler);
                        zipHandler.sendEmptyMessage(LOADDING_DIALOG_HIDE);
                        // Storing the new code and version makes UpdateVersionUtil report the
                        // resource version as the app version, even though the installed APK has
                        // not changed.
                        BaseApplication.getLocalManager().setVersionCode(versionCode);
                        BaseApplication.getLocalManager().setVersion(version);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Posted to zipHandler so the dialog is hidden on its own thread rather
                        // than on this worker.
                        zipHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loaddingDialog != null) {
                                    loaddingDialog.hide();
                                }
                            }
                        });
                    }

                }
            }).start();

        } else {
            //apk更新
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            // From Android 7 file URIs cannot be passed to another app, so a FileProvider content
            // URI with a temporary read grant is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, "com.peldevex.app.android.fileprovider", apkfile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkfile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Needed because mContext may not be an Activity, and starting an activity from
            // another kind of context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        return true;
    }

    @Override
    public void run() {
        // A file that already has the final name counts as complete, because downloads write to
        // ".temp" and only rename once the stream ends.
        if (getApkFile().exists()) {
            Log.e("FilePath", apkFile.getAbsolutePath());
            Log.e("FilePath", apkFile.toString());

            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        } else {
            xiazaiAPK();
        }
    }

    private void xiazaiAPK() {
        try {
            // When external storage is not mounted nothing is downloaded and no message is posted,
            // so any open dialog stays on screen.
            if (FileUtil.isSdCardMounted()) {
                URL url = new URL(downUrl);
                // 创建连接
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();
                // 获取文件大小
                int length = conn.getContentLength();
                // 创建输入流
                InputStream is = conn.getInputStream();

                // Writing to a ".temp" sibling keeps a partial download from ever having the name
                // that run() and installApk look for.
                File tempFle = new File(mSavePath, UpdateVersionUtil
                        .getDownloadFileName(mAppName, version, updateType)
                        + ".temp");
                FileOutputStream fos = new FileOutputStream(tempFle);
                int count = 0;
                // 缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {

                    int numread = is.read(buf);
                    // The end-of-stream value of -1 is clamped so it does not reduce the byte
                    // count.
                    count += Math.max(numread, 0); // the end of the stream reads -1
                    // 计算进度条位置
                    progress = (int) (((float) count / length) * 100);

                    Message msg = new Message();
                    msg.obj = progress + "%";
                    msg.what = DOWNLOAD;
                    mHandler.sendMessage(msg);

                    if (numread <= 0) {
                        // Rename first, then post DOWNLOAD_FINISH, so the install step finds the
                        // file under its final name.
                        tempFle.renameTo(getApkFile());
                        // 下载完成
                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);// 点击取消就停止下载.
                // Both streams are closed on normal end and on cancel; an exception skips these
                // lines and is only printed.
                fos.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
