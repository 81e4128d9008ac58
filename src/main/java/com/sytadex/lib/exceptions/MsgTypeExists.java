package com.sytadex.lib.exceptions;

/**
 * A message type registered twice for one sender. Unchecked: callers of
 * LZApp.registerCallback neither catch nor declare it.
 */
public class MsgTypeExists extends RuntimeException {
}
