package libs.photoeditor;

import android.os.Environment;

public final class AppConst {
    /** Folder for temporary images, ending with '/'. */
    public static final String TEMP_PHOTO = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/MusicVideoMaker/.temp/";
}
