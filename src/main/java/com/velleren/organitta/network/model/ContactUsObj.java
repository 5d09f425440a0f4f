package com.velleren.organitta.network.model;

/**
 * One contact entry. The keys name and content match the field names.
 */
public class ContactUsObj {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
