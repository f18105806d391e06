/*
 * Column-name constants created and name, added to the _id and _count inherited from BaseColumns.
 */
package com.zenritia.games.sudoku.db;

import android.provider.BaseColumns;

public abstract class FolderColumns implements BaseColumns {

    public static final String CREATED = "created";

    public static final String NAME = "name";
}
