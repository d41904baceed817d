package com.callalin.dwm;

/**
 * Contains a description of the APKX files that accompany this application.
 */
public class OBBData {

    /**
     * There is one main expansion file. Its version string matches VERSION_CODE 231793, and
     * 67274083 is its length in bytes.
     */
    public static final XAPKFile[] xAPKS = {
        new XAPKFile(
            true, // true signifies a main file
            "231793", // the version of the APK that the file was uploaded against
            67274083L // the length of the file in bytes
        )
    };

    public static final String AppType = "";

    /**
     * A class to describe an expansion file.
     */
    public static class XAPKFile {
        public final boolean mIsMain;
        public final String mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, String fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }
}
