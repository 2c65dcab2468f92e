package com.mellevel.develop.mellevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellevel.develop.mellevel.common.activity.LoginActivity;
import com.mellevel.develop.mellevel.netrequest.RetrofitServiceManager;

import mellevel.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on a free port for each test and points the app at it. Replies come
 * on other threads and are handed to the main looper, so waitFor runs that looper until a
 * condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start(0);
        RetrofitServiceManager.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Logs in through LoginActivity and returns the intent of the screen it opens. */
    protected static Intent logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as the system would. */
    protected static <T extends Activity> T open(Intent intent) {
        return BackendTestBase.<T>openController(intent).get();
    }

    /** Opens the screen an intent names and returns its controller, to destroy it later. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> openController(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment of that class the activity holds, also among its fragments' children, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Pulls the list down to refresh, as the gesture does, and runs every reply that follows. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        startRefresh(swipe);
        waitFor(() -> !swipe.isRefreshing());
        settle();
    }

    /** Pulls the list down to refresh, as the gesture does, and returns before the reply. */
    protected static void startRefresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for half a second, so that replies still on their way land. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The text of view id below root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of the list's row at position, which must be laid out. */
    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of a list that ends in a load-more footer, less the footer. */
    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    /** The text of view id in the list's row at position, scrolled into view. */
    protected static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return text(row(list, position), id);
    }
}
