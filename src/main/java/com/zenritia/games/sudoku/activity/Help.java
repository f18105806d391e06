/*
 * Shows a seven-page help screen with an ad banner, one background image per page, and back, main
 * and next buttons that step through the pages or close the screen. The current page lives in the
 * static pagina, so it outlasts each opening of the screen. onCreate draws whichever page pagina
 * holds. After each page change, setImage and aggiornaBottoni are called together so the image,
 * the "n/7" counter and the button visibility agree. Each path that closes the screen sets the
 * same fixed result code before finishing.
 */
package com.zenritia.games.sudoku.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;

public class Help extends Activity {

	TextView button_next = null;
	TextView button_back = null;
	TextView button_main = null;

	private static int PAGE_MIN = 1;
	private static int PAGE_MAX = 7;
	/**
	 * Static, so reopening the screen resumes at the last page shown unless a closing path reset
	 * it to PAGE_MIN first.
	 */
	public static int pagina = PAGE_MIN;
	private MMAdView adViewFromXml;
	RefreshHandler handler;
	/**
	 * Lets onResume tell the resume that follows onCreate apart from any later one.
	 */
	public boolean firstResume = true;


    @Override
    public void onCreate(Bundle icicle) 
    {
    	
        super.onCreate(icicle);
        this.setContentView(R.layout.help);

		adViewFromXml = (MMAdView) findViewById(R.id.adView);

		// MMRequest contains information used to improve the ads that can be
		// served.
		MMRequest request = new MMRequest();

		// Set a new instance of MMRequest on the MMAdView
		adViewFromXml.setMMRequest(request);
		adViewFromXml.setListener(new AdListener());

		// Call getAd
		adViewFromXml.getAd();

		// The handler only receives the ad view here; nothing else in this class uses it
		// afterwards.
		handler = new RefreshHandler(adViewFromXml );

		firstResume=true;
        
        final TextView paginaTv = (TextView) findViewById(R.id.pagina);
        paginaTv.setText( ""+pagina +"/"+PAGE_MAX);
    	
        button_back = (TextView) findViewById(R.id.butt_back);
        
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// On the first page, back closes the screen instead of stepping below PAGE_MIN, so
            	// pagina is already 1 for the next opening.
            	if(pagina==PAGE_MIN)
            	{
		  			setResult(888886665);
	    		    finish();
            	}
            	else{
            		pagina--;
                    setImage(pagina);
                    aggiornaBottoni(pagina);
            	}
            }
        });
        
        button_main = (TextView) findViewById(R.id.butt_main);
        button_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset before finishing so the next opening starts on page 1 rather than on the
                // page left here.
                pagina=PAGE_MIN;
	  			setResult(888886665);
    		    finish();
            }
        });

        
        button_next = (TextView) findViewById(R.id.butt_next);
        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	button_next.setVisibility(View.VISIBLE);
                if(pagina==PAGE_MAX){
                	button_next.setVisibility(View.GONE);
                }
                
            	if(pagina<=PAGE_MAX){
            		pagina++;
                    setImage(pagina);
                    aggiornaBottoni(pagina);
            	}
            }
        });

        // Draws the page held in the static pagina, which may be a later page left over from an
        // earlier opening.
        setImage(pagina);        
        aggiornaBottoni(pagina);
    }
    
    private void setImage(int pag){

        final TextView paginaTv = (TextView) findViewById(R.id.pagina);
        paginaTv.setText( ""+pag +"/"+PAGE_MAX);
    	
    	LinearLayout helpImage = (LinearLayout) findViewById(R.id.help_image);
        // The drawable is chosen from the field pagina rather than the pag argument; every caller
        // passes pagina, so both agree. A value outside 1..7 leaves the previous background in
        // place.
        if(pagina==PAGE_MIN)
        {
            helpImage.setBackgroundResource(R.drawable.testo_help_1);
        }
        else if(pagina==2)
        {
        	helpImage.setBackgroundResource(R.drawable.testo_help_2);
        }
        else if(pagina==3)
        {
        	helpImage.setBackgroundResource(R.drawable.testo_help_3);
        }
        else if(pagina==4)
        {
        	helpImage.setBackgroundResource(R.drawable.testo_help_4);
        }
        else if(pagina==5)
        {
        	helpImage.setBackgroundResource(R.drawable.testo_help_5);
        }
        else if(pagina==6)
        {
        	helpImage.setBackgroundResource(R.drawable.testo_help_6);
        }
        else if(pagina==7)
        {
        	helpImage.setBackgroundResource(R.drawable.testo_help_7);
        }
    }
    
    private void aggiornaBottoni(int pag){
    	
    	// Example: page 1 hides back, page 4 shows all three buttons, page 7 hides next. INVISIBLE
    	// keeps each hidden button's space, so the button row does not shift.
    	if(pagina==PAGE_MIN){
    		button_back.setVisibility(View.INVISIBLE);
    		button_main.setVisibility(View.VISIBLE);
    		button_next.setVisibility(View.VISIBLE);
    	}
    	
    	if(pagina>PAGE_MIN && pagina <PAGE_MAX){
    		button_back.setVisibility(View.VISIBLE);
    		button_main.setVisibility(View.VISIBLE);
    		button_next.setVisibility(View.VISIBLE);
    	}
    	else if(pagina==PAGE_MAX){
    		button_back.setVisibility(View.VISIBLE);
    		button_main.setVisibility(View.VISIBLE);
    		button_next.setVisibility(View.INVISIBLE);
    	}
    }

    /**
     * disabilita il tasto back
     */
   public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

        // Back is consumed, so this screen closes only through its own buttons or onResume. Other
        // keys keep their default handling.
        if(pKeyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        else
        {
            return super.onKeyDown(pKeyCode, pEvent);
        }

    }


   
   public void onResume(){
      super.onResume();
    // Any resume after the first, such as coming back from the background, resets the page and
    // closes the screen with the fixed result code.
    if( !firstResume){
    	pagina=PAGE_MIN;
  			setResult(888886665);
		    finish();
    }
    firstResume=false;
  }
   
}
