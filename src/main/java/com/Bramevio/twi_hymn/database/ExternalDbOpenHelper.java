/*
 * Opens the prepackaged hymn database through SQLiteAssetHelper; the forced upgrade replaces older
 * on-device copies with the asset copy.
 */
package com.Bramevio.twi_hymn.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class ExternalDbOpenHelper extends SQLiteAssetHelper{



    public ExternalDbOpenHelper(Context context) {
        super(context,  Database_Constants.DbName, null, Database_Constants.DATABASE_VERSION);
        setForcedUpgrade(Database_Constants.DATABASE_VERSION);
    }
}
