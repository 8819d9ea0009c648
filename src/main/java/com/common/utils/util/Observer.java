/*
 * Declares a generic callback that takes an event, a message and arguments.
 */
package com.common.utils.util;

public interface Observer<E, M, A> {
    void notify(E event, M message, A args);
}
