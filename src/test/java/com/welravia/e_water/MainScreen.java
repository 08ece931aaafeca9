/*
 * A JUnit rule. before() starts the server, so the base URL is set before the test begins. start()
 * builds MainActivity through create, start and resume. after() destroys it.
 */
package com.welravia.e_water;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen of a test: the server stand-in first, then MainActivity, destroyed after the test
 * so that its fragments hear no later events or broadcasts.
 */
public class MainScreen extends ExternalResource {
    private ActivityController<MainActivity> controller;

    @Override
    protected void before() {
        TestApp.server();
    }

    public MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Override
    protected void after() {
        // controller stays null when a test never calls start.
        if (controller != null) {
            controller.destroy();
        }
    }
}
