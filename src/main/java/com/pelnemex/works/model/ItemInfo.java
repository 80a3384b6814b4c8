package com.pelnemex.works.model;

/**
 * Plain value holder: label, url and type are fixed at construction, and there are no setters.
 */
public class ItemInfo{
    private String label;
    private String url;
    private int type;

    public ItemInfo(String url, String label,int type){
        this.label = label;
        this.url = url;
        this.type = type;
    }

    public String getUrl(){
        return url;
    }

    public String getLabel(){
        return label;
    }

    public int getType(){
        return type;
    }
}
