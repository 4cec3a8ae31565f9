package lib.core.callback;

/**
 * Result callback with empty defaults; implementers override the cases they need.
 */
public abstract class BaseCallback {

    public void onSuccess(Object data) {
    }

    public void onFailure(Throwable error) {
    }
}
