// Stand-in for Album 1.x (not served by any registry in the 1.x API the app calls): opens the system image
// picker (ACTION_GET_CONTENT on images, several at once when more than one may be picked) and reads the
// chosen images back as file paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class Album {
    /** Kept from the last album() call to resolve content uris in parseResult. */
    private static Context appContext;
    /** The selectCount of the last started picker. */
    private static int lastLimit = Integer.MAX_VALUE;

    private Album() {
    }

    public static AlbumWrapper album(Activity activity) {
        appContext = activity.getApplicationContext();
        return new AlbumWrapper(activity);
    }

    /** The paths of the images chosen in the picker, at most selectCount of them. */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Album's own picker stops the user at selectCount, but the system picker lets any number
        // be picked, so the surplus is dropped here.
        for (int i = 0; i < uris.size() && paths.size() < lastLimit; i++) {
            String path = toPath(uris.get(i), i);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toPath(Uri uri, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if (!"content".equals(scheme) || appContext == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // the provider has no readable file column; copy the content below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Album returns the images' own file paths, while this can return a copy in the app's
        // cache, so changing or deleting that file leaves the picked image untouched.
        return copyToCache(uri, index);
    }

    private static String copyToCache(Uri uri, int index) {
        File dir = new File(appContext.getCacheDir(), "album");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = appContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Options of one picker launch. */
    public static final class AlbumWrapper {
        private final Activity activity;
        private String title;
        private int selectCount = 1;

        AlbumWrapper(Activity activity) {
            this.activity = activity;
        }

        /** Title of the chooser. */
        public AlbumWrapper title(String title) {
            this.title = title;
            return this;
        }

        /** Most images the result holds; more than one lets the picker choose several. */
        public AlbumWrapper selectCount(int count) {
            selectCount = count;
            return this;
        }

        /** The system picker lays out its own grid. */
        public AlbumWrapper columnCount(int count) {
            return this;
        }

        /** The system picker offers no camera entry. */
        public AlbumWrapper camera(boolean camera) {
            return this;
        }

        /** The system picker cannot preselect images, so a new pick replaces these. */
        public AlbumWrapper checkedList(ArrayList<String> checked) {
            return this;
        }

        /** Opens the picker; the result comes to the activity's onActivityResult with this request code. */
        public void start(int requestCode) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCount > 1);
            lastLimit = Math.max(1, selectCount);
            activity.startActivityForResult(Intent.createChooser(pick, title), requestCode);
        }
    }
}
