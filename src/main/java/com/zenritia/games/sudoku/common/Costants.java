package com.zenritia.games.sudoku.common;

/**
 * The non-final statics can be reassigned at runtime by any code; only the final ones are fixed.
 */
public class Costants {


	//numero livelli del puzzle
	public static final int NUMERO_LIVELLI_PUZZLE=25; 
	 
	//le righe per pagina della classifica
	public static final int NUMERO_RIGHE_PER_PAGINA =100;
	
	/**
	 * Game categories run 1 to 3.
	 */
	public static final int CATEGORIA_GIOCO_EASY=1;
	public static final int CATEGORIA_GIOCO_MEDIUM=2;
	public static final int CATEGORIA_GIOCO_HARD=3;

	//per il market
	public static String 	URL_TO_MARKET = "market://details?id=com.zenritia.games.sudoku.activity";
	/**
	 * Web address for posting, while URL_TO_MARKET uses the market scheme that only the store app
	 * on the device opens.
	 */
	public static String URL_TO_MARKET_TO_POST = "https://play.google.com/store/apps/details?id=com.zenritia.games.sudoku.activity";
	//per l'immagine da postare
	public static String URL_IMAGE_TO_POST = "http://service-host.example/sudokumaniaservice/topostsudoku.png";


	//colori x il settings.
	public static int BLU =0;
	public static int VERDE =1;
	public static int GIALLO =2;  
	//contatore per le celle
	public static int contatore=1;

	//-------------------------------------------
	//le constanti per lo status del gioco
	public static int STATUS_IN_LOADING=98;
	public static int STATUS_IN_PREPARAZIONE=100;
	public static int STATUS_IN_GIOCO=101;
	public static int STATUS_IN_WIN=102;
	public static int STATUS_IN_ASK_TO_NEXT_LEVEL=104;
	public static int STATUS_IN_NO_STATUS=130;

	//-------------------------------------------
	//le constanti per gli url del servizio
	public static String BASE_URL_INSERT="http://service-host.example/sudokumaniaservice/3_0/ins_record.php?";
	/**
	 * Base URLs end with "?", so query parameters are appended directly with no separator.
	 */
	public static String BASE_URL_RECORD_READ="http://service-host.example/sudokumaniaservice/3_0/get_records.php?";
	public static String BASE_URL_SCHEMA="http://service-host.example/sudokumaniaservice/3_0/SchemiPuzzle.java";
 
}
