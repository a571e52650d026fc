// Stand-in: the item source a WheelView takes, written from the app's callers.
package kankan.wheel.widget.adapters;

/**
 * Text only, while the library's adapter hands the wheel item Views and takes data-set observers.
 */
public interface WheelViewAdapter {
	int getItemsCount();

	CharSequence getItemText(int index);
}
