/*
 * Shows the app's home screen: a styled action bar, a transparent WebView that plays a bundled
 * local HTML page, and an image that opens MainActivity. Pressing the image first shrinks it to
 * 120 by 80 pixels. Its click then sets it to 170 by 120 and starts MainActivity.
 */
package ser.eltc.locomotivecircuits;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class HomeActivity extends Activity {

	ImageView imghomeenterobj;
	Button btnhomeobj;
	WebView myWebViewhome;
	LinearLayout.LayoutParams imgsize;
	protected String url = "file:///android_asset/marquee/marquee.html";
	
	@Override
	@SuppressLint("NewApi") 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		 //Action bar color
		try{

			// getActionBar can return null when the theme has no action bar; the catch below
			// swallows that exception so the rest of setup still runs.
			ActionBar ab = getActionBar();
			ab.setBackgroundDrawable(new ColorDrawable(0xFF1976D2));    		
			ab.setTitle("Locomotive Circuits");

			}catch(Exception e){
				
			}		
		
		myWebViewhome = findViewById(R.id.webView);
	
			myWebViewhome.getSettings().setLoadsImagesAutomatically(true);
			myWebViewhome.setBackgroundColor(Color.TRANSPARENT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){	
				// setLayerType exists only from API 11 on, so software rendering is requested only
				// on those versions.
				myWebViewhome.setLayerType(WebView.LAYER_TYPE_SOFTWARE,null);
				
			}
			myWebViewhome.loadUrl(url);
    
		
		
		imghomeenterobj=findViewById( R.id.imghomeenter);
		imghomeenterobj.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Runs on every touch event, shrinking the image as pressed feedback. Returning
				// false leaves the event unconsumed, so the click listener below still fires.
				imgsize = new LinearLayout.LayoutParams(120,80);
				imgsize.gravity = Gravity.CENTER_HORIZONTAL;
				imghomeenterobj.setLayoutParams(imgsize);
				return false;
			}
		});
		
		imghomeenterobj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the larger size before leaving, so the image is shown at 170 by 120 again
				// when the user comes back.
				imgsize = new LinearLayout.LayoutParams(170,120);
				imgsize.gravity = Gravity.CENTER_HORIZONTAL;
				imghomeenterobj.setLayoutParams(imgsize);
				
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
			
			}
		});
		
   }

}
