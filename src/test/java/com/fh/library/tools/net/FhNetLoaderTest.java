/*
 * Robolectric tests of FhNetLoader.getAppConfig against a local AdConfigServer. The config file's
 * contents come back as a FreeTimeModel through onSuccess, and a server that has stopped leads to
 * onError. The answer is delivered through the main looper, so the helper sleeps and idles in
 * turns until one callback has fired.
 */
package com.fh.library.tools.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fh.library.config.FhLibConfig;
import com.fh.library.tools.callback.Callback;
import com.fh.library.tools.net.model.FreeTimeModel;
import com.fh.server.AdConfigServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FhNetLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FreeTimeModel config;
    private String error;

    @Test
    public void appConfigAnswersTheServersConfigFile() throws Exception {
        File configFile = tmp.newFile("config.json");
        // The free_time of 45 is read back through the model's getter.
        Files.writeString(configFile.toPath(), "{\"free_time\":45}");
        AdConfigServer server = new AdConfigServer(configFile, tmp.newFile("records.jsonl"));
        FhLibConfig.ADV_HOST = "http://127.0.0.1:" + server.start(0);
        try {
            getAppConfig();
        } finally {
            server.stop();
        }
        assertNull(error);
        assertEquals(45, config.getFree_time());
    }

    @Test
    public void appConfigWithServerDownGivesOnError() throws Exception {
        AdConfigServer server = new AdConfigServer(tmp.newFile("config.json"), tmp.newFile("records.jsonl"));
        // Starting and then stopping leaves a port that was just bound but now has no listener, so
        // the request cannot connect.
        FhLibConfig.ADV_HOST = "http://127.0.0.1:" + server.start(0);
        server.stop();
        getAppConfig();
        assertNull(config);
        assertNotNull(error);
    }

    /** Asks for the config and runs the main looper until the answer is delivered (bounded). */
    private void getAppConfig() throws InterruptedException {
        FhNetLoader.getAppConfig(new Callback<FreeTimeModel>() {
            @Override
            public void onSuccess(FreeTimeModel data) {
                config = data;
            }

            @Override
            public void onError(String e) {
                error = e;
            }
        });
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about 5 s, ending as soon as either
        // callback has set its field. If neither fires, both stay null and the assertions fail.
        for (int i = 0; i < 500 && config == null && error == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
