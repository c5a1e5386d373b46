package com.mirevik.business;

import java.util.LinkedList;

/**
 * A queue that holds at most {@code limit} elements: offering to a full queue drops the oldest first.
 */
public class LimitQueue<E> extends LinkedList<E> {
    private final int limit;

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public boolean offer(E e) {
        while (size() >= limit && !isEmpty()) {
            poll();
        }
        return super.offer(e);
    }
}
