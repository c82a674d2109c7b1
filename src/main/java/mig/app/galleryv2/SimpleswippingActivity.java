/*
 * Shows a full-screen, seven-page tutorial in a ViewFlipper that the user pages through with
 * horizontal swipes, while seven dot images mark the current page. The touch listener compares the
 * x of the down and up events to pick a direction. The prevStartUp and nextStartUp flags, reset by
 * animation listeners, keep a swipe from starting while a slide in the same direction is still
 * running. The OK button and the back key both set MainMenu.ask_password to false and close the
 * activity.
 */
package mig.app.galleryv2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import mig.app.sms.R;

public class SimpleswippingActivity extends Activity {
	int _x1;
	int _x2;
	int _y1;
	int _y2;
	Button swip_ok;
	ViewFlipper tut_flip;

	/**
	 * Gates for backward and forward paging; each is cleared when its slide starts and set back by
	 * animation callbacks.
	 */
	boolean prevStartUp = true;
	boolean nextStartUp = true;
	ImageView crcl1_img, crcl2_img, crcl3_img, crcl4_img, crcl5_img,
			crcl6_img, crcl7_img;
	/**
	 * One-based page number for the dots, kept in step with the flipper's zero-based child index,
	 * so it starts at 1 for child 0.
	 */
	int CurrentImage = 1;
	int total = 7; // total number of images

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainswip);
		swip_ok = (Button) findViewById(R.id.swip_ok);
		swip_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainMenu.ask_password = false;
				SimpleswippingActivity.this.finish();
			}
		});
		MainMenu.ask_password = false;
		init();

		tut_flip.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("<<<<<<Touch");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only the down and up positions matter; move events fall through the switch.
					_x1 = (int) event.getX();
					_y1 = (int) event.getY();
					System.out.println("<<<<Action down at " + _x1 + " " + _y1);
					break;
				case MotionEvent.ACTION_UP:
					_x2 = (int) event.getX();
					_y2 = (int) event.getY();
					System.out.println("<<<<Action Up at " + _x2 + " " + _y2 + "X1 "+_x1);
					// The finger moved right, so go back a page; equal x values page nowhere.
					if (_x1 < _x2) {
						System.out.println("<<<<Hiii pre"
								+ tut_flip.getDisplayedChild());
						// Child 0 is the first page, so there is nothing before it.
						if (tut_flip.getDisplayedChild() != 0) {
							System.out.println("<<<<< Try Display prevStartUp"
									+ prevStartUp);
							final Animation in = inFromLeftAnimation();
							final Animation out = outToRightAnimation();
							// The outgoing slide's end re-enables backward paging while its start
							// re-enables forward paging, so reversing direction mid-slide is
							// allowed.
							out.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation arg0) {
									nextStartUp = true;
								}

								@Override
								public void onAnimationRepeat(Animation arg0) {
									nextStartUp = true;
								}

								@Override
								public void onAnimationEnd(Animation arg0) {
									prevStartUp = true;
								}
							});
							if (prevStartUp) {
								System.out.println("<<<<< Display");
								CurrentImage--;
								prevStartUp = false;
								tut_flip.setInAnimation(in);
								tut_flip.setOutAnimation(out);
								tut_flip.showPrevious();
								changeNoti(CurrentImage);
							}
						}
					}else if(_x1 > _x2){
						System.out.println("<<<<Hiii next"
								+ tut_flip.getDisplayedChild());
						// total-1 is child 6, the last of the seven pages.
						if (tut_flip.getDisplayedChild() != total-1) {
							System.out.println("<<<<< Try Display nextStartUp"
									+ nextStartUp);
							final Animation in = inFromRightAnimation();
							final Animation out = outToLeftAnimation();
							out.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation arg0) {
									prevStartUp = true;
								}

								@Override
								public void onAnimationRepeat(Animation arg0) {
									prevStartUp = true;
								}

								@Override
								public void onAnimationEnd(Animation arg0) {
									System.out.println("animation completed");
									nextStartUp = true;
								}
							});
							System.out.println("123 next startup is " + nextStartUp);
							// A second left swipe within the 500 ms slide finds nextStartUp false
							// and is ignored; e.g. from child 2 with CurrentImage 3, one swipe
							// gives child 3 and dot 4.
							if (nextStartUp) {
								CurrentImage++;
								nextStartUp = false;
								tut_flip.setInAnimation(in);
								tut_flip.setOutAnimation(out);
								tut_flip.showNext();
								changeNoti(CurrentImage);
							}
						}
					}
					break;
				}
				// Consuming the down event is what makes the view deliver the matching up event.
				return true;
			}
		});
	}

	/**
	 * Resets all seven dots to scroll2, then marks the one for currentImage with scroll1; a value
	 * outside 1 to 7 leaves none marked.
	 */
	private void changeNoti(int currentImage) {
		crcl1_img.setBackgroundResource(R.drawable.scroll2);
		crcl2_img.setBackgroundResource(R.drawable.scroll2);
		crcl3_img.setBackgroundResource(R.drawable.scroll2);
		crcl4_img.setBackgroundResource(R.drawable.scroll2);
		crcl5_img.setBackgroundResource(R.drawable.scroll2);
		crcl6_img.setBackgroundResource(R.drawable.scroll2);
		crcl7_img.setBackgroundResource(R.drawable.scroll2);
		switch (currentImage) {
		case 1:
			crcl1_img.setBackgroundResource(R.drawable.scroll1);
			break;
		case 2:
			crcl2_img.setBackgroundResource(R.drawable.scroll1);
			break;
		case 3:
			crcl3_img.setBackgroundResource(R.drawable.scroll1);
			break;
		case 4:
			crcl4_img.setBackgroundResource(R.drawable.scroll1);
			break;
		case 5:
			crcl5_img.setBackgroundResource(R.drawable.scroll1);
			break;
		case 6:
			crcl6_img.setBackgroundResource(R.drawable.scroll1);
			break;
		case 7:
			crcl7_img.setBackgroundResource(R.drawable.scroll1);
			break;
		}
	}

	private void init() {
		tut_flip = (ViewFlipper) findViewById(R.id.flip_tut);
		crcl1_img = (ImageView) findViewById(R.id.img_crcl1);
		crcl2_img = (ImageView) findViewById(R.id.img_crcl2);
		crcl3_img = (ImageView) findViewById(R.id.img_crcl3);
		crcl4_img = (ImageView) findViewById(R.id.img_crcl4);
		crcl5_img = (ImageView) findViewById(R.id.img_crcl5);
		crcl6_img = (ImageView) findViewById(R.id.img_crcl6);
		crcl7_img = (ImageView) findViewById(R.id.img_crcl7);
	}

	/**
	 * Slides in from one parent width to the right over 500 ms, speeding up as it goes; the other
	 * three builders differ only in their start and end x.
	 */
	private Animation inFromRightAnimation() {
		Animation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the tutorial with the same flag change as the OK button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainMenu.ask_password = false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
