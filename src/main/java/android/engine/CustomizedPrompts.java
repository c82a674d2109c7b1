/*
 * Shows a one-screen prompt that either announces a new version or, on certain app-entry counts,
 * asks the user to buy, review or look at more apps, then launches an ACTION_VIEW intent for the
 * matching URL when a button is tapped. onCreate binds the views, reads the "fromWhere" intent
 * extra and passes it to showPrompts, which picks the texts and sets prompt_type from the usage
 * count in EngineIO and the per-prompt counters in Engine_SharedPreference. performAction,
 * actionOnFirst and actionOnSecond branch on fromWhere or prompt_type, so showPrompts has to run
 * before any click is handled. Messages longer than 50 characters start collapsed, and showMore
 * and backButton switch them between the expanded and collapsed forms.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mig.app.galleryv2.MainMenu;
import mig.app.sms.R;

public class CustomizedPrompts extends Activity{
	TextView reviewTitle,reviewMesz;
	TextView firstOption,secondOption;
	Button mainButton,cancelButton;
	LayoutInflater layoutInflater;
	EngineIO engineIO;
	String prompt_type;
	Engine_SharedPreference persistCounter;
	/**
	 * Static flag set to true whenever showPrompts fills in a buy, review or more-apps prompt;
	 * nothing in this class sets it back to false.
	 */
	static public boolean adsShowncurntEntry=false;
	boolean isExpandable;
	ImageView showMore;
	RelativeLayout detailLayout,backLayout;
	Button backButton;
	/**
	 * Holds the text the layout gave reviewMesz, read before showPrompts replaces it.
	 */
	String rvMessage="";
	Button skip_btn;
	LinearLayout firstOptionLayout;
	Config config;
	/**
	 * "UPDATE" selects the version prompt in showPrompts and performAction; any other value leads
	 * to the entry-count prompts.
	 */
	String fromWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_customizedprompt);
		MainMenu.ask_password=false;

		engineIO = new EngineIO(CustomizedPrompts.this);
		config=new Config(CustomizedPrompts.this);
		persistCounter = new Engine_SharedPreference(CustomizedPrompts.this);
		reviewTitle = (TextView)findViewById(R.id.reviewTitle);
		reviewMesz = (TextView)findViewById(R.id.reviewMesz);
		firstOption = (TextView)findViewById(R.id.firstOption);
		secondOption = (TextView)findViewById(R.id.secondOption);
		mainButton =(Button)findViewById(R.id.postBtn);
		cancelButton =(Button)findViewById(R.id.cancelBtn);
		detailLayout =(RelativeLayout)findViewById(R.id.detailLayout);
		backLayout =(RelativeLayout)findViewById(R.id.backLayout);
		backButton =(Button)findViewById(R.id.backButton);
		firstOptionLayout=(LinearLayout)findViewById(R.id.firstOptionLayout);
		
		backLayout.setVisibility(View.GONE);
		
		showMore = (ImageView)findViewById(R.id.showMoreMessage);
		showMore.setVisibility(View.GONE);
		
		// Read before showPrompts runs, so this is the layout's default message, not the prompt
		// text.
		rvMessage=reviewMesz.getText().toString();
		isExpandable = false;
		// Stays empty until showPrompts matches an entry count; while it is empty and fromWhere is
		// not "UPDATE", none of the three click handlers finds a branch, so only cancel does
		// anything.
		prompt_type="";
		
	// When the config type is "3" the first-option row is hidden, leaving the second option and
	// the main and cancel buttons.
	if(config.getFTYPE().equals("3"))
			firstOptionLayout.setVisibility(View.GONE);
		
		// collapses the message back to its short form
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Undoes what the showMore listener does: back to two lines with marquee
				// ellipsizing, with the show-more control visible again.
				reviewMesz.setMaxLines(2);
				reviewMesz.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			   	detailLayout.setVisibility(View.VISIBLE);
			   	backLayout.setVisibility(View.GONE);
			  	showMore.setVisibility(View.VISIBLE);
			}
		});
		
		mainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {			
					performAction();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		firstOption.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			actionOnFirst();
		}
	});

	secondOption.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			actionOnSecond();
		}
	});	
		// The launching intent has to carry a "fromWhere" string extra, because getExtras() is
		// dereferenced directly.
		fromWhere =getIntent().getExtras().getString("fromWhere").toString();
		showPrompts(fromWhere);
		
		// long messages start collapsed with a "show more" control
		if(reviewMesz.getText().length()>50){
			isExpandable = true;
			detailLayout.setVisibility(View.VISIBLE);
			backLayout.setVisibility(View.GONE);
			reviewMesz.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			showMore.setVisibility(View.VISIBLE);
			reviewMesz.setMarqueeRepeatLimit(1);
			// Only wires up the showMore listener; the expanded state is entered when the user
			// taps it.
			expandableTextView();
		}
	}
	
	protected void expandableTextView() {
	
		showMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Expanded form: up to six lines with no ellipsis, with the back row shown so the
				// user can collapse the message again.
				reviewMesz.setMaxLines(6);
				reviewMesz.setEllipsize(null);
			   	detailLayout.setVisibility(View.GONE);
			   	backLayout.setVisibility(View.VISIBLE);
			  	showMore.setVisibility(View.GONE);
			}
		});
		
	}

	public void showPrompts(String frmWhere) {
		// The update prompt hides the bottom option row, so only the main and cancel buttons
		// remain.
		if(frmWhere.equals("UPDATE")){
			reviewTitle.setText("New Version Found");
			reviewMesz.setText(AppConstants.VERSION_TXT);
			mainButton.setText("Get Full App");
			RelativeLayout bottomOptionLayout = (RelativeLayout)findViewById(R.id.bottomOptionLayout);
			bottomOptionLayout.setVisibility(View.GONE);
		}
		
		else{
			// each prompt is shown at its configured entry count and 5 and 10 entries later
			int appEntrycount = engineIO.getAppUsageCount();
		int buyEntry =	Integer.parseInt(AppConstants.ADS_BUY);
		int reviewEntry = Integer.parseInt(AppConstants.ADS_REVIEW);
		int moreEntry = Integer.parseInt(AppConstants.ADS_MORE);
		// The branches are tested in the order buy, review, more, so if two configured counts fall
		// on the same entry, the earlier type wins.
		if (appEntrycount == buyEntry || appEntrycount == (buyEntry +5) || appEntrycount == (buyEntry+10)) {	
			prompt_type = "BUY";
			final int count_buy = persistCounter.getBuyAppPrompt();
			System.out.println("counter value is:" + prompt_type + " = " + count_buy);
			// The prompt is filled only while the stored counter is at most 3, and an unset
			// counter reads as 0; performAction stores 4 to stop the prompt. prompt_type is
			// already set at this point, so when the counter is above 3 the buttons still act on
			// this type while the texts keep their layout values.
			if (count_buy <= 3) {
				reviewTitle.setText("Buy App");
				reviewMesz.setText(AppConstants.BUY_TXT);
				mainButton.setText("Buy");
				firstOption.setText("Write a Review");
				secondOption.setText("More Apps");
				persistCounter.setBuyAppPrompt(count_buy);
				adsShowncurntEntry = true;
			}
		}
	else if (appEntrycount == reviewEntry || appEntrycount == (reviewEntry+5) || appEntrycount == (reviewEntry+10)) {
			prompt_type = "REVIEW";
			final int count_review = persistCounter.getReviewPromptCount();
			System.out.println("counter value is:" + prompt_type + " = " + count_review);
			if (count_review <= 3) {
				reviewTitle.setText("Write a Review");
				mainButton.setText("Post Review");
				reviewMesz.setText(AppConstants.REVIEW_TXT);
				firstOption.setText("Buy App");
				secondOption.setText("More Apps");
				persistCounter.setReviewPromptCount(count_review);
				adsShowncurntEntry = true;
			}
		}
		else if (appEntrycount == moreEntry || appEntrycount == (moreEntry+5) || appEntrycount == (moreEntry+10)) {
			prompt_type = "MORE";
			final int count_more = persistCounter.getMoreAppCount();
			System.out.println("counter value is:" + prompt_type + " = " + count_more);
			if (count_more <= 3) {
				reviewTitle.setText("More Apps");
				mainButton.setText("Get Now");
				reviewMesz.setText(AppConstants.MORE_TXT);
				firstOption.setText("Buy App");
				secondOption.setText("Write a Review");
				persistCounter.setMoreAppCount(count_more);
				adsShowncurntEntry = true;
			}
		}
		}
		
		}

	protected void performAction() {
	// Each branch opens its link only when the URL is non-null and not "NA"; otherwise the tap
	// does nothing and the screen stays open.
	if(fromWhere.equals("UPDATE") && AppConstants.VERSION_URL != null && !AppConstants.VERSION_URL.equals("NA")){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.VERSION_URL));
		startActivity(intent);
	}
	else if (prompt_type.equals("BUY") && AppConstants.BUY_URL != null && !AppConstants.BUY_URL.equals("NA")){
		// Storing 4 pushes the counter past the limit of 3 checked in showPrompts, so this prompt
		// is not filled in again after the user follows its link; the review and more branches do
		// the same with their own counters.
		persistCounter.setBuyAppPrompt(4);	
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.BUY_URL));
		startActivity(intent);
	}
	else if(prompt_type.equals("REVIEW") && AppConstants.REVIEW_URL != null && !AppConstants.REVIEW_URL.equals("NA")){
		persistCounter.setReviewPromptCount(4);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.REVIEW_URL));
		startActivity(intent);
	}
	else if(prompt_type.equals("MORE") && AppConstants.MORE_URL != null && !AppConstants.MORE_URL.equals("NA")){
		persistCounter.setMoreAppCount(4);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.MORE_URL));
		startActivity(intent);
	}

	}
	
	protected void actionOnFirst() {
		// The first option opens a type other than the current prompt's: review for buy, and buy
		// for both review and more, matching the labels set in showPrompts.
		if (prompt_type.equals("BUY") && AppConstants.REVIEW_URL != null && !AppConstants.REVIEW_URL.equals("NA")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.REVIEW_URL));
			startActivity(intent);
		}
		else if(prompt_type.equals("REVIEW") && AppConstants.BUY_URL != null && !AppConstants.BUY_URL.equals("NA")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.BUY_URL));
			startActivity(intent);
		}
		else if(prompt_type.equals("MORE") && AppConstants.BUY_URL != null && !AppConstants.BUY_URL.equals("NA")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.BUY_URL));
			startActivity(intent);
		}
	}	
		
	protected void actionOnSecond() {
		// The second option opens more apps for buy and review, and review for more; unlike
		// performAction, these taps leave the counters unchanged.
		if (prompt_type.equals("BUY") && AppConstants.MORE_URL != null && !AppConstants.MORE_URL.equals("NA")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.MORE_URL));
			startActivity(intent);
		}
		else if(prompt_type.equals("REVIEW") && AppConstants.MORE_URL != null && !AppConstants.MORE_URL.equals("NA")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.MORE_URL));
			startActivity(intent);
		}
		else if(prompt_type.equals("MORE") && AppConstants.REVIEW_URL != null && !AppConstants.REVIEW_URL.equals("NA")){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.REVIEW_URL));
			startActivity(intent);
		}
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	
	}
}
