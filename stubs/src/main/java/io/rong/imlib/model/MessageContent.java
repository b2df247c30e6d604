// Stand-in for the RongCloud IM SDK (io.rong), an IM service: connect succeeds and no message travels.
package io.rong.imlib.model;

/** The body of a message. */
public abstract class MessageContent {
}
