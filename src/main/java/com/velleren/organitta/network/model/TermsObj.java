/*
 * Holds one terms entry; getTerms returns its name field.
 */
package com.velleren.organitta.network.model;

public class TermsObj {

    private String name;
    private String conditions;

    public String getTerms() {
        return name;
    }
}
