/*
 * Static helpers that move bytes between raw resources, strings, files, content URIs, URLs and zip
 * archives, plus one that renders an activity's window into an image file under the app's files
 * directory. Each copy routine uses the same read-until-minus-one loop over a fixed buffer. The
 * two writers send output through Context.openFileOutput in private mode. The two download helpers
 * share toBytes, which drains a stream fully into memory and closes it. The read helpers log and
 * return null on failure, while the write and zip helpers pass IOException to the caller.
 */
package com.soldetix.android.base.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * Chunk size shared by the copy loops in copyRawResource, writeToFile and zip; zip also uses
     * it as the size of its buffered input.
     */
    public static final int BUFFER_SIZE = 8048;

    /**
     * Copies raw resource id into app-private storage; when a file already exists at pathDest and
     * overwrite is false, nothing is written.
     */
    public static void copyRawResource(Context context, int id, String pathDest, boolean overwrite) throws IOException {

        final File destFile = new File(pathDest);
        if (destFile.exists() && !overwrite) {
            return;
        }

        // openFileOutput takes only a bare name, so the copy lands in the app's private files
        // directory under the last path segment of pathDest, and private mode replaces any earlier
        // content there.
        final FileOutputStream outputStream = context.openFileOutput(destFile.getName(), Context.MODE_PRIVATE);
        final InputStream inputStream = context.getResources().openRawResource(id);

        final byte[] buffer = new byte[BUFFER_SIZE];
        int length;

        // read returns -1 only at end of stream, and each pass writes exactly the count just read,
        // so a short final chunk is copied without padding.
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Same flow as copyRawResource but the source is the text encoded as UTF-8; the existence
     * check uses the full destFile path, while the write uses only its name.
     */
    public static void writeToFile(Context context, String text, File destFile, boolean overwrite) throws IOException {
        if (destFile.exists() && !overwrite) {
            return;
        }

        final FileOutputStream outputStream = context.openFileOutput(destFile.getName(), Context.MODE_PRIVATE);
        final InputStream inputStream = new ByteArrayInputStream(text.getBytes("UTF-8"));

        final byte[] buffer = new byte[BUFFER_SIZE];
        int length;

        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }

        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    /**
     * Decodes the whole raw resource as UTF-8 text; any failure is logged and null is returned, so
     * callers must handle a null result.
     */
    public static String readRawResource(Context context, int id) {

        try {
            final InputStream inputStream = context.getResources().openRawResource(id);
            final Writer writer = new StringWriter();
            char[] buffer = new char[1024];

            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;

            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }

            inputStream.close();

            return writer.toString();

        } catch (Exception e) {
            Log.e("Yolla FileUtils", "error readRawResource", e);
        }

        return null;
    }

    /**
     * Writes every path into a new archive at zipPath, replacing any file already there; because
     * entries are named by file name alone, a second input with an already used name makes
     * putNextEntry throw ZipException.
     */
    public static void zip(String[] paths, String zipPath) throws IOException{
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream( new FileOutputStream(zipPath)));
        try {
            byte[] data = new byte[BUFFER_SIZE];
            for (int i = 0; i < paths.length; i++) {
                FileInputStream fi = new FileInputStream(paths[i]);
                BufferedInputStream origin = new BufferedInputStream(fi,
                                                               BUFFER_SIZE);
                try {
                    // For "/data/logs/app.txt" the text after the last slash gives the entry
                    // "app.txt"; a path with no slash gives -1 + 1 = 0 and keeps the whole string.
                    ZipEntry entry = new ZipEntry(paths[i].substring(paths[i].lastIndexOf("/") + 1));
                    zipOutputStream.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        zipOutputStream.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        } finally {
            // Closing in the outer finally also writes the archive's central directory, even when
            // an input file fails to open or read.
            zipOutputStream.close();
        }
    }

    /**
     * Loads the full content behind a content URI into memory; FileNotFoundException comes from
     * openInputStream, while read errors come back as a null return from toBytes.
     */
    public static byte[] downloadUri(Context context, Uri uri) throws FileNotFoundException {
        return toBytes(context.getContentResolver().openInputStream(uri));
    }

    /**
     * Drains the stream into a growing byte array and closes it in every case; on a read error it
     * logs and returns null rather than a partial array.
     */
    private static byte[] toBytes(InputStream is) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[4096];
            int n;
            while ((n = is.read(b)) > 0) {
                buffer.write(b, 0, n);
            }
        } catch (IOException e) {
            Log.e("Yolla FileUtils", "error toBytes", e);
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e("Yolla FileUtils", "error toBytes close", e);
            }
        }

        return buffer.toByteArray();
    }

    /**
     * Opens the URL through the Firebase Performance wrapper and reads the whole body with
     * toBytes; a connection error throws, while a read error gives null.
     */
    public static byte[] downloadUrl(URL toDownload) throws IOException {
        return toBytes(FirebasePerfUrlConnection.openStream(toDownload));
    }

    /**
     * Draws the activity's root view into an ARGB_8888 bitmap and saves it under files/screens as
     * prefix_yyyy-MM-dd, so a second shot with the same prefix on the same day replaces the first;
     * any error is logged and null is returned.
     */
    public static File takeScreenshot(Activity activity, String prefix) {
        try {
            String date = DateFormat.format("yyyy-MM-dd", new Date()).toString();
            String filePath = activity.getFilesDir().getAbsolutePath() + "/screens/";
            File file;

            // mkdirs also creates missing parents; if the directory cannot be made, the
            // FileOutputStream below throws and the catch returns null.
            if (!new File(filePath).exists()) {
                new File(filePath).mkdirs();
            }

            file = new File(filePath + prefix + "_" + date + ".jpg");

            View rootView = activity.getWindow().getDecorView().getRootView();
            // A view that has not been laid out has width or height 0, which makes createBitmap
            // throw IllegalArgumentException, and the method then returns null.
            Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootView.draw(canvas);

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            return file;
        } catch (Exception e) {
            Log.e("Yolla FileUtils", "error takeScreenshot", e);
        }

        return null;
    }
}
