/*
 * Lists the levels of the difficulty held in MainActivity.categoriaCorrente, with a stars-won over
 * stars-possible counter and the category name above. onCreate opens a SudokuDatabase, fills the
 * counters and loads the rows into a ListListaLivelliViewAdapter through aggiornaLista. When a
 * game returns, onActivityResult does one of two things. It can restart the current level after
 * clearing its saved state. Or it reloads the counters and the list so progress made in the game
 * shows. startNewGame marks BaseGame as loading and launches ClassicGame for a result, so each
 * restart comes back through onActivityResult again.
 */
package com.zenritia.games.sudoku.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenritia.games.sudoku.adapter.ListListaLivelliViewAdapter;
import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.db.DatabaseHelper;
import com.zenritia.games.sudoku.db.SudokuDatabase;
import com.zenritia.games.sudoku.db.SudokuGame;

import java.util.HashMap;
import java.util.List;

/**
 * Activity che visualizza la lista dei livelli
 * 
 */

public class ListaLivelli extends Activity {

	/**
	 * Request code for games started here; onActivityResult checks only the result code, not this
	 * value.
	 */
	private final static int FROM_RESTART_TO_GIOCO = 6753;

	ProgressDialog pDialog;
	public ProgressDialog catDialog;

	public static final String KEY_TAG ="weatherdata";

	ListaLivelli currentActivity;

	boolean firstTimeInvokeServiceInsert = true;

	ListView lv;

	SudokuDatabase mDatabase;
	ListListaLivelliViewAdapter adapter;
	List< HashMap <String,String> > menuItems;
	
	private boolean connectionSuccessful = false;
	private boolean caricaLista = true;

	private Handler mHandlerUpdateList = new Handler();

	/**
	 * Used by startNewGame to launch the game from this activity, where it is cast back to
	 * Activity.
	 */
	final Context context = this;
	private boolean isloading = false;

	RefreshHandler handler;
	
	// =========================================================
	public void onCreate(Bundle savedInstanceState) {
		// =========================================================

		super.onCreate(savedInstanceState);
		setContentView(R.layout.levelslistmenu);

		

		// here start database and update list adapter

		mDatabase = new SudokuDatabase(getApplicationContext());


		/**
		 * init label stats
		 */
		TextView tv = (TextView) findViewById(R.id.tv_completedLevels);
		setFont(tv, "fonts/Hand_Of_Sean_Demo.ttf");
		
        TextView stat_denTv = (TextView) findViewById(R.id.stat_den);
        // The denominator is three times the category's level count; for example, 20 levels show
        // 60 next to the stars won read into stat_num.
        stat_denTv.setText(""+ (3 * DatabaseHelper.getSudokuNumeroLivelliPerCategoria(mDatabase,MainActivity.categoriaCorrente)));
        
        TextView stat_numTv = (TextView) findViewById(R.id.stat_num);
        stat_numTv.setText(""+ DatabaseHelper.getSudokuNumeroStelleConquistatiPerCategoria(mDatabase,MainActivity.categoriaCorrente));

        TextView tv_categoria = (TextView) findViewById(R.id.tv_categoria);
        setFont(tv_categoria, "fonts/Hand_Of_Sean_Demo.ttf");
        
        // A category value other than the three constants leaves the text set in the layout.
        if(MainActivity.categoriaCorrente==Costants.CATEGORIA_GIOCO_EASY)
        {
            tv_categoria.setText("Easy");        	
        }
        else if(MainActivity.categoriaCorrente==Costants.CATEGORIA_GIOCO_MEDIUM)
        {
            tv_categoria.setText("Medium");        	
        }
        else if(MainActivity.categoriaCorrente==Costants.CATEGORIA_GIOCO_HARD)
        {
            tv_categoria.setText("Hard");        	
        }
        
        
		currentActivity = this;
		
			// The same query runs again after a game returns to the menu, so the list reflects new
			// progress.
			menuItems = DatabaseHelper.getListaLivelliListaHashMap(mDatabase);
			aggiornaLista();

	}
	
	// =========================================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// =========================================================

		return true;
	}

	private void aggiornaLista() {
		// If the database yields no rows, the ListView gets no adapter and stays empty.
		if(menuItems!=null){
			lv = (ListView) findViewById(R.id.list);
			lv.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override  
		        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, 
		                        int totalItemCount)
				{
		        		// nessuna azione
		        		
		        }

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					
				}

		    });
			
			
			// A new adapter is built on each call instead of updating the old one, so every
			// refresh shows menuItems as a whole.
			adapter = new ListListaLivelliViewAdapter(
					currentActivity, menuItems);
			Log.i("BEFORE","<<------------- Before SetAdapter-------------->>");
			lv.setAdapter(adapter);
			Log.i("AFTER","<<------------- After SetAdapter-------------->>");
		}
	}

	/**
	 * Back closes the list with RESULT_OK; other keys keep their default handling.
	 */
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (pKeyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(pKeyCode, pEvent);

		Intent returnIntent = new Intent();
		setResult(RESULT_OK, returnIntent);
		finish();

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("SEB", "--> onActivityResult");
		Log.d("SEB", "requestCode= " + requestCode);
		Log.d("SEB", "resultCode= " + resultCode);
		  // EXIT_FOR_RESTART replays the level in MainActivity.livelloCorrente with its saved
		  // state cleared. EXIT_FOR_MENU redraws both counters and the list. Any other result code
		  // changes nothing on this screen.
		  if (resultCode == BaseGame.EXIT_FOR_RESTART) {
		        		startNewGame(MainActivity.livelloCorrente,true);
			    }else if (resultCode == BaseGame.EXIT_FOR_MENU) {
	
			        TextView stat_denTv = (TextView) findViewById(R.id.stat_den);
			        stat_denTv.setText(""+ (3 * DatabaseHelper.getSudokuNumeroLivelliPerCategoria(mDatabase,MainActivity.categoriaCorrente)));
			        
			        TextView stat_numTv = (TextView) findViewById(R.id.stat_num);
			        stat_numTv.setText(""+ DatabaseHelper.getSudokuNumeroStelleConquistatiPerCategoria(mDatabase,MainActivity.categoriaCorrente));
			        
			        
					 menuItems = DatabaseHelper.getListaLivelliListaHashMap(mDatabase);
				      	aggiornaLista();
			        }

		

	}

	
	
	private void startNewGame(int livCorrente, boolean azzerra) {

		Log.d("SEB", "--> startNewGame");

		MainActivity.livelloCorrente = livCorrente;
		// Resetting loads the level's SudokuGame, clears it with azzerra and saves it with the two
		// extra arguments set to 0L and 0. It uses a SudokuDatabase opened on the stored context
		// rather than the field.
		if (azzerra) {
			// azzerra sudoku
			SudokuDatabase mDatabase = new SudokuDatabase(context);
			SudokuGame sudoku = mDatabase.getSudoku(MainActivity.livelloCorrente);
			sudoku.azzerra();
			mDatabase.updateSudoku(sudoku, 0L, 0);
		}

		// Set before the intent starts, so ClassicGame sees the loading status when it is created.
		BaseGame.gameStatus = Costants.STATUS_IN_LOADING;

		Intent intent = new Intent(context,
				ClassicGame.class
				);

		((Activity) context).startActivityForResult(intent,
				FROM_RESTART_TO_GIOCO);
	}

	void setFont(TextView name, String path) {
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		name.setTypeface(font);

	}

}
