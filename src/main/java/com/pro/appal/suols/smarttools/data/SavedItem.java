/*
 * Holds the fields of one saved_items row. Only code in the same package can set the id or
 * favourite value, or use the no-argument constructor that ItemDatabase fills from a cursor.
 */
package com.pro.appal.suols.smarttools.data;

public class SavedItem {

    private int id;
    private int resource;
    private String text;
    private int position;
    private int favourite;

    SavedItem() {

    }

    /**
     * Items built with this constructor keep id 0; the database assigns the real id on insert, but
     * that id is not written back here.
     */
    public SavedItem(int resource, String text, int position, int fav) {
        this.resource = resource;
        this.text = text;
        this.position = position;
        this.favourite = fav;
    }

    public int getResource() {

        return this.resource;
    }

    public void setResource(int resource) {

        this.resource = resource;
    }

    public void setText(String text) {

        this.text = text;
    }

    public String getText() {

        return this.text;
    }

    public void setPosition(int position) {

        this.position = position;
    }

    public int getPosition() {

        return this.position;
    }

    void setId(int id) {

        this.id = id;
    }

    public int getId() {

        return this.id;
    }

    void setFavourite(int favourite) {

        this.favourite = favourite;
    }

    public int getFavourite() {

        return this.favourite;
    }
}
