// Stand-in for the RongCloud IM SDK (io.rong), an IM service: connect succeeds and no message travels.
package io.rong.imlib.model;

/** A chat; only its type is used. */
public class Conversation {

	public enum ConversationType { PRIVATE, CHATROOM }
}
