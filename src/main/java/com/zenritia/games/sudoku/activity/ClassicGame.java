/*
 * Builds and runs the classic Sudoku board screen on an AndEngine scene: it sizes the grid to the
 * camera, draws the frame, the 9x9 cells and two rows of buttons, and turns touches into cell
 * selection, digit entry, pencil notes and pause or end-of-level choices. Cells live in the static
 * droids array, indexed [column][row], and every change to a cell's value or notes is followed by
 * a redraw through aggiornaValoreCella, which detaches that cell's old number sprites before
 * attaching new ones. Scene edits caused by touches are queued with runOnUpdateThread. nextLevel
 * reloads a puzzle from SudokuDatabase and rebuilds the whole scene in the same order the screen
 * is first drawn.
 */
package com.zenritia.games.sudoku.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenritia.games.sudoku.common.Costants;
import com.zenritia.games.sudoku.db.SudokuDatabase;
import com.zenritia.games.sudoku.db.SudokuGame;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ClassicGame  extends BaseGame { 
  
	//variabili dell'activity
	public static int i;
	/**
	 * Together with i above, these are the loop indices used inside the queued touch runnables;
	 * being static, they are shared by every instance and thread in the process.
	 */
	public static int j;
	/**
	 * True means a number tap sets the cell's single value (pen); false means it appends to the
	 * cell's pencil-note list. It also picks texture [1][0] or [1][1] for the mode button.
	 */
	public static boolean modalitaInserNumModPenna=true;
	public static boolean modalitaVerifica=true;
	
	
	/**
	 * Set by a board touch when a previous selection existed, so that its cursor sprite and
	 * highlight lines are detached before the new state is drawn.
	 */
	public static boolean ricordaCancellare=false;
	
	/**
	 * Draws the header across the top, a horizontal bar whose bottom edge sits at
	 * posizioneYRigaTemporanea, and a centre panel that runs from the header's bottom edge down
	 * into the bar.
	 */
	@Override
	public void creaSfondo()  {
		TextureRegion trHeader = mTexturePHeader.deepCopy();
		mMainScene.attachChild(new Sprite(0,0,cameraWidth,trHeader.getHeight(),trHeader));
		
		TextureRegion trPaloMedio = mTexturePaloOrizzontaleMedio.deepCopy();
		int heightPaloOrizzontaleMedio = trPaloMedio.getHeight();
		int oriYPaloOrizzontaleMedio=  posizioneYRigaTemporanea-heightPaloOrizzontaleMedio;
		Sprite paloMedioSprite= new Sprite(0,oriYPaloOrizzontaleMedio,cameraWidth,heightPaloOrizzontaleMedio,trPaloMedio);
		mMainScene.attachChild(paloMedioSprite);
        
		TextureRegion trPaloAlto = mTexturePaloOrizzontaleAlto.deepCopy();
		// The panel ends two thirds of the way down the bar, with integer division. Example:
		// header 80, bar top 670, bar height 30 gives 20 + 670 - 80 = 610, so the panel spans y 80
		// to 690 and overlaps the bar's top 20 pixels.
		int altezzamTextureQuadroCentrale=  ((heightPaloOrizzontaleMedio/3)*2) + oriYPaloOrizzontaleMedio - trHeader.getHeight();
		int oriYmTextureQuadroCentrale=  trHeader.getHeight();  

		Sprite quadroCentraleSprite= new Sprite(0,oriYmTextureQuadroCentrale,cameraWidth,altezzamTextureQuadroCentrale,trPaloAlto);
		mMainScene.attachChild(quadroCentraleSprite);	
	}	
	
	/**
	 * Picks the cell size by dividing the height below the header by 11.1, 12.1, ... until nine
	 * cells plus two gaps fit the camera width, then derives the board origin and the two button
	 * rows from it.
	 */
	@Override
	public void calcolaMisureAltezzaSchacchiera() {
		int misura=11;
		boolean isOk=false;
		while (!isOk) {
			// Example: height 800, header 80, width 480. Divisor 11.1 gives 64 (gap 3, 582 wide),
			// 12.1 gives 59 (535), 13.1 gives 54 (490), 14.1 gives 51 with gap 2, 463 wide, which
			// fits.
			this.sizeTarget = (int) ((cameraHeight-mTexturePHeader.getHeight()) / (misura+0.1));
			this.sizeInterlinea = this.sizeTarget/20;
			if ((this.sizeTarget*9) + this.sizeInterlinea + this.sizeInterlinea <= cameraWidth)
				isOk=true;
			else
				misura++;
		}		
		// Centres the board horizontally; with the numbers above, (480 - 463) / 2 = 8.
		this.origineX = (int) (cameraWidth-  ((this.sizeTarget*9) +( this.sizeInterlinea*2) ))/2;
		this.origineY = (int) mTexturePHeader.getHeight();		
		// The board bottom adds three gaps, one more than the width used. In the example it is 80
		// + 459 + 6 = 545.
		this.fineSchiacchieraY = origineY+( (this.sizeTarget*9) + (this.sizeInterlinea*3));
		
		// The space left below the board holds two rows of buttons, each one cell tall, with three
		// equal gaps. Example: (800 - 545 - 102) / 3 = 51, so the number row starts at 596 and the
		// second row at 698.
		int interspazioVerticale = (cameraHeight-this.fineSchiacchieraY - (this.sizeTarget*2))/3;
		this.inizioAreaBottoniY = this.fineSchiacchieraY+interspazioVerticale;
		this.inizioAreaSecondaFilaBottoniY = this.inizioAreaBottoniY+this.sizeTarget+interspazioVerticale;
			
	}
	

	
	/**
	 * Creates the sprites of all 81 cells and then moves the game from preparation to play. The
	 * status check makes the timer start only on the first run after nextLevel or setup sets
	 * STATUS_IN_PREPARAZIONE.
	 */
	@Override
	public void inizializzaDroid()  {
		//creazione droid
		for (int i=0;i<ClassicGame.droids.length;i++) {
			for (int j=0;j<ClassicGame.droids[0].length;j++) {
				addDroidIniziali(i,j);
			}
		}
		if (ClassicGame.gameStatus == Costants.STATUS_IN_PREPARAZIONE) {
			ClassicGame.gameStatus=Costants.STATUS_IN_GIOCO;
			ClassicGame.mTimeManager.start();
		}		
	}
		
	/**
	 * Nine digit buttons fill the first button row, one cell wide each, showing 1 to 9 at slots 0
	 * to 8. addDroidAltroBottoniBassi must run afterwards, because it reads the first digit
	 * button's x.
	 */
	@Override
	public void aggiungiBottoniNumeriBassi() {
		addDroidBottoneNumeroBasso(0,"1",1);
		addDroidBottoneNumeroBasso(1,"2",2);
		addDroidBottoneNumeroBasso(2,"3",3);
		addDroidBottoneNumeroBasso(3,"4",4);
		addDroidBottoneNumeroBasso(4,"5",5);
		addDroidBottoneNumeroBasso(5,"6",6);
		addDroidBottoneNumeroBasso(6,"7",7);
		addDroidBottoneNumeroBasso(7,"8",8);
		addDroidBottoneNumeroBasso(8,"9",9);
		addDroidAltroBottoniBassi();
	}
	
	
	/**
	 * Stores the sprite in bottoniNumeri[posizioneI][0]. The touch handler relies on slot i
	 * showing digit i+1.
	 */
	public void addDroidBottoneNumeroBasso(int posizioneI,String label,int valore)  {
		
        TextureRegion trNumberBianco = numeriBianchiTextureRegion[valore].deepCopy();
        Sprite targetNumber = new Sprite(this.origineX+(this.sizeTarget * posizioneI),this.inizioAreaBottoniY, this.sizeTarget, this.sizeTarget,trNumberBianco);

        this.bottoniNumeri[posizioneI][0]=targetNumber;

		mMainScene.attachChild(targetNumber);
		
		
	}
	
	/**
	 * Places the four double-width buttons in the second row, relative to digit button 0 at x0:
	 * erase at x0, mode at x0+2s, checks at x0+5s and pause at x0+7s. They cover cells 0-2, 2-4,
	 * 5-7 and 7-9, leaving a one-cell gap between mode and checks.
	 */
	public void addDroidAltroBottoniBassi() {
		//TASTO ANNULLA
		int oriNumX = (int) this.bottoniNumeri[0][0].getInitialX();
		addBottoneBasso(0,oriNumX);

		//TASTO MODALITA'
		addBottoneBasso(1,((this.sizeTarget*2) + oriNumX ));

		//TASTO CONTROLLI
		addBottoneBasso(2,((this.sizeTarget*5) + oriNumX ));

		//TASTO PAUSA
		addBottoneBasso(3,((this.sizeTarget*7) + oriNumX ));
		
	}
	
	/**
	 * Uses each button's first texture and records the sprite in bottoniGrandi, whose entries the
	 * touch handler hit-tests.
	 */
	private void addBottoneBasso(int indice,int posx){
		TextureRegion tr = bottoniTextureRegion[indice][0].deepCopy();
        Sprite targetColBg = new Sprite(posx, this.inizioAreaSecondaFilaBottoniY, 2*this.sizeTarget, this.sizeTarget,tr);
        mMainScene.attachChild(targetColBg);
            
        bottoniGrandi[indice]=targetColBg;
	}
	
	/**
	 * Replaces a second-row button sprite so that it shows the state of a toggle. The x must match
	 * the one used by addDroidAltroBottoniBassi, or the hit area and image will move.
	 */
	private void aggiornaBottoneBasso(int indice,int posx,boolean primo){
		
		//cancella il bottone precedente
		 mMainScene.detachChild(bottoniGrandi[indice]);
		 bottoniGrandi[indice]=null;
		
		//aggiunge il nuovo bottone 
		TextureRegion tr;
		// Texture column 0 is shown when the flag is true and column 1 when it is false.
		if (primo) {
			tr = bottoniTextureRegion[indice][0].deepCopy();
		} else {
			tr = bottoniTextureRegion[indice][1].deepCopy();
		}
        Sprite targetColBg = new Sprite(posx, this.inizioAreaSecondaFilaBottoniY, 2*this.sizeTarget, this.sizeTarget,tr);
        mMainScene.attachChild(targetColBg);
            
        bottoniGrandi[indice]=targetColBg;
	}
	
	


	
	/**
	 * Handles only ACTION_DOWN and always reports the event as consumed. The pause pop-up wins
	 * first, then the end-of-level pop-up; during play the y coordinate chooses the second button
	 * row, the number row, or the board for anything above the number row.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		
		final float touchX = pSceneTouchEvent.getX();
		final float touchY = pSceneTouchEvent.getY();
	
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)  {
			// Each pop-up button is tested separately with inclusive edges, so one tap is checked
			// against restart, resume and menu in turn.
			if (this.pauseFlag) {
				float orix=popUpButtonRestartSprite.getX();
				float oriy=popUpButtonRestartSprite.getY();
				float width = popUpButtonRestartSprite.getWidth();
				float height = popUpButtonRestartSprite.getHeight();						
				if ((touchX >= orix && touchX <= orix+width) && (touchY >= oriy && touchY <= oriy+height)    ) {
					
					backgroundMusicCurrent.stop();
					
					// Restart and menu stop the music, then end the activity with a result code
					// the caller reads.
					setResult(EXIT_FOR_RESTART);
					finish();									
				} 
				
				
				float orix2=popUpButtonResumeSprite.getX();
				float oriy2=popUpButtonResumeSprite.getY();
				float width2 = popUpButtonResumeSprite.getWidth();
				float height2 = popUpButtonResumeSprite.getHeight();						
				if ((touchX >= orix2 && touchX <= orix2+width2) && (touchY >= oriy2 && touchY <= oriy2+height2)    ) {
					unPauseGame();					
				} 
				
				
				float orix3=popUpButtonMenuSprite.getX();
				float oriy3=popUpButtonMenuSprite.getY();
				float width3 = popUpButtonMenuSprite.getWidth();
				float height3 = popUpButtonMenuSprite.getHeight();						
				if ((touchX >= orix3 && touchX <= orix3+width3) && (touchY >= oriy3 && touchY <= oriy3+height3)    ) {										
					
					backgroundMusicCurrent.stop();
					
					setResult(EXIT_FOR_MENU);
					finish();									
				} 
			}else if (this.gameStatus == Costants.STATUS_IN_ASK_TO_NEXT_LEVEL) {
				
				// At the end of a level only the menu and submit buttons react.
				float orix3=popUpButtonMenuSprite.getX();
				float oriy3=popUpButtonMenuSprite.getY();
				float width3 = popUpButtonMenuSprite.getWidth();
				float height3 = popUpButtonMenuSprite.getHeight();						
				if ((touchX >= orix3 && touchX <= orix3+width3) && (touchY >= oriy3 && touchY <= oriy3+height3)    ) {
					backgroundMusicCurrent.stop();
					setResult(EXIT_FOR_MENU);
					finish();									
				}
				
				float orix4=popUpButtonSubmitSprite.getX();
				float oriy4=popUpButtonSubmitSprite.getY();
				float width4 = popUpButtonSubmitSprite.getWidth();
				float height4 = popUpButtonSubmitSprite.getHeight();
				if ((touchX >= orix4 && touchX <= orix4+width4) && (touchY >= oriy4 && touchY <= oriy4+height4)    ) {
					// The level to publish is handed over through a static field before the
					// activity is started; its result comes back under EXIT_FOR_PUZZLE_SUBMIT.
					PuzzleFacebookActivity.toPublishLivello = MainActivity.livelloCorrente;
					startActivityForResult(new Intent(this, PuzzleFacebookActivity.class), EXIT_FOR_PUZZLE_SUBMIT);
				}
				
			} else if(this.gameStatus == Costants.STATUS_IN_GIOCO){	
					
				// The second button row runs from its top edge down to the bottom of the camera.
				if ((touchY >= this.inizioAreaSecondaFilaBottoniY && touchY <= cameraHeight)) {
					
					// Scene changes are queued to run on the engine's update thread rather than
					// directly from the touch callback.
					runOnUpdateThread(new Runnable() {
						public void run() {	
							for (i=0;i<ClassicGame.this.bottoniGrandi.length;i++) {					
								if (ClassicGame.this.bottoniGrandi[i]!=null) {
									if ((touchX >= ClassicGame.this.bottoniGrandi[i].getX() && touchX <= ClassicGame.this.bottoniGrandi[i].getX()+(2*ClassicGame.this.sizeTarget)) && (touchY >= ClassicGame.this.bottoniGrandi[i].getY() && touchY <= ClassicGame.this.bottoniGrandi[i].getY()+ClassicGame.this.sizeTarget)    ) {
										
										//bottone cancelleta
										if (i == 0) {
											// Erase needs a selected cell; with none, a hint
											// pop-up appears and is removed after one second.
											if (ClassicGame.this.posizioneCorrenteI==-1 || ClassicGame.this.posizioneCorrenteJ==-1) {
												Sprite pop = accendiPopUpMessageSelectBefore();
												rimuoviPopUpMessageSelectBefore(pop);																						
											} else {
												// Erasing clears both the pen value and the notes
												// and marks the cell valid before GameManager is
												// called and the cell's row, column and box are
												// redrawn.
												ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].setValoreInseritoUtente(null);
												ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].setListaValoriRagionamentiUtente(null);
												ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].setValido(true);	
												GameManager.validaCella(ClassicGame.this.posizioneCorrenteI,ClassicGame.this.posizioneCorrenteJ);
												aggiornaTutteValoreCelleOttomizzato(ClassicGame.this.posizioneCorrenteI,ClassicGame.this.posizioneCorrenteJ);
											}
										}		
										//bottone modalita'
										else if (i == 1) {																		
											// The flag is flipped before aggiornaBottoneBasso so
											// that the new image matches the new mode.
											ClassicGame.modalitaInserNumModPenna = !ClassicGame.modalitaInserNumModPenna;	
											int oriNumX = (int) ClassicGame.this.bottoniNumeri[0][0].getInitialX();
											aggiornaBottoneBasso(1,((ClassicGame.this.sizeTarget*2) + oriNumX ),ClassicGame.modalitaInserNumModPenna);
										}
										//bottone controlli
										else if (i == 2) {										
											// Turning checks on or off changes the red-or-normal
											// choice for every digit, so the whole board is
											// redrawn, not just one cell.
											ClassicGame.modalitaVerifica = !ClassicGame.modalitaVerifica;	
											int oriNumX = (int) ClassicGame.this.bottoniNumeri[0][0].getInitialX();
											aggiornaBottoneBasso(2,((ClassicGame.this.sizeTarget*5) + oriNumX ),ClassicGame.modalitaVerifica);
											aggiornaTutteValoreCelle();
											
										}
										//bottone pausa
										else if (i == 3) {										
											// Opens the pause pop-up; later taps then go to the
											// pauseFlag branch above.
											pauseGame(false);
										}
									}
								}
							}				
						}
					});
					
				} else if ((touchY >= this.inizioAreaBottoniY && touchY <= this.inizioAreaSecondaFilaBottoniY)) {
					
					runOnUpdateThread(new Runnable() {
						public void run() {	
							// A digit tap with no selected cell only shows the hint pop-up, for
							// one second.
							if (ClassicGame.this.posizioneCorrenteI==-1 || ClassicGame.this.posizioneCorrenteJ==-1) {
								Sprite pop = accendiPopUpMessageSelectBefore();
								rimuoviPopUpMessageSelectBefore(pop);	
								return;
							}
							for (i=0;i<=8;i++) {
							
								if (ClassicGame.this.bottoniNumeri[i][0]!=null) {
									if ((touchX >= ClassicGame.this.bottoniNumeri[i][0].getX() && touchX <= ClassicGame.this.bottoniNumeri[i][0].getX()+ClassicGame.this.sizeTarget) && (touchY >= ClassicGame.this.bottoniNumeri[i][0].getY() && touchY <= ClassicGame.this.bottoniNumeri[i][0].getY()+ClassicGame.this.sizeTarget)    ) {								
									
										if (ClassicGame.modalitaInserNumModPenna) {
											// Button slot i holds digit i+1, so slot 0 enters 1
											// and slot 8 enters 9.
											Integer valoreInseritoUtente = i+1;
											ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].setValoreInseritoUtente(valoreInseritoUtente);									
											ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].setListaValoriRagionamentiUtente(null);
											
											// The redraw that follows reads each cell's isValido
											// flag to choose red or normal digits, so GameManager
											// is called first.
											GameManager.validaCella(ClassicGame.this.posizioneCorrenteI,ClassicGame.this.posizioneCorrenteJ);
											aggiornaTutteValoreCelleOttomizzato(ClassicGame.this.posizioneCorrenteI,ClassicGame.this.posizioneCorrenteJ);
											
											// Completion is checked only after a pen entry. On
											// completion the music is paused, the end sound may
											// play, and askToNextLevel is called.
											boolean isCompletato = GameManager.isCompleted();
											Log.d("val1","      isCompletato:"+isCompletato);																		
											if (isCompletato) {
												pauseMusic();
												if (MainActivity.preferenceMusic) soundFineLivello.play();
												askToNextLevel();												
											}				
										}else {
											//aggiunto lista di numeri nella cella
											if (ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].getListaValoriRagionamentiUtente()==null) {
												// The notes list is created on the first note in a
												// cell. A pen value already there is cleared and
												// redrawn away before the note is added.
												ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].setListaValoriRagionamentiUtente(new ArrayList<Integer>());
											}
											//resetto il valore inserito dell'utente
  											ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].setValoreInseritoUtente(null);
  											//aggiorno
											GameManager.validaCella(ClassicGame.this.posizioneCorrenteI,ClassicGame.this.posizioneCorrenteJ);
											aggiornaTutteValoreCelleOttomizzato(ClassicGame.this.posizioneCorrenteI,ClassicGame.this.posizioneCorrenteJ);
																						
											Integer valoreInseritoUtente = i+1;
											// Digits are appended without checking for repeats, so
											// the cap counts entries, not distinct digits. Once
											// nine entries exist, the next tap starts a fresh list
											// holding only the new digit.
											if (ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].getListaValoriRagionamentiUtente().size()<9) {
												ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].getListaValoriRagionamentiUtente().add(valoreInseritoUtente);										
											}else {
												ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].setListaValoriRagionamentiUtente(new ArrayList<Integer>());
												ClassicGame.droids[ClassicGame.this.posizioneCorrenteI][ClassicGame.this.posizioneCorrenteJ].getListaValoriRagionamentiUtente().add(valoreInseritoUtente);
											}
											// A second redraw shows the list after the add, since
											// the earlier one ran before it.
											aggiornaTutteValoreCelleOttomizzato(ClassicGame.this.posizioneCorrenteI,ClassicGame.this.posizioneCorrenteJ);
										
										}																	
									}
								}
							}				
						}
					});
				} else {	//se sono nella parte superiore schacchiera
					
					runOnUpdateThread(new Runnable() {  
							  public void run() {

								  // Every cell's background sprite is hit-tested against the touch
								  // with inclusive edges.
								  for (i=0;i<TABLE_SIZE_X;i++) {
									  for (j=0;j<TABLE_SIZE_Y;j++) {
 										  if ((droids[i][j]!=null) && (touchX >= droids[i][j].getSpriteColBg().getX() && touchX <= droids[i][j].getSpriteColBg().getX()+sizeTarget) && (touchY >= droids[i][j].getSpriteColBg().getY() && touchY <= droids[i][j].getSpriteColBg().getY()+sizeTarget)    ) {
											  if (MainActivity.preferenceSoundFX) soundClickColor.play();											  
											  // Any existing selection is cleared at once, and
											  // ricordaCancellare remembers that its sprites still
											  // have to be detached below.
											  ricordaCancellare = false;
											  if ( (posizioneCorrenteI != -1) &&  (posizioneCorrenteJ != -1)) {
												  posizioneCorrenteI=-1;	posizioneCorrenteJ=-1;
												  ricordaCancellare=true;																    					
											  }   
											  
								    		 	// Cells given from the start cannot be selected. A
								    		 	// no-entry sprite shows for one second and the
								    		 	// selection stays at -1.
								    		 	if (droids[i][j].isScopertoDallInizio())  {
									    		 	Sprite divietoSprite = accendiDivieto(i,j);
									    		 	posizioneCorrenteI=-1;	posizioneCorrenteJ=-1;
									    		 	
									    		 	if (ricordaCancellare) {
									    		 		mMainScene.detachChild(posizioneCorrenteSprite);    
										    			cancellaPosizioneCorrenteLineaOrizzontaleSprite();
										    			cancellaPosizioneCorrenteLineaVerticaleSprite();
									    		 	}					    	
									    		 	rimuoviDivieto(divietoSprite);
									    		 	
									    		} else {
													
													if (ricordaCancellare) {
														mMainScene.detachChild(posizioneCorrenteSprite);
														cancellaPosizioneCorrenteLineaOrizzontaleSprite();
														cancellaPosizioneCorrenteLineaVerticaleSprite();
													}					    	
													// A new selection draws the row and column
													// highlights first and then attaches the cursor
													// sprite, so the cursor is attached after them.
													posizioneCorrenteI=i;	posizioneCorrenteJ=j;
													visualizzaPosizioneCorrenteLineaOrizzontaleSprite(posizioneCorrenteI,posizioneCorrenteJ);
													visualizzaPosizioneCorrenteLineaVerticaleSprite(posizioneCorrenteI,posizioneCorrenteJ);													

													mMainScene.attachChild(posizioneCorrenteSprite);
													attivaCursore(ClassicGame.this.posizioneCorrenteI,ClassicGame.this.posizioneCorrenteJ,ClassicGame.this.posizioneCorrenteSprite,20f);

									    		}
								    	} 
								    }
								  }
								}
								
							});		//fine run on update
						}
					}
			}
			
			// True is returned for every action, so the touch is never passed on.
			return true;
		}



	/**
	 * Redraws the column and row through (i, j) and its 3x3 box. Example: i=4, j=7 redraws column
	 * 4, row 7 and the box with columns 3-5 and rows 6-8. Cells in more than one of these sets are
	 * redrawn more than once, and each call first detaches that cell's previous sprites.
	 */
	public void aggiornaTutteValoreCelleOttomizzato(int i,int j) {
		for (int u=0;u<droids.length;u++) {
			aggiornaValoreCella(u,j);	
		}
		for (int u=0;u<droids[0].length;u++) {
			aggiornaValoreCella(i,u);	
		}
		
		int iInizio = 0;
		int iFine = 0;
		int jInizio = 0;
		int jFine = 0;
		
		// Each index maps to its box band: 0-2, 3-5 or 6-8.
		if (i<=2) {
			iInizio = 0;
			iFine = 2;
		} else if (i>=3 && i<=5) {
			iInizio = 3;
			iFine = 5;
		} else if (i>=6) {
			iInizio = 6;
			iFine = 8;
		} 
		
		if (j<=2) {
			jInizio = 0;
			jFine = 2;
		} else if (j>=3 && j<=5) {
			jInizio = 3;
			jFine = 5;
		} else if (j>=6) {
			jInizio = 6;
			jFine = 8;
		} 
		
		for (int u=iInizio;u<=iFine;u++) {
			for (int v=jInizio;v<=jFine;v++) {
				aggiornaValoreCella(u,v);
			}
		}
	}
	
	/**
	 * Like the method above, but the third pass covers the 3x3 neighbourhood centred on the cell,
	 * not its Sudoku box.
	 */
	public void aggiornaCellaAppunti(int i,int j) {
		int iInizio = i-1;
		int iFine = i+1;
		int jInizio = j-1;
		int jFine = j+1;
		for (int u=0;u<droids.length;u++) {
			aggiornaValoreCella(u,j);	
		}
		for (int u=0;u<droids[0].length;u++) {
			aggiornaValoreCella(i,u);	
		}
		// Out-of-range neighbours are skipped. Example: i=0, j=8 visits only u 0-1 and v 7-8.
		for (int u=iInizio;u<=iFine;u++) {
			for (int v=jInizio;v<=jFine;v++) {
				if (u>=0 && u<droids.length
						&& v>=0 && v<droids[0].length)
				aggiornaValoreCella(u,v);
			}
		}
	}
	
	/**
	 * Full-board redraw, used when the check mode changes the colour of every digit.
	 */
	public void aggiornaTutteValoreCelle() {
		for (int i=0;i<droids.length;i++) {
			for (int j=0;j<droids[0].length;j++) {
				aggiornaValoreCella(i,j);	
			}
		}
	}
	
  
	/**
	 * Detaches the cell's old number sprite and all its note sprites, then draws exactly one kind
	 * of content. Given cells show getNumber; otherwise the pen value wins over the notes; with
	 * neither, only the background stays.
	 */
	public void aggiornaValoreCella(int posI, int posJ) {
		//svuoto i vecchi numeri
		
		if (this.droids[posI][posJ].getSpriteNumber()!=null) {
			mMainScene.detachChild(this.droids[posI][posJ].getSpriteNumber());
			this.droids[posI][posJ].setSpriteNumber(null);
		} 

		
		if (this.droids[posI][posJ].getListaSpriteValoriRagionamentiUtente()!=null){
			Iterator<Sprite> itSprite =this.droids[posI][posJ].getListaSpriteValoriRagionamentiUtente().iterator();
			
			while (itSprite.hasNext()) {
				Sprite sprite =itSprite.next();
				mMainScene.detachChild(sprite);
			}
			this.droids[posI][posJ].setListaSpriteValoriRagionamentiUtente(null);
		}
		

		
	    // Given cells are drawn from getNumber even if a user value or notes are set on them.
	    if (this.droids[posI][posJ].isScopertoDallInizio()) {
			this.droids[posI][posJ].setSpriteNumber(getSpriteNumberVisualizzatoSinInizio(posI,posJ));
			mMainScene.attachChild(this.droids[posI][posJ].getSpriteNumber());
	    } else if (this.droids[posI][posJ].getValoreInseritoUtente()!=null){
	    	Sprite targetNumber = getSpriteValoreInseritoUtente(posI,posJ);
	    	this.droids[posI][posJ].setSpriteNumber(targetNumber);
	    	mMainScene.attachChild(this.droids[posI][posJ].getSpriteNumber());
	    } else if (this.droids[posI][posJ].getListaValoriRagionamentiUtente()!=null) {
	    	
	    	Iterator<Integer> itInteger =this.droids[posI][posJ].getListaValoriRagionamentiUtente().iterator();
	    	
	    	// The sprite list is emptied and set to null above, so it is created fresh here and
	    	// filled in list order.
	    	if (this.droids[posI][posJ].getListaSpriteValoriRagionamentiUtente()==null) {
	    		this.droids[posI][posJ].setListaSpriteValoriRagionamentiUtente(new ArrayList<Sprite>());
	    	}
	    	int count =0;
	    	while (itInteger.hasNext()) {
	    		 Integer numero =itInteger.next();
	    		 // count is the slot for the next small digit, 0 for the first note and 8 for the
	    		 // ninth.
	    		 Sprite targetNumber = getSpriteListaValoriRagionamentiUtente(numero,posI,posJ,count);
	    		 droids[posI][posJ].getListaSpriteValoriRagionamentiUtente().add(targetNumber);
	    		 mMainScene.attachChild(targetNumber);
	    		 count ++;
	    	}
	    	
	    
	    }
	}
	
	/**
	 * Red digits are used only when the cell is invalid and check mode is on. The digit itself
	 * indexes the texture array, so entries 1 to 9 are read.
	 */
	public  Sprite getSpriteValoreInseritoUtente(int posI,int posJ) {
    	TextureRegion trNumber = null;
		if (!droids[posI][posJ].isValido() && modalitaVerifica ) {
    		trNumber = numeriRossiTextureRegion[droids[posI][posJ].getValoreInseritoUtente().intValue()].deepCopy();
    	}else {
    		trNumber = numeriTextureRegion[droids[posI][posJ].getValoreInseritoUtente().intValue()].deepCopy();
    	}
    	Sprite targetNumber = new Sprite(getOrigineSpriteX(posI),getOrigineSpriteY(posJ), sizeTarget, sizeTarget,trNumber);
    	return targetNumber;
	}

    /**
     * Same colour rule as the user value, but the digit comes from the cell's given number.
     */
    public  Sprite getSpriteNumberVisualizzatoSinInizio(int posI,int posJ) {
    	TextureRegion trNumber = null;
    	if (!droids[posI][posJ].isValido() && modalitaVerifica) {
    		trNumber = numeriRossiTextureRegion[droids[posI][posJ].getNumber()].deepCopy();
    	}else{
    		trNumber = numeriTextureRegion[droids[posI][posJ].getNumber()].deepCopy();
    	}
    	Sprite targetNumber = new Sprite(getOrigineSpriteX(posI),getOrigineSpriteY(posJ), sizeTarget, sizeTarget,trNumber);
    	return targetNumber;
    }

    /**
     * Places a note as a third-size digit in a 3x3 grid inside the cell, filling left to right and
     * then down. Example: sizeTarget 51 gives size 17, and pos 5 lands at x+34, y+17. A pos
     * outside 0-8 matches no branch and stays at the top-left slot.
     */
    public  Sprite getSpriteListaValoriRagionamentiUtente(Integer numero,int posI,int posJ,int pos) {
    	int sizeTargetNumerino = sizeTarget/3;
    	
    	int spostamentoI=0;
		int spostamentoJ=0;
    	
    	if (pos == 0) {
    		spostamentoI=sizeTargetNumerino*0;
    		spostamentoJ=0;
    	} else if (pos == 1) {
    		spostamentoI=sizeTargetNumerino*1;
    		spostamentoJ=0;
    	} else if (pos == 2) {
    		spostamentoI=sizeTargetNumerino*2;
    		spostamentoJ=0;
    	} else if (pos == 3) {
    		spostamentoI=sizeTargetNumerino*0;
    		spostamentoJ=sizeTargetNumerino*1;
    	} else if (pos == 4) {
    		spostamentoI=sizeTargetNumerino*1;
    		spostamentoJ=sizeTargetNumerino*1;
    	} else if (pos == 5) {
    		spostamentoI=sizeTargetNumerino*2;
    		spostamentoJ=sizeTargetNumerino*1;
    	} else if (pos == 6) {
    		spostamentoI=sizeTargetNumerino*0;
    		spostamentoJ=sizeTargetNumerino*2;
    	} else if (pos == 7) {
    		spostamentoI=sizeTargetNumerino*1;
    		spostamentoJ=sizeTargetNumerino*2;
    	} else if (pos == 8) {
    		spostamentoI=sizeTargetNumerino*2;
    		spostamentoJ=sizeTargetNumerino*2;
    	}
    	

    	TextureRegion trNumber = numeriPiccoliTextureRegion[numero.intValue()].deepCopy();
    	Sprite targetNumber = new Sprite(getOrigineSpriteX(posI)+spostamentoI,getOrigineSpriteY(posJ)+spostamentoJ, sizeTargetNumerino, sizeTargetNumerino,trNumber);
    	return targetNumber;
	}

    
	/**
	 * Called by the highlight methods so that a cell's digits are attached again after its
	 * highlight tile.
	 */
	public void aggiornaValoreCellaConStessoValore(int posI, int posJ) {

		aggiornaValoreCella(posI, posJ);
	}

	
	/**
	 * Acts only if a pen value exists; it clears the value and detaches the number sprite. Notes
	 * are left as they are.
	 */
	public void cancellaValoreCella(int posI, int posJ) {


		if (droids[posI][posJ].getValoreInseritoUtente()!=null) {
			droids[posI][posJ].setValoreInseritoUtente(null);
	    	mMainScene.detachChild(droids[posI][posJ].getSpriteNumber());
		}

	}
	
	/**
	 * Detaches the row highlight tiles but keeps the list; the next visualizza call replaces it.
	 */
	private void cancellaPosizioneCorrenteLineaOrizzontaleSprite() {
		if (posizioneCorrenteLineaOrizzontaleSprite!=null) {
			Iterator<Sprite> it = posizioneCorrenteLineaOrizzontaleSprite.iterator();
		    while (it.hasNext()) {
		    	Sprite sprite = it.next();
		    	mMainScene.detachChild(sprite);
		    }		
		}
	}
	
	private void cancellaPosizioneCorrenteLineaVerticaleSprite() {
		if (posizioneCorrenteLineaVertivaleSprite!=null) {
			Iterator<Sprite> it = posizioneCorrenteLineaVertivaleSprite.iterator();
		    while (it.hasNext()) {
		    	Sprite sprite = it.next();
		    	mMainScene.detachChild(sprite);
		    }		
		}
	}
	
	/**
	 * Covers every other cell in row j, with i fixed as the selected column, with highlight
	 * texture 4. The selected cell itself is skipped, since the cursor sprite marks it.
	 */
	private void visualizzaPosizioneCorrenteLineaOrizzontaleSprite(int i, int j) {

		posizioneCorrenteLineaOrizzontaleSprite = new ArrayList<Sprite>();
    	
	    for (int u=0;u<9;u++) {		    	
	    	if (u != i) {
	    		int col = 4;
				TextureRegion tr = droidTextureRegion[col].deepCopy();
			    Sprite sprite = new Sprite(getOrigineSpriteX(u),getOrigineSpriteY(j), sizeTarget, sizeTarget,tr);
			    mMainScene.attachChild(sprite);
			    posizioneCorrenteLineaOrizzontaleSprite.add(sprite);
			    // Redrawing right after the tile is attached puts the cell's digits after the tile
			    // in the scene, so they are not hidden.
			    aggiornaValoreCellaConStessoValore(u,j);
	    	}
		}
	}
	
	/**
	 * Column counterpart of the row highlight: covers every cell in column i except row j and
	 * redraws its digits.
	 */
	private void visualizzaPosizioneCorrenteLineaVerticaleSprite(int i, int j) {

		posizioneCorrenteLineaVertivaleSprite = new ArrayList<Sprite>();
    	for (int u=0;u<9;u++) {
    		if (u != j) {
    			int col = 4;
    			TextureRegion tr = droidTextureRegion[col].deepCopy();
			    Sprite sprite =new Sprite(getOrigineSpriteX(i),getOrigineSpriteY(u), sizeTarget, sizeTarget,tr);
			    mMainScene.attachChild(sprite);
			    posizioneCorrenteLineaVertivaleSprite.add(sprite);
			    aggiornaValoreCellaConStessoValore(i,u);
    		}
		}
	}
	
	/**
	 * Creates a cell's background, using texture 2 for given cells and 1 for open ones, and a
	 * number sprite from getNumber. The number is attached only for given cells. The closing
	 * aggiornaValoreCella detaches and replaces the number sprite stored here, so what stays on
	 * screen comes from that call.
	 */
	public void addDroidIniziali(final int posizioneI, final int posizioneJ) {

		final int numero = droids[posizioneI][posizioneJ].getNumber();
    	int col=1;
    	if (droids[posizioneI][posizioneJ].isScopertoDallInizio())
    		col=2;
    	
    	
		
		TextureRegion tr = droidTextureRegion[col].deepCopy();
        Sprite targetColBg = new Sprite(getOrigineSpriteX(posizioneI),getOrigineSpriteY(posizioneJ), sizeTarget, sizeTarget,tr);
        
		TextureRegion trNumber = numeriTextureRegion[numero].deepCopy();
        Sprite targetNumber = new Sprite(getOrigineSpriteX(posizioneI),getOrigineSpriteY(posizioneJ), sizeTarget, sizeTarget,trNumber);

        droids[posizioneI][posizioneJ].setSpriteColBg(targetColBg);
        droids[posizioneI][posizioneJ].setSpriteNumber(targetNumber);

        	
		mMainScene.attachChild(targetColBg);
		if (droids[posizioneI][posizioneJ].isScopertoDallInizio() )
			mMainScene.attachChild(targetNumber);

		
		aggiornaValoreCella(posizioneI,posizioneJ);
	}
	
	/**
	 * Loads the puzzle for MainActivity.livelloCorrente, restores its saved time and rebuilds the
	 * scene. The status is set to preparation so that inizializzaDroid, run inside the queued
	 * rebuild, starts the timer.
	 */
	@Override
	public void nextLevel()
	{
		SudokuDatabase mDatabase = new SudokuDatabase(this.getApplicationContext());
		ClassicGame.sudoku = mDatabase.getSudoku(MainActivity.livelloCorrente);
		ClassicGame.sudoku.setState(SudokuGame.GAME_STATE_PLAYING);
		
		ClassicGame.mTimeManager.setTime(sudoku.getTimeMemorized());

		droids=sudoku.getCells();
		// The track cycles by level. Example: level 7 with 3 music file names uses track 1.
		backgroundMusicCurrent=backgroundMusic[MainActivity.livelloCorrente%backgroundMusicNameFile.length];
		
		gameStatus=Costants.STATUS_IN_PREPARAZIONE;
		startNextLevel=true;
		
		// The rebuild runs on the update thread. It first detaches every child, then adds the
		// background, the frame, the board base, the timer texts, the cells and the buttons in
		// that order, so later items are attached on top.
		runOnUpdateThread(new Runnable() { 
			  public void run() {								
				mMainScene.detachChildren();									 		
				//aggiunge il background
				SpriteBackground bg = new SpriteBackground(new Sprite(0,0,cameraWidth,cameraHeight, mBgTexture[0]));
				mMainScene.setBackground(bg);	
				creaSfondo();
                TextureRegion tr = mTextureBaseBlocco[0].deepCopy(); 
                Sprite targetColBg;
				// The base block starts one gap up and left of the board origin and is 9 cells
				// plus 4 gaps square.
				targetColBg = new Sprite(origineX-sizeInterlinea, origineY-sizeInterlinea, ((sizeTarget*9) +( sizeInterlinea*4) ), ((sizeTarget*9) +( sizeInterlinea*4) ),tr);

				mMainScene.attachChild(targetColBg);
				aggiornaTestiTimeHandler();
				inizializzaDroid();	
				aggiungiBottoniNumeriBassi();
			  }
		});
		
        // These text updates run at once on the calling thread, before the queued rebuild.
        valueTimeChangeableText.setText(mGameTimeFormatter.format(mTimeManager.getTime()));
        valueLevelChangeableText.setText(sudoku.getmName());
	}
	
	/**
	 * Shows an alert about missing connectivity; its OK listener does nothing, and the dialog
	 * closes when the button is pressed.
	 */
	public void manageNoConnection() {
		new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Problems with the connection")
			.setMessage("Enable Internet or Wifi")
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
	}

	/**
	 * Returns false when the connectivity service throws or reports no active network; otherwise
	 * returns whether that network is connected.
	 */
	public boolean isOnline()  {

	    ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = null;
	    try {
	        ni = cm.getActiveNetworkInfo();
	    } catch (Exception e) {
	     e.printStackTrace();
	     System.out.println();
	    }
	    if(ni == null)
	        return false;
	    else
	        return ni.isConnected();

	}
	
	
	

    /**
     * Places the no-entry tile over the tapped cell and returns it, so rimuoviDivieto can remove
     * that same sprite later.
     */
    private Sprite accendiDivieto(int posizioneI,int posizioneJ) {
    	TextureRegion tr = mTextureDivieto.deepCopy();	    		 		
	    Sprite divieto = new Sprite(getOrigineSpriteX(posizioneI),getOrigineSpriteY(posizioneJ), sizeTarget, sizeTarget,tr);
	    mMainScene.attachChild(divieto);
		return divieto;		
    }
    
    //popUpMessageSelectBefore
    private Sprite accendiPopUpMessageSelectBefore() {
    	
    	TextureRegion tr = mTexturePopUpMessageSelectBefore.deepCopy();	
    	
    	
	    // Centres the pop-up at its texture's native size. Example: camera 480x800 and texture
	    // 300x100 put it at (90, 350).
	    Sprite spri = new Sprite((cameraWidth-tr.getWidth())/2,(cameraHeight- tr.getHeight())/2, tr.getWidth(), tr.getHeight() ,tr);
	    
	    mMainScene.attachChild(spri);
		return spri;		
    }

	
    /**
     * Registers a one-second engine timer that removes the given pop-up sprite through
     * removeSprite.
     */
    private void rimuoviPopUpMessageSelectBefore(final Sprite popUpSprite) {
    	final Engine engine = getEngine();
        //rimuove lo sprite dopo un secondo
		TimerHandler spriteTimerHandler2 = new TimerHandler(1f, new ITimerCallback() 
    	{
    		@Override
    		public void onTimePassed(final TimerHandler pTimerHandler2) 
    		{
    			if (popUpSprite!=null)
    				removeSprite(mMainScene,popUpSprite);
    		}
    	});						    	
    	engine.registerUpdateHandler(spriteTimerHandler2);
		
		
	}
	
	
	/**
	 * The TimerHandler removes the no-entry sprite after one second of engine time.
	 */
	private void rimuoviDivieto(final Sprite divietoSprite) {
    	// Same one-second removal as the pop-up helper, but for the no-entry tile placed by
    	// accendiDivieto.
    	final Engine engine = getEngine();
        //rimuove lo sprite dopo un secondo
		TimerHandler spriteTimerHandler2 = new TimerHandler(1f, new ITimerCallback() 
    	{
    		@Override
    		public void onTimePassed(final TimerHandler pTimerHandler2) 
    		{
    			if (divietoSprite!=null)
    				removeSprite(mMainScene,divietoSprite);
    		}
    	});						    	
    	engine.registerUpdateHandler(spriteTimerHandler2);
		
		
	}
	
	
	
}
