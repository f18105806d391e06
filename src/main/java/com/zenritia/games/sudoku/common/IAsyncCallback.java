package com.zenritia.games.sudoku.common;

/**
 * Splits a task into the slow part and the step that follows it.
 */
public interface IAsyncCallback {
	/**
	 * Called when workToDo is done.
	 */
	public void onComplete();
	/**
	 * The work that may take some time to run.
	 */
	public void workToDo();
}
