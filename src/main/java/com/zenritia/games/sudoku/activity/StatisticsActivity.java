/*
 * Shows statistics for one difficulty category at a time: levels solved, completion percentage and
 * stars earned, all read from the sudoku database. onCreate requests an ad, applies the asset font
 * to the labels and fills in the values once. It then wires four buttons. Back and next cycle the
 * category and refresh through aggiornaDati, submit opens RecordsActivity with the category and
 * its star total, and main returns a result code and closes. The shown category is held in
 * categoriaCorrente, which each handler reads or changes before acting.
 */
package com.zenritia.games.sudoku.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.db.DatabaseHelper;
import com.zenritia.games.sudoku.db.SudokuDatabase;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;

public class StatisticsActivity extends Activity {
	
	private MMAdView adViewFromXml;

	RefreshHandler handler;

	private TextView textPuzzleSolvedValueTv;
	private TextView textPuzzleCompletitionValueTv;
	private TextView textTotalPointValueTv;

	SudokuDatabase mDatabase;
	
	private TextView difficultyTv;

	/**
	 * Category whose figures are shown; it starts at easy and only the back, next and main buttons
	 * change it.
	 */
	private int categoriaCorrente = Costants.CATEGORIA_GIOCO_EASY;

	final Context context = this;

	TextView button_next = null;
	TextView button_main = null;
	TextView button_back = null;
	TextView button_submit = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics);
        
        adViewFromXml = (MMAdView) findViewById(R.id.adView);
        MMRequest request = new MMRequest();
        adViewFromXml.setMMRequest(request);
        adViewFromXml.setListener(new AdListener());
        adViewFromXml.getAd();
		
		this.handler = new RefreshHandler(adViewFromXml);
        
        // The database must exist before aggiornaDati runs below, since each of its queries takes
        // it.
        this.mDatabase = new SudokuDatabase(context);

		// set FONT
		TextView textPuzzleSolvedLabelTv = (TextView) findViewById(R.id.textPuzzleSolvedLabel);
		setFont(textPuzzleSolvedLabelTv, "fonts/Hand_Of_Sean_Demo.ttf");
		textPuzzleSolvedValueTv = (TextView) findViewById(R.id.textPuzzleSolvedValue);
		setFont(textPuzzleSolvedValueTv, "fonts/Hand_Of_Sean_Demo.ttf");
		TextView textPuzzleCompletitionLabelTv = (TextView) findViewById(R.id.textPuzzleCompletitionLabel);
		setFont(textPuzzleCompletitionLabelTv, "fonts/Hand_Of_Sean_Demo.ttf");
		textPuzzleCompletitionValueTv = (TextView) findViewById(R.id.textPuzzleCompletitionValue);
		setFont(textPuzzleCompletitionValueTv, "fonts/Hand_Of_Sean_Demo.ttf");
		TextView textTotalPointLabelTv = (TextView) findViewById(R.id.textTotalPointLabel);
		setFont(textTotalPointLabelTv, "fonts/Hand_Of_Sean_Demo.ttf");
		textTotalPointValueTv = (TextView) findViewById(R.id.textTotalPointValue);
		setFont(textTotalPointValueTv, "fonts/Hand_Of_Sean_Demo.ttf");
		difficultyTv = (TextView) findViewById(R.id.difficulty);
		setFont(difficultyTv, "fonts/Hand_Of_Sean_Demo.ttf");
		
		// Called only after every value view has been looked up, because aggiornaDati writes to
		// those fields and would hit null references if run earlier.
		aggiornaDati();
		
        button_back = (TextView)findViewById(R.id.butt_back);
	    button_back.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// Steps back one category, wrapping from easy to hard so the buttons cycle.
	        	if(categoriaCorrente == Costants.CATEGORIA_GIOCO_EASY){
	        		categoriaCorrente = Costants.CATEGORIA_GIOCO_HARD;
	        	} else {
	        		categoriaCorrente = categoriaCorrente - 1;
	        	}
	        	aggiornaDati();
	        }
	    });
        
        
        button_main = (TextView)findViewById(R.id.butt_main);
	    button_main.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	categoriaCorrente = Costants.CATEGORIA_GIOCO_EASY;
	    		// Returns a fixed custom result code to the caller rather than RESULT_OK or
	    		// RESULT_CANCELED.
	    		setResult(888886665);
	    		finish();
	        }
	    });
        
		button_submit = (TextView)findViewById(R.id.TextViewSubmit);
		button_submit.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	// The star total is queried at click time for the category shown now, so it
	        	// matches the screen.
	        	int numeroStelleConquistatiLivelliPerCategoria = DatabaseHelper.getSudokuNumeroStelleConquistatiPerCategoria(mDatabase,categoriaCorrente);
				Bundle bundle = new Bundle();
				bundle.putString("mostrapopup", "true");
				// All extras are strings, so the receiving activity has to parse the category and
				// star count back into numbers.
				bundle.putString("difficolta", ""+categoriaCorrente);
				bundle.putString("numeroStelleConquistatiLivelliPerCategoria", ""+numeroStelleConquistatiLivelliPerCategoria);
				// Make an intent to start next activity.
				Intent newIntent = new Intent(StatisticsActivity.this, RecordsActivity.class);
				newIntent.putExtras(bundle);
		        startActivityForResult(newIntent, 12121);
	        }
	    });
		
		button_next = (TextView)findViewById(R.id.butt_next);
	    button_next.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// Steps forward one category, wrapping from hard back to easy.
	        	if(categoriaCorrente == Costants.CATEGORIA_GIOCO_HARD){
	        		categoriaCorrente = Costants.CATEGORIA_GIOCO_EASY;
	        	} else {
	        		categoriaCorrente = categoriaCorrente + 1;
	        	}
	        	aggiornaDati();
	        }
	    });
		
    }
    
    // Set Font
	void setFont(TextView name, String path) {
		// load font from assets folder
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		// apply font
		name.setTypeface(font);
	}
	
	/**
	 * Runs three database counts for categoriaCorrente and writes them, the derived percentage and
	 * the difficulty label into the views.
	 */
	private void aggiornaDati() {
		
		int numeroLivelliConquistatiPerCategoria = DatabaseHelper.getSudokuNumeroLivelliConquistatiPerCategoria(mDatabase,categoriaCorrente);
		int numeroLivelliPerCategoria = DatabaseHelper.getSudokuNumeroLivelliPerCategoria(mDatabase, categoriaCorrente);
		int numeroStelleConquistatiLivelliPerCategoria = DatabaseHelper.getSudokuNumeroStelleConquistatiPerCategoria(mDatabase,categoriaCorrente);
		
		// Multiplying before dividing keeps small counts exact: for example, 15 of 45 solved gives
		// 1500 / 45 = 33.333.... The cast makes this a double division, so a category with zero
		// levels gives NaN instead of throwing.
		double percentialeVinte = (double)(numeroLivelliConquistatiPerCategoria * 100) / numeroLivelliPerCategoria;
		
		textPuzzleSolvedValueTv.setText(""+numeroLivelliConquistatiPerCategoria);
		String percentualeStringa = ""+percentialeVinte;
		// Padding with zeros and then cutting to five characters fixes the width: "50.0" becomes
		// "50.00", "33.333333333333336" becomes "33.33" and "100.0" stays "100.0". The padding
		// means substring never runs past the end.
		percentualeStringa = percentualeStringa + "000000000";
		textPuzzleCompletitionValueTv.setText(percentualeStringa.substring(0, 5));
		textTotalPointValueTv.setText(""+numeroStelleConquistatiLivelliPerCategoria);
		// A category outside the three known values leaves the previous label text unchanged.
		if(categoriaCorrente == Costants.CATEGORIA_GIOCO_EASY){
    		difficultyTv.setText("Difficulty: Easy");
    	} else if(categoriaCorrente == Costants.CATEGORIA_GIOCO_MEDIUM){
    		difficultyTv.setText("Difficulty: Medium");
    	} else if(categoriaCorrente == Costants.CATEGORIA_GIOCO_HARD){
    		difficultyTv.setText("Difficulty: Hard");
    	}
	}
}
