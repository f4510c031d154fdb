/*
 * Collects every regular file reachable from a list of path strings and writes them into one ZIP
 * archive. exportZipFromPaths walks each path through the two exportFiles overloads, which flatten
 * directories recursively into one shared list of files. It then hands that list to
 * exportZipFromFiles, which recreates the destination and streams each file into it. Empty or
 * missing paths add nothing, and the result is false when no file was collected or writing fails.
 */
package com.hs.zhhs.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFileUtil {

    /**
     * 压缩文件夹方法
     *
     */
    public static boolean exportZipFromPaths(List<String> paths, File dest) {
        // Null or empty input returns false before any disk access; paths that exist but hold no
        // regular files also end as false, because the collected list stays empty.
        if (paths == null || paths.isEmpty() || dest == null) {
            return false;
        }
        // Shared accumulator filled in place by the recursive walk, in the order listFiles returns
        // entries.
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            exportFiles(files, path);
        }

        return exportZipFromFiles(files, dest);
    }

    /**
     * 导出文件到一个列表
     */
    private static void exportFiles(List<File> files, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (files != null) {
            exportFiles(files, new File(path));
        }
    }

    /**
     * 导出文件到一个列表
     */
    private static void exportFiles(List<File> files, File file) {

        if (file == null || !file.exists()) {
            return;
        }

        if (files == null) {
            return;
        }

        // Only non-directories are recorded, so empty directories leave no trace in the archive.
        if (!file.isDirectory()) {
            files.add(file);
        } else {
            // listFiles gives null when the directory cannot be read; that case and an empty
            // directory both add nothing.
            File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                return;
            }
            for (File tmpFile : listFiles) {
                exportFiles(files, tmpFile);
            }
        }
    }

    /**
     * 将文件集合压成ZIP文件
     *
     * @param files   zip文件对象集合
     */
    private static boolean exportZipFromFiles(List<File> files, File zipFile) {
        if (files == null || files.isEmpty() || zipFile == null) {
            return false;
        }
        InputStream in = null;
        ZipOutputStream zipout = null;
        try {
            // Any existing archive is deleted first so the output holds only this call's entries.
            if (zipFile.exists()) {
                zipFile.delete();
            }
            try {
                zipFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (!zipFile.getParentFile().exists()) {
                zipFile.getParentFile().mkdirs();
            }
            zipout = new ZipOutputStream(new FileOutputStream(zipFile));
            int len = -1;
            // Each file is copied through a 4 KB buffer, one read and one write per chunk.
            byte[] buf = new byte[4 * 1024];
            for (int i = 0, size = files.size(); i < size; i++) {
                File file = files.get(i);
                if (!file.isDirectory()) {
                    in = new FileInputStream(file);
                    // The entry name is the file's full absolute path, e.g. /sdcard/logs/a.txt
                    // becomes the entry /sdcard/logs/a.txt, so the archive keeps the device
                    // directory layout rather than paths relative to the inputs.
                    zipout.putNextEntry(new ZipEntry(
                            file.getParentFile().getAbsolutePath() + File.separator + file.getName()));
                    while ((len = in.read(buf)) > 0) {
                        zipout.write(buf, 0, len);
                    }
                    zipout.closeEntry();
                    in.close();
                }
            }
            // Closing the stream writes the ZIP central directory; true is returned only after
            // that close succeeds.
            zipout.close();
            return true;
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    if (zipout != null) {
                        zipout.close();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                if (zipout != null) {
                    zipout.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }
}
