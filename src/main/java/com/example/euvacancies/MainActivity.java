/*
 * Shows the home screen: a portrait-only grid of country flags, a credits button, a feedback
 * button that composes an email, and a banner ad. The two static arrays go to ImageAdapter, which
 * reads them by shared index, so entry i of Country names the drawable at entry i of CountryImage.
 * Taps on a flag are handled inside ImageAdapter, not here.
 */
package com.example.euvacancies;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import euvacancies.euvacancies.R;

public class MainActivity extends Activity{

	GridView gridView;
	
	Button buttonCredit;
	Button btnMail;
    /**
     * Each name is passed as the "country" extra and ends up in WebActivity's request query, so
     * the spelling here is what the server receives. This list must stay aligned with CountryImage
     * by index.
     */
    static final String[] Country = new String[] {
     "Belgium", 
     "Czech",
     "Denmark",
     "Finland",
     "France",
     "Germany", 
     "Italy",
     "Latvia",
     "Lithuania",
     "Luxembourg",
     "Malta",
     "Montenegro", 
     "Netherland",
     "Poland",
     "Portugal",
     "Serbia",
     "Spain",
     "United Kingdom"
    };
    
    /**
     * Holds eighteen entries that match Country one for one, so adding a country means adding to
     * both arrays at the same position.
     */
    static final int[] CountryImage = 
    		new int []{
       R.drawable.belgium_round_icon_256,
       R.drawable.czech_republic_round_icon_256,
       R.drawable.denmark_round_icon_256,
       R.drawable.finland_round_icon_256,
       R.drawable.france_round_icon_256,
       R.drawable.germany_round_icon_256,
       R.drawable.italy_round_icon_256,
       R.drawable.latvia_round_icon_256,
       R.drawable.lithuania_round_icon_256,
       R.drawable.luxembourg_round_icon_256,
       R.drawable.malta_round_icon_256,
       R.drawable.montenegro_round_icon_256,
       R.drawable.netherlands_round_icon_256,
       R.drawable.poland_round_icon_256,
       R.drawable.portugal_round_icon_256,
       R.drawable.serbia_round_icon_256,
       R.drawable.spain_round_icon_256,
       R.drawable.united_kingdom_round_icon_256
    };
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.main);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	
	AppRater.app_launched(this);
	
	buttonCredit = (Button)findViewById(R.id.buttonCredit);
	buttonCredit.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			startActivity(new Intent(MainActivity.this, Credit.class));
		}
	});
	
	btnMail = (Button)findViewById(R.id.btnFeedback);
	btnMail.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			String  subject = "Proposed Features For App - 'EPSO Vacancies'";
			String  body ="-Please write your ideas for this app here. \n-Please let us know what features you wants to be added in this App";
			String[] TO={"info@vacancies.example"} ;
			
			Intent emailIntent=new Intent(Intent.ACTION_SEND);
			emailIntent.setData(Uri.parse("mailto:"));
			
			// With ACTION_SEND and a text/plain type, the chooser offers any app that accepts
			// plain text, and the recipient, subject and body travel as extras.
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,TO);
			 
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		
			try {
			    // The chooser makes the user pick an app. This screen is finished as soon as the
			    // chooser starts. If no app can handle the intent, the exception skips finish()
			    // and only a toast is shown.
			    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			    MainActivity.this.finish();
			} 
			catch (ActivityNotFoundException ex)
			{
			    Toast.makeText(MainActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
			}
		}
	});
	AdView adView = (AdView)this.findViewById(R.id.adView);
    AdRequest.Builder adBuilder =new AdRequest.Builder();
   	adView.loadAd(adBuilder.build()); 
	
	
	gridView=(GridView)findViewById(R.id.gridView1);
	// ImageAdapter gets this activity both to inflate cells and to start WebActivity when a flag
	// is tapped.
	gridView.setAdapter(new ImageAdapter(MainActivity.this, Country, 
			CountryImage));
	
	// This callback does nothing; flag taps reach the click listener that ImageAdapter sets on
	// each ImageView.
	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		
		}
	});
	
	}
}
