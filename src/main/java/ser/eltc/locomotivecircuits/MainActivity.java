/*
 * Hosts a WebView that browses the bundled locomotive HTML pages with JavaScript and pinch zoom,
 * loading every clicked link in the same view. WebView history is saved with the activity state
 * and restored on recreation; the start page is loaded only when nothing was restored. onPause
 * records the current page's original URL in turl, and onResume reloads the shown page. The Back
 * key walks WebView history before leaving the activity.
 */
package ser.eltc.locomotivecircuits;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {
	final Context context = this;
	WebView myWebView;
	protected String url = "file:///android_asset/locomotive/index.html";
	/**
	 * Set in onPause to the current page's original URL and written to the debug log.
	 */
	public String turl;
	boolean stateflg = false;
	@Override
	@SuppressLint("NewApi") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		 //Action bar color
			try{
			ActionBar ab = getActionBar();
			ab.setBackgroundDrawable(new ColorDrawable(0xFF1976D2));    		
			ab.setTitle("Locomotive Circuits");
			}catch(Exception e){
				
			}	
			
			myWebView=findViewById(R.id.webView);
			WebSettings webSettings = myWebView.getSettings();
			myWebView.getSettings().setLoadsImagesAutomatically(true);
			myWebView.requestFocusFromTouch();
			myWebView.setWebViewClient(new WebViewClient() {
			    @Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
			           // keep navigation inside this WebView
			           view.loadUrl(url);
			           return false;
			     }
			});
			myWebView.getSettings().setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			// Pinch zoom stays available through the built-in zoom support while the on-screen
			// zoom buttons are hidden.
			myWebView.getSettings().setDisplayZoomControls(false);
    	
    	webSettings.setLoadsImagesAutomatically(true);
    	// When there is saved state, onRestoreInstanceState fills the WebView instead. Loading the
    	// start page here too would replace the restored page.
    	if (savedInstanceState == null) myWebView.loadUrl(url);
}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    myWebView.saveState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
	    super.onRestoreInstanceState(savedInstanceState);
	    // restoreState returns null when the bundle holds no WebView state, and then the start
	    // page is loaded.
	    if (myWebView.restoreState(savedInstanceState) == null) myWebView.loadUrl(url);
	    
	}
	@Override
    protected void onPause(){
	    super.onPause();
	  turl=myWebView.getOriginalUrl(); 
	    Log.d("locomotive onPause turl value ", ""+turl);
	}
	
	@Override
    protected void onResume(){
	    super.onResume();
	    // Reloads the shown page, if any, on every resume, so page state such as scroll position or
	    // script variables is reset.
	    if (myWebView.getOriginalUrl() != null) myWebView.loadUrl(myWebView.getOriginalUrl());
	    
	    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Back first steps through the WebView history. Only when there is no earlier page
		    // does the default handling finish the activity.
		    if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
		    	myWebView.goBack();
		         return true;
		    }
		    
		    return super.onKeyDown(keyCode, event);
		}
}
