/*
 * Checks that AppComponent.Builder.build takes a snapshot of the builder. After the builder's
 * logger and core are cleared, the built component still returns the original logger, client,
 * executor and core. Its store, which was never set, is null. A second build gives a null logger,
 * and AppComponent.create() gives a null client.
 */
package com.lorradex.kpl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.lorradex.mp.Client;
import com.lorradex.mp.Core;
import com.lorradex.mp.Logger;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    @Test
    public void componentCopiesItsBuilderOnce() {
        Logger logger = new Logger() { };
        Client client = new Client() { };
        Core core = new Core() { };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        AppComponent.Builder builder = new AppComponent.Builder().setLogger(logger).setClient(client).setExecutor(executor);
        // Core is assigned through the builder's field rather than through a setter.
        builder.core = core;

        AppComponent component = builder.build();
        builder.setLogger(null).core = null;

        assertSame(logger, component.logger());
        assertSame(client, component.client());
        assertSame(executor, component.executor());
        assertSame(core, component.core());
        assertNull(component.store());
        assertNull(builder.build().logger());
        assertNull(AppComponent.create().client());
        // Shutting the executor down keeps it from outliving the test.
        executor.shutdown();
    }
}
