package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK (not served by any registry here): the SDK's result callback.
 */
public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
