package support.app.common.base;

/**
 * Called when a piece of work ends, with its result.
 */
public interface CompleteCallBack<T> {
    void onCallBack(T t);
}
