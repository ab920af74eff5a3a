package app.common.lib.base.mvp.login;

/**
 * The login screen, as its presenter sees it.
 */
public interface LoginView {
}
