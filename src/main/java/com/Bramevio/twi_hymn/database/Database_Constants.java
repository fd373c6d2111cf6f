/*
 * Shared names and fixed values: the asset database file, table and column names, intent keys,
 * tags and user-facing strings used by the database and list code.
 */
package com.Bramevio.twi_hymn.database;

public class Database_Constants {
    public static String DbName = "Hymn.db";
    public static String tableTwi = "Twi";
    public static String tableEnglish = "English";
    public static String tableScripture = "Scripture";

    public static String COL_ID = "_id";
    public static String COL_MIDI = "Midi";
    public static String COL_TITLE = "Title";
    public static String COL_CONTENT = "Content";
    public static String COL_FAVORITE = "fav";
    public static String COL_HYMN_NUMBER = "Hymn_Number";
    /**
     * Value stored in the fav column for a favorite; getFavoriteHymnList queries for it, and the
     * adapter compares against the same literal.
     */
    public static String FAVORITE_TAG = "favorite";


    /**
     * Passed to ExternalDbOpenHelper both as the schema version and as the forced-upgrade limit.
     */
    public static int DATABASE_VERSION = 5;
    public static String TWI_FONT_NAME = "twi.ttf";
    public static String ROW_ID_EXTRA_KEY = "row_id";
    public static String QUERY_HINT = "Hymn number or title";
    public static String CUSTOM_RECYCLER_TAG = "script";

    public static String TOOLBAR_TITLE_SCRIPTURE_LIST = "Scripture Reading";
    public static String TOOLBAR_TITLE_FAVORITE_LIST = "Favorites";
    public static String SHARE_SUBJECT = "Get the new Twi SDA Hymnal";
    public static String SHARE_EXTRA_TEXT = "Hello, Get the new Twi SDA hymnal at https://play.google.com/store/apps/details?id=";
    public static String ALREADY_EXIST_IN_FAVORITES_TOAST = "This Hymn already exist in favorites";
    public static String EMPTY_STRINGS = "";
}
