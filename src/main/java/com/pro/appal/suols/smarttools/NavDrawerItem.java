package com.pro.appal.suols.smarttools;

/**
 * Data for one navigation drawer row: its name and image resource.
 */ 
class NavDrawerItem {
    private String name;
    private int imageRes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
	
	 public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }


	}
