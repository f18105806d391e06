/*
 * Splash screen that counts up on a background thread, then opens MainActivity for a result and
 * closes itself when that activity returns RESULT_OK.
 */
package com.zenritia.games.sudoku.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class WelcomePageActivity extends Activity {
	protected static final int TERMINATED = 0;
	private static int progress = TERMINATED;
	/**
	 * Created on the main thread, so the runnables the worker posts run there, where starting an
	 * activity is allowed.
	 */
	private Handler handler = new Handler();
	private int progressStatus = TERMINATED;
	private static final int LOADING_TIME = 80;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        Thread thread = new Thread(new Runnable(){
			public void run() {
				// Each step sleeps 80 ms, so starting from zero the wait is about 30 × 80 = 2400
				// ms. A static progress left above zero ends the loop sooner.
				while(progressStatus < 30){
					progressStatus = loadBar();
					handler.post(new Runnable(){
						public void run() {
						}
					});
				}
				// Caricamento finito... vai alla pagina principale
				handler.post( new Runnable() { public void run() { 
					Intent newIntent = new Intent(WelcomePageActivity.this, MainActivity.class);
		            startActivityForResult(newIntent, 0);
				
				}});
				
			}
			// Pretend to do some background work lasting for 30 times LOADING_TIME
			private int loadBar() {
				try {
					Thread.sleep(LOADING_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return ++progress;
			}
        });
        thread.start();

    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				// Both counters return to zero so that a later launch waits the full time again.
				progressStatus = TERMINATED;
				progress = TERMINATED;
				finish();
			}
			break;
		}
    }
}
