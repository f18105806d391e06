/*
 * Holds shared user-facing strings for the loading and back-to-cancel prompts and a credits label.
 */
package com.zenritia.games.sudoku.activity;

public class Message {

	public static final String LOADING_PLEASE_WAIT = "Please wait, loading...!";
	
	 public static String INDIETRO_MESSAGE = "Back to cancel!";
	 
	 public static final String CREDITS = "Credits";
	 
}
