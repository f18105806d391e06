/*
 * Abstract Sudoku game screen on AndEngine. onLoadEngine sizes the camera from the display,
 * onSetContentView stacks the render surface with a banner ad at the bottom, and onLoadScene
 * returns a splash scene while a background callback loads the heavy textures, fonts, sounds and
 * music and builds the main scene's sprites and texts. When loading completes, the engine switches
 * to the main scene and the subclass's nextLevel starts play. Shared static state (gameStatus,
 * mTimeManager, the droids grid, the score counter) is read by repeating and one-shot timer
 * handlers. Those handlers drive the header clock, the pause popup and the level-complete score
 * count-up. Scene detach and attach calls made outside a timer are posted to the engine update
 * thread.
 */
package com.zenritia.games.sudoku.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenritia.games.sudoku.common.AsyncTaskLoader;
import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.common.Droid;
import com.zenritia.games.sudoku.common.IAsyncCallback;
import com.zenritia.games.sudoku.common.SpriteFactory;
import com.zenritia.games.sudoku.db.SudokuDatabase;
import com.zenritia.games.sudoku.db.SudokuGame;
import com.zenritia.games.sudoku.util.GameTimeFormat;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Registers itself as the main scene's touch listener in innerOnLoadScene; onSceneTouchEvent is
 * not defined here, so a concrete subclass supplies it.
 */
