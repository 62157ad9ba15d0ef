/*
 * Static file helpers: copying a raw resource or a string into app-private storage, reading a raw
 * resource as text, zipping files, reading all bytes of a content URI or URL, and saving a
 * screenshot of an Activity window. Error handling differs: the copy, write, zip and URL methods
 * throw IOException, while readRawResource, takeScreenshot and the byte reader log and return
 * null.
 */
package com.soldetix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.format.DateFormat;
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
    public static final int BUFFER_SIZE = 8 * 1006;

    public static void copyRawResource( Context context, int resource, String fullFilepath, boolean overwrite )
            throws IOException {
        // The full path is used only for the existence check. The bytes are written, under the
        // file's name alone, into the app's private files directory through openFileOutput, which
        // replaces any file of that name.
        File destFile = new File( fullFilepath );

        if (destFile.exists() && overwrite == false) {
            return;
        }

        String relativeFilepath = destFile.getName();

        FileOutputStream fos = context.openFileOutput( relativeFilepath, Context.MODE_PRIVATE );

        InputStream inputStream = context.getResources().openRawResource( resource );
        byte[] buffer = new byte[ BUFFER_SIZE ];
        int size;
        while( true ) {
            size = inputStream.read( buffer );
            if (size == -1) {
                break;
            }

            fos.write( buffer, 0, size );
        }
        fos.flush();
        fos.close();
        inputStream.close();

        Log.d( "copy file to" + relativeFilepath );
    }

    /**
     * Same destination rule as copyRawResource: existence is checked on destFile, but the bytes go
     * to a private file with only its name. The string is encoded as UTF-8, and the logged length
     * counts characters, not bytes.
     */
    public static void writeToFile( Context context, String value, File destFile, boolean overwrite )
            throws IOException {
        if (destFile.exists() && overwrite == false) return;

        String relativeFilepath = destFile.getName();

        FileOutputStream fos = context.openFileOutput( relativeFilepath, Context.MODE_PRIVATE );

        InputStream inputStream = new ByteArrayInputStream( value.getBytes( "UTF-8" ) );
        byte[] buffer = new byte[ BUFFER_SIZE ];
        int size;
        while( true ) {
            size = inputStream.read( buffer );
            if (size == -1) {
                break;
            }

            fos.write( buffer, 0, size );
        }

        fos.flush();
        fos.close();
        inputStream.close();

        Log.d( "saved content (" + value.length() + ") to file" + destFile.toString() );
    }

    /**
     * Decodes the whole resource as UTF-8 text. Any failure, including an unknown resource id, is
     * logged and null is returned.
     */
    public static String readRawResource( Context context, int resource ) {
        try {
            InputStream inputStream = context.getResources().openRawResource( resource );

            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            Reader reader = new BufferedReader( new InputStreamReader( inputStream, "UTF-8" ) );
            int n;
            while ((n = reader.read( buffer )) != -1) {
                writer.write( buffer, 0, n );
            }

            inputStream.close();

            return writer.toString();

        } catch (Exception e) {
            Log.e( e );
        }

        return null;
    }

    /**
     * Each entry is named by the part of its path after the last "/", so "/data/a/log.txt" becomes
     * "log.txt". Two inputs with the same file name give a duplicate entry, and putNextEntry
     * throws ZipException. An empty array yields an empty archive. Each input is closed in its own
     * finally block and the archive in the outer one, even when a copy fails.
     */
    public static void zip( String[] _files, String zipFileName ) throws IOException {
        final int BUFFER = 8048;

        BufferedInputStream origin = null;
        ZipOutputStream out = new ZipOutputStream( new BufferedOutputStream( new FileOutputStream( zipFileName ) ) );
        try {
            byte data[] = new byte[ BUFFER];

            for (int i = 0; i < _files.length; i++) {
                FileInputStream fi = new FileInputStream( _files[i] );
                origin = new BufferedInputStream( fi, BUFFER );

                try {
                    ZipEntry entry = new ZipEntry( _files[i].substring( _files[i].lastIndexOf( "/" ) + 1 ) );
                    out.putNextEntry( entry );
                    int count;
                    while ((count = origin.read( data, 0, BUFFER )) != -1) {
                        out.write( data, 0, count );
                    }
                } finally {
                    origin.close();
                }
            }

        } finally {
            out.close();
        }
    }

    /**
     * Reads everything the resolver opens for the URI into memory. Read errors come back as null
     * rather than as an exception.
     */
    public static byte[] downloadUri( Context context, Uri uri ) throws FileNotFoundException {
        InputStream inStream = context.getContentResolver().openInputStream( uri );

        return toBytes( inStream );
    }

    /**
     * Reads until read returns 0 or -1 and closes the input in a finally block. It returns null if
     * reading fails, so callers must check for null.
     */
    private static byte[] toBytes( InputStream inStream ) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read = 0;

            while( true ) {
                read = inStream.read( buffer );
                if (read <= 0) break;

                outStream.write( buffer, 0, read );
            }
        } catch (IOException e) {
            Log.e( e );
            return null;
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                Log.e( e );
            }
        }

        return outStream.toByteArray();
    }

    /**
     * Opens the URL through Firebase Performance's wrapper so the request is measured. Only a
     * failure to open reaches the caller as IOException, since read failures come back from
     * toBytes as null.
     */
    public static byte[] downloadUrl( URL url ) throws IOException {
        InputStream inStream = null;

        try {
            inStream = FirebasePerfUrlConnection.openStream( url );
            return toBytes( inStream );
        } catch (IOException e) {
            throw e;
        }

    }

    /**
     * Draws the window's root view into an ARGB_8888 bitmap and saves it in the screens folder as
     * type, an underscore and the yyyy-MM-dd date. A second capture of the same type on the same
     * day overwrites the first. Before layout the view's size is 0, so createBitmap throws; this,
     * like any other failure, is logged and null is returned.
     */
    public static File takeScreenshot( Activity activity, String type ) {

        try {
            Date date = new Date();
            String name = DateFormat.format( "yyyy-MM-dd", date ).toString();

            String dir = activity.getFilesDir().getAbsolutePath() + "/screens/";

            if (new File( dir ).exists() == false) new File( dir ).mkdirs();

            File img = new File( dir + type + "_" + name + ".jpg" );

            // create bitmap screen capture
            View rootView = activity.getWindow().getDecorView().getRootView();
            Bitmap bitmap = Bitmap.createBitmap( rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888 );
            Canvas canvas = new Canvas( bitmap );
            rootView.draw( canvas );

            FileOutputStream outputStream = new FileOutputStream( img );
            int quality = 100;
            bitmap.compress( Bitmap.CompressFormat.PNG, quality, outputStream );
            outputStream.flush();
            outputStream.close();

            Log.d( "screenshot created : " + img.getAbsolutePath() );

            return img;
        } catch (Exception e) {
            Log.e( e );
        }
        return null;
    }
}
