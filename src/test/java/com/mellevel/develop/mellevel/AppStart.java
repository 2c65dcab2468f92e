package com.mellevel.develop.mellevel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.netrequest.RetrofitServiceManager;

import mellevel.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, against the backend stand-in (on a free port, or
 * -Dmellevel.port) and prints what the launcher screen shows; with -Dphone and -Dpassword it logs in
 * and prints the screen that opens. Run by README's start command; it is not one of the tests.
 */
public class AppStart extends BackendTestBase {

    @Before
    @Override
    public void startBackend() {
        server = BackendServer.start(Integer.getInteger("mellevel.port", 0));
        RetrofitServiceManager.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        System.out.println("Backend stand-in running at http://127.0.0.1:" + server.port() + "/");
    }

    @Test
    public void start() {
        print(Robolectric.buildActivity(LoginActivity.class).setup().get());
        String phone = System.getProperty("phone"), password = System.getProperty("password");
        if (phone == null || password == null) {
            return;
        }
        Activity next;
        try {
            next = open(logIn(phone, password));
        } catch (AssertionError e) {
            System.out.println("Login failed: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // Lets the screen's first requests come back before printing it.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        print(next);
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("(" + ((EditText) view).getHint() + ") " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
