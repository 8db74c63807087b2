package com.galvarex.alive.common.dataobject.events;

import java.io.Serializable;

/**
 * An event about a resource sent to the controller: the resource id, the time it happened
 * (milliseconds), its type and a message.
 */
public class EventBase implements Serializable {

    private static final long serialVersionUID = -667284701215432918L;

    private final Integer resourceId;
    /**
     * The time is a primitive and always set, while the resource id is boxed and may be null.
     */
    private final long time;
    private final String eventType;
    private final String message;

    /**
     * Creates an event.
     */
    public EventBase(Integer resourceId, long time, String eventType, String message) {
        // All fields are final and set only here, and each field type is immutable, so an event
        // never changes once created.
        this.resourceId = resourceId;
        this.time = time;
        this.eventType = eventType;
        this.message = message;
    }

    /** Returns the resource id. */
    public Integer getResourceId() {
        return resourceId;
    }

    /** Returns the event type. */
    public String getEventType() {
        return eventType;
    }

    /** Returns the message. */
    public String getMessage() {
        return message;
    }
}
