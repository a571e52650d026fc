// Stand-in: the view-injection annotation the app uses; ZYInject fills the field with the view whose id has the field's name.
package cn.zy.inject.inter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindView {
}
