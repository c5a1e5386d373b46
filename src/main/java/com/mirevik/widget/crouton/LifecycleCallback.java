package com.mirevik.widget.crouton;

/**
 * A callback used to notify when the {@link Crouton} was able to display/remove a view.
 */
public interface LifecycleCallback {
    /**
     * A callback to be invoked when the {@link Crouton} was displayed.
     */
    public void onDisplayed();

    /**
     * A callback to be invoked when the {@link Crouton} was removed.
     */
    public void onRemoved();

}
