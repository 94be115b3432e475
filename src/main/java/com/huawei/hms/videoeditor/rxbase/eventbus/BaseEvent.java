/*
 * Carries an event's integer type code, fixed at construction, with an optional payload that stays
 * null when the one-argument constructor is used.
 */
package com.huawei.hms.videoeditor.rxbase.eventbus;

/**
 * An event posted through EventBusUtils: a type code (see BusEntity) and optional data.
 */
public class BaseEvent<T> {
    private final int type;
    private T data;

    public BaseEvent(int type) {
        this.type = type;
    }

    public BaseEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
