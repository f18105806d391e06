/*
 * Opening menu for picking a difficulty. It starts the Millennial Media SDK, loads an ad banner,
 * and wires three panels. Each panel stores its category in the static
 * MainActivity.categoriaCorrente and then opens ListaLivelli. ListaLivelli reads that field in its
 * own onCreate, so the field must be set before the intent starts. Results coming back are only
 * logged, and Back closes this screen with RESULT_OK.
 */
package com.zenritia.games.sudoku.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.games.sudoku.common.Costants;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

public class ListaCategorieActivity extends Activity{

	private MMAdView adViewFromXml;
	RefreshHandler handler;

	
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
	super.onCreate(icicle);
	// The SDK is started before the layout holding the ad view is inflated and before getAd is
	// called.
	MMSDK.initialize(this);
	MMSDK.setLogLevel(2);
	setContentView(R.layout.lista_categorie);
	// On low-resolution devices the logo view gets a smaller drawable instead of the one from the
	// layout.
	if(MainActivity.lowResolution)
	{
		TextView tw = (TextView) findViewById(R.id.test_image);
		tw.setBackgroundResource(R.drawable.logomain_11_low);
	}
	// Load an ad from  XML
	adViewFromXml = (MMAdView) findViewById(R.id.adView);

	// MMRequest contains information used to improve the ads that can be served.
	MMRequest request = new MMRequest();

	// Set a new instance of MMRequest on the MMAdView
	adViewFromXml.setMMRequest(request);

	adViewFromXml.setListener(new AdListener());

	// Call getAd
	adViewFromXml.getAd();

	handler = new RefreshHandler(adViewFromXml);
	
	

    /**
     * Init categoria easy
     */
    LinearLayout actionlayout1 = (LinearLayout) findViewById(R.id.action_categoria_1);
    actionlayout1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Set before startActivityForResult because the level list reads it when it is
        	// created; the medium and hard panels keep the same order.
        	MainActivity.categoriaCorrente=Costants.CATEGORIA_GIOCO_EASY;
  		    Intent newIntent = new Intent(ListaCategorieActivity.this, ListaLivelli.class);
  		    // Request code 1 is only written to the log when the result comes back.
  		    startActivityForResult(newIntent, 1);
        }
    });
    /**
     * Init categoria medium
     */
	LinearLayout actionlayout2 = (LinearLayout) findViewById(R.id.action_categoria_2);
	actionlayout2.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
        	MainActivity.categoriaCorrente=Costants.CATEGORIA_GIOCO_MEDIUM;
		    Intent newIntent = new Intent(ListaCategorieActivity.this, ListaLivelli.class);
		    startActivityForResult(newIntent, 1);
	    }
	});
	/**
	 * Init categoria hard
	 */
		LinearLayout actionlayout3 = (LinearLayout) findViewById(R.id.action_categoria_3);
		actionlayout3.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
	        	MainActivity.categoriaCorrente=Costants.CATEGORIA_GIOCO_HARD;
			    Intent newIntent = new Intent(ListaCategorieActivity.this, ListaLivelli.class);
			    startActivityForResult(newIntent, 1);
		    }
		});
}

/**
 * Loads the typeface from the asset path and applies it to the view found by the id res.
 */
void setFont(TextView name, String path, int res) {
	TextView name1 = (TextView) findViewById(res);
	Typeface font = Typeface.createFromAsset(getAssets(), path);
	name1.setTypeface(font);
	
}


@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Nothing on this screen is refreshed on return; the codes are only logged.
	Log.d("SEB", "--> onActivityResult");
	Log.d("SEB", "requestCode= " + requestCode);
	Log.d("SEB", "resultCode= " + resultCode);

}

/**
 * capture premuto tasto back
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back closes this screen with RESULT_OK; other keys keep their default handling.
	if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
	Intent returnIntent = new Intent();
	setResult(RESULT_OK, returnIntent);
	finish();
    return true;
}

}
