/*
 * Stores two generated device IDs as one-line text files and maps file names to MIME types.
 * uniqueDevicesId and uniqueUUID both read the first line through readId, and when nothing usable
 * is there they write a new random UUID through writeId. Only the private-directory ID is also
 * cached in a static field. Both methods are synchronized on the class, so concurrent first calls
 * in one process cannot create two IDs.
 */
package com.hs.zhhs.common.utils;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLConnection;
import java.util.UUID;

/**
 * 文件工具类
 */
public class FileUtils {

    // 设备标识存放在应用私有目录下的文件名
    private static final String DEVICE_ID_FILE = "device_id";
    // 存放在外部存储的标识，卸载重装后仍保留
    private static final String UUID_DIR = ".zhhs";
    private static final String UUID_FILE = "uuid";

    private static String deviceId;

    /**
     * 设备标识：第一次调用时生成一个 UUID 保存在应用私有目录，之后一直返回同一个值（卸载后失效）
     */
    public static synchronized String uniqueDevicesId() {
        if (deviceId == null) {
            File file = new File(Utils.getContext().getFilesDir(), DEVICE_ID_FILE);
            deviceId = readId(file);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                writeId(file, deviceId);
            }
        }
        return deviceId;
    }

    /**
     * 保存在外部存储根目录 .zhhs/uuid 里的 UUID，卸载重装后不变，需要存储权限。
     * 没有时生成并写入；读写都失败时返回 uniqueDevicesId()。
     */
    public static synchronized String uniqueUUID() {
        // This ID has no memory cache, so each call rereads the file, and a file deleted at run
        // time gives a fresh UUID on the next call.
        File file = new File(new File(Environment.getExternalStorageDirectory(), UUID_DIR), UUID_FILE);
        String uuid = readId(file);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // If the directory or file cannot be written, for example without storage permission,
            // the new UUID is discarded and the private ID is returned instead.
            if (!writeId(file, uuid)) {
                return uniqueDevicesId();
            }
        }
        return uuid;
    }

    /**
     * 按文件扩展名取 MIME 类型，识别不了时为 application/octet-stream
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        // Takes the text after the last dot in lower case: "Report.PDF" gives "pdf", "a.tar.GZ"
        // gives "gz", and a name with no dot gives "".
        String extension = name.lastIndexOf('.') == -1 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = URLConnection.guessContentTypeFromName(name);
        }
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    /**
     * 读出文件第一行，文件不存在、读失败或为空时返回 null
     */
    private static String readId(File file) {
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            // Surrounding whitespace is trimmed, so " abc " reads as "abc" and a blank first line
            // counts as no ID.
            return line == null || line.trim().length() == 0 ? null : line.trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean writeId(File file, String id) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // If the directories cannot be created, the FileWriter below throws and writeId
            // returns false.
            dir.mkdirs();
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(id);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
