/*
 * Tests AllahNamesActivity in three states. With the user's language set to en_US, it lists names
 * with a two-digit number and a meaning. A server that replies with the JSON null gives the empty
 * view. A stopped server also gives the empty view, and tapping that view after a new server
 * starts on the same port loads the list.
 */
package com.sylalor.pro.imuslim.azan.social.allahnames;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.library.easyrecyclerview.EasyRecyclerView;
import com.base.library.retrofit_rx.http.HttpManager;
import com.base.share_data.ShareSparse;
import com.base.share_data.user.User;
import com.sun.net.httpserver.HttpServer;
import com.sylalor.pro.imuslim.azan.social.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import standin.StandInServer;
import standin.StandInServerRule;

/**
 * The 99 names in the user's language, as the Today screen's more-features grid opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class AllahNamesActivityTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void namesOfTheUsersLanguageWithNumberAndMeaning() throws Exception {
        ((User) ShareSparse.getValueBy(ShareSparse.USER)).setLocalLg("en_US");
        AllahNamesActivity activity = Robolectric.buildActivity(AllahNamesActivity.class).setup().get();
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.rv_names)).getRecyclerView();
        // Counts laid-out children, not adapter items, so the test also waits for layout.
        StandInServerRule.await(() -> list.getChildCount() == 5);

        View second = list.getChildAt(1);
        // The second name's number is padded to two digits, "02".
        assertEquals("02", text(second, R.id.tv_index));
        assertEquals("Ar-Rahim", text(second, R.id.tv_name));
        assertEquals("The Most Merciful", text(second, R.id.tv_content));
    }

    /** A server that answers every request with the JSON null, and the app's requests pointed at it; stop it after. */
    public static HttpServer serveNull() throws IOException {
        // Binding to port 0 lets the system choose a free port; that port is read back to build
        // the base URL. Since the URL is set as the HttpManager.SERVER system property, requests
        // made after this call go to this server. The length 4 matches the four bytes of "null".
        HttpServer nulls = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        nulls.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("null".getBytes());
            }
        });
        nulls.start();
        System.setProperty(HttpManager.SERVER, "http://127.0.0.1:" + nulls.getAddress().getPort() + "/");
        return nulls;
    }

    @Test
    public void aNullReplyShowsTheEmptyView() throws Exception {
        HttpServer nulls = serveNull();
        try {
            AllahNamesActivity activity = Robolectric.buildActivity(AllahNamesActivity.class).setup().get();
            EasyRecyclerView names = activity.findViewById(R.id.rv_names);
            // A reply of the JSON null ends in the empty view.
            StandInServerRule.await(() -> names.getEmptyView().getVisibility() == View.VISIBLE);
        } finally {
            nulls.stop(0);
        }
    }

    @Test
    public void tappingTheEmptyViewRetries() throws Exception {
        // The port is kept so a new server can come up at the same address after the rule's server
        // is stopped.
        int port = server.server().port();
        server.server().stop();
        AllahNamesActivity activity = Robolectric.buildActivity(AllahNamesActivity.class).setup().get();
        EasyRecyclerView names = activity.findViewById(R.id.rv_names);
        // With no server listening, the request fails and the empty view shows.
        StandInServerRule.await(() -> names.getEmptyView().getVisibility() == View.VISIBLE);

        StandInServer again = StandInServer.start(port);
        try {
            // Tapping the empty view repeats the request, which now reaches the new server and
            // fills four rows.
            names.getEmptyView().performClick();
            StandInServerRule.await(() -> names.getRecyclerView().getChildCount() == 4);
            assertEquals("الرَّحْمَٰنُ", text(names.getRecyclerView().getChildAt(0), R.id.tv_name));
        } finally {
            again.stop();
        }
    }
}
