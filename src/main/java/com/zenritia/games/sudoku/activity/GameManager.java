package com.zenritia.games.sudoku.activity;

import android.util.Log;

public class GameManager {

	public GameManager() {
		
		
	}
	
	/**
	 * controlla fine partita
	 */
	public static boolean isCompleted()
	{
		// True only if every cell not revealed from the start holds a user value and is marked
		// valid. Given cells are never checked. The validity flags are the ones left by the last
		// validaCella call, which checks the whole board.
		boolean completatocorrettamente=true;
		for(int ii=0; ii<BaseGame.droids.length ; ii++)
		{
			for(int jj=0; jj<BaseGame.droids[0].length ; jj++)
			{
				if(BaseGame.droids[ii][jj].isScopertoDallInizio()==false
					&& BaseGame.droids[ii][jj].isValido()==false)
				{
					completatocorrettamente=false;
				}
				if(BaseGame.droids[ii][jj].isScopertoDallInizio()==false
					&& BaseGame.droids[ii][jj].getValoreInseritoUtente()==null)
				{
					completatocorrettamente=false;
				}
			}//end for jj
		}//end for ii
		
		
		return completatocorrettamente;
	}
	
	
	/**
	 * per la validità di una cella si intendono ammissibili:
	 * - i 9 numeri dal settore di appartenenza
	 * - i 9 numeri dalla colonna di appartenenza
	 * - i 9 numeri dalla riga di appartenenza
	 */
	public static void validaCella(int ii, int jj)
	{
		// Every flag is reset first because the three checks below only ever mark cells invalid.
		// Every cell is then checked again, so a clash elsewhere on the board stays marked after
		// cell ii,jj changes.
		markAllCellsAsValid();
		for(int u=0; u<BaseGame.droids.length; u++)
		{
			for(int v=0; v<BaseGame.droids[0].length; v++)
			{
				validaColonna(u,v);
				validaRiga(u,v);
				validaSettore(u,v);
			}
		}
	}		
	public static void markAllCellsAsValid()
	{
		for(int ii=0; ii<BaseGame.droids.length ; ii++)
		{
			for(int jj=0; jj<BaseGame.droids[0].length ; jj++)
			{
				BaseGame.droids[ii][jj].setValido(true);
			}
		}		
	}
	public static boolean validaColonna(int ii, int jj)
	{
		// Scans the cells that share first index ii. Empty cells that were not given compare as
		// -1. Every cell that matches the entered value is marked invalid, and then ii,jj itself
		// is. Nothing is set valid here.
		boolean isValidValoreInserito=true;
		for(int u=0; u<BaseGame.droids[0].length; u++)
		{
			if(u==jj)continue;
			int valoreDaConfrontare=-1;
			if(BaseGame.droids[ii][u].isScopertoDallInizio()){
				valoreDaConfrontare=BaseGame.droids[ii][u].getNumber();
			}else if(BaseGame.droids[ii][u].getValoreInseritoUtente()!=null){
				valoreDaConfrontare=BaseGame.droids[ii][u].getValoreInseritoUtente();
			}
			if(BaseGame.droids[ii][jj].getValoreInseritoUtente()!=null
						&& BaseGame.droids[ii][jj].getValoreInseritoUtente()
								==valoreDaConfrontare )
			{
				BaseGame.droids[ii][u].setValido(false);
				isValidValoreInserito=false;
			}
		}//end for u
		if(!isValidValoreInserito){
			BaseGame.droids[ii][jj].setValido(isValidValoreInserito);
		}
		
		for(int u=0; u<BaseGame.droids[0].length; u++)
		{
			Log.d("val","i:"+ii+"   u:"+u+"   valore:"+BaseGame.droids[ii][u].getNumber());
			Log.d("val","               valido:"+ BaseGame.droids[ii][u].isValido() );
		}
		
		return false;
		
	}
	public static boolean validaRiga(int ii, int jj)
	{
		boolean isValidValoreInserito=true;
		// Same check over the cells that share second index jj.
		for(int u=0; u<BaseGame.droids.length; u++)
		{
			if(u==ii)continue;
			int valoreDaConfrontare=-1;
			if(BaseGame.droids[u][jj].isScopertoDallInizio()){
				valoreDaConfrontare=BaseGame.droids[u][jj].getNumber();
			}else if(BaseGame.droids[u][jj].getValoreInseritoUtente()!=null){
				valoreDaConfrontare=BaseGame.droids[u][jj].getValoreInseritoUtente();
			}
			if(BaseGame.droids[ii][jj].getValoreInseritoUtente()!=null
					&& BaseGame.droids[ii][jj].getValoreInseritoUtente()
							==valoreDaConfrontare )
			{
				BaseGame.droids[u][jj].setValido(false);
				isValidValoreInserito=false;
			}
		}//end for u
		if(!isValidValoreInserito){
			BaseGame.droids[ii][jj].setValido(isValidValoreInserito);
		}
		for(int u=0; u<BaseGame.droids.length; u++)
		{
			Log.d("val","u:"+u+"   j:"+jj+"   valore:"+BaseGame.droids[u][jj].getNumber());
			Log.d("val","               valido:"+ BaseGame.droids[u][jj].isValido() );
		}
		return false;
		
	}
	public static boolean validaSettore(int ii, int jj)
	{
		boolean isValidValoreInserito=true;
		int iInizio=0;
		int iFine=0;
		int jInizio=0;
		int jFine=0; 
		// Block bounds come from the cell's indices on a 9x9 grid. For example, ii=4, jj=7 gives
		// rows 3..5 and columns 6..8.
		if(ii<=2){
			iInizio=0;
			iFine=2;
		}else if(ii>=3 && ii<=5){
			iInizio=3;
			iFine=5;
		}else if(ii>=6){
			iInizio=6;
			iFine=8;
		}
		if(jj<=2){
			jInizio=0;
			jFine=2;
		}else if(jj>=3 && jj<=5){
			jInizio=3;
			jFine=5;
		}else if(jj>=6){
			jInizio=6;
			jFine=8;
		}
		for (int u=iInizio;u<=iFine; u++)
		{
			int v;
			for(v=jInizio;v<=jFine;v++)
			{
				if(u==ii && v==jj) continue;
				int valoreDaConfrontare=-1;
				if(BaseGame.droids[u][v].isScopertoDallInizio()){
					valoreDaConfrontare=BaseGame.droids[u][v].getNumber();
				}else if(BaseGame.droids[u][v].getValoreInseritoUtente()!=null){
					valoreDaConfrontare=BaseGame.droids[u][v].getValoreInseritoUtente();
				}
				if(BaseGame.droids[ii][jj].getValoreInseritoUtente()!=null
						&& BaseGame.droids[ii][jj].getValoreInseritoUtente()
								==valoreDaConfrontare )
				{
					BaseGame.droids[u][v].setValido(false);
					isValidValoreInserito=false;
				}
			}//end for v
		}//end for u
		if(!isValidValoreInserito){
			BaseGame.droids[ii][jj].setValido(isValidValoreInserito);
		}
		// Logs the 3x3 neighbourhood centred on the cell, clipped to the grid. This is not the
		// block checked above.
		for (int u=ii-1;u<=ii+1; u++)
		{
			for(int v=jj-1;v<=jj+1;v++)
			{
			if(u>=0 && u<BaseGame.droids.length && v>=0 && v<BaseGame.droids[0].length)
			{
				Log.d("val","u:"+u+"   v:"+v+"   valore:"+BaseGame.droids[u][v].getNumber());
				Log.d("val","               valido:"+ BaseGame.droids[u][v].isValido() );
			}
			}//end for v
		}//end for u
		
		return false;
		
	}
	
	
}
