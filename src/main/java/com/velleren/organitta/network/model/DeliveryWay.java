package com.velleren.organitta.network.model;

/**
 * One way of delivery: "1" pickup, "2" delivery. The keys deliver_id and name match the fields.
 */
public class DeliveryWay {

    private String deliver_id;
    private String name;

    public String getName() {
        return name;
    }

    public String getDeliver_id() {
        return deliver_id;
    }
}
