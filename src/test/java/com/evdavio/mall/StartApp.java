package com.evdavio.mall;

import android.app.Activity;
import android.content.Intent;

import com.evdavio.mall.view.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the server stand-in, launches the app's launcher activity under
 * Robolectric, follows it to the first screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("[start] server stand-in at " + Screens.server().url());
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // The launcher only starts the next screen, so that screen is built from the Intent it
        // sent, loaded by class name.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(first, intent).setup().get();
        Screens.settle();
        System.out.println("[start] " + first.getSimpleName() + " shows:\n" + Screens.texts(screen));
    }
}
