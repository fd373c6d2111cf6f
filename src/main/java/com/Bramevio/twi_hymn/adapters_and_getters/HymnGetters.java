package com.Bramevio.twi_hymn.adapters_and_getters;

/**
 * Holds one list row. equals is not overridden, so contains and indexOf in the adapter compare
 * instances.
 */
public class HymnGetters {

    //id stores hymn index in the database so as to retrieve the hymn's info by their id's;
    //Hymn stands as the title of the hymn in the arrayList
    String Hymn, HymnMidi, favOrNot;
    /**
     * The _id column value, used as the lookup key on the detail screens.
     */
    int id;

    /**
     * HymnGetters() class
     *
     * @param h          : Hymn title
     * @param i          : id
     * @param hm         : HymnMidi
     * @param favOrNot   : Favorite entry
     */
    public HymnGetters(String h, int i, String hm, String favOrNot) {
        Hymn = h;
        id = i;
        HymnMidi = hm;
        this.favOrNot = favOrNot;
    }

    /**
     * getid() Method
     * @return id
     */
    public int getid() {

        return id;
    }
    public String gethymn() {
        return Hymn;
    }
    public String getHymnMidi() {
        return HymnMidi;
    }

    public String getFavOrNot() {
        return favOrNot;
    }


}
