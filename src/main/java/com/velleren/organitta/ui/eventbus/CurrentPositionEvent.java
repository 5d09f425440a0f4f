/*
 * Event that carries a list position and whether the receiver should scroll to it. Both fields are
 * public and set in the constructor.
 */
package com.velleren.organitta.ui.eventbus;

public class CurrentPositionEvent {
    public int position;
    public boolean shouldScrollToPosition;

    public CurrentPositionEvent(int position, boolean shouldScrollToPosition) {
        this.position = position;
        this.shouldScrollToPosition = shouldScrollToPosition;
    }
}
