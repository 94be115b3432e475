// Stand-in for xUtils3's view injector (org.xutils.ViewInjector, not served here), reached
// through x.view(): sets an activity's @ContentView layout, then fills its @ViewInject fields.
package org.xutils;

import android.app.Activity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * In xUtils3, ViewInjector is an interface that its own implementation class backs; here it is a
 * final class with one shared instance.
 */
public final class ViewInjector {
    public static final ViewInjector INSTANCE = new ViewInjector();

    public void inject(Activity activity) {
        for (Class<?> c = activity.getClass(); !c.getName().startsWith("android"); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        for (Class<?> c = activity.getClass(); !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) continue;
                field.setAccessible(true);
                try {
                    field.set(activity, activity.findViewById(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
