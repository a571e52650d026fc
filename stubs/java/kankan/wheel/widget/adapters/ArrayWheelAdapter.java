// Stand-in: the wheel picker's array adapter the app uses, written from its callers.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * 数组做滚轮的项。asGiven 为 false 时最前面多一个空项，所以下标 i>0 是 items[i-1]；为 true 时原样显示。
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final T[] items;
	private final boolean asGiven;

	public ArrayWheelAdapter(Context context, T[] items, boolean asGiven) {
		this.items = items;
		this.asGiven = asGiven;
	}

	@Override
	public int getItemsCount() {
		return asGiven ? items.length : items.length + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (!asGiven) {
			if (index == 0)
				return "";
			index--;
		}
		return String.valueOf(items[index]);
	}
}
