/*
 * Checks the state that DownloadManager.createDownLoadInfo derives from an apk in StorageUtils'
 * apk folder and a length saved in AppPreferences under the package name. No file, or a file
 * shorter than the saved length, gives STATE_IDLE; a file of exactly the saved length gives
 * STATE_COMPLETED. Each test uses its own package names, so the tests do not affect each other.
 */
package com.valrirel.money.common.factory;

import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.util.AppPreferences;
import com.valrirel.money.util.AppUtils;
import com.valrirel.money.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** The download state of a game comes from its apk file on disk and the length saved for it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Only the package and a download URL are set on the game; createDownLoadInfo's state is all
     * the test reads.
     */
    private static int stateOf(String pack) {
        DetailBean.GetGameInfoResultBean game = new DetailBean.GetGameInfoResultBean();
        game._pack = pack;
        game._gurl = "http://down.example/" + pack + ".apk";
        return DownloadManager.getInstance().createDownLoadInfo(game).curState;
    }

    private static void writeApk(String pack, int length) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(StorageUtils.getDirectory("apk"), pack + ".apk"))) {
            // The content is zero bytes; only the file's length matters.
            out.write(new byte[length]);
        }
    }

    @Test
    public void idleWithoutAFileOrWithAPartFile() throws IOException {
        assertEquals(DownloadManager.STATE_IDLE, stateOf("com.example.none"));
        // A saved length of 1000 with a 400-byte file is a partial download, which still counts as
        // idle.
        AppPreferences.putLong(AppUtils.getContext(), "com.example.part", 1000);
        writeApk("com.example.part", 400);
        assertEquals(DownloadManager.STATE_IDLE, stateOf("com.example.part"));
    }

    @Test
    public void completedWhenTheFileHasTheSavedLength() throws IOException {
        AppPreferences.putLong(AppUtils.getContext(), "com.example.full", 1000);
        writeApk("com.example.full", 1000);
        assertEquals(DownloadManager.STATE_COMPLETED, stateOf("com.example.full"));
    }
}
