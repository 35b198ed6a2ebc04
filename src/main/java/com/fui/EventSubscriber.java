package com.fui;

/**
 * An owner of event listeners: what it registers is removed with it.
 */
public interface EventSubscriber {
}
