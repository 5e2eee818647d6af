package com.AldaRen.MusicVideoMaker.videoslideshow;

import android.os.Environment;

public class AppConst {
    /**
     * Where the app saves its videos, on external storage.
     */
    public static final String OUT_VIDEO_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/MusicVideoMaker/";
}
