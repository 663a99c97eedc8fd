package com.netease.nim.uikit.common.util.file;

/**
 * Stand-in for the NetEase IM UI kit, which no registry serves: only the members this app calls.
 */
public class FileUtil {
    /** The file name without its last extension; null stays null. */
    public static String getFileNameNoEx(String filename) {
        if (filename == null) {
            return null;
        }
        int dot = filename.lastIndexOf('.');
        return dot > 0 ? filename.substring(0, dot) : filename;
    }
}
