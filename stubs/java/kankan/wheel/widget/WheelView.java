// Stand-in: the wheel picker view the app uses, written from its callers (drag to move the current item).
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示 visibleItems 行，中间一行是当前项（高亮）。上下拖动换当前项，每次换都通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	private WheelViewAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final int itemHeight;
	/** 拖动了、还不够一行的距离（px，向上为正） */
	private float scrollOffset;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().scaledDensity;
		textPaint.setTextSize(16 * density);
		textPaint.setColor(0xFF999999);
		textPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.set(textPaint);
		currentPaint.setColor(0xFF1E88E5);
		currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
		bandPaint.setColor(0xFFE3F2FD);
		itemHeight = (int) (36 * density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 设当前项（超出范围取两端）；值变了就通知监听 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		// Clamps to the ends, while the library ignores an out-of-range index unless the wheel is
		// cyclic.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners))
			listener.onChanged(this, old, currentItem);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth() + itemHeight * 3, widthMeasureSpec),
				resolveSize(visibleItems * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerTop = (getHeight() - itemHeight) / 2;
		canvas.drawRect(0, centerTop, getWidth(), centerTop + itemHeight, bandPaint);
		if (adapter == null)
			return;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount())
				continue;
			float top = centerTop + i * itemHeight - scrollOffset;
			float baseline = top + (itemHeight - textPaint.ascent() - textPaint.descent()) / 2;
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, baseline,
					i == 0 ? currentPaint : textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled())
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scrollOffset = 0;
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += lastY - event.getY();
			lastY = event.getY();
			int steps = (int) (scrollOffset / itemHeight);
			if (steps != 0) {
				scrollOffset -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
			// 到两端就不再拖动
			if ((currentItem == 0 && scrollOffset < 0)
					|| (currentItem == adapter.getItemsCount() - 1 && scrollOffset > 0))
				scrollOffset = 0;
			invalidate();
			break;
		// Release only settles on the nearest row, with no fling as the library has.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手停在最近的一行
			if (Math.abs(scrollOffset) > itemHeight / 2f)
				setCurrentItem(currentItem + (scrollOffset > 0 ? 1 : -1));
			scrollOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
