/*
 * Holds one delivery region, filled by Gson with default settings from the keys region_id,
 * region_name and display or through the setters, and compared by id alone.
 */
package com.velleren.organitta.network.model;

public class Region {

    private String region_id;
    private String region_name;
    private String display;

    public void setName(String region_name) {
        this.region_name = region_name;
    }

    public void setId(String region_id) {
        this.region_id = region_id;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getName() {
        return region_name;
    }

    public String getId() {
        return region_id;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Non-Region objects and null give false; otherwise ids are compared, and a null id on the
     * other region throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Region))
            return false;
        else {
            Region r = (Region) obj;
            return r.getId().equals(this.region_id);
        }
    }

    /**
     * Follows equals: regions with the same id share a hash code.
     */
    @Override
    public int hashCode() {
        return region_id != null ? region_id.hashCode() : 0;
    }

}
