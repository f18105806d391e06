/*
 * Asks whether to share a completed level on Facebook and posts it if the user agrees. onCreate
 * builds the connector, then shows the yes/no dialog. On yes, postMessage posts directly if the
 * session is valid, or logs in first and posts once authentication succeeds. The post runs on a
 * background thread behind a cancellable progress dialog. The result comes back to the main thread
 * through mFacebookHandler, which dismisses the dialog and finishes. Each exit sets
 * MainActivity.isStatoFattoSubmitFacebookPuzzle and the EXIT_FOR_PUZZLE_CONTINUE result.
 */
package com.zenritia.games.sudoku.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.ecs.android.facebook.Sample.FacebookConnector;
import com.ecs.android.facebook.Sample.SessionEvents;
import com.zenritia.games.sudoku.common.Costants;

import java.util.HashMap;
import java.util.List;

public class PuzzleFacebookActivity extends Activity
{

	static final String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";
	boolean firstTimeInvokeServiceInsert = true;

	String contenutoPerFacebook = "";
	
	/**
	 * Read both for the dialog text and for the posted message, so it must be set before this
	 * activity is created.
	 */
	public static int toPublishLivello = 0;
	
	public static String toPublishPunteggio = null;
	
	public static String toPublishPosizione = null;
	
	public static int posizioneSelezionato = 0;

	public static int posizioneConquistata = 0;
	
	public static int livelloToSubmit = 0;
	
	public static int punteggioToSubmit = 0;
	
	public static String tipoClassificaFromBoundle = "A";
	
	private FacebookConnector facebookConnector;

	private static final String TAG = "FacebookSample";
	private static final String FACEBOOK_PERMISSION = "publish_stream";

	PuzzleFacebookActivity currentActivity;

	private Dialog dialog;
	protected int current_page = 1;
	
	public static int IS_STATO_INVIATO_IL_RECORD = 50001;
	
	public static int IS_NOT_STATO_INVIATO_IL_RECORD = 50002;

	private TextView tvlivelloHeader;
	
	/** Mostra popup.*/
	public static boolean mostrapopup = false;

	public ProgressDialog catDialog;
	
	ListView lv;
	
	Dialog waitCatDialog;
	
	private boolean connectionSuccessful = false;

	private boolean caricaLista = true;

	private Handler mHandlerUpdateList = new Handler();

	ProgressDialog pDialog;

	final Context context = this;

	List<HashMap<String, String>> menuItems;

