package swipebackactivity;

public interface SwipeBackActivityBase {

	/**
	 * @return the SwipeBackLayout associated with this activity.
	 */
	 SwipeBackLayout getSwipeBackLayout();

	 void setSwipeBackEnable(boolean enable);

	/**
	 * 滚动到结束Activity
	 */
	 void scrollToFinishActivity();


}
