// Stand-in: the wheel picker's change listener the app uses, written from its callers.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** 当前项变了：oldValue、newValue 为前后的下标 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
