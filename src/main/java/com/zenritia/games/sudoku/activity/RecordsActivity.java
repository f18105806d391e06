/*
 * Shows the high-score ranking for one difficulty, after optionally asking the player for a name
 * and sending the finished game's score to the record service. onCreate reads the intent extras.
 * With mostrapopup set, it opens the name dialog, whose buttons start a background insert and then
 * a background read that posts back to the main thread. There aggiornaLista rebuilds the ListView
 * and, if the player's row is found, offers to share the position on Facebook. Scrolling to either
 * end starts an AsyncTask that fetches the next or previous page through leggiPagina and splices
 * it into menuItems on the main thread. The static pagesManager records which pages are loaded and
 * is shared by every read path, while other static fields carry the difficulty, the player's
 * position and the row data between the dialogs.
 */
package com.zenritia.games.sudoku.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ecs.android.facebook.Sample.FacebookConnector;
import com.ecs.android.facebook.Sample.SessionEvents;
import com.zenritia.games.sudoku.classifica.ListViewAdapter;
import com.zenritia.games.sudoku.classifica.PagesManager;
import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.servicegateway.Invoker;
import com.zenritia.games.sudoku.servicegateway.parameter.InsertRequestParameters;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RecordsActivity extends Activity
{
    /**
     * Tag for the log lines written by the Facebook login and post paths.
     */
    private static final String TAG = "FacebookSample";
    private static final String FACEBOOK_PERMISSION = "publish_stream";
    
    /**
     * Filled by aggiornaLista from the player's row and read by messaggioSubmiTFacebook for the
     * share text; being static, they outlive the activity instance.
     */
    public static String toPublishLivelloDifficolta = null;
    public static String toPublishPunteggio = null;
    public static String toPublishPosizione=null;
    /**
     * Zero-based index of the player's row in menuItems, passed to setSelection so the list opens
     * on that row.
     */
    public static int posizioneSelezionato=0;
    /**
     * Record id returned by the insert service; aggiornaLista compares it with each row's id, and
     * the first read after the name dialog centers on it. Being static, it keeps its last value
     * when no insert is made.
     */
    public static int  posizioneConquistata = 0;
    /**
     * Difficulty taken from the difficolta extra; it picks the title, the level named in the share
     * text and the difficolta query parameter of every read. Being static, a launch without that
     * extra keeps the previous value.
     */
    public static int difficoltaToSubmit = 0;
    
    /**
     * Stops a second insert when OK is tapped again; messaggioFinePartita resets it each time the
     * dialog opens.
     */
    boolean firstTimeInvokeServiceInsert = true;
    
    /**
     * Rows now in the list, one map per record with keys such as id, posizione, difficolta and
     * punteggio. A full read replaces it, and the page tasks grow it at either end.
     */
    List<HashMap<String, String>> menuItems;
    ProgressDialog pDialog; 
    
    ListViewAdapter adapter;
    
    TextView tvPunteggio;
    TextView tvnomecognome;
    TextView titoloTV;
    
    ListView lv;
    
    public static boolean mostrapopup = false;
    
    private SharedPreferences sp;
    
    RecordsActivity  currentActivity;
    
    private MMAdView adViewFromXml;
    
    RefreshHandler handler;
    
    /**
     * Shared by the full read and both page tasks; being static, the loaded-page state survives a
     * new activity instance.
     */
    static private PagesManager pagesManager;
    //Codici per la gestione dello stato del record inviato al server
    public static int IS_STATO_INVIATO_IL_RECORD = 50001; 
    public static int IS_NOT_STATO_INVIATO_IL_RECORD = 50002;
    
    private String numeroStelleConquistatiLivelliPerCategoria;
    
    //Variabili per l'integrazione di facebook
    private FacebookConnector facebookConnector;
    String contenutoPerFacebook = "";
    
    //varibili per la paginazione
    protected int current_page = 1;
    private boolean connectionSuccessful = false;
    /**
     * Cleared when the user cancels the loading dialog, so a read that finishes later leaves the
     * list untouched.
     */
    private boolean caricaLista = true;
    /**
     * Created while the activity is built on the main thread, so runnables posted to it from the
     * read thread run on the main thread.
     */
    private Handler mHandlerUpdateList = new Handler();
    public ProgressDialog catDialog;
    
    final Context context = this;
    
    /**
     * Held so that onScroll starts a new page task only when none exists yet or the last one is
     * FINISHED.
     */
    private loadMoreListView loadMoreTask;
    private loadBeforeListView loadBeforeTask;
    private boolean isloading = false;
    
    /**
     * Lets other code set the page state before launch; onCreate creates a new one only when none
     * is set.
     */
    public static void setPagesManager(PagesManager pagesManagerPar) {
		pagesManager = pagesManagerPar;
	}
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        setContentView(R.layout.high_scores);
        
        // Private preferences holding the last player name under the key nomecognome.
        sp = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
        
        adViewFromXml = (MMAdView) findViewById(R.id.adView);
        MMRequest request = new MMRequest();
        adViewFromXml.setMMRequest(request);
        adViewFromXml.setListener(new AdListener ());
        adViewFromXml.getAd();
        
        handler = new RefreshHandler(adViewFromXml);
        
        titoloTV = (TextView)findViewById(R.id.titoloTV);
        setFont(titoloTV,"fonts/Hand_Of_Sean_Demo.ttf");
        
        tvnomecognome = (TextView)findViewById(R.id.tvnomecognome);
        setFont(tvnomecognome,"fonts/Hand_Of_Sean_Demo.ttf");
 	    
        tvPunteggio = (TextView)findViewById(R.id.tvPunteggio);
 	    setFont(tvPunteggio,"fonts/Hand_Of_Sean_Demo.ttf");
 	    
 	   // The connector asks for the publish permission; its login finishes only because
 	   // onActivityResult forwards the result to it.
 	   facebookConnector = new FacebookConnector("YOUR_FACEBOOK_APP_ID", this, getApplicationContext(), new String[] {FACEBOOK_PERMISSION});
        
 	   if(pagesManager==null)
				pagesManager = new PagesManager();
	   
 	   currentActivity = this;
 	   
 	  String mostrapopupString =  null;
        //Recupero le informazioni passate da chiamata dalla form di inserimento
        Bundle extras = getIntent().getExtras();
	    // Without extras, no dialog opens and the difficulty keeps its static value.
	    if (extras != null) {
	    	numeroStelleConquistatiLivelliPerCategoria =  extras.getString("numeroStelleConquistatiLivelliPerCategoria");
	    	mostrapopupString =  extras.getString("mostrapopup");
	    	
	    	String  difficoltaString =  extras.getString("difficolta");
	    	// The extra must be a decimal integer; any other text makes Integer.valueOf throw
	    	// NumberFormatException inside onCreate.
	    	if(difficoltaString!=null)
	    		difficoltaToSubmit = Integer.valueOf(difficoltaString);
	    }
	    	
	    // Only the text true, in any case, opens the name dialog. Otherwise aggiornaLista runs,
	    // and on a fresh activity menuItems is still null, so it shows no rows and no share
	    // dialog.
	    if(mostrapopupString != null && "true".equalsIgnoreCase(mostrapopupString))
	    	messaggioFinePartita("la finneee",true);
	    else
	    	aggiornaLista();
	    
	    // Any difficulty other than the MEDIUM and HARD constants is titled Easy.
	    String titolo =  "HIGHSCORES: Easy"; 
	    if(difficoltaToSubmit==Costants.CATEGORIA_GIOCO_MEDIUM)
	    	titolo = "HIGHSCORES: Medium"; 
	    else if(difficoltaToSubmit==Costants.CATEGORIA_GIOCO_HARD)
	    	titolo = "HIGHSCORES: Hard"; 
	    
	    titoloTV.setText(titolo);
	    
	    TextView butt_back = (TextView) findViewById(R.id.butt_back);
	    butt_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The fixed result code lets the launching activity tell this exit apart in its
				// own onActivityResult.
				RecordsActivity.this.setResult(69696969);
				RecordsActivity.this.finish();
			}
		});
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }
    
    // Pseudo device id built from the lengths of the build properties
    public String creaid(){
        // Each of the 13 build properties adds one digit, its length modulo 10, so the result
        // always has 15 characters; a MODEL of length 12 adds the digit 2. Since the left operand
        // is a String, each + appends a digit and does not add numbers.
        String m_szDevIDShort = "35" +
	            Build.BOARD.length()%10+ Build.BRAND.length()%10 +
	            Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
	            Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
	            Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
	            Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
	            Build.TAGS.length()%10 + Build.TYPE.length()%10 +
	            Build.USER.length()%10 ;
        return m_szDevIDShort;
    }
    
    
    //popup per inserire il nome e submittare
    public void messaggioFinePartita(String title, boolean withCancel)
	{
        // The dialog shows the score from the intent extra and a name field filled from the
        // preferences.
        final Dialog 		dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.submit);
        
        TextView  textvaluescore =(TextView)dialog.findViewById(R.id.textvaluescore);
        textvaluescore.setText(numeroStelleConquistatiLivelliPerCategoria+"");
        
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.TTF");
        textvaluescore.setTypeface(face);
        
        // The name saved on the last OK is offered again, or an empty field the first time.
        String nomecognomeString = sp.getString("nomecognome","");
        TextView dialogName = (TextView) dialog.findViewById(R.id.editTextResult);
        dialogName.setText(nomecognomeString);
        
        // Reset here so that each opening of the dialog allows exactly one insert.
        firstTimeInvokeServiceInsert = true;
        
        TextView dialogButtonOk = (TextView) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOk.setOnClickListener(new OnClickListener() 
        {
           @Override
           public void onClick(View v) 
           {
               EditText inputNamePartitaFinita = (EditText)dialog.findViewById(R.id.editTextResult);
               
               // The name is saved even when empty, which clears the stored name for the next
               // game.
               String name = inputNamePartitaFinita.getText().toString();
               Editor editor = sp.edit();
     		   editor.putString("nomecognome", name);
     		   editor.commit();
     		   
               dialog.dismiss();
               // A new PagesManager makes the next read start with no pages marked as loaded.
               pagesManager  = new PagesManager();
               
               // The ranking loads on the main thread once the insert, if any, has answered.
               final Runnable caricaClassifica = new Runnable() {
                   public void run() {
                       if(!isOnline()){
                           manageNoConnection();
                       }
                       else
                           caricaClassificaDalServizio(posizioneConquistata, null);
                   }
               };
               
               // The insert runs only for a non-empty name on the first tap. Otherwise the ranking
               // loads at once around whatever posizioneConquistata already holds.
               if(name!=null && !"".equalsIgnoreCase(name)  && firstTimeInvokeServiceInsert)
               {
            	   firstTimeInvokeServiceInsert = false;
            	   // The request carries the name, the device id from creaid, the difficulty as
            	   // text and the score extra.
            	   final InsertRequestParameters request = new InsertRequestParameters(name, creaid(),difficoltaToSubmit+"",numeroStelleConquistatiLivelliPerCategoria);
            	   // The insert runs on its own thread, away from the main thread.
            	   new Thread() {
            		   public void run() {
            			   try {
            				   posizioneConquistata =   Invoker.invokeServiceInsert(request);
            			   } catch (Exception e) {
            				   e.printStackTrace();
            			   }
            			   // The ranking is loaded even when the insert threw;
            			   // posizioneConquistata then keeps its previous value.
            			   runOnUiThread(caricaClassifica);
            		   }
            	   }.start();
               }
               else
            	   caricaClassifica.run();
           }
        });
        
        TextView dialogButtonKo = (TextView) dialog.findViewById(R.id.dialogButtonKO);
        dialogButtonKo.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
               // Skipping the insert opens the ranking at page 1, which is marked loaded before
               // the read.
               pagesManager  = new PagesManager();
               pagesManager.setCaricata(1, true);
               if(!isOnline()){
		   			manageNoConnection();
		   		}
		   		else
		   			caricaClassificaDalServizio(null, 1);
           }
        });
        
        dialog.show();
	}
    
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Lets the Facebook login started by postMessage complete when its authorization screen
        // returns.
        facebookConnector.getFacebook().authorizeCallback(requestCode, resultCode, data);
    }
    
    
    
    private void aggiornaLista(){
    	boolean compareInClassifica = false;
    	// With a null or empty list nothing is bound and no share dialog opens.
    	if(menuItems!=null && menuItems.size()>0){
    		int count = 1;
	    	for (Iterator<HashMap<String, String>> iterator = menuItems.iterator(); iterator.hasNext();)
	        {	
	        	HashMap<String, String> hashMap = iterator.next();
	        	String id = hashMap.get("id");
	        	// The loop does not stop at a match, so if several rows matched, the last one
	        	// would set the index and share fields.
	        	if(id.equalsIgnoreCase(""+posizioneConquistata))
	        	{	
	        		compareInClassifica=true;
	        		// count starts at 1, so count-1 is the zero-based row index.
	        		posizioneSelezionato= count-1;
	        		toPublishPosizione =   hashMap.get("posizione");
	        		toPublishLivelloDifficolta =   hashMap.get("difficolta");
	        		toPublishPunteggio =   hashMap.get("punteggio");
	        	}	
	        	count++;
	        }
    	
	        lv =  (ListView )findViewById(R.id.list);
	        lv.setOnScrollListener(new OnScrollListener()
			{
				
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	            }
	 
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem,  int visibleItemCount, int totalItemCount)
	            {
	                // Near the bottom: with 100 rows, first visible row 90 and 10 visible,
	                // 90+1+10=101 > 100, so the next page is requested unless the last page is
	                // already loaded.
	                if(firstVisibleItem+1 + visibleItemCount > totalItemCount){
	                	
	                	if ((loadMoreTask == null || loadMoreTask.getStatus() == AsyncTask.Status.FINISHED) 
	                			&& !pagesManager.isCaricataUltimaPagina()
	                	   ) 
	                		{
		                		loadMoreTask = new loadMoreListView();
		                		loadMoreTask.execute();
		                    }
	                	
	                }else{
	                    // At the top: firstVisibleItem 0 gives row 1, which requests the previous
	                    // page unless the first page is loaded.
	                    int visibleFirstRow = firstVisibleItem + 1;
	                    if (visibleFirstRow == 1 && (loadBeforeTask == null || loadBeforeTask.getStatus() == AsyncTask.Status.FINISHED)
	                    		&& !pagesManager.isCaricataPrimaPagina()) {
				    			loadBeforeTask = new loadBeforeListView();
				    			loadBeforeTask.execute();	        	
	                    }
	                }
	                
	               }
	           });
	        
	        
	        // A new adapter is built on each rebuild, so the list always shows the current
	        // menuItems object.
	        adapter=new ListViewAdapter(currentActivity, menuItems);
	        Log.i("BEFORE", "<<------------- Before SetAdapter-------------->>");
	        lv.setAdapter(adapter);
	        Log.i("AFTER","<<------------- After SetAdapter-------------->>");
	        // Scrolls to the player's row, or to row 0 when no row matched.
	        lv.setSelection(posizioneSelezionato);
    	}
    	
    	// The share offer appears only when the player's record is among the loaded rows.
    	if(compareInClassifica)
    		messaggioSubmiTFacebook();
    }
    
    
  public void caricaClassificaDalServizio(Integer idDaVisualizzare, Integer page){
	
		caricaLista = true;
		
		// Cancelable dialog; cancelling does not stop the read, it only blocks the list update
		// through caricaLista.
		catDialog = ProgressDialog.show(RecordsActivity.this , "Please wait, loading...!", Message.INDIETRO_MESSAGE, true, true,
	            new DialogInterface.OnCancelListener() 
	            {
					@Override
	                public void onCancel(DialogInterface dialog)
	                {
	                	caricaLista = false;
	                }
	            });
		catDialog.show();
		this.startLongRunningOperationUpdateList(idDaVisualizzare,page);
	}
	
	//Gestione della lista scroller 
	// Create runnable for posting
	private Runnable mUpdateResultsUpdateList = new Runnable() {
	    public void run() {
	    	// Set by the read thread just before posting, so this check passes on every post.
	    	if(connectionSuccessful)
			{
				if(caricaLista)
				{   
					aggiornaLista();
				}
				// The dialog is dismissed whether or not the list was rebuilt.
				catDialog.dismiss();
			}
	    }
	};
	
	protected void startLongRunningOperationUpdateList(final Integer idDaVisualizzare, final Integer page)
	{
		Thread t = new Thread()
		{
            public void run()
            {
            	// Reset first so the flag reflects only this read.
            	connectionSuccessful = false;
            	try{
            		
            		// The read URL adds the current difficulty as the difficolta query parameter.
            		String indirizzoServizio = Costants.BASE_URL_RECORD_READ+"difficolta="+ difficoltaToSubmit;
            		
            		// page and idDaVisualizzare choose what to read: the name dialog passes either
            		// an id to center on or page 1.
            		menuItems =  Invoker.invokeServiceListRecord(pagesManager, page, idDaVisualizzare, indirizzoServizio);
				}catch (Exception e) {
					
				}
            	// Set after the try, so the posted runnable closes the dialog whether the fetch
            	// returned or threw.
            	connectionSuccessful  = true;
        		mHandlerUpdateList.post(mUpdateResultsUpdateList);
            }
        };
        t.start();
	}
	
	
	//Override delle chiamate 
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Returning true swallows Back, so butt_back is the way to leave this screen. Other keys
		// keep their default handling.
		if (pKeyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(pKeyCode, pEvent);
		return true; /* consume Back */
	}
	
	//gestione della produzione del post in facebook
	private final Handler mFacebookHandler = new Handler();
	
	  public void postMessage()
       {
               // With a valid session the post goes out at once; otherwise it goes out after login
               // succeeds.
               if (facebookConnector.getFacebook().isSessionValid())
               {
            	   postMessageInThread();
               }
               else
               {
                       SessionEvents.AuthListener listener = new SessionEvents.AuthListener()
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
 
                       // The listener is registered before login so the success callback can start
                       // the post.
                       SessionEvents.addAuthListener(listener);
                       facebookConnector.login();
               }
       }
	  
	  private void postMessageInThread()
      {
              Thread t = new Thread()
              {
                      public void run()
                     {
                              Bundle parameters = new Bundle();
                              
                              // The message text must already be set; messaggioSubmiTFacebook sets
                              // it before calling postMessage.
                              parameters.putString("message",contenutoPerFacebook);
                              parameters.putString("picture",Costants.URL_IMAGE_TO_POST);
                              parameters.putString("link", Costants.URL_TO_MARKET_TO_POST);
                              parameters.putString("name", "Sudoku Mania");
                              parameters.putString("caption", "Android App by Sample Games");
                              
                              
                              try
                              {
                            	  // The wall post is a network call, which is why it runs on this
                            	  // thread and not on the main thread.
                            	  facebookConnector.postMessageOnWall(parameters);
                            	  mFacebookHandler.post(mUpdateFacebookNotification);
                              }
                              catch(Exception ex)
                              {
                                      Log.e(TAG, "Error sending msg", ex);
                              }
                      }
              };
 
              t.start();
      }
	  
	  final Runnable mUpdateFacebookNotification = new Runnable() {
          public void run() {
          }
      };
      /**
       * Asks whether to share the player's position, using the fields filled by aggiornaLista.
       */
      public void messaggioSubmiTFacebook()
	    {
	       	
	       final Dialog dialog = new Dialog(context);
	       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	       dialog.setContentView(R.layout.submit_facebook);
	       TextView textvalueAnswer  =(TextView)dialog.findViewById(R.id.answer);
	       textvalueAnswer.setText("Share on facebook?");
	       
	       Typeface faceanswer = Typeface.createFromAsset(getAssets(), "fonts/FACEBOLF.OTF");
	       textvalueAnswer.setTypeface(faceanswer);
	       
	       TextView  textvaluescore =(TextView)dialog.findViewById(R.id.textyourposition);
	       
	       // Same mapping as the title: anything but MEDIUM or HARD reads Easy.
	       String levelString =  "Easy"; 
 		   if(difficoltaToSubmit==Costants.CATEGORIA_GIOCO_MEDIUM)
 			  levelString = "Medium"; 
 		   else if(difficoltaToSubmit==Costants.CATEGORIA_GIOCO_HARD)
 			  levelString = "Hard"; 
	       
	       // With position 7 on Medium the text reads You're number 7 in High Scores for level
	       // Medium.
	       String conten = "You're number "+toPublishPosizione+" in High Scores for level "+levelString;
	       textvaluescore.setText(conten);
	       Typeface face = Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.TTF");
	       textvaluescore.setTypeface(face);
	       
	       TextView dialogButtonOk = (TextView) dialog.findViewById(R.id.dialogButtonOK);
	       dialogButtonOk.setOnClickListener(new OnClickListener()
	       {
	           @Override
	           public void onClick(View v) 
	           {
	               
	            	String levelString =  "Easy"; 
	        		if(difficoltaToSubmit==Costants.CATEGORIA_GIOCO_MEDIUM)
	        			levelString = "Medium"; 
	        		else if(difficoltaToSubmit==Costants.CATEGORIA_GIOCO_HARD)
	        			levelString = "Hard"; 
	            	
	            	// The share text is rebuilt from the current fields when OK is pressed.
	            	contenutoPerFacebook = " I'm number "+toPublishPosizione+" in High Scores for level "+levelString;
	            
	                // postMessage returns before the post is sent, so the dialog closes at once.
	                postMessage();
	               
	                dialog.dismiss();
	                
	           }
	       });
	       TextView dialogButtonKo = (TextView) dialog.findViewById(R.id.dialogButtonKO);
	       dialogButtonKo.setOnClickListener(new OnClickListener()
	       {
	           @Override
	           public void onClick(View v) 
	           {
	               
	        	   dialog.dismiss();
	           }
	       });
	         dialog.show();
	       
	    }
	  
	  void setFont(TextView name,String path)                                       
	   {
	       Typeface font = Typeface.createFromAsset(getAssets(), path);
	       name.setTypeface(font);
	   }
	  
	  public void manageNoConnection ()
	   {
	       // The dialog only informs; its OK button closes it and does nothing else.
	       new AlertDialog.Builder(this)
	       .setIcon(android.R.drawable.ic_dialog_alert)
	       .setTitle("Problems with the connection")
	       .setMessage("Enable Internet or Wifi")
	       .setPositiveButton("Ok", new DialogInterface
	               .OnClickListener()
	       {

	           @Override
	           public void onClick(DialogInterface
	                   dialog, int which)
	           {
	           }
	       }).show();
	   }
	   
	   public boolean isOnline()
	   {
	       ConnectivityManager cm =
	           (ConnectivityManager) this.getSystemService(
	              Context.CONNECTIVITY_SERVICE);
	       NetworkInfo ni = null;
			// Any exception from the connectivity service is logged and treated as no network.
			try {
				ni = cm.getActiveNetworkInfo();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println();
			}
	       // No active network, or one not connected, counts as offline.
	       return ni == null ? false :
	           ni.isConnected();
	   }

	   
	   /**
	    * Marks the page as loaded and fetches it; called by the page tasks in the background. A
	    * failed fetch brings no rows: the page is unmarked so that it is asked for again, and null
	    * tells the task to leave the list as it is, since a rebuilt list reports a scroll, which
	    * would ask for the page again at once.
	    */
	   private ArrayList<HashMap<String, String>> leggiPagina(int pagina)
	   {
	       pagesManager.setCaricata(pagina, true);
	       ArrayList<HashMap<String, String>> menuItemsLetti = null;
	       try {
	           menuItemsLetti = Invoker.invokeServiceListRecord(pagesManager, pagina, null, Costants.BASE_URL_RECORD_READ+"difficolta="+ difficoltaToSubmit);
	       } catch (Exception e) {
	           Log.d("SEB", String.valueOf(e.getMessage()));
	       }
	       if (menuItemsLetti == null || menuItemsLetti.isEmpty()) {
	           pagesManager.setCaricata(pagina, false);
	           return null;
	       }
	       return menuItemsLetti;
	   }
	   
	   /**
	    * Async task that loads the previous page of the ranking
	    * */
	   private class loadBeforeListView extends AsyncTask<Void, Void, Void> 
	   {
	        /**
	         * Shared by both page tasks, the pDialog field holds the dialog of the task that
	         * started last.
	         */
	        @Override
	        protected void onPreExecute() 
	        {
	            super.onPreExecute();
	            // Showing progress dialog            
	            pDialog = new ProgressDialog(RecordsActivity.this);
	            pDialog.setMessage("Please wait..");
	            pDialog.setIndeterminate(true);
	            // Not cancelable, so the user waits for the page before scrolling again.
	            pDialog.setCancelable(false);
	            pDialog.show();
	        }
	 
	        @Override
	        protected Void doInBackground(Void... arg0) 
	        {
	        	// Pauses one second before marking and fetching the page.
	        	SystemClock.sleep(1000);
	        	isloading=true;
	        	// With pages 3 to 5 loaded, page 2 is read.
	        	final ArrayList<HashMap<String, String>> menuItemsToAdd = leggiPagina(pagesManager.getMinPaginaCaricata()-1);
	        	if (menuItemsToAdd == null) {
	        		return null;
	        	}
	        	// The fetch runs here, in the background. The list is rebuilt on the main thread,
	        	// queued before the task posts its result, so before onPostExecute dismisses the
	        	// dialog.
	        	runOnUiThread(new Runnable() 
	        	{
				    public void run() {
		  				  // The earlier page goes first, then the rows already shown, so the
		  				  // ranking order is kept.
		  				  List<HashMap<String, String>> menuItemsTemporaneo = new ArrayList<HashMap<String,String>>();
		  				  menuItemsTemporaneo.addAll(menuItemsToAdd);
		  				  menuItemsTemporaneo.addAll(menuItems);
		  				  menuItems =menuItemsTemporaneo;
				          
				          // Read before the adapter swap, which rebinds the list.
				          int currentPosition = lv.getFirstVisiblePosition();
				          
				          adapter=new ListViewAdapter(currentActivity, menuItems);
				          Log.i("BEFORE", "<<------------- Before SetAdapter-------------->>");
				          lv.setAdapter(adapter);
				          Log.i("AFTER","<<------------- After SetAdapter-------------->>");
				          // The number of rows inserted is added to make up for that shift. With the
				          // first visible row at 0 and a page of 100, the list reopens at row 100.
				          int sel = currentPosition + menuItemsToAdd.size();
					      //Setto l'ultima selezionata per permettere di  scrollare la lista 
					      lv.setSelectionFromTop(sel,0);
				    }   
	        	});
	        		
	            return null;
	        }
	        
	        @Override
	        protected void onPostExecute(Void result) 
	        {
	            // Dismiss the progress dialog
	            pDialog.dismiss();
	         }
	    }


