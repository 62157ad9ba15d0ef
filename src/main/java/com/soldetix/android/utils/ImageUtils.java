/*
 * Configures the Universal Image Loader singleton and builds its display options.
 * configureImageLoader must run before ImageLoader is used, and clearCache does nothing until
 * then. A custom downloader reads contact photos from the contacts provider and passes any other
 * content URI to the content resolver.
 */
package com.soldetix.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.soldetix.android.R;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    public static void configureImageLoader( Context context ) {
        // Bitmaps kept in memory are decoded to at most 720x720. The memory cache holds up to 25
        // MB and evicts the least often used images first. Five loader threads run one step below
        // normal priority, and the default options use the gray circle as placeholder.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( context.getApplicationContext() )
                .memoryCacheExtraOptions( 720, 720 )
                .threadPoolSize( 5 )
                .threadPriority( Thread.NORM_PRIORITY - 1 )
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache( new UsingFreqLimitedMemoryCache( 25 * 1024 * 1024 ) ) // 25Mb
                .denyCacheImageMultipleSizesInMemory()
                // No diskCache(): the builder makes an LruDiskCache of this size, count and name
                // generator in its own "uil-images" folder (an unlimited one if that cannot open).
                .diskCacheSize( 50 * 1024 * 1024 )
                .diskCacheFileCount( 100 )
                .diskCacheFileNameGenerator( new HashCodeFileNameGenerator() )
                .defaultDisplayImageOptions( ImageUtils.createImageOptions( R.drawable.gray_transparent_circle ) )
                .imageDownloader( new ImageUtils.CustomImageDownloader( context ) )
                .build();

        ImageLoader.getInstance().init( config );
    }

    /**
     * Scales to the exact target size and caches in memory and on disk. A failure image is set
     * only when failResId is positive, and no loading or empty-URI placeholder is set.
     */
    public static DisplayImageOptions createDefImageOptions( int failResId ) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.imageScaleType( ImageScaleType.EXACTLY );

        builder.cacheInMemory( true );
        builder.cacheOnDisk( true );

        if (failResId > 0) builder.showImageOnFail( failResId );

        return builder.build();
    }

    /**
     * Like createDefImageOptions, but images are drawn through a RoundedBitmapDisplayer with a
     * 999-pixel corner radius. A positive defResId is used for the loading, empty-URI and failure
     * states; otherwise none of the three is set.
     */
    public static DisplayImageOptions createImageOptions( int defResId ) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.imageScaleType( ImageScaleType.EXACTLY );

        int resId = defResId > 0 ? defResId : R.drawable.gray_transparent_circle;

        if (defResId > 0) {
            builder.showImageOnLoading( resId );
            builder.showImageForEmptyUri( resId );
            builder.showImageOnFail( resId );
        }

        builder.cacheInMemory( true );
        builder.cacheOnDisk( true );
        builder.displayer( new RoundedBitmapDisplayer( 999 ) );

        return builder.build();
    }

    /**
     * Drops the image of this URI from the loader's memory and disk caches, so it is loaded anew.
     */
    public static void clearCache( String uri ) {
        if (uri == null) return;
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) return;
        // Both caches are keyed by the URI string, and the memory removal drops every size cached
        // for it.
        MemoryCacheUtils.removeFromCache( uri, loader.getMemoryCache() );
        DiskCacheUtils.removeFromCache( uri, loader.getDiskCache() );
    }

    // Loads contact photos directly from the contacts provider
    public static class CustomImageDownloader extends BaseImageDownloader {

        public CustomImageDownloader( Context context ) {
            super( context );
        }

        /**
         * Handles URIs under the contacts authority itself. One ending in /photo reads the
         * thumbnail blob. One ending in /display_photo first tries the full-size photo and then
         * the matching thumbnail. Any other URI, or an exception on the display-photo path, falls
         * through to openInputStream. Either contact path returns null when the contact has no
         * photo row.
         */
        @Override
        protected InputStream getStreamFromContent( String imageUri, Object extra ) throws FileNotFoundException {
            ContentResolver res = context.getContentResolver();
            Uri uri = Uri.parse( imageUri );

            if (imageUri.startsWith( ContactsContract.AUTHORITY_URI.toString() + "/" )) {
                if (imageUri.endsWith( "/" + ContactsContract.Contacts.Photo.CONTENT_DIRECTORY )) {
                    return loadThumbPhoto( uri );
                }

                if (imageUri.endsWith( "/" + ContactsContract.Contacts.Photo.DISPLAY_PHOTO )) {
                    try {
                        InputStream stream = loadDisplayPhoto( uri );
                        if (stream != null) return stream;

                        // Rewrites the URI from the display_photo path to the photo path so the
                        // thumbnail is read instead.
                        uri = Uri.parse( uri.toString().replaceAll( ContactsContract.Contacts.Photo.DISPLAY_PHOTO, "/" + ContactsContract.Contacts.Photo.CONTENT_DIRECTORY ) );

                        return loadThumbPhoto( uri );
                    } catch (Exception ignore) {
                    }
                }

            }

            return res.openInputStream( uri );
        }

        /**
         * Opens the full-size photo read-only through an asset file descriptor and returns null if
         * that throws IOException.
         */
        private InputStream loadDisplayPhoto( Uri uri ) {
            try {
                ContentResolver cr = context.getContentResolver();
                AssetFileDescriptor fd = cr.openAssetFileDescriptor( uri, "r" );
                return fd.createInputStream();
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Reads the PHOTO blob of the first row. No cursor, no rows or a null blob all give null,
         * and once a cursor is returned it is closed in the finally block.
         */
        private InputStream loadThumbPhoto( Uri uri ) {
            ContentResolver cr = context.getContentResolver();
            Cursor c = cr.query( uri, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO},
                    null, null, null );
            if (c == null) return null;

            try {
                if (c.moveToFirst()) {
                    byte[] data = c.getBlob( 0 );
                    if (data != null) {
                        return new ByteArrayInputStream( data );
                    }
                }
            } finally {
                c.close();
            }
            return null;
        }
    }
}