	private boolean isloading = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzle_facebook_activity);
		// The connector must exist before the dialog is shown, because the yes button uses it
		// through postMessage.
		facebookConnector = new FacebookConnector(FACEBOOK_APPID,
				this, getApplicationContext(), new String[]
				{ FACEBOOK_PERMISSION });
		
		currentActivity = this;

		messaggioSubmiTFacebook();
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// Passes every result to the Facebook SDK so that a login started by
		// facebookConnector.login can complete and fire the auth listeners.
		facebookConnector.getFacebook().authorizeCallback(
			requestCode, resultCode, data);
	}

	/**
	 * change Activity by key Events.
	 * @param keyCode.
	 * @param pEvent.
	 * @return true
	 */
	public boolean onKeyDown(int keyCode, KeyEvent pEvent)
	{
		// The method returns true for every key, so all key presses are consumed. Only back
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			MainActivity.isStatoFattoSubmitFacebookPuzzle = true;
			setResult(MainActivity.EXIT_FOR_PUZZLE_CONTINUE);
			this.finish();
		}

		return true;
	}

	public void postMessage()
	{
		invokeServiceInsertInThread();

		// An auth failure is only logged, and no post is made in that case.
		if (facebookConnector.getFacebook().isSessionValid())
		{
			//Logged in already, just post
			postMessageInThread();
		} 
		else
		{
			//Not logged in, so we must first login and then post
			SessionEvents.AuthListener listener = 
				new SessionEvents.AuthListener()
				{
					public void onAuthSucceed()
					{
						postMessageInThread();
					}

					public void onAuthFail(String error)
					{
						Log.e(TAG, "Error: " + error);
					}
				};
					// The listener is registered before login starts so that it is in place when
					// the success callback fires.
					SessionEvents.addAuthListener(listener);

					facebookConnector.login();
		}
	}

	private void postMessageInThread()
	{
		// The dialog is cancellable. Cancelling it finishes the activity with the continue result
		// without waiting for the post.
		waitCatDialog =
			ProgressDialog.show(PuzzleFacebookActivity.this, "Please wait...!",
				"Back to cancel!", true, true,
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface arg0) {
		MainActivity.isStatoFattoSubmitFacebookPuzzle = true;
		setResult(MainActivity.EXIT_FOR_PUZZLE_CONTINUE);
		PuzzleFacebookActivity.this.finish();
					}
		});

		waitCatDialog.show();

		// Runs the network post off the main thread. Afterwards it hands control back through
		// mFacebookHandler, because dismissing the dialog and finishing must happen on the main
		// thread.
		Thread t = new Thread()
		{
			public void run()
			{
				Bundle parameters = new Bundle();
				parameters.putString("message", contenutoPerFacebook);
				parameters.putString("picture", Costants.URL_IMAGE_TO_POST);
				parameters.putString("link", Costants.URL_TO_MARKET_TO_POST);
				parameters.putString("name", "Sudoku Mania");
				parameters.putString("caption", "Android App by Sunny Day");

				try
				{
					facebookConnector.postMessageOnWall(parameters);
					mFacebookHandler.post(mUpdateFacebookNotification);
				}
				catch(Exception ex)
				{
					// A failed post is logged, and the activity finishes all the same.
					Log.e(TAG, "Error sending msg", ex);
					mFacebookHandler.post(mUpdateFacebookNotification);
				}
			}
		};
		t.start();
	}

	
	private void invokeServiceInsertInThread()
	{
		Thread t = new Thread()
		{
			public void run()
			{
			}
		};
		t.start();
	}
	
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it from
	 * the worker thread run on the main thread.
	 */
	private final Handler mFacebookHandler = new Handler();

	final Runnable mUpdateFacebookNotification = new Runnable()
	{
		public void run()
		{
			waitCatDialog.dismiss();
			MainActivity.isStatoFattoSubmitFacebookPuzzle = true;
			setResult(MainActivity.EXIT_FOR_PUZZLE_CONTINUE);
			PuzzleFacebookActivity.this.finish();
		}
	};

	
	/**
	 * Dialog that asks whether to share the completed level on facebook.
	 */
	public void messaggioSubmiTFacebook(){

		dialog = new Dialog(context);	

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.submit_facebook);

		//Changing label
		final TextView textvalueAnswer = 
			(TextView) dialog.findViewById(R.id.answer);
	
		textvalueAnswer.setText("Share on facebook?");
		
		//Changing font on labels
		Typeface faceanswer = 
			Typeface.createFromAsset
			(getAssets(), "fonts/FACEBOLF.OTF");
		
		textvalueAnswer.setTypeface(faceanswer);
		
		final TextView textvaluescore = 
			(TextView) dialog.findViewById(R.id.textyourposition);

		textvaluescore.setText("I just completed level " + toPublishLivello);

		//Changing font on labels
		Typeface face =
			Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.TTF");

		textvaluescore.setTypeface(face);
		
		final TextView dialogButtonOk = (TextView) dialog.findViewById(R.id.dialogButtonOK);

		dialogButtonOk.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {	
								
				
				dialog.dismiss();
				
				// The posted text matches the line shown in the dialog.
				contenutoPerFacebook = "I just completed level " + toPublishLivello;

				postMessage();
				
				
			}
		});
		
		TextView dialogButtonKo = (TextView) dialog.findViewById(R.id.dialogButtonKO);

		dialogButtonKo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {	
								
				
				setResult(MainActivity.EXIT_FOR_PUZZLE_CONTINUE);
				 
				MainActivity.isStatoFattoSubmitFacebookPuzzle = true;
				
				PuzzleFacebookActivity.this.finish();
				
				
			}
		});

		
		dialog.show(); 
	}

	
}
