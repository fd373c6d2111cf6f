/*
 * Reads hymns, English versions and scripture readings from the asset database, and updates the
 * favorite flag of Twi hymns. Every constructor first opens a writable database through the base
 * constructor. The constructors that take an id run one lookup, store the results in fields read
 * back through the getters, and close the database. The list and favorite methods query the
 * database while it is still open. All three list methods append to one shared MyLists, and
 * removeFavorites also closes the database.
 */
package com.Bramevio.twi_hymn.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Bramevio.twi_hymn.adapters_and_getters.HymnGetters;

import java.util.ArrayList;

/**
 * class ReadHymnDatabase
 * package com.Bramevio.twi_hymn.database
 */

public class ReadHymnDatabase {

    ExternalDbOpenHelper helper;
    SQLiteDatabase db;
    Cursor cursor1,cursor2,cursor3;
    /**
     * Every list method adds to this list, so calling getHymnList and then getFavoriteHymnList on
     * one instance returns both results in a single list.
     */
    ArrayList<HymnGetters> MyLists = new ArrayList<HymnGetters>();

    /**
     * These stay null until the constructor or method that fills them runs; HymnTitle, for
     * instance, is set only by the table-name constructor.
     */
    String HymnTitle, HymnContent, englishHymn, scriptTitle, scriptContent, HymnMidi, isAddedToFavoriteCheck;
    /**
     * Stays true unless the English query returns at least one row for the id.
     */
    boolean noEnglishHymn = true;

    public ReadHymnDatabase(Context c) {
        helper = new ExternalDbOpenHelper(c);
        db = helper.getWritableDatabase();
    }

