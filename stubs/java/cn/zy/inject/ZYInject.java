// Stand-in: the view injector the app uses, written from its callers (@SetContentView / @FindView on Activities).
package cn.zy.inject;

import android.app.Activity;
import android.view.View;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import java.lang.reflect.Field;

public class ZYInject {

	/**
	 * Activity：设置 @SetContentView 的布局，再给每个 @FindView 字段（含父类的）填入 id 与字段同名的 View；
	 * 找不到或类型不符的字段保持原样。其他对象（如 Fragment）不处理。
	 */
	public static void inject(Object target) {
		if (!(target instanceof Activity))
			return;
		Activity ac = (Activity) target;
		SetContentView layout = ac.getClass().getAnnotation(SetContentView.class);
		if (layout != null)
			ac.setContentView(layout.value());
		for (Class<?> c = ac.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!field.isAnnotationPresent(FindView.class))
					continue;
				int id = ac.getResources().getIdentifier(field.getName(), "id", ac.getPackageName());
				View view = id == 0 ? null : ac.findViewById(id);
				if (view == null || !field.getType().isInstance(view))
					continue;
				try {
					field.setAccessible(true);
					field.set(ac, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
