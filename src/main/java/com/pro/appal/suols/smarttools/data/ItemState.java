package com.pro.appal.suols.smarttools.data;

/**
 * Plain holder of a state code, a label, a count and an index, with no checks on any of them.
 */
public class ItemState {

    private int state;
    private String label;
    private int count;
    private int index;





    public int getState(){

        return this.state;
    }

    public void setState(int state){

        this.state = state;
    }

    public void setLabel(String label){

        this.label = label;
    }

    public String getLabel(){

        return this.label;
    }

    public void setCount(int count){

        this.count = count;
    }

    public int getCount(){

        return this.count;
    }

    public void setIndex(int i){

        this.index = i;
    }

    public int getIndex(){

        return this.index;
    }
}
