package mig.app.sms;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher's widget host for tests: an update for a provider reaches each of its widgets, and a
 * partial update changes only what it sets on each widget as it stands.
 */
@Implements(AppWidgetManager.class)
public class WidgetHostStandIn extends ShadowAppWidgetManager {
	@RealObject
	AppWidgetManager manager;

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(manager.getAppWidgetIds(provider), views);
	}

	@Implementation
	protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
		for (int id : ids)
			views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
	}
}
