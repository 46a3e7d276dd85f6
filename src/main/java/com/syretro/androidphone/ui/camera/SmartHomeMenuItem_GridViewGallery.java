/*
 * Shows the image files of one directory as a three-column thumbnail grid, opens a pager viewer on
 * tap, and deletes a file after confirmation on long press. onCreate reads the directory and
 * device details from the intent extras, fills IMAGE_FILES through setImagesPath, drops
 * undecodable files with removeCorruptImage, and only then binds ImageAdapter, which reads that
 * same list. The title-bar left button and the back key both leave by starting the live-view
 * activity with the device details and finishing this one.
 */
package com.syretro.androidphone.ui.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;
import com.syretro.androidphone.util.TextUtil;
import com.syretro.androidphone.widgets.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class SmartHomeMenuItem_GridViewGallery extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	private GridView gridview;

	private ImageAdapter imageAdapter;
	/**
	 * Initial capacity of IMAGE_FILES only; the list grows past it.
	 */
	public static final int DEFAULT_LIST_SIZE = 20;
	/**
	 * Full paths of the listed files in descending name order, shared by the adapter, the delete
	 * path and the viewer intent, so its indexes are grid positions.
	 */
	final ArrayList<String> IMAGE_FILES = new ArrayList<String>(DEFAULT_LIST_SIZE); 
	private String imagesPath;
	private String mFileName;
	private DeviceInfo deviceInfo;
	
	private Button left_Button;
	private Button right_Button;
	private TextView common_title_TextView;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
        System.gc();
        
        deviceInfo = new DeviceInfo();
        Bundle extras = getIntent().getExtras();
        // Directory that setImagesPath lists; each file name is appended after a "/" separator.
        imagesPath = extras.getString("images_path");
        // The "snap" extra fills UID, which is sent back under "dev_uid".
        deviceInfo.UID = extras.getString("snap");
        deviceInfo.UUID = extras.getString("dev_uuid");
        deviceInfo.NickName = extras.getString("dev_nickname");
        deviceInfo.Status = extras.getString("conn_status");
		deviceInfo.View_Account = extras.getString("view_acc");
		deviceInfo.View_Password = extras.getString("view_pwd");
        
		deviceInfo.ChannelIndex = extras.getInt("camera_channel");		
		deviceInfo.Dev_Account = extras.getString("vc2_dev_name");
		deviceInfo.Dev_Password = extras.getString("vc2_dev_pwd");
		
		// Read from "mChannelIndex" but passed back under "mIndex".
		deviceInfo.mChannelIndex = extras.getInt("mChannelIndex");
		
        setContentView(R.layout.smarthomemenuitem_gridviewgallery);      
        setImagesPath(imagesPath);  //得到指定路径下的截图文件名字
        // Must follow setImagesPath, since it filters the list that call builds; run earlier, it
        // would find an empty list.
        removeCorruptImage();
        imageAdapter = new ImageAdapter(this);
        
        gridview = (GridView) findViewById(R.id.gridview);

		left_Button = (Button) findViewById(R.id.left_Button);
		right_Button = (Button) findViewById(R.id.right_Button);
		common_title_TextView = (TextView) findViewById(R.id.common_title_TextView);
		
		right_Button.setVisibility(View.GONE);
		right_Button.setText(R.string.Return);
		common_title_TextView.setText(R.string.image_shows);
		left_Button.setOnClickListener(left_ButtonOnClick);
			
        gridview.setAdapter(imageAdapter);

        gridview.setOnItemClickListener(this);
        gridview.setOnItemLongClickListener(this);
        gridview.setSelector(new ColorDrawable(Color.BLACK));
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void initView() {
		
	}

	/**
	 * Returns to the live-view screen with the same bundle the back key builds, and finishes this
	 * activity so it is not left behind in the back stack.
	 */
	private View.OnClickListener left_ButtonOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			Bundle bundle = new Bundle();
			bundle.putString("dev_uid", deviceInfo.UID);
			bundle.putString("dev_uuid", deviceInfo.UUID);
			bundle.putString("dev_nickname", deviceInfo.NickName);
			bundle.putString("conn_status", deviceInfo.Status);
			// The view account sent back is the fixed string "admin", not the received value.
			bundle.putString("view_acc", "admin");
			bundle.putString("view_pwd", deviceInfo.View_Password);
			bundle.putInt("camera_channel", deviceInfo.ChannelIndex);
			bundle.putString("vc2_dev_name", deviceInfo.Dev_Account);
			bundle.putString("vc2_dev_pwd", deviceInfo.Dev_Password);
			bundle.putInt("mIndex", deviceInfo.mChannelIndex);
			
			Intent intent = new Intent(SmartHomeMenuItem_GridViewGallery.this, SmartHomeMenuItem_CameraLiveView.class);
			intent.putExtras(bundle);
			
			startActivity(intent);
			
			SmartHomeMenuItem_GridViewGallery.this.finish();
			
		}
		
	};
	
	/**
	 * Decodes each listed file at full size and removes the entry when decoding returns null;
	 * removing through the iterator keeps the loop valid while the list shrinks.
	 */
	public final void removeCorruptImage() {
		Iterator<String> itr = IMAGE_FILES.iterator();
		while (itr.hasNext()) {
			String imageFileName = itr.next();
			Bitmap bm = BitmapFactory.decodeFile(imageFileName);
			if (bm == null) {
				itr.remove();
			}
		}
	}

	/**
	 * Clears first, so a second call replaces rather than appends. A null listing (path missing or
	 * not a directory) or an empty one leaves the list empty. Names are sorted ascending and the
	 * list reversed, so "a.jpg", "b.jpg", "c.jpg" end up as c, b, a.
	 */
	public final synchronized void setImagesPath(String path) {
		IMAGE_FILES.clear();
		File directory = new File(path);
		String[] files = directory.list();
		if(files == null || files.length <= 0) {
			return;
		}
		Arrays.sort(files);
		for (String file : files) {
			IMAGE_FILES.add(path + "/" + file);
		}
		// reverse
		Collections.reverse(IMAGE_FILES);
	}
	
	/**
	 * Back does the same as the left button; every key, back included, returns false, so none is
	 * reported as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键

			Bundle bundle = new Bundle();
			bundle.putString("dev_uid", deviceInfo.UID);
			bundle.putString("dev_uuid", deviceInfo.UUID);
			bundle.putString("dev_nickname", deviceInfo.NickName);
			bundle.putString("conn_status", deviceInfo.Status);
			bundle.putString("view_acc", "admin");
			bundle.putString("view_pwd", deviceInfo.View_Password);
			bundle.putInt("camera_channel", deviceInfo.ChannelIndex);
			bundle.putString("vc2_dev_name", deviceInfo.Dev_Account);
			bundle.putString("vc2_dev_pwd", deviceInfo.Dev_Password);
			bundle.putInt("mIndex", deviceInfo.mChannelIndex);

			Intent intent = new Intent(SmartHomeMenuItem_GridViewGallery.this,
					SmartHomeMenuItem_CameraLiveView.class);
					intent.putExtras(bundle);
			
					startActivity(intent);
			
					SmartHomeMenuItem_GridViewGallery.this.finish();
					break;
		}
		return false;
	}

	public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return IMAGE_FILES.size();
        }

        /**
         * Item and id are placeholders; the click handlers use only the position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            if (convertView == null) {
                imageView = new ImageView(mContext);
                // Cells are a third of the screen width high and 20 pixels narrower, e.g. 340 by
                // 360 on a 1080-pixel-wide screen.
                imageView.setLayoutParams(new GridView.LayoutParams((TextUtil.screenWidth(mContext) / 3) - 20, TextUtil.screenWidth(mContext) / 3));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(0, 0, 0, 0);
            } else {
                imageView = (ImageView) convertView;
            }
            
            BitmapFactory.Options bfo = new BitmapFactory.Options();
    		// Decodes at a quarter of each dimension, e.g. a 1280x720 file becomes 320x180,
    		// keeping thumbnail memory small.
    		bfo.inSampleSize = 4;
    		
            Bitmap bm = BitmapFactory.decodeFile(IMAGE_FILES.get(position), bfo);
        	// When this position's file cannot be decoded, the loop scans from the last entry
        	// towards the first and shows the first that decodes; with three entries and position
        	// 1 failing, it tries 2, then 1, then 0. If none decode, the cell gets a null bitmap.
        	if(null == bm) {
        		for(int i = getCount() - 1; i >= 0; i--) {
        			bm = BitmapFactory.decodeFile(IMAGE_FILES.get(i), bfo);
        			if(null != bm) {
        				break;
        			}
        		}
        	}        	
            imageView.setImageBitmap(bm);
             
            return imageView;
        }
        
        
        /**
         * The entry is removed and the grid refreshed even when the file deletion fails; the
         * return value is only the result of File.delete.
         */
        public final boolean deleteImageAtPosition(int position) {
        	File fileToDelete = new File(IMAGE_FILES.get(position));
        	boolean result = fileToDelete.delete();
        	IMAGE_FILES.remove(position);
            notifyDataSetChanged();
        	return result;
        }
    }

	
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            // Dialog callbacks already run on the UI thread, so runOnUiThread executes the
		            // deletion at once.
		            runOnUiThread(new Runnable() {
		            	@Override
		            	public void run() {
		            		imageAdapter.deleteImageAtPosition(position);
		            	}
		            });
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		        	// Nothing is deleted; the grid is only redrawn.
		        	imageAdapter.notifyDataSetChanged();
		            break;
		        }
		    }
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(SmartHomeMenuItem_GridViewGallery.this);
		builder.setMessage(getResources().getString(R.string.dlgAreYouSureToDeleteThisSnapshot)).setPositiveButton(getResources().getString(R.string.dlgDeleteSnapshotYes), dialogClickListener)
		    .setNegativeButton(getResources().getString(R.string.dlgDeleteSnapshotNo), dialogClickListener).show();
		// Returning true marks the long press as handled, so the grid does not also fire an item
		// click.
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent i = new Intent(SmartHomeMenuItem_GridViewGallery.this, SmartHomeMenuitem_PhotoViewer.class);
		// The whole list is passed with the tapped position, so the viewer opens on that image.
		i.putStringArrayListExtra("filename", IMAGE_FILES);
		i.putExtra("position", position);
		startActivity(i);
	}
}