/**
	   * Async task that loads the next page of the ranking
	   * */
	   private class loadMoreListView extends AsyncTask<Void, Void, Void> 
		{
	        @Override
	        protected void onPreExecute() 
	        {
	            super.onPreExecute();
	            // Showing progress dialog            
	            pDialog = new ProgressDialog(RecordsActivity.this);
	            pDialog.setMessage("Please wait..");
	            pDialog.setIndeterminate(true);
	            pDialog.setCancelable(false);
	            pDialog.show();
	        }
	 
	        @Override
	        protected Void doInBackground(Void... arg0) 
	        {
	        	SystemClock.sleep(1000);
	        	isloading=true;
	        	// With pages 1 and 2 loaded, page 3 is read.
	        	final ArrayList<HashMap<String, String>> menuItemsToAdd = leggiPagina(pagesManager.getMaxPaginaCaricata()+1);
	        	if (menuItemsToAdd == null) {
	        		return null;
	        	}
	        	// The fetch runs here, in the background; the list is rebuilt on the main thread.
	        	runOnUiThread(new Runnable() {
        		           public void run() {
      		  				  // Appended rows come after those shown, so no index shifts.
      		  				  menuItems.addAll(menuItemsToAdd);
      				          int currentPosition = lv.getFirstVisiblePosition();
      				          
      				        adapter=new ListViewAdapter(currentActivity, menuItems);
      				        Log.i("BEFORE", "<<------------- Before SetAdapter-------------->>");
      				        lv.setAdapter(adapter);
      				        Log.i("AFTER","<<------------- After SetAdapter-------------->>");
      				          
      					      // The old first visible index still points at the same row, so
      					      // reselecting it keeps the view in place after the adapter swap.
      					      int sel = currentPosition;
      					      //Setto l'ultima selezionata per permettere di  scrollare la lista 
      					      lv.setSelectionFromTop(sel,0);
        		           }   
        		});
	            return null;
	        }
	        
	        @Override
	        protected void onPostExecute(Void result) 
	        {
	            // Dismiss the progress dialog
	            pDialog.dismiss();
	            
	            // Cleared here once the dialog is gone.
	            isloading = false;
	         }
	    }
   
}
