/*
 * Saves each picture the camera delivers as a timestamped JPEG in the directory named by
 * ViewImageGallery.imagepath2. When it is constructed with savedata true, it also records the
 * saved path through DataHandler. If the directory is absent and cannot be created, the picture is
 * dropped with no message. The stored context serves both the toast and the path record.
 */
package mig.breakin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mig.app.galleryv2.DataHandler;

/**
 * Handles a captured image
 */
public class PhotoHandler implements Camera.PictureCallback {

	private final Context context;
	/**
	 * When false, the picture is still written but its path is not recorded.
	 */
	boolean save_data=true;
	public PhotoHandler(Context context,boolean savedata) {
	    System.out.println("Break step 3 A 0");
		this.context = context;
		save_data=savedata;
		dataHandler=new DataHandler(context);
	}
	DataHandler dataHandler;
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		 File pictureFileDir;
		    System.out.println("Break step 3 A");
	      pictureFileDir = getDir2();
	      
	    // Saving goes ahead when the directory already exists or mkdirs creates it.
	    if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
	    } else {
	    	System.out.println("Break step 3");
	      SimpleDateFormat dateFormat = new SimpleDateFormat(
	          "yyyyMMddHHmmss");
	      // yyyyMMddHHmmss gives a 14-digit stamp down to the second, so two pictures taken in the
	      // same second share a name and the later write replaces the earlier file.
	      String date = dateFormat.format(new Date());
	      String photoFile = "Picture_" + date + ".jpg";
	      String filename = pictureFileDir.getPath() + File.separator
	          + photoFile;
	       System.out.println("Break step 4");
	       
	       
	       
	      File pictureFile = new File(filename);
	       System.out.println("Break step 5");
	       
	      try {
	        FileOutputStream fos = new FileOutputStream(pictureFile);
	        try {
	          fos.write(data);
	        } finally {
	          // The finally block closes the stream even when write throws, and the exception then
	          // reaches the catch below.
	          fos.close();
	        }
	        // The path is recorded only once the picture is saved.
	        if(save_data)
	    	 dataHandler.set_image_path(context, filename);
	      } catch (Exception e) {
	        // A failed write only shows a toast; no path is recorded.
	        Toast.makeText(context, "Image could not be saved.",
	            Toast.LENGTH_LONG).show();
	      }
	    }
	  }

	  /**
	   * Built from the static path on every call, so a change to that path applies to the next
	   * picture.
	   */
	  private File getDir2() {
	    return new File(ViewImageGallery.imagepath2);
	  }
	  public Bitmap RotateThis(String imagePath) {

	        // reading from path
	        Bitmap myBitmap = BitmapFactory
	                .decodeFile(imagePath);
	        Matrix mtx = new Matrix();

	        int rotation = 90;
	        mtx.postRotate(rotation);
	        Bitmap rotatedBMP = Bitmap.createBitmap(myBitmap, 0, 0,
	                myBitmap.getWidth(), myBitmap.getHeight(), mtx, true);

	        BitmapDrawable bmd = new BitmapDrawable(rotatedBMP);

	        return null;
	    }
	}
