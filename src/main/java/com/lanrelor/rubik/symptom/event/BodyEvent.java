/*
 * Final fields make the event unchangeable once posted.
 */
package com.lanrelor.rubik.symptom.event;

/**
 * Posted on the bus when a body part is picked, on the photo or in the list.
 */
public class BodyEvent {
    public final long id;
    public final String name;

    public BodyEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
