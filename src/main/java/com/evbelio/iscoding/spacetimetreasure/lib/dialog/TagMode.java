/*
 * Holds the single tag name string for one list entry; it is null until setTagName is called.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.dialog;

/**
 * SelLiveClassifyDialog列表的一项
 */
public class TagMode {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
