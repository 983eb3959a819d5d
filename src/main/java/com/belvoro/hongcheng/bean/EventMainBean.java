package com.belvoro.hongcheng.bean;

/**
 * EventBus event, not a server reply. The booking screens post new EventMainBean(1) after an order
 * is placed; MainActivity then shows page index 1 and the detail screens close.
 */
public class EventMainBean {

    private int index;

    public EventMainBean(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
