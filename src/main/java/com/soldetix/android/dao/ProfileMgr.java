/*
 * Lets the user pick a gallery photo and uploads it as the account avatar.
 * choosePhotoFromGallery() starts the picker with PIC_PHOTO_REQUEST_CODE, and the host Activity
 * must forward its onActivityResult here so a successful pick reaches onPictureChoosed(). That
 * shows a progress dialog, then on a new thread crops the image to 800x800 with Picasso, encodes
 * it as JPEG and Base64, sends it through the API's profile update, stores the returned user and
 * clears the cached avatar. completeProgress() then dismisses the dialog and runs the callback on
 * the UI thread.
 */
package com.soldetix.android.dao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.squareup.picasso.Picasso;
import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.api.YollaAPi;
import com.soldetix.android.utils.ImageUtils;
import com.soldetix.android.utils.Log;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class ProfileMgr {
	public static final int PIC_PHOTO_REQUEST_CODE = 3;
	public static final int SOURCE_CUSTOM = 0;
	public static final int SOURCE_FB = 1;
	public static final List<String> FB_PERMISSIONS = Arrays.asList("public_profile", "email", "user_birthday");

	/**
	 * Created on the UI thread before the worker thread starts, and dismissed through
	 * completeProgress().
	 */
	private ProgressDialog progressDialog;


	/**
	 * Run after every upload attempt, whether it succeeded or failed.
	 */
	Runnable callbackListener;
	Activity context;
	YollaAPi yollaAPi;

	/**
	 * Used for both width and height, so the uploaded image is square.
	 */
	public static final int IMG_WIDTH = 800;

    public ProfileMgr(Activity context, Runnable callback) {
		this.context = context;
		this.callbackListener = callback;
	    yollaAPi = App.getApi(context);
	}

	public void choosePhotoFromGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		context.startActivityForResult(photoPickerIntent, PIC_PHOTO_REQUEST_CODE);

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other codes, a non-OK result such as a cancel, or null data are ignored.
		if (requestCode == PIC_PHOTO_REQUEST_CODE) {
            if (resultCode==Activity.RESULT_OK) {
                if (data!=null) {
                    onPictureChoosed(data);
                }
            }
		}

	}

	private void completeProgress() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
				// Dismiss and callback share one try block, so if dismiss throws the callback is
				// skipped too.
				progressDialog.dismiss();
				if (callbackListener!=null) {
					callbackListener.run();
				}
				}catch (Exception e){}
			}
		});
	}

    protected void onPictureChoosed(Intent data) {
        try {
            Log.d("onPictureChoosed: " + data.getData());
            final Uri selectedImage = data.getData();
            if (selectedImage != null) {
                progressDialog = ProgressDialog.show(context, "", context.getString(R.string.progress));

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Picasso's get() loads synchronously, which is why this runs on its
                            // own thread rather than the UI thread.
                            Bitmap picture = Picasso.get().load(selectedImage).resize(IMG_WIDTH, IMG_WIDTH).centerCrop().get();
                            if (picture != null) {

                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                picture.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                                byte[] imageByteArray = outputStream.toByteArray();

                                if (imageByteArray != null) {
                                    Log.d("cropped  size: " + imageByteArray.length / 1024 + "kb");

                                    // Base64.DEFAULT inserts line breaks into the encoded string.
                                    String image = Base64.encodeToString(imageByteArray, Base64.DEFAULT);

                                    // The user object returned by the API replaces the one stored
                                    // in Settings before its avatar cache entry is cleared.
                                    Settings.getInstance().setUser(yollaAPi.updateProfile(null, null, null, image));
                                    ImageUtils.clearCache(Settings.getInstance().getUser().getAvatar());
                                }

                            }
                        } catch (Exception e) {
                            Log.e(e);
                        }

                        // Reached after success or after any caught failure, so the dialog is
                        // always dismissed.
                        completeProgress();

                    }
                }).start();
            }
        } catch (Exception e) {
            Log.e(e);
        }

    }

	public void loginFbAndImport(Activity context) {
								importFromFacebook();
	}

	private void importFromFacebook() {
	}
}