public abstract class BaseGame extends BaseGameActivity implements
		Scene.IOnSceneTouchListener {

	/**
	 * Ad sizes in density-independent pixels. onSetContentView tries the 728-wide size, then the
	 * 480-wide one, and falls back to the 50-high banner; each width is checked with canFit.
	 */
	private static final int BANNER_AD_WIDTH = 320;
	private static final int BANNER_AD_HEIGHT = 50;
	private static final int MED_BANNER_WIDTH = 480;
	private static final int MED_BANNER_HEIGHT = 60;
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	/**
	 * Pixel height of the ad strip, set in onSetContentView. onLoadScene subtracts it from the
	 * display height so the playable cameraHeight ends above the ad.
	 */
	private int heightAdMob;
	// ===========================================================
	// Costants
	// ===========================================================

	static final String BANNER_APID = "YOUR_MM_APID"; // MillennialMedia APID
	/**
	 * Banner view created in onSetContentView and overlaid on the GL surface; getAd() is requested
	 * once, at the end of that method.
	 */
	private MMAdView adView;

	
	public static final int EXIT_FOR_RESTART = 10001;
	public static final int EXIT_FOR_MENU = 10002;
	public static final int EXIT_FOR_SUBMIT = 10003;
	public static final int EXIT_FOR_MARKET = 10005;
	public static final int EXIT_FOR_PUZZLE_SUBMIT = 10006;
	/**
	 * Sizes the droid file name and region arrays.
	 */
	public static final int numDroids = 5;

	// Oggetti esterni
	static protected SudokuGame sudoku;

	/**
	 * Static error count shared across screens; the level-complete sequence resets it to 0 just
	 * before the stars are shown.
	 */
	static int errorsDaConteggiare;

	// ===========================================================
	// Fields
	// ===========================================================

	// Oggetti che abbiamo aggiunto per avere un codice più chiaro e più
	// facilmente modificabile.
	protected GameTimeFormat mGameTimeFormatter = new GameTimeFormat();
	/**
	 * Static game clock created anew in each onLoadEngine. pauseGame pauses it, unPauseGame
	 * resumes it, and aggiornaTesti formats it; askToNextLevel treats getTime() as milliseconds
	 * (it divides by 1000 for seconds).
	 */
	protected static TimeManager mTimeManager;

	/**
	 * Scratch score accumulator; in this class it is only reset to 0 when the total-score line is
	 * prepared.
	 */
	private int accumulatoreTemporaneo; // variabile temporanea per
										// accumulare punteggi
	
	TextureRegion[] mBgTexture;
	/**
	 * Background of the splash scene, made in onLoadScene from mBgTextureSplash stretched to the
	 * camera area above the ad.
	 */
	SpriteBackground bgSpriteBGSplash;
	/**
	 * Scene shown while the background loader runs; onLoadScene returns it, and GameLoaded later
	 * replaces it with mMainScene.
	 */
	private static Scene PreloaderScene;
	TextureRegion mBgTextureSplash;
	Sprite playMenuButton;
	/**
	 * Region for the splash "continue" image, loaded early in onLoadResources so it is available
	 * before the background loading starts.
	 */
	static TextureRegion Preloader_TR_continue;
	/**
	 * 512x64 atlas holding buttonmain_continue.png, loaded into the texture manager right after
	 * its region is created.
	 */
	private static BitmapTextureAtlas Preloader_Texture_continue;
	/**
	 * Splash atlas, region and scene fields not assigned in this class.
	 */
	private BitmapTextureAtlas splashTextureAtlas;
	private Scene splashScene;
	private TextureRegion splashTextureRegion;

	/**
	 * 256x1024 atlas for the splash background image, loaded in onLoadResources.
	 */
	private BitmapTextureAtlas mBackgroundTextureSplash;

	/**
	 * Atlas backing mFontSplashButton, a black BAUHS93 font of size
	 * header_splash_button_font_size.
	 */
	private BitmapTextureAtlas mFontTextureSplashButton;
	Font mFontSplashButton;
	/**
	 * 256x256 atlas created and loaded in onLoadResources; no font or region is built on it here.
	 */
	private BitmapTextureAtlas mFontTextureTestoIntroGioco2;

	/**
	 * One-element arrays for the intro text image (nome_file_testo_introduzione[0]), drawn
	 * horizontally centred at the top of the splash scene.
	 */
	private BitmapTextureAtlas[] mBitmapTextureEsempio;
	private TextureRegion[] mTextureEsempio;

	/**
	 * Temporary vertical row position in pixels; starts at 0.
	 */
	int posizioneYRigaTemporanea = 0; // in px

	/**
	 * Currently selected grid column and row; -1 lies outside the 0..8 cell indices used by
	 * getOrigineSpriteX/Y.
	 */
	protected int posizioneCorrenteI = -1;
	protected int posizioneCorrenteJ = -1;
	/**
	 * 9x9 board indexed [column][row], reallocated empty in innerOnLoadScene; cancellaDroid clears
	 * cells and isColonnaVuota inspects the last row of a column.
	 */
	protected static Droid[][] droids; // la schacchiera

	/**
	 * Maps of pending positions, kept empty by this class.
	 */
	HashMap<Integer, Integer> listaDaCancellarePosI = new HashMap<>();
	HashMap<Integer, Integer> listaDaCancellarePosJ = new HashMap<>();

	// ---------- DA Engine --------------------------------
	private Camera mCamera;
	// ---------- GRAFICHE -------------------------------
	protected static Sprite[][] bottoniNumeri;
	/**
	 * Four large buttons, allocated (empty) in innerOnLoadScene next to bottoniNumeri, which has
	 * one pair of sprites per grid column.
	 */
	protected static Sprite[] bottoniGrandi;
	/**
	 * Cursor sprite that shows the selected cell, sized sizeTarget x sizeTarget and moved by
	 * attivaCursore.
	 */
	protected Sprite posizioneCorrenteSprite;
	/**
	 * Lists of highlight sprites for the selected row and column; not created in this class.
	 */
	protected ArrayList<Sprite> posizioneCorrenteLineaOrizzontaleSprite;
	protected ArrayList<Sprite> posizioneCorrenteLineaVertivaleSprite;
	/**
	 * Region for divieto.png, loaded in innerOnLoadResources and left for subclasses to use.
	 */
	protected TextureRegion mTextureDivieto;
	/**
	 * Two 64x64 atlases, both filled from bloccotrasparentepiu.png, so the two base-block regions
	 * show the same image.
	 */
	private BitmapTextureAtlas[] mBitmapTextureBaseBlocco;
	/**
	 * Base-block regions built from mBitmapTextureBaseBlocco.
	 */
	TextureRegion[] mTextureBaseBlocco;

	/**
	 * Default display captured in onLoadEngine; onSetContentView reads its height to place the ad.
	 */
	Display display = null;

	/**
	 * Asset names; onLoadEngine swaps the header and low-bar names for their _lr variants when
	 * MainActivity.lowResolution is set, before any texture is loaded.
	 */
	String nomeFileHeader = "headermoderno3hr2.png";
	String nomeFilePaloOrizzontaleBassoForClassic = "paloorizzontalemodernobasso3_forclassic.png";
	String nomeFilePaloOrizzontaleBassoForPuzzle = "paloorizzontalemodernobasso3_forclassic.png";
	String nomeFileLineaOrizzontaleBassa = "lineaorizzontalemodernobassa.png";
	String nomeFilePaloOrizzontaleMedio = "paloorizzontalemodernomedio2.png";
	String nomeFilePaloOrizzontaleAlto = "paloorizzontalemodernoalto2.png";
	String nomeFileLineaOrizzontaleEvidenzia = "lineaorizzontaleevidenzia.png";
	/**
	 * Intro image file, read by onLoadResources at index 0.
	 */
	String nome_file_testo_introduzione[] = { "testo_intro_section_classic.png" };

	/**
	 * Ten 64x64 atlases for droid images; regions are made for the first numDroids of them.
	 */
	private BitmapTextureAtlas[] mBitmapTextureTarget;
	private BitmapTextureAtlas[] mBitmapTextureNumeri;
	private BitmapTextureAtlas[] mBitmapTextureNumeriPiccoli;
	private BitmapTextureAtlas[] mBitmapTextureNumeriBianchi;
	private BitmapTextureAtlas[] mBitmapTextureNumeriRossi;
	private BitmapTextureAtlas mBitmapTextureAtlasMessagePaused;
	private BitmapTextureAtlas mBitmapTextureAtlasMessageWow;
	private BitmapTextureAtlas mBitmapTextureAtlasMessageFailed;
	private BitmapTextureAtlas mBitmapTextureAtlasMessageFailedGame;
	private BitmapTextureAtlas mBitmapTextureAtlasMessageLevelComplete;
	private BitmapTextureAtlas mBitmapTextureAtlasMessageLevelCompletePoint;
	private BitmapTextureAtlas mBitmapTextureAtlasMessageStelle;
	private BitmapTextureAtlas mBitmapTextureAtlasMessageLevelCompleteTimeremained;
	private BitmapTextureAtlas mBitmapTextureAtlasMessageLevelCompletePointTotal;
	private BitmapTextureAtlas mBitmapTextureAtlasPoupUpButtonMenu;
	private BitmapTextureAtlas mBitmapTextureAtlasPoupUpButtonResume;
	private BitmapTextureAtlas mBitmapTextureAtlasPoupUpButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasPoupUpButtonReload;
	private BitmapTextureAtlas mBitmapTextureAtlasPoupUpButtonSubmit;
	private BitmapTextureAtlas mBitmapTextureAtlasPoupUpButtonSpunta;
	private BitmapTextureAtlas mBitmapTextureAtlasPoupUpButtonNextlevel;
	private BitmapTextureAtlas mBitmapTextureAtlasPoupUpBase;
	/**
	 * Button atlases indexed [button][variant]; variant 0 and 1 come from the two columns of
	 * mBitmapTextureBottoniFileName.
	 */
	private BitmapTextureAtlas[][] mBitmapTextureBottoni;
	private BitmapTextureAtlas mBitmapTextureLineaOrizzontaleBassa;
	private BitmapTextureAtlas mBitmapTexturePaloOrizzontaleBassoForClassic;
	private BitmapTextureAtlas mBitmapTexturePaloOrizzontaleBassoForPuzzle;
	private BitmapTextureAtlas mBitmapTexturePaloOrizzontaleMedio;
	private BitmapTextureAtlas mBitmapTexturePaloOrizzontaleAlto;
	private BitmapTextureAtlas mBitmapTextureLineaOrizzontaleEvidenzia;
	private BitmapTextureAtlas mBitmapTexturePaloHeader;
	private BitmapTextureAtlas mBitmapTextureDivieto;
	private BitmapTextureAtlas mBitmapTexturePopUpMessageSelectBefore;
	/**
	 * File-name arrays filled in onLoadEngine; innerOnLoadResources pairs each entry with the
	 * atlas at the same index.
	 */
	private String[] mBitmapTextureTargetFileName;
	private String[][] mBitmapTextureBottoniFileName;
	private String[] mBitmapTextureNumeriFileName;
	private String[] mBitmapTextureNumeriPiccoliFileName;
	private String[] mBitmapTextureNumeriBianchiFileName;
	private String[] mBitmapTextureNumeriRossiFileName;
	/**
	 * One region per droid image, numDroids long, used for board pieces and (copied) for the
	 * cursor.
	 */
	protected TextureRegion[] droidTextureRegion;
	protected TextureRegion[] numeriTextureRegion;
	protected TextureRegion[] numeriPiccoliTextureRegion;
	protected TextureRegion[] numeriRossiTextureRegion;
	protected TextureRegion[] numeriBianchiTextureRegion;
	/**
	 * Button regions as [button][variant], matching mBitmapTextureBottoni.
	 */
	protected TextureRegion[][] bottoniTextureRegion;
	protected TextureRegion mTextureLineaOrizzontaleBassa;
	private TextureRegion mTextureLineaOrizzontaleEvidenzia;
	private TextureRegion mTextureRegionMessagePaused;
	private TextureRegion mTextureRegionMessageWow;
	private TextureRegion mTextureRegionMessageFailed;
	private TextureRegion mTextureRegionMessageFailedGame;
	private TextureRegion mTextureRegionMessageLevelComplete;
	private TextureRegion mTextureRegionMessageLevelCompletePoint;
	private TextureRegion mTextureRegionMessageLevelCompletePointTotal;
	private TextureRegion mTextureRegionMessageLevelCompleteTimeremained;
	/**
	 * Three-tile star strip (3 columns, 1 row); the level-complete sequence selects tile 3 minus
	 * the star count.
	 */
	private TiledTextureRegion mTextureRegionMessageStelle;
	protected TextureRegion mTexturePaloOrizzontaleMedio;
	protected TextureRegion mTexturePaloOrizzontaleAlto;
	protected TextureRegion mTexturePHeader;
	private TextureRegion mTextureRegionPopupMenu;
	private TextureRegion mTextureRegionPopupBase;
	private TextureRegion mTextureRegionPopupBaseLastRow;
	private TextureRegion mTextureRegionPopupMusicSound;
	private TextureRegion mTextureRegionPopupMusicSoundXMusic;
	private TextureRegion mTextureRegionPopupMusicSoundXSound;
	private TextureRegion mTextureRegionPopupResume;
	private TextureRegion mTextureRegionPopupRestart;
	private TextureRegion mTextureRegionPopupReload;
	private TextureRegion mTextureRegionPopupSubmit;
	private TextureRegion mTextureRegionPopupSpunta;
	private TextureRegion mTextureRegionPopupNextlevel;
	protected TextureRegion mTexturePopUpMessageSelectBefore;
	/**
	 * Horizontal gap in pixels between a header label and its value.
	 */
	private static int spazietto = 4; // uno spazietto orizzontale tra la fine
										// della scritta e l'inizio del numero

	public static Engine thisEngine;

	// Le scritte ed altri componenti sulla Scene
	private ChangeableText labelLevelChangeableText; // etichetta del livello
	/**
	 * Header value next to the "PUZZLE" label; created with a blank text and room for 10
	 * characters.
	 */
	protected ChangeableText valueLevelChangeableText;
	private ChangeableText labelTimeChangeableText; // etichetta del tempo
													// trascorso, timer
	protected ChangeableText valueTimeChangeableText;
	/**
	 * Extra texts not created in this class.
	 */
	protected ChangeableText timeChangeableText;
	private ChangeableText punteggioAcquisitoChangeableText;
	protected ChangeableText remainingChangeableText;

	// popup fine livello
	protected ChangeableText popUpScoreLevelChangeableText; // punteggio nel
															// popup di fine
															// livello
	protected ChangeableText popUpScoreTotalChangeableText; // punteggio totale
															// nel popup di fine
															// livello
	protected ChangeableText popUpTimeChangeableText; // tempo rimasto nel popup
														// di fine livello

	Sprite popUpFinestraSprite;
	/**
	 * Popup sprites built in innerOnLoadScene, mostly at a provisional (100,160); pauseGame and
	 * askToNextLevel position them before attaching.
	 */
	Sprite popUpFinestraSpriteLastRow;
	Sprite popUpMessageWowSprite;
	Sprite popUpMessagePausedSprite;
	Sprite popUpMessageFailedSprite;
	Sprite popUpMessageFailedGameSprite;
	Sprite popUpMessageLevelcompleteSprite;
	Sprite popUpMessageLevelcompletePointSprite;
	/**
	 * Animated star sprite whose current tile shows 1 to 3 stars.
	 */
	AnimatedSprite popUpMessageStelleSprite;
	Sprite popUpMessageLevelcompletePointTotalSprite;
	Sprite popUpMessageLevelcompleteTimeremainedSprite;
	Sprite popUpButtonMenuSprite;
	Sprite popUpButtonResumeSprite;
	Sprite popUpButtonRestartSprite;
	Sprite popUpButtonReloadSprite;
	Sprite popUpButtonNextlevelSprite;
	Sprite popUpButtonSubmitSprite;
	Sprite popUpButtonSpuntaSprite;
	/**
	 * Layout sizes in pixels. onLoadEngine lowers several of them for low resolution, and because
	 * they are static the change lasts for the whole process.
	 */
	private static int distanza_tra_titolo_e_testo = 15;
	private static int header_score_font_size = 20; // punteggio livello
	private static int header_score_total_font_size = 30; // punteggio totale
	private static int header_label_font_size = 24;
	private static int header_punteggio_acquisito_font_size = 10; // Font
																	// Punteggio
																	// Acquisito
	private static int header_splash_button_font_size = 19;
	// cartelli popup di fine livello
	private static int altezzaMessaggioPopUp = 100; // primo cartello popup di
													// fine livello
	protected static int altezzaPrimaRigaLivelli = 10;
	/**
	 * Margin used by level screens; the low-resolution branch raises it to 30.
	 */
	protected static int dimensioneMargineBordoLevels = 10;
	/**
	 * Top offset of the header labels and values; 10 by default, 4 in low resolution.
	 */
	private static int header_altezzaLabelAndValue = 10; // altezza dal bordo
	/**
	 * Level score shown in the completion popup, grown tick by tick in
	 * calculateFromTimeToPointsForLevel.
	 */
	public static int punteggioFromTimerSecondsForLevel = 0; // punteggio
																// calcolato
																// dal timer
	public static int gameStatus = Costants.STATUS_IN_LOADING; // Stato in cui
																// si trova il
																// gioco
	public static boolean startNextLevel = true;
	/**
	 * Grid is 9 columns; getOrigineSpriteX/Y add a gap after every third index, giving three
	 * blocks per axis.
	 */
	protected static final int TABLE_SIZE_X = 9;
	/**
	 * Row count, 9, used when the droids grid is allocated.
	 */
	protected static int TABLE_SIZE_Y = 9;
	/**
	 * True once the background loader's onComplete has run; reset to false at each onLoadScene.
	 */
	private static boolean GameLoaded = false;
	/**
	 * Popup layout margins; popUpMarginY is the vertical gap between stacked popup rows.
	 */
	public static int popUpMarginX = 40;
	public static int popUpMarginY = 10;
	/**
	 * Elapsed game time in milliseconds, captured from mTimeManager when the level is completed.
	 */
	static long timerSeconds = 0;

	/**
	 * Remaining seconds being converted to points; askToNextLevel sets it to at least 8, and each
	 * tick reduces it by timerSecondsDaConteggiare_scatto.
	 */
	private float timerSecondsDaConteggiare; // timer impostato inizialmente
												// per il conteggio e la
												// visualizzazione
	protected float timerSecondsDaConteggiare_scatto; // sottrazione ogni
														// aggiornamento timer
	private static final float SCATTO_TIMER = 1.0f; // di quanto aggiorno il
													// contatore dei secondi di
													// gioco ogni volta che
													// azziono il timer
	private static final float SCATTO_CONTATORE = 0.02f; // ogni quanti secondi
															// devo aggiornare
															// il contatore del
															// timer e del
															// punteggio
	protected int quanteStelleVisualizzare; // quante stelle visualizzare nel
											// popup di fine livello
	public static int numeroLineaInStatoDiAggiunta = 0;

	Droid[] droidsRigaTmp = null;

	// URI (file) per Sound
	protected String[] backgroundMusicNameFile = { "s0.wav", "s1.wav",
			"s2.wav", "s3.wav" };
	/**
	 * Background image list; its length sizes mBgTexture and mBackgroundTexture and the loop that
	 * loads them.
	 */
	public static String[] mBgTextureFileName = { "sfondo3.png" };

	// Oggetti per il suono
	protected Music[] backgroundMusic;
	/**
	 * Sound effects created in innerOnLoadResources inside one try block; if one creation throws,
	 * it and every later one stay null.
	 */
	protected Sound soundClickColor;
	private Sound soundBombLinear;
	private Sound soundNewLine;
	protected Sound soundFail;
	protected Sound soundFineLivello;
	/**
	 * Current background track. onComplete plays it right after nextLevel() when music is enabled,
	 * and pauseMusic calls isPlaying() without a null check, so it must be assigned by then.
	 */
	protected Music backgroundMusicCurrent; // musica corrente
	/**
	 * True while the pause popup is shown; onPause, onResumeGame, onKeyDown and the header timer
	 * all consult it.
	 */
	boolean pauseFlag = false; // se il gioco è in pausa
	
	// parametri di base del gioco
	protected int sizeTarget = 0;
	/**
	 * Cell size and block-gap size in pixels, both 0 here; innerOnLoadScene calls
	 * calcolaMisureAltezzaSchacchiera before using sizeTarget for the cursor sprite.
	 */
	protected int sizeInterlinea = 0;
	/**
	 * Left and right header margin, set in onLoadEngine to camera width / 18, or / 9 at low
	 * resolution.
	 */
	protected float lateralemargine = 0.0f;

	/**
	 * Score text field not created in this class.
	 */
	private ChangeableText popUpScoreChangeableText;
	private Typeface tfBAUHS93;

	// Costanti del gioco
	protected final static int NUMERO_SCHEMI = SchemiPuzzle.schemi.length; // numero
																			// di
																			// schemi
																			// contenuti
																			// in
																			// SchemiPuzzle
	private Font mFontPunteggioAcquisito;
	/**
	 * Fonts built in innerOnLoadResources; the header value font is black, the label font dark
	 * red, and the score fonts white bold at sizes 20 and 30.
	 */
	private Font mFontScore;
	private Font mFontScoreTotal;
	private Font mFontLabel;
	private Font mFont;
	private Font mFontBlack;
	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mFontTextureBlack;
	private BitmapTextureAtlas mFontTextureLabel;
	private BitmapTextureAtlas mFontTextureScore;
	private BitmapTextureAtlas mFontTextureScoreTotal;
	private BitmapTextureAtlas mFontTexturePunteggiAcquisito;
	/**
	 * Gameplay scene created in innerOnLoadScene; the engine shows it from GameLoaded onward.
	 */
	protected Scene mMainScene;

	/**
	 * One 1024x1024 atlas per background file.
	 */
	private BitmapTextureAtlas[] mBackgroundTexture;

	/**
	 * Camera size used for layout. cameraHeight excludes the ad strip and is set in both
	 * onSetContentView and onLoadScene from the same formula.
	 */
	int cameraWidth = 0;
	int cameraHeight = 0;
	/**
	 * Top-left pixel of the grid; getOrigineSpriteX/Y add cell offsets to these.
	 */
	int origineX = 0;
	int origineY = 200;
	int fineSchiacchieraY = 0;
	int inizioAreaBottoniY = 0;
	int inizioAreaSecondaFilaBottoniY = 0;
	/**
	 * Side and bottom border in pixels, for subclasses' layout.
	 */
	protected int dimensioneBordoLaterale = 7; // quanto spazio lasciare a
												// sinistra, destra
												// e in basso

	int posizioneBombaInTemporaneo = 1000;

	/**
	 * Database used to save progress: pauseGame stores the elapsed time, and askToNextLevel stores
	 * the time and star count.
	 */
	SudokuDatabase mDatabase;

	/**
	 * Droid counter starting at -1, left for subclasses.
	 */
	int contatoreDroid = -1;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// richiamato per primo

		Log.d("SEB", "--> onLoadEngine");
		// Logs which game type MainActivity selected for this session.
		Log.d("SEB", "MainActivity.tipoGiocoSessione= "+MainActivity.tipoGiocoSessione);

		// Replaces the static time manager, so a new screen starts with a fresh clock.
		mTimeManager = new TimeManager();

		// Database helper opened on the application context.
		mDatabase = new SudokuDatabase(getApplicationContext());

		// Full display size; the camera covers it all, and the ad height is only removed later for
		// layout through cameraHeight.
		display = getWindowManager().getDefaultDisplay();
		int cameraWidthLoc = display.getWidth();
		int cameraHeightLoc = display.getHeight();

		// Camera at the origin with the raw display size, also passed to the ratio resolution
		// policy below.
		this.mCamera = new Camera(0, 0, cameraWidthLoc, cameraHeightLoc);

		// Camera width is a float, so the margin keeps its fraction: a 480-wide screen gives 26.67
		// px, and the low-resolution branch's 240 / 9 gives the same 26.67.
		lateralemargine = mCamera.getWidth() / 18;
		// Low-resolution overrides must run here, before innerOnLoadResources reads the file names
		// and innerOnLoadScene reads the sizes.
		if (MainActivity.lowResolution) {
			lateralemargine = mCamera.getWidth() / 9;
			// Header and bottom-bar images swapped for lighter low-resolution variants.
			nomeFileHeader = "headermoderno2lr2.png";
			nomeFilePaloOrizzontaleBassoForClassic = "paloorizzontalemodernobasso3_forclassic_lr.png";
			nomeFilePaloOrizzontaleBassoForPuzzle = "paloorizzontalemodernobasso3_forpuzzle_lr.png";
			nome_file_testo_introduzione[0]="testo_intro_section_classic.png";
			// Smaller label font and tighter header, title and popup spacing for small screens.
			header_label_font_size = 21;
			header_altezzaLabelAndValue = 4;//altezza etichette timer e tempo 
			distanza_tra_titolo_e_testo = 3;
			altezzaMessaggioPopUp = 40;
			popUpMarginY = 11;
			altezzaPrimaRigaLivelli = 0;
			dimensioneMargineBordoLevels = 30;
		}

		// Droid image names, one per numDroids slot; adding a droid means raising numDroids and
		// adding a name here.
		mBitmapTextureTargetFileName = new String[numDroids];
		mBitmapTextureTargetFileName[0] = "droid_quadrato10.png";
		mBitmapTextureTargetFileName[1] = "droid_quadrato11.png";
		mBitmapTextureTargetFileName[2] = "droid_quadrato12.png";
		mBitmapTextureTargetFileName[3] = "droid_quadrato13.png";
		mBitmapTextureTargetFileName[4] = "droid_quadrato14.png";
		// Two variants per button: entries 1 and 2 differ between column 0 and column 1, while the
		// other buttons use the same file in both.
		mBitmapTextureBottoniFileName = new String[5][2];
		mBitmapTextureBottoniFileName[0][0] = "bottone_10_canc.png";
		mBitmapTextureBottoniFileName[1][0] = "bottone_11_pen.png";
		mBitmapTextureBottoniFileName[2][0] = "bottone_12_ver.png";
		mBitmapTextureBottoniFileName[3][0] = "bottone_13_menu.png";
		mBitmapTextureBottoniFileName[4][0] = "bottone_14.png";

		mBitmapTextureBottoniFileName[0][1] = "bottone_10_canc.png";
		mBitmapTextureBottoniFileName[1][1] = "bottone_11_mat.png";
		mBitmapTextureBottoniFileName[2][1] = "bottone_12_ver_no.png";
		mBitmapTextureBottoniFileName[3][1] = "bottone_13_menu.png";
		mBitmapTextureBottoniFileName[4][1] = "bottone_14.png";
		// Digit images 0-9 in four styles (normal, small, white, red), each indexed by the digit
		// value.
		mBitmapTextureNumeriFileName = new String[10];
		mBitmapTextureNumeriFileName[0] = "numero_00.png";
		mBitmapTextureNumeriFileName[1] = "numero_01.png";
		mBitmapTextureNumeriFileName[2] = "numero_02.png";
		mBitmapTextureNumeriFileName[3] = "numero_03.png";
		mBitmapTextureNumeriFileName[4] = "numero_04.png";
		mBitmapTextureNumeriFileName[5] = "numero_05.png";
		mBitmapTextureNumeriFileName[6] = "numero_06.png";
		mBitmapTextureNumeriFileName[7] = "numero_07.png";
		mBitmapTextureNumeriFileName[8] = "numero_08.png";
		mBitmapTextureNumeriFileName[9] = "numero_09.png";
		mBitmapTextureNumeriPiccoliFileName = new String[10];
		mBitmapTextureNumeriPiccoliFileName[0] = "numero_piccolo_00.png";
		mBitmapTextureNumeriPiccoliFileName[1] = "numero_piccolo_01.png";
		mBitmapTextureNumeriPiccoliFileName[2] = "numero_piccolo_02.png";
		mBitmapTextureNumeriPiccoliFileName[3] = "numero_piccolo_03.png";
		mBitmapTextureNumeriPiccoliFileName[4] = "numero_piccolo_04.png";
		mBitmapTextureNumeriPiccoliFileName[5] = "numero_piccolo_05.png";
		mBitmapTextureNumeriPiccoliFileName[6] = "numero_piccolo_06.png";
		mBitmapTextureNumeriPiccoliFileName[7] = "numero_piccolo_07.png";
		mBitmapTextureNumeriPiccoliFileName[8] = "numero_piccolo_08.png";
		mBitmapTextureNumeriPiccoliFileName[9] = "numero_piccolo_09.png";
		mBitmapTextureNumeriBianchiFileName = new String[10];
		mBitmapTextureNumeriBianchiFileName[0] = "numero_bianco_00.png";
		mBitmapTextureNumeriBianchiFileName[1] = "numero_bianco_01.png";
		mBitmapTextureNumeriBianchiFileName[2] = "numero_bianco_02.png";
		mBitmapTextureNumeriBianchiFileName[3] = "numero_bianco_03.png";
		mBitmapTextureNumeriBianchiFileName[4] = "numero_bianco_04.png";
		mBitmapTextureNumeriBianchiFileName[5] = "numero_bianco_05.png";
		mBitmapTextureNumeriBianchiFileName[6] = "numero_bianco_06.png";
		mBitmapTextureNumeriBianchiFileName[7] = "numero_bianco_07.png";
		mBitmapTextureNumeriBianchiFileName[8] = "numero_bianco_08.png";
		mBitmapTextureNumeriBianchiFileName[9] = "numero_bianco_09.png";
		mBitmapTextureNumeriRossiFileName = new String[10];
		mBitmapTextureNumeriRossiFileName[0] = "numero_rosso_00.png";
		mBitmapTextureNumeriRossiFileName[1] = "numero_rosso_01.png";
		mBitmapTextureNumeriRossiFileName[2] = "numero_rosso_02.png";
		mBitmapTextureNumeriRossiFileName[3] = "numero_rosso_03.png";
		mBitmapTextureNumeriRossiFileName[4] = "numero_rosso_04.png";
		mBitmapTextureNumeriRossiFileName[5] = "numero_rosso_05.png";
		mBitmapTextureNumeriRossiFileName[6] = "numero_rosso_06.png";
		mBitmapTextureNumeriRossiFileName[7] = "numero_rosso_07.png";
		mBitmapTextureNumeriRossiFileName[8] = "numero_rosso_08.png";
		mBitmapTextureNumeriRossiFileName[9] = "numero_rosso_09.png";

		// Background arrays sized from the file list here and filled later by
		// innerOnLoadResources.
		mBgTexture = new TextureRegion[mBgTextureFileName.length]; // sfondo
		mBackgroundTexture = new BitmapTextureAtlas[mBgTextureFileName.length];

		// Fullscreen portrait engine; sound and music are enabled because innerOnLoadResources
		// creates Sound and Music objects, which need them.
		return new Engine(new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(
						cameraWidthLoc, cameraHeightLoc), this.mCamera)
				.setNeedsSound(true).setNeedsMusic(true));
	}

	/**
	 * Replaces the default layout with a FrameLayout holding the GL surface plus a bottom-centred
	 * ad; it uses display and mEngine from onLoadEngine.
	 */
	@Override
	protected void onSetContentView() {
		Log.d("SEB", "--> onSetContentView");
		// Both the container and the surface fill the screen; the ad is placed over the surface's
		// lower edge.
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		// Ad view set up with the placement id and the SDK's default view id.
		adView = new MMAdView(this);
		adView.setApid(BANNER_APID);
		adView.setId(MMSDK.getDefaultAdId());

		// Ad sized to its content and anchored bottom-centre.
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
						| Gravity.BOTTOM);

		// Chooses the tallest ad whose width fits. For example, on a 720 px screen at density 1.5,
		// 728 dp is 1092 px and does not fit, but 480 dp is 720 px and fits, so the height is 60
		// dp.
		int adType = BANNER_AD_HEIGHT;
		if (canFit(IAB_LEADERBOARD_WIDTH)) {
			adType = IAB_LEADERBOARD_HEIGHT;
		} else if (canFit(MED_BANNER_WIDTH)) {
			adType = MED_BANNER_HEIGHT;
		}
		// Converts the chosen dp height to pixels: 60 dp at density 1.5 is 90 px.
		heightAdMob = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, adType, getResources()
						.getDisplayMetrics());
		// The ad's top margin and the usable camera height are the same value: a 1280 px display
		// with a 90 px ad gives 1190.
		adViewLayoutParams.topMargin = cameraHeight = display.getHeight()
				- heightAdMob;

		// The render surface is created here rather than by the base class, and the engine from
		// onLoadEngine is attached as its renderer.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(mEngine);

		// Reuses the base class's surface layout parameters, wrapped for a FrameLayout parent.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				(ViewGroup.MarginLayoutParams) super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// The ad is added after the surface, so it is drawn above it.
		frameLayout.addView(adView, adViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);

		adView.getAd();
	}

	/**
	 * Loads only what the splash scene needs (continue button, splash background, splash font,
	 * intro image); everything else waits for innerOnLoadResources on the loader.
	 */
	@Override
	public void onLoadResources() {
		Log.d("SEB", "--> onLoadResources");
		// Publishes the engine statically and turns on vibration for this activity.
		thisEngine = this.mEngine;
		thisEngine.enableVibrator(this);
		// Asset lookups below resolve under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// SPLASH
		Preloader_Texture_continue = new BitmapTextureAtlas(512, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Preloader_TR_continue = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(Preloader_Texture_continue, this,
						"buttonmain_continue.png", 0, 0);
		thisEngine.getTextureManager()
				.loadTextures(Preloader_Texture_continue);

		// Splash background atlas; BILINEAR without premultiplied alpha, unlike the button
		// atlases.
		this.mBackgroundTextureSplash = new BitmapTextureAtlas(256, 1024,
				TextureOptions.BILINEAR);
		this.mBgTextureSplash = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackgroundTextureSplash, this,
						"sfondo_home_splash_3.png", 0, 0);
		thisEngine.getTextureManager().loadTextures(mBackgroundTextureSplash);

		this.mFontTextureSplashButton = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR);
		// Typeface read from assets/fonts, then wrapped in an engine font that must be loaded
		// after its atlas.
		tfBAUHS93 = Typeface.createFromAsset(getAssets(),
				"fonts/BAUHS93.TTF");
		this.mFontSplashButton = new Font(this.mFontTextureSplashButton,
				tfBAUHS93,
				header_splash_button_font_size, true,
				Color.argb(255, 0, 0, 0));

		this.mFontTextureTestoIntroGioco2 = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR);

		thisEngine.getTextureManager().loadTexture(mFontTextureSplashButton);
		thisEngine.getFontManager().loadFont(mFontSplashButton);
		thisEngine.getTextureManager().loadTexture(mFontTextureTestoIntroGioco2);

		// Intro image atlas of 512x512; the chosen image must fit within it.
		this.mBitmapTextureEsempio = new BitmapTextureAtlas[1];

		this.mBitmapTextureEsempio[0] = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mTextureEsempio = new TextureRegion[1];
		this.mTextureEsempio[0] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureEsempio[0], this,
						nome_file_testo_introduzione[0],
						0, 0);

		mEngine.getTextureManager().loadTexture(this.mBitmapTextureEsempio[0]);

		// Base path set to gfx/ again before returning.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		Log.d("SEB", "<-- onLoadResources");
	}

	/**
	 * Runs inside the loader's workToDo. It creates every atlas, then cuts regions from assets
	 * into them, then queues atlases and fonts with the managers, and finally creates sounds and
	 * music. Regions must be cut after their atlas exists, and fonts after their atlas is loaded.
	 */
	private void innerOnLoadResources() {
		Log.d("SEB", "--> innerOnLoadResources");

		// Small atlases for single images; each region is placed at (0,0), so each image must fit
		// its atlas size.
		this.mBitmapTextureDivieto = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Cartello Report Level Complete
		this.mBitmapTexturePopUpMessageSelectBefore = new BitmapTextureAtlas(
				256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasPoupUpButtonSpunta = new BitmapTextureAtlas(128,
				128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasPoupUpButtonNextlevel = new BitmapTextureAtlas(
				256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Cartelli Pop UP
		this.mBitmapTextureAtlasPoupUpButtonMenu = new BitmapTextureAtlas(256,
				64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasPoupUpButtonRestart = new BitmapTextureAtlas(
				256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasPoupUpButtonReload = new BitmapTextureAtlas(
				256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasPoupUpButtonSubmit = new BitmapTextureAtlas(256,
				64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasPoupUpButtonResume = new BitmapTextureAtlas(
				256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasPoupUpBase = new BitmapTextureAtlas(256, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasMessagePaused = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTextureAtlasMessageWow = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasMessageFailed = new BitmapTextureAtlas(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasMessageFailedGame = new BitmapTextureAtlas(256,
				64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasMessageLevelComplete = new BitmapTextureAtlas(
				256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasMessageLevelCompletePoint = new BitmapTextureAtlas(
				256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlasMessageLevelCompletePointTotal = new BitmapTextureAtlas(
				256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTextureAtlasMessageStelle = new BitmapTextureAtlas(512, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTextureAtlasMessageLevelCompleteTimeremained = new BitmapTextureAtlas(
				128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// One 128x64 atlas per button variant, matching the [5][2] file-name table.
		this.mBitmapTextureBottoni = new BitmapTextureAtlas[5][2];
		for (int i = 0; i < this.mBitmapTextureBottoni.length; i++) {
			this.mBitmapTextureBottoni[i][0] = new BitmapTextureAtlas(128, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mBitmapTextureBottoni[i][1] = new BitmapTextureAtlas(128, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		}
		// Ten 64x64 atlases per digit style, one per digit.
		this.mBitmapTextureNumeri = new BitmapTextureAtlas[10];
		for (int i = 0; i < this.mBitmapTextureNumeri.length; i++) {
			this.mBitmapTextureNumeri[i] = new BitmapTextureAtlas(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		}

		this.mBitmapTextureNumeriPiccoli = new BitmapTextureAtlas[10];
		for (int i = 0; i < this.mBitmapTextureNumeriPiccoli.length; i++) {
			this.mBitmapTextureNumeriPiccoli[i] = new BitmapTextureAtlas(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		}

		// Droid atlases: ten are allocated and loaded, and the region loop below fills the first
		// numDroids.
		this.mBitmapTextureTarget = new BitmapTextureAtlas[10];
		for (int i = 0; i < this.mBitmapTextureTarget.length; i++) {
			this.mBitmapTextureTarget[i] = new BitmapTextureAtlas(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		}
		this.mBitmapTextureNumeriBianchi = new BitmapTextureAtlas[10];
		for (int i = 0; i < this.mBitmapTextureNumeriBianchi.length; i++) {
			this.mBitmapTextureNumeriBianchi[i] = new BitmapTextureAtlas(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		}
		this.mBitmapTextureNumeriRossi = new BitmapTextureAtlas[10];
		for (int i = 0; i < this.mBitmapTextureNumeriRossi.length; i++) {
			this.mBitmapTextureNumeriRossi[i] = new BitmapTextureAtlas(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		}

		// Two base-block atlases filled from the same file below.
		this.mBitmapTextureBaseBlocco = new BitmapTextureAtlas[2];
		this.mBitmapTextureBaseBlocco[0] = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureBaseBlocco[1] = new BitmapTextureAtlas(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Large bar, header and highlight atlases of 512 px width.
		this.mBitmapTexturePaloOrizzontaleBassoForClassic = new BitmapTextureAtlas(
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTexturePaloOrizzontaleBassoForPuzzle = new BitmapTextureAtlas(
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTextureLineaOrizzontaleBassa = new BitmapTextureAtlas(512,
				256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTexturePaloOrizzontaleMedio = new BitmapTextureAtlas(512,
				512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTexturePaloOrizzontaleAlto = new BitmapTextureAtlas(512,
				512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBitmapTexturePaloHeader = new BitmapTextureAtlas(512,
				512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureLineaOrizzontaleEvidenzia = new BitmapTextureAtlas(
				512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Font atlases, one per font, loaded before their fonts further down.
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTextureScore = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTextureLabel = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFontTextureScoreTotal = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFontTexturePunteggiAcquisito = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Resets the gfx/ base path before creating regions from assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Region arrays sized to match their atlas and file-name arrays.
		this.droidTextureRegion = new TextureRegion[numDroids];
		this.numeriTextureRegion = new TextureRegion[10];
		this.numeriPiccoliTextureRegion = new TextureRegion[10];
		this.numeriRossiTextureRegion = new TextureRegion[10];
		this.numeriBianchiTextureRegion = new TextureRegion[10];
		this.bottoniTextureRegion = new TextureRegion[5][2];
		// One loop fills all four digit styles, since all have ten entries.
		for (int i = 0; i < this.numeriTextureRegion.length; i++) {
			this.numeriTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureNumeri[i], this,
							this.mBitmapTextureNumeriFileName[i], 0, 0);
			this.numeriPiccoliTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureNumeriPiccoli[i], this,
							this.mBitmapTextureNumeriPiccoliFileName[i], 0, 0);
			this.numeriBianchiTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureNumeriBianchi[i], this,
							this.mBitmapTextureNumeriBianchiFileName[i], 0, 0);
			this.numeriRossiTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureNumeriRossi[i], this,
							this.mBitmapTextureNumeriRossiFileName[i], 0, 0);
		}

		// Button regions for both variants of each of the five buttons.
		for (int i = 0; i < this.bottoniTextureRegion.length; i++) {
			this.bottoniTextureRegion[i][0] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureBottoni[i][0], this,
							this.mBitmapTextureBottoniFileName[i][0], 0, 0);
			this.bottoniTextureRegion[i][1] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureBottoni[i][1], this,
							this.mBitmapTextureBottoniFileName[i][1], 0, 0);
		}
		// Loop bounded by numDroids, not by the ten target atlases.
		for (int i = 0; i < this.droidTextureRegion.length; i++) {
			this.droidTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureTarget[i], this,
							this.mBitmapTextureTargetFileName[i], 0, 0);
		}
		// Both base-block regions come from bloccotrasparentepiu.png.
		this.mTextureBaseBlocco = new TextureRegion[2];
		this.mTextureBaseBlocco[0] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureBaseBlocco[0], this,
						"bloccotrasparentepiu.png", 0, 0);
		this.mTextureBaseBlocco[1] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureBaseBlocco[1], this,
						"bloccotrasparentepiu.png", 0, 0);

		// Popup buttons, messages and the popup background, each in its own atlas at (0,0).
		this.mTextureRegionPopupMenu = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPoupUpButtonMenu,
						this, "button_splash_menu.png", 0, 0);
		this.mTextureRegionPopupRestart = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPoupUpButtonRestart,
						this, "button_splash_restart.png", 0, 0);
		this.mTextureRegionPopupReload = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPoupUpButtonReload,
						this, "button_splash_reload.png", 0, 0);
		this.mTextureRegionPopupSubmit = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPoupUpButtonSubmit,
						this, "button_splash_submit.png", 0, 0);
		this.mTextureRegionPopupResume = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPoupUpButtonResume,
						this, "button_splash_resume.png", 0, 0);
		this.mTextureRegionPopupSpunta = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPoupUpButtonSpunta,
						this, "spunta.png", 0, 0);
		this.mTextureRegionPopupNextlevel = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPoupUpButtonNextlevel,
						this, "button_splash_nextlevel.png", 0, 0);
		this.mTextureRegionPopupBase = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPoupUpBase, this,
						"popup.png", 0, 0);
		this.mTextureRegionMessagePaused = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasMessagePaused, this,
						"message_paused.png", 0, 0);
		this.mTextureRegionMessageWow = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasMessageWow, this,
						"message_wow.png", 0, 0);
		this.mTextureRegionMessageFailed = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasMessageFailed, this,
						"message_failed.png", 0, 0);
		this.mTextureRegionMessageFailedGame = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasMessageFailedGame,
						this, "message_failed_game.png", 0, 0);
		this.mTextureRegionMessageLevelComplete = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasMessageLevelComplete,
						this, "message_levelcomplete.png", 0, 0);
		this.mTextureRegionMessageLevelCompletePoint = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						this.mBitmapTextureAtlasMessageLevelCompletePoint,
						this, "message_score.png", 0, 0);

		// Tiled region split into 3 columns and 1 row, so each star tile is a third of the image
		// width.
		this.mTextureRegionMessageStelle = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mBitmapTextureAtlasMessageStelle,
						this, "message_stelle_2.png", 0, 0, 3, 1);
		this.mTextureRegionMessageLevelCompletePointTotal = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						this.mBitmapTextureAtlasMessageLevelCompletePointTotal,
						this, "message_score_total.png", 0, 0);
		this.mTextureRegionMessageLevelCompleteTimeremained = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						this.mBitmapTextureAtlasMessageLevelCompleteTimeremained,
						this, "message_timeremained.png", 0, 0);

		// Bar and header regions use the file names that onLoadEngine may have switched to
		// low-resolution variants.
		this.mTextureLineaOrizzontaleBassa = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureLineaOrizzontaleBassa,
						this, nomeFileLineaOrizzontaleBassa, 0, 0);

		this.mTexturePaloOrizzontaleMedio = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTexturePaloOrizzontaleMedio, this,
						nomeFilePaloOrizzontaleMedio, 0, 0);

		this.mTexturePaloOrizzontaleAlto = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTexturePaloOrizzontaleAlto, this,
						nomeFilePaloOrizzontaleAlto, 0, 0);
		this.mTextureLineaOrizzontaleEvidenzia = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(
						this.mBitmapTextureLineaOrizzontaleEvidenzia, this,
						nomeFileLineaOrizzontaleEvidenzia, 0, 0);

		this.mTexturePHeader = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTexturePaloHeader, this,
						nomeFileHeader, 0, 0);
		this.mTextureDivieto = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureDivieto, this,
						"divieto.png", 0, 0);
		this.mTexturePopUpMessageSelectBefore = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTexturePopUpMessageSelectBefore,
						this, "popup_select_before.png", 0, 0);
		// Header value font (black) and label font (dark red 124,0,0), both Caudex bold italic at
		// header_label_font_size (24, or 21 at low resolution).
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Caudex-BoldItalic.ttf", header_label_font_size, true,
				Color.BLACK);
		this.mFontLabel = FontFactory.createFromAsset(this.mFontTextureLabel,
				this, "Caudex-BoldItalic.ttf", header_label_font_size,
				true, Color.rgb(124, 0, 0));
		// Font Punteggio Acquisito
		this.mFontPunteggioAcquisito = new Font(
				this.mFontTexturePunteggiAcquisito,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				header_punteggio_acquisito_font_size, true, Color.YELLOW);
		// Popup score font is size 20 and total score font size 30, both bold white.
		this.mFontScore = new Font(this.mFontTextureScore,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				header_score_font_size, true, Color.WHITE);
		this.mFontScoreTotal = new Font(this.mFontTextureScoreTotal,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
				header_score_total_font_size, true, Color.WHITE);
		// Each background gets its own 1024x1024 atlas with default options.
		for (int i = 0; i < mBgTextureFileName.length; i++) {
			this.mBackgroundTexture[i] = new BitmapTextureAtlas(1024, 1024,
					TextureOptions.DEFAULT);
			this.mBgTexture[i] = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBackgroundTexture[i], this,
							mBgTextureFileName[i], 0, 0);
		}

		// Queues every atlas with the texture manager; an atlas left out here would have its
		// regions show no image.
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasPoupUpButtonSpunta);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasPoupUpButtonNextlevel);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasPoupUpButtonMenu);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasPoupUpButtonRestart);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasPoupUpButtonReload);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasPoupUpButtonSubmit);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasPoupUpButtonResume);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasPoupUpBase);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessagePaused);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessageWow);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessageFailed);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessageFailedGame);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessageLevelComplete);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessageLevelCompletePoint);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessageStelle);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessageLevelCompletePointTotal);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureAtlasMessageLevelCompleteTimeremained);

		// Loads all ten droid atlases, including those without regions.
		for (int i = 0; i < this.mBitmapTextureTarget.length; i++) {
			this.mEngine.getTextureManager().loadTexture(
					this.mBitmapTextureTarget[i]);
		}
		for (int i = 0; i < this.mBitmapTextureNumeri.length; i++) {
			this.mEngine.getTextureManager().loadTexture(
					this.mBitmapTextureNumeri[i]);
		}
		for (int i = 0; i < this.mBitmapTextureNumeriPiccoli.length; i++) {
			this.mEngine.getTextureManager().loadTexture(
					this.mBitmapTextureNumeriPiccoli[i]);
		}
		for (int i = 0; i < this.mBitmapTextureNumeriBianchi.length; i++) {
			this.mEngine.getTextureManager().loadTexture(
					this.mBitmapTextureNumeriBianchi[i]);
		}
		for (int i = 0; i < this.mBitmapTextureNumeriRossi.length; i++) {
			this.mEngine.getTextureManager().loadTexture(
					this.mBitmapTextureNumeriRossi[i]);
		}
		for (int i = 0; i < this.mBitmapTextureBottoni.length; i++) {
			this.mEngine.getTextureManager().loadTexture(
					this.mBitmapTextureBottoni[i][0]);
			this.mEngine.getTextureManager().loadTexture(
					this.mBitmapTextureBottoni[i][1]);
		}

		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureBaseBlocco[0]);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureBaseBlocco[1]);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTexturePaloOrizzontaleBassoForClassic);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTexturePaloOrizzontaleBassoForPuzzle);

		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureLineaOrizzontaleBassa);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTexturePaloOrizzontaleMedio);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTexturePaloOrizzontaleAlto);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTexturePaloHeader);
		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureDivieto);

		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTexturePopUpMessageSelectBefore);

		this.mEngine.getTextureManager().loadTexture(
				this.mBitmapTextureLineaOrizzontaleEvidenzia);

		// Font atlases are loaded before loadFont registers the fonts that draw into them.
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getTextureManager().loadTexture(this.mFontTextureScore);
		this.mEngine.getTextureManager().loadTexture(this.mFontTextureScoreTotal);
		this.mEngine.getTextureManager().loadTexture(this.mFontTextureLabel);
		this.mEngine.getTextureManager().loadTexture(
				this.mFontTexturePunteggiAcquisito);
		this.mEngine.getFontManager().loadFont(this.mFont);
		this.mEngine.getFontManager().loadFont(this.mFontScore);
		this.mEngine.getFontManager().loadFont(this.mFontScoreTotal);
		this.mEngine.getFontManager().loadFont(this.mFontLabel);
		this.mEngine.getFontManager().loadFont(this.mFontPunteggioAcquisito);

		// Loads all background atlases in one call.
		this.mEngine.getTextureManager().loadTextures(this.mBackgroundTexture);

		// Audio
		SoundFactory.setAssetBasePath("mfx/");
		// Sounds come from mfx/. One try covers all five, so an exception on any file leaves that
		// sound and the ones after it null: if click_colore.mp3 fails, soundClickColor,
		// soundFineLivello and soundFail stay null.
		try {
			this.soundBombLinear = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "fireworks_2.wav");
			// Effect volumes are 0.8, except click and failure at full volume.
			this.soundBombLinear.setVolume(0.8f);
			this.soundNewLine = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "click_colore.mp3");
			this.soundNewLine.setVolume(0.8f);
			this.soundClickColor = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "click.wav");
			this.soundClickColor.setVolume(1.0f);
			this.soundFineLivello = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "win.wav");
			this.soundFineLivello.setVolume(0.8f);
			this.soundFail = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "Failure-WahWah.mp3");
			this.soundFail.setVolume(1.0f);
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}

		// musica
		MusicFactory.setAssetBasePath("mfx/");
		// One looping track per file at volume 0.4. The try wraps the whole loop, so a failure at
		// index i leaves entries i and later null.
		this.backgroundMusic = new Music[this.backgroundMusicNameFile.length];
		try {
			for (int i = 0; i < this.backgroundMusicNameFile.length; i++) {
				String nomeFile = this.backgroundMusicNameFile[i];
				this.backgroundMusic[i] = MusicFactory
						.createMusicFromAsset(mEngine.getMusicManager(), this,
								nomeFile);
				this.backgroundMusic[i].setLooping(true);
				this.backgroundMusic[i].setVolume(0.4f);
			}
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		Log.d("SEB", "<-- innerOnLoadResources");
	}

	/**
	 * Builds and returns the splash scene right away, then starts the loader that runs
	 * innerOnLoadResources and innerOnLoadScene off the engine thread. The main scene replaces the
	 * splash in onComplete.
	 */
	@Override
	public Scene onLoadScene() {
		Log.d("SEB", "--> onLoadScene");
		// Registers an FPS logger on the engine.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Local display that shadows the field; it gives the same default display.
		Display display = getWindowManager().getDefaultDisplay();

		cameraWidth = display.getWidth();
		// Usable height above the ad, using the heightAdMob computed in onSetContentView.
		cameraHeight = display.getHeight() - heightAdMob;

		// Splash background stretched to the usable camera area.
		PreloaderScene = new Scene();
		bgSpriteBGSplash = new SpriteBackground(SpriteFactory.getSprite(0, 0,
				cameraWidth, cameraHeight, this.mBgTextureSplash));
		PreloaderScene.setBackground(this.bgSpriteBGSplash);

		// Intro image centred horizontally at the top: with a 480 px camera and a 400 px image, x
		// = 40.
		final Sprite testoIntroSprite = new Sprite((cameraWidth - this.mTextureEsempio[0]
				.getWidth()) / 2, 0, this.mTextureEsempio[0]);

		PreloaderScene.attachChild(testoIntroSprite);

		// Clears MainActivity's puzzle-submit flag for the new game.
		MainActivity.isStatoFattoSubmitFacebookPuzzle = false;

		// Marks loading as not finished until onComplete runs.
		GameLoaded = false;

		/* Creo il task in background di caricamento Immagini e componenti */
		final IAsyncCallback callback = new IAsyncCallback() {

			// Loader work: resources first, because innerOnLoadScene builds sprites from the
			// regions and fonts they create.
			@Override
			public void workToDo() {
				Log.d("SEB", "--> workToDo");

				innerOnLoadResources();

				innerOnLoadScene();

				Log.d("SEB", "<-- workToDo");

			}

			// Marks loading done, shows the main scene, lets the subclass start the level, then
			// plays the track nextLevel is expected to set, if music is enabled.
			@Override
			public void onComplete() {
				GameLoaded = true;
				GameLoaded();
				nextLevel();
				if (MainActivity.preferenceMusic) {
					BaseGame.this.backgroundMusicCurrent.play();
				}

			}
		};

		// The loader is started from the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AsyncTaskLoader().execute(callback);
			}
		});
		Log.d("SEB", "<-- onLoadScene");

		// Returned before loading ends; the engine shows the splash until GameLoaded swaps scenes.
		return PreloaderScene;

	}

	/**
	 * Creates the main scene, the empty board, the button arrays, the header texts and every popup
	 * sprite. The board measurements are computed first because the cursor sprite and later layout
	 * depend on them.
	 */
	private void innerOnLoadScene() {
		Log.d("SEB", "--> innerOnLoadScene");

		// Must run first: sizeTarget and the grid origin it sets are used for the cursor sprite
		// below.
		this.calcolaMisureAltezzaSchacchiera();

		// Centre of the camera for a menu-button-sized sprite: a 480x800 camera with a 256x64
		// button gives x = 112 and y = 368.
		int x = (int) (mCamera.getWidth() / 2 - this.mTextureRegionPopupMenu
				.getWidth() / 2);
		int y = (int) (mCamera.getHeight() / 2 - this.mTextureRegionPopupMenu
				.getHeight() / 2);
		// Submit button at the centre point.
		popUpButtonSubmitSprite = SpriteFactory.getSprite(0, 0,
				this.mTextureRegionPopupSubmit);
		popUpButtonSubmitSprite.setPosition(x, y);

		popUpButtonRestartSprite = SpriteFactory.getSprite(0, 0,
				this.mTextureRegionPopupRestart);
		// Restart one row lower: 368 + 64 + 10 = 442 in the example.
		popUpButtonRestartSprite.setPosition(x, y
				+ (popUpButtonSubmitSprite.getHeight() + popUpMarginY));

		popUpButtonReloadSprite = SpriteFactory.getSprite(0, 0,
				this.mTextureRegionPopupReload);
		// Reload shares the restart position; the two are shown on different screens.
		popUpButtonReloadSprite.setPosition(x, y
				+ (popUpButtonSubmitSprite.getHeight() + popUpMarginY));

		popUpButtonMenuSprite = SpriteFactory.getSprite(0, 0,
				this.mTextureRegionPopupMenu);
		// Menu is offset by the restart height from y, so it starts at the same 442; pauseGame and
		// askToNextLevel restack it before display.
		popUpButtonMenuSprite.setPosition(x, y
				+ (popUpButtonRestartSprite.getHeight() + popUpMarginY));

		popUpButtonResumeSprite = SpriteFactory.getSprite(0, 0,
				this.mTextureRegionPopupResume);
		// Resume one row above centre: 368 - 74 = 294.
		popUpButtonResumeSprite.setPosition(x, y
				- (popUpButtonRestartSprite.getHeight() + popUpMarginY));

		// Messages start at a provisional (100,160) and are repositioned when shown.
		this.popUpMessagePausedSprite = SpriteFactory.getSprite(100, 160,
				this.mTextureRegionMessagePaused);
		this.popUpMessageWowSprite = SpriteFactory.getSprite(100, 160,
				this.mTextureRegionMessageWow);

		this.popUpMessageFailedSprite = SpriteFactory.getSprite(100, 160,
				this.mTextureRegionMessageFailed);
		this.popUpMessageFailedGameSprite = SpriteFactory.getSprite(100, 160,
				this.mTextureRegionMessageFailedGame);
		this.popUpMessageLevelcompleteSprite = SpriteFactory.getSprite(100,
				160, this.mTextureRegionMessageLevelComplete);
		this.popUpMessageLevelcompletePointSprite = SpriteFactory.getSprite(
				100, 160, this.mTextureRegionMessageLevelCompletePoint);

		// Star sprite as an anonymous AnimatedSprite subclass with no overrides.
		this.popUpMessageStelleSprite = new AnimatedSprite(100, 160,
				this.mTextureRegionMessageStelle) {
		};

		this.popUpMessageLevelcompletePointTotalSprite = SpriteFactory
				.getSprite(100, 160,
						this.mTextureRegionMessageLevelCompletePointTotal);
		this.popUpMessageLevelcompleteTimeremainedSprite = SpriteFactory
				.getSprite(100, 160,
						this.mTextureRegionMessageLevelCompleteTimeremained);

		// Popup panel horizontal inset is a quarter of the spare width: (480 - 256) / 4 = 56.
		float xPopUp = (cameraWidth - this.mTextureRegionPopupMenu.getWidth()) / 4;
		// The panel starts one margin above the paused message: 160 - 10 = 150.
		float yPopUp = this.popUpMessagePausedSprite.getY() - popUpMarginY;
		// The panel height reaches one margin below the menu button: 442 + 64 + 10 - 150 = 366,
		// and its width is 256 + 2*56 = 368. Both are overridden to full screen when shown.
		float altezza = this.popUpButtonMenuSprite.getY()
				+ this.popUpButtonMenuSprite.getHeight() + popUpMarginY - yPopUp;
		popUpFinestraSprite = SpriteFactory.getSprite(xPopUp, yPopUp,
				this.mTextureRegionPopupMenu.getWidth() + 2 * xPopUp,
				altezza, this.mTextureRegionPopupBase);

		popUpButtonNextlevelSprite = SpriteFactory.getSprite(0, 0,
				this.mTextureRegionPopupNextlevel);
		popUpButtonNextlevelSprite.setPosition(x, y);

		popUpButtonSpuntaSprite = SpriteFactory.getSprite(0, 0,
				this.mTextureRegionPopupSpunta);
		// Check-mark button centred horizontally, 20 px above the popup centre line.
		popUpButtonSpuntaSprite.setPosition((cameraWidth - popUpButtonSpuntaSprite.getWidth())/2, y - 20);

		this.mMainScene = new Scene();

		// Touches on the main scene reach this activity's listener.
		mMainScene.setOnSceneTouchListener(this);

		// A new empty 9x9 board for every load; the static reference replaces any previous board.
		BaseGame.droids = new Droid[TABLE_SIZE_X][TABLE_SIZE_Y];

		// One pair of number-button sprites per column and four large buttons, allocated but not
		// filled here.
		bottoniNumeri = new Sprite[TABLE_SIZE_X][2];
		bottoniGrandi = new Sprite[4];

		// Header texts: the last argument is the character capacity, so the time value holds at
		// most 12 characters, starting as "000:00".
		this.labelLevelChangeableText = new ChangeableText(100, 160,
				this.mFontLabel, "PUZZLE", HorizontalAlign.CENTER, 10);
		this.valueLevelChangeableText = new ChangeableText(100, 160,
				this.mFont, " ", HorizontalAlign.CENTER, 10);
		this.labelTimeChangeableText = new ChangeableText(100, 160,
				this.mFontLabel, "TIME", HorizontalAlign.CENTER, 10);
		this.valueTimeChangeableText = new ChangeableText(100, 160, this.mFont,
				"000:00", HorizontalAlign.CENTER, 12);

		// The level label sits at the left margin, with its value one spazietto to its right.
		this.labelLevelChangeableText.setPosition(lateralemargine,
				header_altezzaLabelAndValue);
		this.valueLevelChangeableText
				.setPosition(labelLevelChangeableText.getX()
						+ this.labelLevelChangeableText.getWidth() + spazietto,
						header_altezzaLabelAndValue);

		// x attuale di stampa come offset dal bordo destro
		this.valueTimeChangeableText.setPosition(mCamera.getWidth()
				- (this.valueTimeChangeableText.getWidth() + lateralemargine),
				header_altezzaLabelAndValue);
		this.labelTimeChangeableText.setPosition(this.valueTimeChangeableText
				.getX() - (spazietto + this.labelTimeChangeableText.getWidth()),
				header_altezzaLabelAndValue);

		// Floating "+points" text, placed at the centre until visualizzaPunteggioAcquisitoXY moves
		// it.
		this.punteggioAcquisitoChangeableText = new ChangeableText(100, 160,
				this.mFontPunteggioAcquisito, "punt", HorizontalAlign.CENTER,
				10);
		this.punteggioAcquisitoChangeableText.setPosition(cameraWidth / 2,
				cameraHeight / 2);
		this.punteggioAcquisitoChangeableText.setVisible(true);
		// The cursor uses a deep copy of droid region 3, so its region is separate from the board
		// pieces'.
		int col = 3;
		TextureRegion tr = this.droidTextureRegion[col].deepCopy();

		// The cursor starts at the grid origin, sized to one cell.
		this.posizioneCorrenteSprite = new Sprite(origineX, origineY,
				sizeTarget, sizeTarget, tr);

		// Score popUP
		this.popUpScoreLevelChangeableText = new ChangeableText(100, 160,
				this.mFontScore, "booooo",
				HorizontalAlign.CENTER, 12);
		this.popUpTimeChangeableText = new ChangeableText(100, 160,
				this.mFontScore, "booooo",
				HorizontalAlign.CENTER, 12);
		this.popUpScoreTotalChangeableText = new ChangeableText(100, 160,
				this.mFontScoreTotal, "booooo",
				HorizontalAlign.CENTER, 12);
		Log.d("SEB", "<-- innerOnLoadScene");
	}

	@Override
	public void onLoadComplete() {

	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void cancellaDroid(int i, int j) {
		// Ignores indices outside the board, empty cells and droids without a background sprite.
		// The sprite is detached later on the update thread, but the cell is cleared at once;
		// cancellaDroid(9, 0) does nothing on the 9x9 board.
		if (i >= 0 && i < droids.length && j >= 0 && j < droids[0].length
				&& droids[i][j] != null && droids[i][j].getSpriteColBg() != null) {
			BaseGame.this.removeSprite(mMainScene,
					droids[i][j].getSpriteColBg());

			droids[i][j] = null;
		}
	}

	public void punteggiDaAggiungere(final int punteggioAcquisito) {
		
	}

	/**
	 * Returns false only when the last entry of column colonna holds a droid. An index outside the
	 * grid throws.
	 */
	public static boolean isColonnaVuota(int colonna) {
		
		boolean colonneDashiftare = true;
		for (int k = 0; k < droids[0].length; k++) {
			if (droids[colonna][droids[colonna].length - 1] != null) {
				colonneDashiftare = false;
			}
		}
		return colonneDashiftare;
	}

	/**
	 * Reports RESULT_OK to the starting activity and closes this one.
	 */
	public void goToMain() {
		this.setResult(RESULT_OK);
		this.finish();
	}

	// il metodo di cancellazione di uno sprite non puo' essere chiamato dal
	// main programm ma da un timer, altrimenti problema di concorrenza
	// differita
	public void removeSprite(final Scene mMainScene, final ChangeableText _sprite) {
		// Queued to the update thread, so the text is detached between frames and may still be
		// attached when this returns.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mMainScene.detachChild(_sprite);
			}
		});
	}

	/**
	 * Same deferred detach for a plain sprite.
	 */
	public void removeSprite(final Scene mMainScene, final Sprite _sprite) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mMainScene.detachChild(_sprite);
			}
		});
	}
	
	/**
	 * Same deferred detach as the AnimatedSprite overload of removeSprite.
	 */
	public void removeWaitSprite(final Scene mMainScene, final AnimatedSprite _sprite) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mMainScene.detachChild(_sprite);
			}
		});
	}


	public void removeSprite(final Scene mMainScene, final AnimatedSprite _sprite) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mMainScene.detachChild(_sprite);
			}
		});
	}

	/**
	 * Detach then attach moves the sprite to the end of the child list, so it is drawn above the
	 * others; a sprite not yet attached is simply attached.
	 */
	public void removeAndAttachSprite(final Sprite _sprite) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mMainScene.detachChild(_sprite);
				BaseGame.this.mMainScene.attachChild(_sprite);
			}
		});
	}

	/**
	 * Same bring-to-front for a text, used each second by aggiornaTesti for the header.
	 */
	public void removeAndAttachSprite(final ChangeableText _sprite) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mMainScene.detachChild(_sprite);
				BaseGame.this.mMainScene.attachChild(_sprite);
			}
		});
	}
	
	/**
	 * Deferred detach from mMainScene without a scene argument.
	 */
	public void remove(final ChangeableText _sprite) {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mMainScene.detachChild(_sprite);
			}
		});
	}


	/**
	 * Clears every child of the main scene on the update thread.
	 */
	public void removeAllSprite() {
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mMainScene.detachChildren();
			}
		});

	}

	/**
	 * Column x adds one gap after column 2 and two after column 5. With origineX 0, sizeTarget 50
	 * and sizeInterlinea 4: i = 2 gives 100, i = 4 gives 204, i = 7 gives 358. Negative i falls
	 * into the last branch.
	 */
	int getOrigineSpriteX(int i) {
		int res = 0;
		/*
		 * x di partenza per movimentazione grafica, della colonna [i]
		 */
		if (i >= 0 && i <= 2)
			res += origineX + sizeTarget * i;
		else if (i >= 3 && i <= 5)
			res += origineX + sizeTarget * i + sizeInterlinea;
		else
			res += origineX + sizeTarget * i + sizeInterlinea + sizeInterlinea;
		return res;
	}

	/**
	 * Row y works the same way from origineY: with origineY 200, cells of 50 and gaps of 4, j = 5
	 * gives 200 + 250 + 4 = 454.
	 */
	int getOrigineSpriteY(int j) {
		int res = 0;
		/*
		 * y di partenza per movimentazione grafica, della riga [j]
		 */
		if (j >= 0 && j <= 2)
			res += origineY + sizeTarget * j;
		else if (j >= 3 && j <= 5)
			res += origineY + sizeTarget * j + sizeInterlinea;
		else
			res += origineY + sizeTarget * j + sizeInterlinea + sizeInterlinea;
		return res;
	}

	/**
	 * Only a running, unpaused game is paused, with the pause popup queued on the update thread; a
	 * game already paused is not saved a second time.
	 */
	@Override
	protected void onPause() {
		if (!this.pauseFlag && gameStatus == Costants.STATUS_IN_GIOCO) {
			pauseMusic();
			pauseGame(true);
		}
		super.onPause();
	}

	/**
	 * Music resumes only if the game is not paused. After onPause has set pauseFlag, music waits
	 * for unPauseGame.
	 */
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if (!this.pauseFlag && gameStatus == Costants.STATUS_IN_GIOCO) {
			resumeMusic();
		}
	}

	/**
	 * Assumes a current track exists; there is no null check here.
	 */
	public void pauseMusic() {
		if (this.backgroundMusicCurrent.isPlaying()) {
			this.backgroundMusicCurrent.pause();
		}
	}

	/**
	 * Resumes only when the music preference is on, a track exists and it is not already playing.
	 */
	public void resumeMusic() {
		if (MainActivity.preferenceMusic && this.backgroundMusicCurrent != null
				&& !this.backgroundMusicCurrent.isPlaying()) {
			this.backgroundMusicCurrent.resume();
		}
	}

	/**
	 * Level finished: it stops the status, saves the state, time and stars, clears the gameplay
	 * popups, and lays out the completion popup. It then starts the chained count that turns
	 * remaining seconds into points.
	 */
	public void askToNextLevel() {
		// No-status makes the header timer detach the clock texts instead of refreshing them.
		gameStatus = Costants.STATUS_IN_NO_STATUS;
		sudoku.setState(SudokuGame.GAME_STATE_COMPLETED);
		// Elapsed milliseconds at completion, used for stars, the database record and the
		// remaining-seconds count.
		timerSeconds = mTimeManager.getTime();
		this.quanteStelleVisualizzare = 0;
		this.calcolaQuanteStelleVisualizzare();
		mDatabase.updateSudoku(sudoku, timerSeconds, this.quanteStelleVisualizzare);

		// Detached immediately on the calling thread, unlike the deferred removeSprite calls.
		mMainScene.detachChild(this.popUpFinestraSprite);
		mMainScene.detachChild(this.popUpMessageFailedSprite);
		mMainScene.detachChild(this.popUpMessageLevelcompletePointSprite);
		mMainScene.detachChild(this.popUpScoreLevelChangeableText);
		mMainScene.detachChild(this.popUpButtonSubmitSprite);
		mMainScene.detachChild(this.popUpButtonRestartSprite);
		mMainScene.detachChild(this.popUpButtonMenuSprite);

		removeTesti();
		// centratura orizzontale
		this.popUpMessageLevelcompleteSprite.setPosition((cameraWidth - this.popUpMessageLevelcompleteSprite.getWidth()) / 2, this.altezzaMessaggioPopUp + 20);
		
		// punteggio livello
		// Centrato in orizzontale e sotto al succitato msg
		this.popUpMessageLevelcompletePointSprite.setPosition(cameraWidth / 2 - this.popUpMessageLevelcompletePointSprite.getWidth(),
				popUpMarginY + this.popUpMessageLevelcompleteSprite.getY() + this.popUpMessageLevelcompleteSprite.getHeight());
		this.popUpScoreLevelChangeableText.setText(String
				.valueOf(BaseGame.punteggioFromTimerSecondsForLevel));// punteggio
																		// nel
																		// popup
																		// di
																		// fine
																		// livello

		this.popUpScoreLevelChangeableText.setPosition((cameraWidth / 2),
				popUpMarginY + this.popUpMessageLevelcompleteSprite.getY() + this.popUpMessageLevelcompleteSprite.getHeight());

		// Rows stack downward, each one margin below the previous element's bottom edge.
		this.popUpMessageLevelcompleteTimeremainedSprite.setPosition(cameraWidth / 2 - this.popUpMessageLevelcompleteTimeremainedSprite.getWidth(),
				 popUpMarginY + this.popUpMessageLevelcompletePointSprite.getY() + this.popUpMessageLevelcompletePointSprite.getHeight());
		
		this.popUpMessageStelleSprite.setPosition((cameraWidth - this.popUpMessageStelleSprite.getWidth())/2,
				popUpMarginY + this.popUpScoreLevelChangeableText.getY()+this.popUpScoreLevelChangeableText.getHeight());
		
		// The remaining-time value shares the stars' y; it is detached before the stars are
		// attached.
		this.popUpTimeChangeableText
		.setPosition((cameraWidth / 2),
				popUpMarginY + this.popUpScoreLevelChangeableText.getY()+this.popUpScoreLevelChangeableText.getHeight());
		
		this.popUpMessageLevelcompletePointTotalSprite.setPosition(cameraWidth / 2- this.popUpMessageLevelcompletePointTotalSprite.getWidth(), 		
																	popUpMarginY + this.popUpMessageStelleSprite.getY() + this.popUpMessageStelleSprite.getHeight());
		this.popUpScoreTotalChangeableText.setPosition(cameraWidth / 2,
													   popUpMarginY + this.popUpMessageStelleSprite.getY() + this.popUpMessageStelleSprite.getHeight());
		// Next level is centred in the left half and reload in the right half: with a 720 px
		// camera and 256 px buttons, x = 52 and 412.
		this.popUpButtonNextlevelSprite.setPosition((cameraWidth / 2 - popUpButtonNextlevelSprite.getWidth())/2,
													popUpMarginY + this.popUpScoreTotalChangeableText.getY()+this.popUpScoreTotalChangeableText.getHeight() + 20);
		this.popUpButtonReloadSprite.setPosition(cameraWidth / 2 + (cameraWidth / 2 - popUpButtonReloadSprite.getWidth())/2,
												popUpMarginY + this.popUpScoreTotalChangeableText.getY()+this.popUpScoreTotalChangeableText.getHeight() + 20);

		// Menu and submit are stacked under the total score, keeping their earlier x.
		this.popUpButtonMenuSprite.setPosition(this.popUpButtonMenuSprite.getX(),  popUpMarginY + this.popUpScoreTotalChangeableText.getY() + this.popUpScoreTotalChangeableText.getHeight());
		this.popUpButtonSubmitSprite.setPosition(this.popUpButtonSubmitSprite.getX(),  popUpMarginY + this.popUpButtonMenuSprite.getY() + this.popUpButtonMenuSprite.getHeight());

		
		// background
		this.popUpFinestraSprite.setPosition(0, 0);
		// The panel covers the whole usable area as a backdrop behind the popup.
		this.popUpFinestraSprite.setHeight(cameraHeight);
		this.popUpFinestraSprite.setWidth(cameraWidth);
		mMainScene.attachChild(this.popUpFinestraSprite);
		mMainScene.attachChild(this.popUpMessageLevelcompleteSprite);
		
		// TIMER contatore in effetti
		BaseGame.this.punteggioFromTimerSecondsForLevel = 0;// inizio conteggio
		this.popUpScoreLevelChangeableText.setText(String.valueOf(BaseGame.this.punteggioFromTimerSecondsForLevel));// punteggio
																// ottenuto in fase di ottenimento Level Complete
		this.timerSecondsDaConteggiare = 10000 - timerSeconds / 1000;
		if (this.timerSecondsDaConteggiare < 8) {
			this.timerSecondsDaConteggiare = 8;
		}
		this.popUpTimeChangeableText.setText(String
				.valueOf((int) this.timerSecondsDaConteggiare));// tempo nel popup di fine livello
		
		
		mMainScene.attachChild(this.popUpMessageLevelcompletePointSprite);
		// The widest expected score, "1000000", is set to measure the label-plus-score width and
		// centre them as a pair. The text is then reset to "0" before display.
		this.popUpScoreLevelChangeableText.setText("1000000");
		float widthlineaPunteggioLivello = this.popUpMessageLevelcompletePointSprite.getWidth()+this.popUpScoreLevelChangeableText.getWidth();
		// Example: label 150 and text 100 on a 720 camera gives the label at x = 235 and the text
		// at 385.
		this.popUpMessageLevelcompletePointSprite.setPosition((cameraWidth - widthlineaPunteggioLivello)/2, this.popUpMessageLevelcompletePointSprite.getY());
		this.popUpScoreLevelChangeableText
				.setPosition(
						this.popUpMessageLevelcompletePointSprite.getX()
								+ this.popUpMessageLevelcompletePointSprite
										.getWidth(),
						this.popUpScoreLevelChangeableText.getY());
		this.popUpScoreLevelChangeableText.setText("0");
		mMainScene.attachChild(this.popUpScoreLevelChangeableText);

		
		mMainScene.attachChild(this.popUpMessageLevelcompleteTimeremainedSprite);
		mMainScene.attachChild(this.popUpTimeChangeableText);
		// The step is an eighth of the start value (9700 / 8 = 1212.5), so the count ends in about
		// eight ticks.
		this.timerSecondsDaConteggiare_scatto = this.timerSecondsDaConteggiare/8;
		BaseGame.this.punteggioFromTimerSecondsForLevel = 0;// inizio conteggio
		// Score is reset to zero just before the count-up starts.
		calculateFromTimeToPointsForLevel();
	}

	public void calcolaQuanteStelleVisualizzare() {
		// Integer minutes from milliseconds. Under 12 gives 3 stars, under 24 gives 2, otherwise
		// 1: exactly 12 minutes gives 2, and 15 minutes gives 2.
		int timerMinutes = (int) (timerSeconds / (1000) / 60);
		// Calcolo le stelle da visualizzare (max 3)
		if (timerMinutes < 12) {
			this.quanteStelleVisualizzare = 3;
		} else if (timerMinutes < 24) {
			this.quanteStelleVisualizzare = 2;
		} else {
			this.quanteStelleVisualizzare = 1;
		}
	}
	
	/**
	 * Blocks the game at once, then applies newStatus after 3 s through a one-shot timer; during
	 * the gap, the header timer treats the game as not running.
	 */
	private void changeStatusTo(final int newStatus) {
		gameStatus = Costants.STATUS_IN_NO_STATUS;
		final Engine engine = getEngine();
		TimerHandler spriteTimerHandler2 = new TimerHandler(3.0f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						gameStatus = newStatus;
					}

				});
		engine.registerUpdateHandler(spriteTimerHandler2);
	}

	/**
	 * Restarts the clock and music and detaches the pause popup. The header texts return on the
	 * next tick of the header timer, since aggiornaTesti re-attaches them.
	 */
	public void unPauseGame() {
		mTimeManager.resume();
		this.pauseFlag = false;
		
		resumeMusic();

		removeSprite(mMainScene, popUpButtonRestartSprite);
		removeSprite(mMainScene, popUpButtonResumeSprite);
		removeSprite(mMainScene, popUpButtonMenuSprite);
		removeSprite(mMainScene, popUpFinestraSprite);
		removeSprite(mMainScene, popUpMessagePausedSprite);
	}

	/**
	 * Hides the header, pauses and saves the clock, and stacks the paused message, resume, restart
	 * and menu one margin apart. With a message at 100 and all heights 64, the rows land at 174,
	 * 248 and 322. The flag chooses between attaching on the update thread and attaching
	 * immediately.
	 */
	public void pauseGame(final boolean withRunOnUpdateThread) {
		removeSprite(mMainScene, this.labelLevelChangeableText);
		removeSprite(mMainScene, this.labelTimeChangeableText);
		removeSprite(mMainScene, this.valueLevelChangeableText);
		removeSprite(mMainScene, this.valueTimeChangeableText);

		mTimeManager.pause();
		// Saves the paused elapsed time so progress persists if the activity is closed.
		mDatabase.updateSudoku(sudoku, mTimeManager.getTime());

		this.pauseFlag = true;
		this.pauseMusic();
		this.popUpMessagePausedSprite.setPosition(
				(cameraWidth - this.popUpMessagePausedSprite.getWidth()) / 2,
				this.altezzaMessaggioPopUp);

		this.popUpButtonResumeSprite.setPosition(
				this.popUpButtonResumeSprite.getX(), popUpMarginY
						+ this.popUpMessagePausedSprite.getY()
						+ this.popUpMessagePausedSprite.getHeight());
		this.popUpButtonRestartSprite.setPosition(
				this.popUpButtonRestartSprite.getX(), popUpMarginY
						+ this.popUpButtonResumeSprite.getY()
						+ this.popUpButtonResumeSprite.getHeight());
		this.popUpButtonMenuSprite.setPosition(this.popUpButtonMenuSprite.getX(),
				popUpMarginY + this.popUpButtonRestartSprite.getY()
						+ this.popUpButtonRestartSprite.getHeight());

		this.popUpFinestraSprite.setPosition(0, 0);
		this.popUpFinestraSprite.setWidth(cameraWidth);
		this.popUpFinestraSprite.setHeight(cameraHeight);
		if (withRunOnUpdateThread)this.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				BaseGame.this.innerPauseGame();

			}
		});
		else {this.innerPauseGame();}
	}

	/**
	 * Detaching before attaching keeps each child attached once. The backdrop is attached first so
	 * the message and buttons draw above it.
	 */
	protected void innerPauseGame(){
		this.mMainScene.detachChild(this.labelLevelChangeableText);
		this.mMainScene.detachChild(this.labelTimeChangeableText);
		this.mMainScene.detachChild(this.valueLevelChangeableText);
		this.mMainScene.detachChild(this.valueTimeChangeableText);
		this.mMainScene.detachChild(this.popUpFinestraSprite);
		this.mMainScene.detachChild(this.popUpMessagePausedSprite);
		this.mMainScene.detachChild(this.popUpButtonResumeSprite);
		this.mMainScene.detachChild(this.popUpButtonRestartSprite);
		this.mMainScene.detachChild(this.popUpButtonMenuSprite);
		this.mMainScene.attachChild(this.popUpFinestraSprite);
		this.mMainScene.attachChild(this.popUpMessagePausedSprite);
		this.mMainScene.attachChild(this.popUpButtonResumeSprite);
		this.mMainScene.attachChild(this.popUpButtonRestartSprite);
		this.mMainScene.attachChild(this.popUpButtonMenuSprite);

	}
	
	public void aggiornaBottoniMusicSound() {

	}

	/**
	 * Starts a repeating 1 s timer: while playing and unpaused it refreshes the header, otherwise
	 * it detaches the header texts. Each call registers one more handler.
	 */
	void aggiornaTestiTimeHandler() {
		final Engine engine = getEngine();
		TimerHandler spriteTimerHandler =new TimerHandler(1, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (gameStatus == Costants.STATUS_IN_GIOCO) {
							if (!BaseGame.this.pauseFlag) {
								aggiornaTesti();
							} else {
								BaseGame.this.remove(BaseGame.this.valueTimeChangeableText);
								BaseGame.this.remove(BaseGame.this.valueLevelChangeableText);
								BaseGame.this.remove(BaseGame.this.labelLevelChangeableText);
								BaseGame.this.remove(BaseGame.this.labelTimeChangeableText);
							}
						} else {
							BaseGame.this.remove(BaseGame.this.valueTimeChangeableText);
							BaseGame.this.remove(BaseGame.this.valueLevelChangeableText);
							BaseGame.this.remove(BaseGame.this.labelLevelChangeableText);
							BaseGame.this.remove(BaseGame.this.labelTimeChangeableText);
						}

					}

				});
		engine.registerUpdateHandler(spriteTimerHandler);
	}

	/**
	 * Formats the clock value and brings all four header texts back to the top of the scene,
	 * re-attaching them after any pause or popup detach.
	 */
	public void aggiornaTesti() {
		
		this.valueTimeChangeableText
				.setText(mGameTimeFormatter.format(mTimeManager
						.getTime()));
		removeAndAttachSprite(this.valueTimeChangeableText);
		removeAndAttachSprite(this.valueLevelChangeableText);
		removeAndAttachSprite(this.labelLevelChangeableText);
		removeAndAttachSprite(this.labelTimeChangeableText);

	}
	
	public void removeTesti()
	{
		remove(this.valueTimeChangeableText);
		remove(this.valueLevelChangeableText);
		remove(this.labelLevelChangeableText);
		remove(this.labelTimeChangeableText);
	}

	
	private void setIsClickato(final boolean valore, final float seconds) {
		final Engine engine = getEngine();

		TimerHandler spriteTimerHandler =new TimerHandler(seconds,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

					}

				});
		engine.registerUpdateHandler(spriteTimerHandler);
	}

	/**
	 * BACK or MENU key-down toggles pause, except while loading. The key is consumed even when
	 * nothing changes, as during the level-complete screen; other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		final boolean res;

		if ((pKeyCode == KeyEvent.KEYCODE_BACK || pKeyCode == KeyEvent.KEYCODE_MENU)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			if (gameStatus != Costants.STATUS_IN_LOADING) {

				if (this.pauseFlag) {
					unPauseGame();
				} else if (!this.pauseFlag && gameStatus == Costants.STATUS_IN_GIOCO) {
					pauseGame(true);
				}
			}

			res = true;
		} else {
			res = super.onKeyDown(pKeyCode, pEvent);
		}

		return res;
	}

	/**
	 * Places the "+N" text at the top-left of cell (i, j) using the same grid offsets as the
	 * board.
	 */
	public void visualizzaPunteggioAcquisitoIJ(final int punteggioAcquisito,final int i, final int j) {
		final int posX = this.getOrigineSpriteX(i);
		final int posY = this.getOrigineSpriteY(j);
		final String stringaToV = "+" + punteggioAcquisito;
		visualizzaPunteggioAcquisitoXY(stringaToV, posX, posY);
		
		
	}
	
	/**
	 * Reuses one shared text entity: it brings it to the top, then moves it up by two cells while
	 * scaling it from 1x to 2x. It is detached when the move ends.
	 */
	public void visualizzaPunteggioAcquisitoXY(final String stringToVis,final int posX, final int posY) {
		this.punteggioAcquisitoChangeableText.setText(stringToVis);
		runOnUpdateThread(new Runnable() {			
			@Override
			public void run() {
				BaseGame.this.mMainScene
				.detachChild(BaseGame.this.punteggioAcquisitoChangeableText);
				BaseGame.this.mMainScene
						.attachChild(BaseGame.this.punteggioAcquisitoChangeableText);
			}
		});
		
		
		final float velocity = 480;
		// equazione per calcolare la durata del movimento, da impostare con
		// costanti
		final float realMoveDuration = 500 / velocity;

		this.punteggioAcquisitoChangeableText.setPosition(posX, posY);
		
		IEntityModifier.IEntityModifierListener modifierListener = new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
				return;
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
				BaseGame.this.removeSprite(
						 BaseGame.this.mMainScene, 
						 BaseGame.this.punteggioAcquisitoChangeableText);
			}
		};
		
		// Only the move carries the listener, so the detach follows the end of the vertical move.
		final MoveYModifier modY = new MoveYModifier(realMoveDuration, posY,
				posY - this.sizeTarget*2, modifierListener);
		ScaleModifier sm = new ScaleModifier(realMoveDuration, 1.0f, 2.0f);
		
		this.punteggioAcquisitoChangeableText.registerEntityModifier(sm);
		this.punteggioAcquisitoChangeableText.registerEntityModifier(modY);
		

	}


	/**
	 * Makes the main scene current once loading has finished.
	 */
	protected void GameLoaded() {
		mEngine.setScene(this.mMainScene);

	}

	/**
	 * Detaches the given sprite after 0.5 s; the timer callback runs on the engine's update
	 * thread, so it detaches directly.
	 */
	private void nascondiNuovaLineaTextTimeHandler(final Sprite target) {
		final Engine engine = getEngine();
		TimerHandler spriteTimerHandler =new TimerHandler(0.5f,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						mMainScene.detachChild(target);
					}
				});
		engine.registerUpdateHandler(spriteTimerHandler);
	}

	/**
	 * Each one-shot 0.02 s tick adds 100 points per remaining second, shrinks the remaining
	 * seconds by the step, truncates to int, and schedules the next tick. With 9700 s and a 1212.5
	 * step, the first tick adds 970000 and leaves 8487.
	 */
	void calculateFromTimeToPointsForLevel() {
		final Engine engine = getEngine();
		TimerHandler spriteTimerHandler2 = new TimerHandler(BaseGame.SCATTO_CONTATORE,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (BaseGame.this.timerSecondsDaConteggiare > 0) {
							// Legato al timer moltiplico x 100 il secondo rimasto
							BaseGame.punteggioFromTimerSecondsForLevel += 100 * BaseGame.this.timerSecondsDaConteggiare;												
							BaseGame.this.popUpScoreLevelChangeableText.setText(String.valueOf(BaseGame.punteggioFromTimerSecondsForLevel));// punteggio nel popup di fine livello
							BaseGame.this.timerSecondsDaConteggiare = (int) (BaseGame.this.timerSecondsDaConteggiare
									- BaseGame.this.timerSecondsDaConteggiare_scatto);
							// Clamps at zero so the final display never shows a negative time.
							if(BaseGame.this.timerSecondsDaConteggiare < 0){BaseGame.this.timerSecondsDaConteggiare = 0; }
							BaseGame.this.popUpTimeChangeableText.setText(String.valueOf((int)BaseGame.this.timerSecondsDaConteggiare));// tempo nel popup di fine livello
							calculateFromTimeToPointsForLevel();
						}
						else {

							// The count is done: it removes the remaining-time row and, after 0.4
							// s, shows the stars and total line.
							BaseGame.this.removeSprite(BaseGame.this.mMainScene, BaseGame.this.popUpMessageLevelcompleteTimeremainedSprite);
							BaseGame.this.removeSprite(BaseGame.this.mMainScene, BaseGame.this.popUpTimeChangeableText);

							final Engine engine1 = getEngine();
							TimerHandler spriteTimerHandler2 = new TimerHandler(0.4f,
									new ITimerCallback() {
										@Override
										public void onTimePassed(final TimerHandler pTimerHandler) {
											BaseGame.errorsDaConteggiare = 0;
											// Tile index is 3 minus the stars: 3 stars gives tile
											// 0 and 1 star gives tile 2.
											BaseGame.this.popUpMessageStelleSprite.setCurrentTileIndex(3-BaseGame.this.quanteStelleVisualizzare);
											mMainScene.attachChild( BaseGame.this.popUpMessageStelleSprite);
											// Uses the same "1000000" measure-then-reset centring
											// as the level score line, this time for the total
											// score.
											BaseGame.this.popUpScoreTotalChangeableText.setText("1000000");
											float widthlineaPunteggioTotale = BaseGame.this.popUpMessageLevelcompletePointTotalSprite.getWidth()
																					+  BaseGame.this.popUpScoreTotalChangeableText.getWidth();
											BaseGame.this.popUpMessageLevelcompletePointTotalSprite.setPosition((BaseGame.this.cameraWidth - widthlineaPunteggioTotale)/2 ,
																				  BaseGame.this.popUpMessageLevelcompletePointTotalSprite.getY());
											BaseGame.this.popUpScoreTotalChangeableText.setPosition(BaseGame.this.popUpMessageLevelcompletePointTotalSprite.getX() +
																									BaseGame.this.popUpMessageLevelcompletePointTotalSprite.getWidth(),
																									BaseGame.this.popUpScoreTotalChangeableText.getY());
											BaseGame.this.popUpScoreTotalChangeableText.setText("0");
											BaseGame.this.accumulatoreTemporaneo = 0;
											// Brings the menu and submit buttons above the newly
											// attached stars.
											BaseGame.this.removeAndAttachSprite( BaseGame.this.popUpButtonMenuSprite);
											BaseGame.this.removeAndAttachSprite( BaseGame.this.popUpButtonSubmitSprite);

											// After a further 3 s the status becomes
											// ask-to-next-level.
											changeStatusTo(Costants.STATUS_IN_ASK_TO_NEXT_LEVEL);
										}
									});
							engine1.registerUpdateHandler(spriteTimerHandler2);

						}

					}
				});
		engine.registerUpdateHandler(spriteTimerHandler2);

	}

	/**
	 * Converts the ad width from dp to pixels and compares it with the screen width: at density
	 * 2.0, 480 dp is 960 px and fits a 1080 px screen.
	 */
	protected boolean canFit(int adWidth) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int adWidthPx = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, adWidth, dm);
		return dm.widthPixels >= adWidthPx;
	}

	/**
	 * Moves the target to cell (I, J): first vertically, then horizontally, each phase lasting
	 * time / 480 seconds (240 gives 0.5 s per phase).
	 */
	public void attivaCursore(int posizioneI,int posizioneJ,final Sprite target, float time){
		int newX = getOrigineSpriteX(posizioneI);
		int newY = getOrigineSpriteY(posizioneJ);

		final float velocity = 480;
		// equazione per calcolare la durata del movimento, da impostare con
		// costanti
		float realMoveDuration = time / velocity;

		IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}
		};
		
		MoveXModifier modX = new MoveXModifier(realMoveDuration, target.getX(),
				newX, listener);
		MoveYModifier modY = new MoveYModifier(realMoveDuration, target.getY(),
				newY, listener);
		target.registerEntityModifier(new SequenceEntityModifier(modY, modX));
		
	}

	abstract void aggiungiBottoniNumeriBassi();

	/**
	 * Called first in innerOnLoadScene, on the loader, to set sizeTarget, sizeInterlinea and the
	 * grid origin before sprites are built.
	 */
	abstract void calcolaMisureAltezzaSchacchiera();

	abstract void creaSfondo();

	abstract void inizializzaDroid();

	/**
	 * Called from the loader's onComplete after the main scene is set; it must assign
	 * backgroundMusicCurrent before music is started.
	 */
	abstract void nextLevel();
	
}
