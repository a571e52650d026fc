// Stand-in: the view-injection annotation the app uses; ZYInject sets this layout on the Activity.
package cn.zy.inject.inter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SetContentView {
	/** 布局 id，如 R.layout.xxx */
	int value();
}
