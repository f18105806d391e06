/*
 * Runs the main menu screen. onCreate stores the private preferences in the static sp, starts the
 * ad SDK and loads a banner, resets the records screen's paging state, and wires the menu buttons
 * to the category list, options dialog, statistics, help and market search. onActivityResult takes
 * the category list's result and either reopens the list or opens the records screen.
 * callConfigure is static and reads sp, so it only works after an onCreate has assigned it. The
 * public static fields hold game and preference state that other screens read and write.
 */
package com.zenritia.games.sudoku.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenritia.games.sudoku.classifica.PagesManager;
import com.zenritia.games.sudoku.common.Costants;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {

	/**
	 * Set to true by PuzzleFacebookActivity on each of its exit paths: back key, progress cancel,
	 * post finished and the "no" button.
	 */
	public static boolean isStatoFattoSubmitFacebookPuzzle = false;

	static final String PREF_PARAM_LAST_LEVEL_FOR_PUZZLE = "LAST_LEVEL_FOR_PUZZLE";

	static final String PREFERENCE_BREAK_MANIA = "BREAK_MANIA_PREF";

	/**
	 * Staging copy used while the options dialog is open. It is copied from preferenceMusic when
	 * the dialog opens and written back only when OK is pressed.
	 */
	static boolean preferenceMusicLocal = false;

	/**
	 * Staging copy of preferenceSoundFX. The checkbox changes only this value, so closing the
	 * dialog without OK discards the change.
	 */
	static boolean preferenceSoundFXLocal = false;

	public static boolean preferenceMusic = false;

	public static boolean preferenceSoundFX = true;

	public static int categoriaCorrente = Costants.CATEGORIA_GIOCO_EASY;

	public static int livelloCorrente = 0;

	public static int tipoGiocoSessione = 0;

	/**
	 * Only ever set to true, in onCreate. Once a low-density display is seen, it stays true for
	 * the life of the process.
	 */
	public static boolean lowResolution = false;

	public static int RUNNING = 0;

	public static int ASK_FOR_ANOTHER_FRASE = 1;

	public static int NUM_RIGHE = 9;

	public static int NUM_COLONNE = 7;

	/**
	 * Result code that PuzzleFacebookActivity sets on every path by which it finishes.
	 */
	public static final int EXIT_FOR_PUZZLE_CONTINUE = 10007;

	private MMAdView adViewFromXml;

	/**
	 * Static so that callConfigure can reach it without an instance. It is null until the first
	 * onCreate runs.
	 */
	private static SharedPreferences sp;

	AlertDialog alert;
	public ProgressDialog catDialog;
	private boolean connectionSuccessful = false;

	private boolean caricaLista = true;

	private Handler mHandlerUpdateList = new Handler();

	Context context = this;

	public int statuBotton = RUNNING;

	HashMap<Integer, String> listaFrasi = null;

	int numeroFrasi = 0;

	Button button = null;
	
	private static final int FROM_MAIN_TO_LISTA_CATEGORIE = 1111;

	private static final int FROM_MAIN_TO_RECORD = 3333;

	private static final int FROM_MAIN_TO_STATISTICS = 1111;

	RefreshHandler handler;

	int[][] schemaTemporaneo;

	ArrayList<int[][]> listaSchemi = new ArrayList<int[][]>();

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// Assigned first, before any code in this class reads sp.
		sp=getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

		// The SDK is initialised before the ad view is looked up and asked for an ad.
		MMSDK.initialize(this);
		MMSDK.setLogLevel(2);

		setContentView(R.layout.main_menu);
		
		// inizializzo pages manager
		PagesManager pagesManager = new PagesManager();
		// Builds a fresh PagesManager with page 1 marked as loaded, then hands it to
		// RecordsActivity along with reset selection positions. This runs every time the menu is
		// created.
		pagesManager.setCaricata(1, true);
		RecordsActivity.setPagesManager(pagesManager);
		
		RecordsActivity.posizioneConquistata = -1;
		RecordsActivity.posizioneSelezionato = 0;
		
		adViewFromXml = (MMAdView) findViewById(R.id.adView);

		MMRequest request = new MMRequest();
		adViewFromXml.setMMRequest(request);

		// The listener is attached before getAd so that it receives the events of this first
		// request.
		adViewFromXml.setListener(new AdListener());

		adViewFromXml.getAd();

		handler = new RefreshHandler(adViewFromXml);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// A density below medium, for example ldpi at 120 against mdpi at 160, switches to the
		// low-resolution logo and hides the invisibile1 layout further down.
		if (dm.densityDpi < DisplayMetrics.DENSITY_MEDIUM)
			lowResolution = true;

		if (lowResolution) {
			((TextView) findViewById(R.id.test_image))
			.setBackgroundResource(R.drawable.logomain_11_low);
		}

		LinearLayout actionlayout =
			(LinearLayout) findViewById(R.id.actionlayout);
		actionlayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent newIntent = new Intent(MainActivity
						.this, ListaCategorieActivity.class);
				// Started for a result so that onActivityResult can react to how the category list
				// ended.
				startActivityForResult(newIntent,
						FROM_MAIN_TO_LISTA_CATEGORIE);
			}
		});
		
		// gestione pulsante Opzioni
				TextView button_opzioni = (TextView) findViewById(R.id.button_opzioni);	 
		        //setup the button callback
				button_opzioni.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {				
					  // Passes this activity as the dialog's context.
					  callConfigure(context); 
				} });
				
				
				// gestione pulsante Statistics
				TextView button_statistics = (TextView) findViewById(R.id.button_statistics);
				
		        //setup the button callback
				button_statistics.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent newIntent = new Intent(MainActivity
							.this, StatisticsActivity.class);
					startActivityForResult(newIntent,
							FROM_MAIN_TO_STATISTICS);
				} });
				
				
				// gestione pulsante Help
				TextView button_info = (TextView) findViewById(R.id.button_info);
						        //setup the button callback
				button_info.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {	
					Intent newIntent = new Intent(MainActivity
							.this, Help.class);
					startActivityForResult(newIntent, 0);
				} });
				
				
				// gestione pulsante Market
				TextView button_market = (TextView) findViewById(R.id.button_market);
				
		        //setup the button callback
				button_market.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {	
					// The exception is caught and printed, so a device that cannot handle the
					// market URI leaves the menu running.
					try {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("market://search?q=pub:Sunny+Day+Games"));
						startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();

					}				
					
				} });
				
				
		LinearLayout invisibileLAyout1 =
			(LinearLayout) findViewById(R.id.invisibile1);

		if(lowResolution){
			invisibileLAyout1.setVisibility(View.GONE);
				
		}
		
		
	}

	/**
	 * Set font style for TextView.
	 *
	 * @param name      TextView variable.
	 * @param path      Font style.
	 * @param res       TextView control Id.
	 */
	void setFont(TextView name, String path, int res) {
		TextView name1 = (TextView) findViewById(res);
		Typeface font = Typeface.createFromAsset(getAssets(), path);
		name1.setTypeface(font);
	}

	/*
	 * Handles the result of the category list: reopens the list or
	 * shows the records screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		Log.d("SEB", "--> onActivityResult");
		Log.d("SEB", "requestCode= "  +  requestCode);
		Log.d("SEB", "resultCode= "  +  resultCode);

		// Only results from the category list are handled. Results under any other request code
		// are logged and then ignored.
		if (requestCode == FROM_MAIN_TO_LISTA_CATEGORIE) {

			// A restart result launches the category list again under the same request code, so
			// its next result comes back here too.
			if (resultCode == BaseGame.EXIT_FOR_RESTART) {
				Intent newIntent = new Intent(this,
						ListaCategorieActivity.class);

				startActivityForResult(newIntent,
						FROM_MAIN_TO_LISTA_CATEGORIE);

			} else if (resultCode == BaseGame.EXIT_FOR_MENU) {
				// menu back premuto per cui esco

			} else if (resultCode == BaseGame.EXIT_FOR_SUBMIT) {
				// categoria selezionata
				Bundle bundle = new Bundle();
				// Both extras are passed as strings, "true" and "C", rather than as typed values.
				bundle.putString("mostrapopup", "true");
				bundle.putString("tipogioco", "C");
				Intent newIntent = new Intent(this,
						RecordsActivity.class);
				newIntent.putExtras(bundle);
				startActivityForResult(newIntent, FROM_MAIN_TO_RECORD);

			}

		}

	}

	/**
	 * Shows the options dialog. Edits go into the Local staging fields and are published to the
	 * public statics only when OK is pressed. The name is read from sp and saved back to it under
	 * "nomecognome".
	 */
	public static void callConfigure(Context con) {

		final Dialog dialog = new Dialog(con);	
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.configure);

		preferenceSoundFXLocal = preferenceSoundFX;
		preferenceMusicLocal = preferenceMusic;
				
		// If no name has been saved yet, the field starts out empty.
		String nomecognomeString = sp.getString("nomecognome", "");
		final EditText editTextResult = (EditText) dialog.findViewById(R.id.editTextResult);
		editTextResult.setText(nomecognomeString);

		CheckBox soundsfxCheck = (CheckBox) dialog.findViewById(R.id.soundsfxcheck);
		soundsfxCheck.setChecked(preferenceSoundFXLocal);
		soundsfxCheck.setOnCheckedChangeListener(
				new CompoundButton.OnCheckedChangeListener()
				{ public void onCheckedChanged(
						CompoundButton buttonView,
						boolean isChecked)
				{ // Respond to clicks 
					preferenceSoundFXLocal = isChecked;
					
				} });


		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);	 
		dialogButton.setOnClickListener(
				new View.OnClickListener()
				{ public void onClick(View v)
				{ // Respond to button click 
				// Copies the staged values into the shared statics that other screens read.
				preferenceSoundFX = preferenceSoundFXLocal;
				preferenceMusic = preferenceMusicLocal;
				EditText editTextResult =
					(EditText) dialog.findViewById(R.id.editTextResult);

				SharedPreferences.Editor editor =
					sp.edit();
				editor.putString
				("nomecognome",
						editTextResult.getText().toString());

				// Commit the edits!
				editor.commit();

				dialog.dismiss();
				} });
		dialog.show(); 
	}

	/**
	 * On back, asks for confirmation instead of finishing at once. Yes sets RESULT_OK and
	 * finishes, while No only closes the prompt. Returning true consumes the back key so the
	 * default finish does not also run. Every other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Exit")
			.setMessage("Are You Sure You Want to Exit?")
			.setPositiveButton("Yes",
					new DialogInterface.OnClickListener()
			{ public void onClick(DialogInterface dialog,
					int which) { // Stop the activity 
				Intent returnIntent = new Intent();
				setResult(RESULT_OK, returnIntent);
				MainActivity.this.finish(); } }) .setNegativeButton("No", null)
				.show();
			result = true;
		} else result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Tells the user that no connection is available.
	 */
	public void manageNoConnection() {
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Problems with the connection")
		.setMessage("Enable Internet or Wifi")
		.setPositiveButton("Ok",
				new DialogInterface.OnClickListener()
		{ public void onClick(DialogInterface dialog, int which)
		{
		} }) .show();
	}

	/**
	 * return true if internet is available.
	 * @return boolean status.
	 */
	public boolean isOnline() {
		// Returns false when there is no active network or the lookup throws, because ni then
		// stays null. Otherwise it returns whether the active network is connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = null;
		try
		{
			ni = cm.getActiveNetworkInfo();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println();
		}

		if(ni==null){
			return false;
		}else
		{
			return ni.isConnected();
		}
	}

	/**
	 * Link to the new version of program.
	 */
	public void linkToNewVersion(){

		// The dialog is kept in the alert field so that the No handler can hide it. If no activity
		// can open the market URL, the exception is swallowed and nothing is shown.
		alert = new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("You solved all puzzles")
		.setMessage("See the market for update with new puzzles")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(Costants.URL_TO_MARKET));
				try
				{
					startActivity(intent);
				}
				catch(ActivityNotFoundException e)
				{
				}
			};
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				alert.hide();

			};
		}).show();
	}

}
