package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the xUtils library: view injection. For an Activity, @ContentView sets its layout
 * and views are looked up in its window; for any other object they are looked up in the given
 * view. @ViewInject fields get the view with their id, and @OnClick methods are called with the
 * clicked view. The handler's class and its superclasses are walked, Android's own left out.
 */
public class ViewUtils {

	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); isOwn(c); c = c.getSuperclass()) {
			ContentView contentView = c.getAnnotation(ContentView.class);
			if (contentView != null) {
				activity.setContentView(contentView.value());
				break;
			}
		}
		injectObject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View root) {
		injectObject(handler, root);
	}

	private static boolean isOwn(Class<?> c) {
		if (c == null) {
			return false;
		}
		String name = c.getName();
		return !name.startsWith("android.") && !name.startsWith("java.");
	}

	private static void injectObject(final Object handler, View root) {
		for (Class<?> c = handler.getClass(); isOwn(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = root.findViewById(viewInject.value());
				if (view != null) {
					try {
						field.setAccessible(true);
						field.set(handler, view);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			for (final Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (method.getParameterTypes().length == 0) {
								method.invoke(handler);
							} else {
								method.invoke(handler, v);
							}
						} catch (InvocationTargetException e) {
							Throwable cause = e.getCause();
							throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
					}
				};
				for (int id : onClick.value()) {
					View view = root.findViewById(id);
					if (view != null) {
						view.setOnClickListener(listener);
					}
				}
			}
		}
	}
}
