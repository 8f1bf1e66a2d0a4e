/*
 * Stand-in for the OneAPM monitoring agent (com.oneapm.agent.android): the context only logs a line.
 */
package com.oneapm.agent.android.core.utils;

import java.util.HashMap;

/** What the agent tags its reports with: a search value and extra fields. */
public class ContextConfig {
    private String searchValue;
    private HashMap<String, String> extra;

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }
}
