package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (not served by any registry here): a checked exception of its calls.
 */
public class UCCallbackListenerNullException extends Exception {
}
