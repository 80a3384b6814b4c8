package com.pelnemex.works.model;

/**
 * Plain value holder: label, url and count are fixed at construction, and there are no setters.
 */
public class ItemInfo{
    private String label;
    private String url;
    private int count;

    public ItemInfo(String url, String label,int count){
        this.label = label;
        this.url = url;
        this.count = count;
    }

    public String getUrl(){
        return url;
    }

    public String getLabel(){
        return label;
    }

    public int getCount(){
        return count;
    }
}
