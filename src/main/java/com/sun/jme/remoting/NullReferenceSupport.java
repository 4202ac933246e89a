package com.sun.jme.remoting;

/**
 * Marks a {@link SerializableObject SerializableObject} class whose null
 * references may be sent and received.
 * 
 */
public interface NullReferenceSupport {
}
