/*
 * Builds intents that pick an image or take a photo, then turns the result into a readable file
 * path. takeBigPicture stores the planned photo file in the static capturePath, and retrievePath
 * returns it for a camera request, so each capture must be read back before the next one
 * overwrites it. For a picked image it uses a file URI directly, else the MediaStore DATA column
 * when it names a readable file, else a copy made in the cache directory.
 */
package com.peldevex.app.android.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.peldevex.app.android.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 网页上传图片：选图 / 拍照，取回图片的文件路径
 */
public class ImageUtil {

    /* 拍照保存的文件 */
    private static String capturePath;

    /**
     * Any app that offers images can answer this request.
     */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    public static Intent takeBigPicture() {
        Context context = BaseApplication.getInstance();
        // A timestamped name gives each capture its own cache file.
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        capturePath = file.getAbsolutePath();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.peldevex.app.android.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * source: 发出的intent（选图或拍照），data: 返回的intent
     */
    public static String retrievePath(Context context, Intent source, Intent data) {
        // For a camera request data is not read; the photo was written to capturePath.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(source.getAction())) {
            return capturePath;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA column may be null or name a file this app cannot read, hence the checks below.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // 没有可读的文件路径时复制一份到缓存目录
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
