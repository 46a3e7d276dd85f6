/*
 * Displays a list of image files one per page in a swipeable pager, each page a zoomable
 * PhotoView. onCreate takes the path list and starting index from the intent extras, hands the
 * list to ViewpagerAdapter and moves the pager to that index; the adapter decodes a page's file
 * when the pager asks for it and removes the view when the page is dropped.
 */
package com.syretro.androidphone.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SmartHomeMenuitem_PhotoViewer extends BaseActivity {
	private PhotoViewerViewPager mViewpager;
	private ArrayList<String> mFileName = new ArrayList<String>(20);
	private Button left_Button;
	private Button right_Button;
	private TextView common_title_TextView;
	private ViewpagerAdapter mAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.gc();
		
		Intent i = getIntent();
		// The list may be absent from the extras; getCount treats null as zero pages.
		mFileName = i.getExtras().getStringArrayList("filename");
		setContentView(R.layout.smarthomemenuitem_photoviewer);
		mViewpager = (PhotoViewerViewPager) findViewById(R.id.viewpager);
		
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		common_title_TextView.setText(R.string.image_shows);
		
		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		
		right_Button.setVisibility(View.GONE);
		
		left_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mAdapter = new ViewpagerAdapter(SmartHomeMenuitem_PhotoViewer.this, mFileName);
		mViewpager.setAdapter(mAdapter);
		// Called after setAdapter, since the pager needs the adapter's page count to move to an
		// index; a missing "position" extra starts at page 0.
		mViewpager.setCurrentItem(i.getIntExtra("position", 0));
	}
	
	@Override
	protected void findViewById() {
		
	}
	
	@Override
	protected void initView() {
		
	}

	
	public class MyPhotoView extends PhotoView {

		public MyPhotoView(Context context) {
			super(context);
		}

		/**
		 * After replacing the bitmap, update makes the attacher refresh its zoom state for the new
		 * image.
		 */
		public void setImage(Bitmap bitmap) {
			super.setImageBitmap(bitmap);

			if (getIPhotoViewImplementation() != null)
				((PhotoViewAttacher) getIPhotoViewImplementation()).update();
		}
	}

	private class ViewpagerAdapter extends PagerAdapter {
		private ArrayList<String> mFileName;
		private Context context;

		public ViewpagerAdapter(Context context, ArrayList<String> m) {
			mFileName = m;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mFileName == null ? 0 : mFileName.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Holds because instantiateItem returns the page view itself as its key.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MyPhotoView imageView = null;
			ImageView imageview = new ImageView(context);
			// Decoded at full resolution, unlike the grid's quarter-size thumbnails; a null result
			// gives an empty page.
			Bitmap bm = BitmapFactory.decodeFile(mFileName.get(position)
					.toString());
			imageview.setImageBitmap(bm);
			imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The PhotoView, not the plain ImageView, is what gets added to the container and
			// returned.
			if (imageview != null) {
				imageView = new MyPhotoView(container.getContext());
				imageView.setImage(bm);
			}
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem added for this page.
			container.removeView((View) object);
		}
	}
}
