/*
 * Holds one about-page entry that Gson fills from the JSON keys id, title_en, content_en and
 * image; getTitle and getContent return the English fields.
 */
package com.velleren.organitta.network.model;

public class AboutObj {

    private String id;
    private String title_en;
    private String content_en;
    private String image;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content_en;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title_en;
    }
}
