package sg.welvolix.gogobus;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted method is called when the wheel view starts scrolling. </p>
 * <p> The onScrollingFinished method is called when the scrolling is finished.</p>
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(AbstractWheel wheel);
    
    /**
     * Callback method to be invoked when scrolling is finished.
     * This method is called after the scroll finished.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(AbstractWheel wheel);
}