    /**
     *ReadHymnDatabase() Constructor
     * @param context
     * @param Twi
     * @param English
     * @param id
     */
    public ReadHymnDatabase(Context context, String Twi, String English, int id) {
        // Twi and English are table names, and id is matched against _id.
        this(context);


        // The id is bound as a string selection argument, so 7 becomes "7" and is matched against
        // _id.
        cursor2 = db.query(Twi, null, Database_Constants.COL_ID + " = ?", new String[]{"" + id}, null, null, null);
        try {
            cursor3 = db.query(English, null, Database_Constants.COL_ID + " = ?", new String[]{"" + id}, null, null, null);

            cursor3.moveToFirst();
            // If several rows match, the last one's values win; the same holds for the other
            // lookup loops here.
            while (!cursor3.isAfterLast()) {
                englishHymn = cursor3.getString(cursor3.getColumnIndex(Database_Constants.COL_CONTENT));
                noEnglishHymn = false;
                cursor3.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        cursor2.moveToFirst();
        while (!cursor2.isAfterLast()) {
            // The title is the hymn number, a space, then the title, so number "5" and title "T"
            // give "5 T".
            HymnTitle = cursor2.getString(cursor2.getColumnIndex(Database_Constants.COL_HYMN_NUMBER)) + " " + cursor2.getString(cursor2.getColumnIndex(Database_Constants.COL_TITLE));
            HymnContent = cursor2.getString(cursor2.getColumnIndex(Database_Constants.COL_CONTENT));
            HymnMidi = cursor2.getString(cursor2.getColumnIndex(Database_Constants.COL_MIDI));
            cursor2.moveToNext();

        }
        cursor2.close();
        cursor3.close();
        // Once the database is closed here, the instance is good only for its getters.
        db.close();


    }

    /**
     * ReadHymnDatabase() constructor
     * @param context
     * @param id
     */
    public ReadHymnDatabase(Context context,int id) {
        this(context);
        String s = "";

        // s += id turns the int into its decimal string for the selection argument.
        Cursor c2 = db.query(Database_Constants.tableScripture,null,Database_Constants.COL_ID+"=?",new String[]{s += id},null,null,null,null);
        c2.moveToFirst();
        while (!c2.isAfterLast()) {
            scriptTitle = c2.getString(c2.getColumnIndex(Database_Constants.COL_TITLE));
            scriptContent = c2.getString(c2.getColumnIndex(Database_Constants.COL_CONTENT));
            c2.moveToNext();
        }
        c2.close();
        db.close();
    }

    /**
     * Reads the row's current fav value. If it already equals FAVORITE_TAG, nothing is written and
     * false is returned; otherwise fav is set to add and true is returned. The database stays
     * open.
     */
    public boolean addToFavorites(int id,String add)
    {
        boolean result;
            String s = "";

        Cursor c2 = db.query(Database_Constants.tableTwi,null,Database_Constants.COL_ID+"=?",new String[]{s += id},null,null,null,null);
        c2.moveToFirst();
        while (!c2.isAfterLast()) {
            isAddedToFavoriteCheck = c2.getString(c2.getColumnIndex(Database_Constants.COL_FAVORITE));

            c2.moveToNext();
        }
        c2.close();
        if(isAddedToFavoriteCheck.equals(Database_Constants.FAVORITE_TAG))
            result = false;
        else {


            String UpdateStatement = "UPDATE " + Database_Constants.tableTwi + " SET " + Database_Constants.COL_FAVORITE + "=? WHERE " + Database_Constants.COL_ID + "=?";
            db.execSQL(UpdateStatement, new Object[]{add, "" + id});
            result = true;
        }
        return result;
    }

    /**
     * Returns true only when the row's fav value is exactly "favorite", the same string as
     * FAVORITE_TAG.
     */
    public boolean isAddedToFavorite(int id)
    {
        String s = "";
        Cursor c2 = db.query(Database_Constants.tableTwi,null,Database_Constants.COL_ID+"=?",new String[]{s += id},null,null,null,null);
        c2.moveToFirst();
        while (!c2.isAfterLast()) {
            isAddedToFavoriteCheck = c2.getString(c2.getColumnIndex(Database_Constants.COL_FAVORITE));

            c2.moveToNext();
        }
        c2.close();
        return isAddedToFavoriteCheck.equals("favorite");
    }

    public void removeFavorites(int id) {
            // Setting fav to empty drops the row from getFavoriteHymnList, because that query
            // matches FAVORITE_TAG only. The database is closed after, so nothing may follow.
            String UpdateStatement = "UPDATE "+Database_Constants.tableTwi+" SET "+Database_Constants.COL_FAVORITE+"=\"\" WHERE "+ Database_Constants.COL_ID + "=\"" + id + "\"";
            db.execSQL(UpdateStatement);
            db.close();
    }
    public ArrayList<HymnGetters> getScriptureList()
    {
        // Scripture rows get an empty midi and fav value, so the adapter hides their delete icon.
        Cursor cursor = db.query(Database_Constants.tableScripture,null,null,null,null,null,null,null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()){
            MyLists.add(new HymnGetters(cursor.getString(cursor.getColumnIndex(Database_Constants.COL_TITLE)),cursor.getInt(cursor.getColumnIndex(Database_Constants.COL_ID)),"",""));
            cursor.moveToNext();
        }
        cursor.close();

        return MyLists;
    }

    /**
     *  getHymnList() METHOD
     * @return MyLists
     */
    public ArrayList<HymnGetters> getHymnList() {

            cursor1 = db.query(Database_Constants.tableTwi, null, null, null,null,null,null);


        cursor1.moveToFirst();
        while (!cursor1.isAfterLast()) {

            // The "Dont Show " prefix keeps the fav value from ever equalling "favorite", so the
            // adapter shows no delete icon in the full list, even for favorites.
            MyLists.add(new HymnGetters(cursor1.getString(cursor1.getColumnIndex(Database_Constants.COL_HYMN_NUMBER)) + " " + cursor1.getString(cursor1.getColumnIndex(Database_Constants.COL_TITLE)), cursor1.getInt(cursor1.getColumnIndex(Database_Constants.COL_ID)),"","Dont Show "+cursor1.getString(cursor1.getColumnIndex(Database_Constants.COL_FAVORITE))));
            cursor1.moveToNext();
        }
        cursor1.close();
        return MyLists;
    }

    /**
     * getFavoriteHymnList() method
     * @return MyLists
     */
    public ArrayList<HymnGetters> getFavoriteHymnList() {

        // Only rows whose fav equals FAVORITE_TAG are returned, and their fav value is passed
        // as-is, so the adapter shows each row's delete icon.
        cursor1 = db.query(Database_Constants.tableTwi, null, Database_Constants.COL_FAVORITE+"= ?", new String[]{Database_Constants.FAVORITE_TAG},null,null,null);


        cursor1.moveToFirst();
        while (!cursor1.isAfterLast()) {

            MyLists.add(new HymnGetters(cursor1.getString(cursor1.getColumnIndex(Database_Constants.COL_HYMN_NUMBER)) + " " + cursor1.getString(cursor1.getColumnIndex(Database_Constants.COL_TITLE)), cursor1.getInt(cursor1.getColumnIndex(Database_Constants.COL_ID)),"",cursor1.getString(cursor1.getColumnIndex(Database_Constants.COL_FAVORITE))));
            cursor1.moveToNext();
        }
        cursor1.close();
        return MyLists;
    }

/* <getters>*/

    /**
     * boolean method NoEnglishHymn()
     *
     * @return noEnglishHymn
     */
    public boolean NoEnglishHymn() {
        // Read after the table-name constructor; false means the English table held a row for that
        // id.
        return noEnglishHymn;
    }

    /**
     * getEnglishHymn() method
     * @return englishHymn
     */
    public String getEnglishHymn() {

        return englishHymn;
    }

    /**
     * getTitle() method
     * @return HymnTitle
     */
    public String getTitle() {


        return HymnTitle;

    }

    /**
     * getContentTwi() method
     * @return HymnContent
     */
    public String getContentTwi() {

        return HymnContent;

    }

    /**
     * getScriptTitle() method
     * @return scriptTitle
     */
    public String getScriptTitle() {
        return scriptTitle;

    }
    public String getScriptContent() {
        return scriptContent;

    }

    public String getHymnMidi() {
        return HymnMidi;
    }
    /* </getters>*/
}
