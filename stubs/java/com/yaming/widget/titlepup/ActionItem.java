/*
 * Stand-in for the maker's widget library (com.yaming.widget.titlepup), rebuilt from its callers.
 */
package com.yaming.widget.titlepup;

/**
 * One entry of a TitlePopup.
 */
public class ActionItem {
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
