package com.pro.appal.suols.smarttools.data;

/**
 * Plain holder of an icon resource, a label, a position and a favourite flag, with no checks on
 * any of them.
 */
public class ItemState {

    private int resource;
    private String label;
    private int position;
    private int favourite;





    public int getResource(){

        return this.resource;
    }

    public void setResource(int resource){

        this.resource = resource;
    }

    public void setLabel(String label){

        this.label = label;
    }

    public String getLabel(){

        return this.label;
    }

    public void setPosition(int position){

        this.position = position;
    }

    public int getPosition(){

        return this.position;
    }

    public void setFavourite(int favourite){

        this.favourite = favourite;
    }

    public int getFavourite(){

        return this.favourite;
    }
}
