/*
 * Static file helpers with no shared state: recursive delete, wiping the app files directory,
 * unzipping with percent progress sent to a Handler, and an external storage check.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        // listFiles is null for plain files, which ends the recursion; children go first so a
        // directory is empty when deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 清空files目录（旧的资源更新包解压在这里）
     */
    public static void clearFilesAssets(Context context) {
        File[] children = context.getFilesDir().listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }

    /**
     * 解压zip到outDir，每解出一项给handler发一次进度：msg.what = 百分比(0-100)
     */
    public static void unZip(String zipPath, String outDir, Handler handler) throws IOException {
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            // The trailing separator stops a sibling such as out2 passing the prefix test for out.
            String root = new File(outDir).getCanonicalPath() + File.separator;
            // Counts directory entries too; an empty zip never enters the loop, so there is no
            // division by zero and no message.
            int total = zipFile.size();
            int done = 0;
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(outDir, entry.getName());
                // Entries whose names resolve outside outDir, such as ../x, abort the whole
                // extraction; files already written stay.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parents are created because file entries may come without their own
                    // directory entries.
                    out.getParentFile().mkdirs();
                    InputStream in = zipFile.getInputStream(entry);
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            os.write(buffer, 0, len);
                        }
                    } finally {
                        os.close();
                        in.close();
                    }
                }
                done++;
                if (handler != null) {
                    // Integer percent after each entry: three entries send 33, 66, 100.
                    handler.sendEmptyMessage(done * 100 / total);
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * A read-only mount reports a different state and gives false.
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
