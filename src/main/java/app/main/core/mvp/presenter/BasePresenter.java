package app.main.core.mvp.presenter;

/**
 * A screen's presenter, which answers through the screen's view interface.
 */
public abstract class BasePresenter<V> {

    public final V view;

    protected BasePresenter(V view) {
        this.view = view;
    }
}
