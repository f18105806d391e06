/*
 * Column-name constants matching the sudoku table built by DatabaseHelper.onCreate, with _id from
 * BaseColumns. Each string must stay equal to its column name, since cursors look columns up by
 * name.
 */
package com.zenritia.games.sudoku.db;

import android.provider.BaseColumns;

public abstract class SudokuColumns implements BaseColumns {

    public static final String FOLDER_ID = "folder_id";

    public static final String CREATED = "created";

    public static final String STATE = "state";

    public static final String TIME = "time";

    public static final String LAST_PLAYED = "last_played";

    public static final String DATA = "data";

    public static final String PUZZLE_NOTE = "puzzle_note";
    
    public static final String PUZZLE_NAME = "puzzle_name";
    
    public static final String NUMERO_STELLE  = "numero_stelle"; 
    
}
