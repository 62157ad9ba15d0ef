/*
 * Shows a full-screen, swipeable pager of images whose URLs arrive in the IMAGES extra, opening on
 * the page given by INDEX. Each page inflates its own layout and loads its URL through Universal
 * Image Loader, while one progress bar for the whole activity is shown during loading and hidden
 * when it ends. The pager's item count is the length of the URL array, and each page view stores
 * its position as its tag.
 */
package com.soldetix.android.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.soldetix.android.R;
import com.soldetix.android.utils.ImageUtils;
import com.soldetix.android.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends Activity {

	/**
	 * Intent extra keys: IMAGES holds a String array of image URLs and INDEX holds the starting
	 * page.
	 */
	public final static String IMAGES = "images";
	public final static String INDEX = "image_index";
	private ViewPager pager;
	private LayoutInflater inflater;
	private PhotoAdapter adapter;
	private List<Bitmap> images = new ArrayList<Bitmap>();

	/**
	 * Stays -1 when the intent has no extras; setUpViews moves the pager only for values above 0,
	 * so the pager stays on page 0.
	 */
	private int imageIndex = -1;

	/**
	 * Starts as an empty array so getCount returns 0 when the intent carries no extras.
	 */
	String[] imagesUrls = new String[]{};

	AsyncTask hideMenuTask;
	ProgressBar progress;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, so the title bar is removed and
		// fullscreen is set before the layout is inflated.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.photo_viewer_layout);
		progress = (ProgressBar)findViewById(R.id.progress);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			imagesUrls = extras.getStringArray(IMAGES);
			imageIndex = extras.getInt(INDEX, 0);
			Log.d("imageIndex: " + imageIndex);

			// When extras exist but hold no URL array, the activity closes before any pager is
			// built.
			if (imagesUrls == null) {
				finish();
				return;
			}
		}
		inflater = LayoutInflater.from(this);
		setUpViews();
	}

	private void setUpViews() {
		pager = (ViewPager) findViewById(R.id.photo_pager);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				Log.d("load image: " + imagesUrls[position]);
			}
		});
		adapter = new PhotoAdapter();
		pager.setAdapter(adapter);
		// Page 0 is already the pager's default, so only a positive index needs setCurrentItem.
		if (imageIndex > 0)
			pager.setCurrentItem(imageIndex);

	}

	class PhotoAdapter extends PagerAdapter {


		@Override
		public int getCount() {
			return imagesUrls.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returns the position stored as the view's tag in instantiateItem, so after a data
			// change each page reports the index it was created for.
			return (Integer)((View)object).getTag();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated with no parent; the container adds it further down.
			View imageLayout = inflater.inflate(R.layout.photo_viewer_item, null);
			final ImageView view = (ImageView) imageLayout.findViewById(R.id.photo_view);
			String url = imagesUrls[position];
			Log.d("show " + url);


			ImageLoader.getInstance().displayImage(url, view, ImageUtils.createDefImageOptions(0), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The progress bar belongs to the activity and is shared by every page, so the
					// last loading callback to fire decides whether it is visible.
					progress.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					progress.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					// Holds at most one bitmap, the most recently loaded one, which replaces the
					// one before it.
					images.clear();
					images.add(bitmap);
					progress.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					progress.setVisibility(View.GONE);
				}
			});

			// The tag is the value that getItemPosition later reads back.
			imageLayout.setTag(position);
			container.addView(imageLayout);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// The object is the layout view that instantiateItem returned for this position.
				container.removeView((View) object);
			} catch (Exception e) {
			}

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key object, so identity
			// comparison is enough.
			return view == object;
		}

	}
}
