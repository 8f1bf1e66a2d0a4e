package com.lanrelor.rubik.location.model;

/**
 * The hospital page's result type. The page itself comes from the WebView, so it carries nothing.
 */
public class HospitalDetail {
}
