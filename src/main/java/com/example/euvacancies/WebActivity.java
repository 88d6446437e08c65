/*
 * Shows the vacancy page for the country named in the "country" extra and lets the user share it
 * by name and email. onCreate clears ImageAdapter's open-page flag and starts HtmlTask to fetch
 * the page on a background thread. It also loads the same address in a WebView, whose JavaScript
 * bridge HtmlOut receives the rendered HTML, and both paths store the text from the first <p>
 * onward in vacancies. The share button opens a dialog; valid input fills senderName, recipantName
 * and email, and then FetchTask runs fetchString off the main thread to send them as query
 * parameters and keep the reply in shareResponse.
 */
package com.example.euvacancies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import euvacancies.euvacancies.R;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebActivity extends Activity {
	
	WebView webView;
	Button btnShare;
	String vacancies;
	/**
	 * onCreate overwrites this default with the "country" extra, which the intent must carry.
	 */
	String countryName="Belgium";
	String senderName;
	String recipantName;
	String email;
	ProgressDialog pd;

	String shareResponse;
	/**
	 * Each tap builds a fresh dialog from pop_up, so values typed into a cancelled attempt are not
	 * kept.
	 */
	View.OnClickListener shareNow = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			final Dialog dialog = new Dialog(WebActivity.this);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.pop_up);

			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
			final EditText etS = (EditText) dialog.findViewById(R.id.etSender);
			final EditText etR = (EditText) dialog
					.findViewById(R.id.etRecipant);
			final EditText etE = (EditText) dialog
					.findViewById(R.id.etEmailAddress);

			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Both names must be non-empty and the address must pass emailOk, otherwise
					// the dialog stays open behind a toast. The values are copied into fields
					// before FetchTask starts because fetchString reads them on the worker thread.
					if (etS.length() > 0 && etR.length() > 0
							&& emailOk(etE.getText().toString())) {

						senderName = etS.getText().toString();
						recipantName = etR.getText().toString();
						email = etE.getText().toString();

						new FetchTask().execute();

						dialog.dismiss();

					} else {

						Toast.makeText(WebActivity.this, "please enter names",
								Toast.LENGTH_LONG).show();
					}

				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.cancel();

				}
			});

			dialog.show();

		}
	};

		@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.country_webview);
		webView = (WebView)findViewById(R.id.webView);
		btnShare = (Button)findViewById(R.id.btnShare);
		btnShare.setOnClickListener(shareNow);

		 
        AdView adView = (AdView)this.findViewById(R.id.adView);
        AdRequest.Builder adBuilder =new AdRequest.Builder();
	   	adView.loadAd(adBuilder.build()); 
		  // Clearing the shared flag here lets the grid open a page again once this one has been
		  // created.
		  ImageAdapter.pageOpening = false;
		  countryName = getIntent().getExtras().getString("country");
		  // The WebView loads this address with the name as given, while HtmlTask builds its own
		  // copy with the name URL-encoded, for example "United+Kingdom".
		  String url ="http://www.vacancies.example/epso_vacancy.asp?Country="+countryName;
		  new HtmlTask().execute();
		  
		  
		  
		 
		  webView.getSettings().setJavaScriptEnabled(true);
		  webView.addJavascriptInterface(new HtmlOut(), "HTMLOUT");
		  // This local dialog hides the pd field, and the client callbacks below use it: it is
		  // shown now, shown again in onPageStarted and dismissed in onPageFinished.
		  final ProgressDialog pd = ProgressDialog.show(this, "", "Please wait...", true);

	webView.setWebViewClient(new WebViewClient()
	{

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
		
		Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
		}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
	//show progressbar
		pd.show();
		
	}
	@Override
	public void onPageFinished(WebView view, String url) 
	{
	//hide progressbar
	pd.dismiss();
	url = webView.getUrl();
    // Hand the page HTML to the HTMLOUT JavaScript interface
    webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	  
	}
	});
	webView.loadUrl(url);
	}
		
		
		
		
		// Keeps the page's part from <p> to </body>, as HtmlTask does
		class HtmlOut {

			@JavascriptInterface
			public void processHTML(String html) {
				// processHTML runs on the WebView's bridge thread, not the main thread. It and
				// HtmlTask both write vacancies, so whichever finishes last sets the value.
				if (html.contains("<p>")) {
					vacancies = html.substring(html.indexOf("<p>"), html.indexOf("</body>"));
				}
			}
		}

		public static boolean emailOk(String address) {
			return Patterns.EMAIL_ADDRESS.matcher(address).matches();
		}

		public String getEncoded(String s) {

			// The one-argument encode turns spaces into "+" and escapes reserved characters such
			// as '&', using the platform default charset.
			return URLEncoder.encode(s);
		}

		public class FetchTask extends AsyncTask<Void, Void, String> {

			
			
			@Override
			protected String doInBackground(Void... params) {
				// doInBackground always returns null, so the server reply survives only in
				// shareResponse and the debug log.
				fetchString();
				
				return null;
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
			}
		}

		private void fetchString() {
			HttpClient Client = new DefaultHttpClient();

			// Each of the four values is encoded on its own, so a space or '&' inside a name stays
			// within its parameter.
			String URL ="http://www.vacancies.example/epso_vacancy_share.asp?"+"country="+getEncoded(countryName)+"&sendname="+getEncoded(senderName)+"&recname="+getEncoded(recipantName)+"&recmail="+getEncoded(email);
			try {
				
				// Create Request to server and get response
				HttpGet httpget = new HttpGet(URL);
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				// BasicResponseHandler returns the body for 2xx replies and throws for other
				// statuses, in which case the catch prints the trace and shareResponse keeps its
				// old value.
				shareResponse = Client.execute(httpget, responseHandler);
				Log.d("url", "response ; " + shareResponse);
			} catch (Exception ex) {
				ex.printStackTrace();

			}
		}
		 public class HtmlTask extends AsyncTask<Void, Void, Void> {
			 
			 @Override
			 protected Void doInBackground(Void... params) {
			  String url = "http://www.vacancies.example/epso_vacancy.asp?Country="+URLEncoder.encode(countryName);
			  
				try 
				{
					// Create Client.
					DefaultHttpClient http = new DefaultHttpClient();
					HttpEntity entity = null;
					HttpResponse response = null;
					// Set http request method type.
					HttpGet httpMethod = new HttpGet();
					// Set url to request.
					httpMethod.setURI(new URI(url));

					// Execute request.
					response = http.execute(httpMethod);
					// Get Status code from response.
					int responseCode = response.getStatusLine().getStatusCode();
					// Only a 200 reply is read; any other status leaves vacancies as it was.
					switch (responseCode) {
					case HttpStatus.SC_OK:

						// If response code is correct ( 200 ) then get the response body.
						entity = response.getEntity();
						if (entity != null) {
							// If response body is not null then get data from entity.
							
							String responseBody = EntityUtils.toString(entity);
							if (responseBody.contains("<p>")) {
								// If "</body>" is missing, the slice runs to the end of the body;
								// for example, "x<p>ab" yields "<p>ab".
								int end = responseBody.indexOf("</body>");
								vacancies = responseBody
										.substring(responseBody.indexOf("<p>"),
												end < 0 ? responseBody.length() : end);

								Log.d("tag", "response body  " + responseBody);
							
							}
						}
						break;

					default:
						break;
					}

				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			  // There is no onPostExecute, so the result reaches the rest of the activity only
			  // through the vacancies field.
			  return null;
			 }
			 
			 
			}
}
