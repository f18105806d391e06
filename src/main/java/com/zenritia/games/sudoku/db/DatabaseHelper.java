/*
 * Creates and upgrades the SQLite database "opensudoku" with one sudoku table, and gives static
 * helpers around it. onCreate builds the table, calls Schemi.popolaDatabase, then adds the
 * folder_id index. onUpgrade keeps the data and only makes sure the index exists. serialize and
 * deserialize turn a 9x9 Droid grid into a string of '#'-separated four-digit cell codes and back.
 * The list and count helpers read through a SudokuDatabase.
 */
package com.zenritia.games.sudoku.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenritia.games.sudoku.activity.MainActivity;
import com.zenritia.games.sudoku.common.Droid;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	// versione del database. Se eliminiamo o aggiungiamo una colonna dobbiamo
	// cambiare la versione in modo che il database possa eseguire l' update
	public static final int DATABASE_VERSION = 8;

	private static final String TAG = "DatabaseHelper";

	private Context mContext;

	DatabaseHelper(Context context) {
		super(context, "opensudoku", null, DATABASE_VERSION);
		mContext = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// insertSudoku names no columns and relies on this column order, so adding, removing or
		// moving a column has to be matched there.
		db.execSQL("CREATE TABLE "
				+ "sudoku "
				+ "("
				+ "_id INTEGER PRIMARY KEY,"
				+ "folder_id INTEGER,"
				+ "created INTEGER,"
				+ "state INTEGER,"
				+ "time INTEGER,"
				+ "last_played INTEGER,"
				+ "data Text,"
				+ "puzzle_note Text,"
				+ "numero_stelle INTEGER,"
				+ "puzzle_name Text"
		+ ");");
		Schemi.popolaDatabase(db);
		// Runs after the table exists; the statement uses if not exists, so onUpgrade can run it
		// too.
		createIndexes(db);
	}
	
	
	
	/**
	 * The _id is given explicitly, so a sudokuID already in the table breaks the primary key and
	 * execSQL throws. Example: ids 5 and 2 give VALUES (5, 2, 0, 1, 0, null, ?, null, 0, ?). That
	 * is created 0, state 1 (not started), time 0, no last_played or note, 0 stars, with data and
	 * name bound as arguments.
	 */
	public static void insertSudoku(SQLiteDatabase db, long folderID, long sudokuID, String sudokuName, String data)
	{
		String sql="INSERT INTO sudoku VALUES (" + sudokuID
				+ ", "
				+ folderID
				+ ", 0, 1, 0, null, ?, "
				+ "null"
				+ ", 0, ?);";
		db.execSQL(sql, new Object[] { data, sudokuName });
	}
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ".");

		// existing rows are kept; only the folder_id index is created here, if it is missing
		createIndexes(db);
	}
	
	private void createIndexes(SQLiteDatabase db) {
		// onUpgrade runs on databases whose index onCreate already made
		db.execSQL("create index if not exists sudoku_idx1 on sudoku (folder_id);");
	}
	
	
	
	
	/**
	 * Fills the grid row by row, one '#'-separated token per cell, and ignores tokens after the
	 * 81st; fewer tokens, or a token under four characters, throws. Example: "7041" gives number
	 * 7, scopertoDallInizio false, user value 4, valido true.
	 */
	public static Droid[][] deserialize(String str)
	{
		Droid[][] res = new Droid[9][9];
		String []elenco=str.split("#");
		char primo, secondo, terzo, quarto;
		int cont = 0;
		for (int i=0; i < res.length; i++)
		{
			for(int j =0; j < res[0].length; j++)
			{
				String coppia = elenco[cont];
				primo = coppia.charAt(0);
				secondo = coppia.charAt(1);
				terzo = coppia.charAt(2);
				quarto = coppia.charAt(3);
				
				boolean scopertoDallInizio = new Character(secondo).toString().equalsIgnoreCase("1");
				Integer valoreInseritoUtente = null;
				// '0' marks no user value, which matches serialize writing 0 for a null value.
				if (!new Character(terzo).toString().equalsIgnoreCase("0"))
				{
					valoreInseritoUtente = new Integer(""+terzo);
					
				}
				boolean valido = new Character(quarto).toString().equalsIgnoreCase("1");
				
				res[i][j] = new Droid(i, j, scopertoDallInizio, new Integer(primo + ""), valoreInseritoUtente, valido);
				
				cont++;
			}
		}
		return res;
	}
	
	// ogni cella diventa quattro cifre (numero, scoperto dall'inizio, valore utente, valido), separate da '#'
	public static String serialize(Droid[][] cells)
	{
		String res = "";
		for (int i=0; i < cells.length; i++)
		{
			for(int j =0; j < cells[0].length; j++)
			{
				int primo = cells[i][j].getNumber();
				int secondo = 0;
				if (cells[i][j].isScopertoDallInizio()) secondo = 1;
				int terzo = 0;
				if (cells[i][j].getValoreInseritoUtente()!=null) terzo = cells[i][j].getValoreInseritoUtente();
				int quarto = 0;
				if (cells[i][j].isValido()) quarto = 1;
				// Each field is written as its decimal value, so deserialize reads it back only
				// while every field is a single digit from 0 to 9.
				res+=primo+""+secondo+""+terzo+""+quarto+"#";
			}
		}
		
		// Drops the trailing '#'. An empty grid leaves res empty, and substring(0, -1) then
		// throws.
		return res.substring(0, res.length() - 1);
	}
	
	
	
	 /**
	  * Builds one map per row of getSudokuList for MainActivity.categoriaCorrente, keyed by column
	  * name. An exception while reading is printed and the rows gathered so far are returned; the
	  * cursor is closed either way.
	  */
	 public static ArrayList<HashMap<String, String>> getListaLivelliListaHashMap(SudokuDatabase mDatabase) {
			ArrayList<HashMap<String, String>> lista = new ArrayList<HashMap<String, String>>();
			Cursor mCursor = mDatabase.getSudokuList(MainActivity.categoriaCorrente, null);
			try {
				if (mCursor.moveToFirst()) {
					do {
						String id_livello = (mCursor.getString(mCursor
								.getColumnIndex("_id")));

						
						HashMap<String, String> mappa = new HashMap<String, String>();
						mappa.put("_id", id_livello);
						mappa.put("state", (mCursor.getString(mCursor
								.getColumnIndex("state"))));
						mappa.put("last_played", (mCursor.getString(mCursor
								.getColumnIndex("last_played"))));
						mappa.put("time", (mCursor.getString(mCursor
								.getColumnIndex("time"))));
						mappa.put("numero_stelle", (mCursor.getString(mCursor
								.getColumnIndex("numero_stelle"))));
						mappa.put("puzzle_name", (mCursor.getString(mCursor
								.getColumnIndex("puzzle_name"))));
						
						
						
						
						lista.add(mappa);
					} while (mCursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println();
			} finally {
				mCursor.close();
			}
			return lista;
		}
	 
	 /**
	  * This helper and the next two only forward to the SudokuDatabase method of the same name.
	  */
	 public static int getSudokuNumeroLivelliPerCategoria(SudokuDatabase mDatabase, int categoria) {
			return mDatabase.getSudokuNumeroLivelliPerCategoria(categoria);
		}
	 
	 public static int getSudokuNumeroStelleConquistatiPerCategoria(SudokuDatabase mDatabase, int categoria) {
			return mDatabase.getSudokuNumeroStelleConquistatiPerCategoria(categoria);
		}
	 
	 public static int getSudokuNumeroLivelliConquistatiPerCategoria(SudokuDatabase mDatabase, int categoria) {
			return mDatabase.getSudokuNumeroLivelliConquistatiPerCategoria(categoria);
		}
	
}
