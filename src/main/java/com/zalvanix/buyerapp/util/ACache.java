/*
 * File cache keyed by file name: put writes an expiry header line and the value through a temp
 * file, and getAsString reads the file back, drops expired entries and returns the text after the
 * first newline.
 */
package com.zalvanix.buyerapp.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件缓存：应用缓存目录下一个名为cacheName的文件夹，每个key一个文件。
 * 文件第一行为过期时间（毫秒，0为不过期），其后为内容
 */
public class ACache {
    private static final String DEFAULT_NAME = "ACache";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The key is used directly as a file name in this folder, so it must be valid as one.
     */
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return get(context, DEFAULT_NAME);
    }

    public static ACache get(Context context, String cacheName) {
        return new ACache(new File(context.getCacheDir(), cacheName));
    }

    public void put(String key, String value) {
        write(key, 0, value);
    }

    /**
     * @param saveTime 保存的秒数，过期后取到null
     */
    public void put(String key, String value, int saveTime) {
        // Multiplying by 1000L keeps the math in long: 30 days is 2592000 s, and 2592000*1000
        // overflows int but not long.
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    /**
     * 没有缓存或已过期时为null
     */
    public String getAsString(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            in.close();
            String content = new String(bytes, UTF8);
            // Only the first newline is a separator, so values may contain newlines of their own.
            int lineEnd = content.indexOf('\n');
            long expireTime = Long.parseLong(content.substring(0, lineEnd));
            // An expiry of 0 never expires; a header of 1000 read at time 1001 counts as expired
            // and the file is deleted.
            if (expireTime != 0 && System.currentTimeMillis() > expireTime) {
                file.delete();
                return null;
            }
            return content.substring(lineEnd + 1);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 先写临时文件再改名，读的一方不会读到写了一半的内容
     */
    private void write(String key, long expireTime, String value) {
        File tmp = new File(mDir, key + ".tmp");
        try {
            OutputStream out = new FileOutputStream(tmp);
            out.write((expireTime + "\n" + value).getBytes(UTF8));
            out.close();
            tmp.renameTo(new File(mDir, key));
        } catch (IOException e) {
            HCLog.d("ACache", e.toString());
        }
    }
}
