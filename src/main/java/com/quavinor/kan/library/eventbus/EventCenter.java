package com.quavinor.kan.library.eventbus;

/**
 * An event posted on the EventBus: a code saying what happened and the data that goes with it.
 */
public class EventCenter<T> {

    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    /**
     * @return the data, or null for an event made without
     */
    public T getData() {
        return data;
    }
}
