/*
 * Bundles nine collaborators (core, executor, client, store, cache, options, logger, codec,
 * settings) into one object that hands them out through the Dependencies accessors. A Builder
 * collects the values, and build() passes it to the private constructor, which copies each one
 * through the Builder's static getters. After that the component no longer reads the Builder. Only
 * logger, executor and client have chaining setters; the other six are set by assigning the
 * Builder's public fields before build().
 */
package com.lorradex.kpl;

import com.lorradex.annotation.Revision;
import com.lorradex.mp.Cache;
import com.lorradex.mp.Client;
import com.lorradex.mp.Codec;
import com.lorradex.mp.Core;
import com.lorradex.mp.Dependencies;
import com.lorradex.mp.Logger;
import com.lorradex.mp.Options;
import com.lorradex.mp.Settings;
import com.lorradex.mp.Store;

import java.util.concurrent.ExecutorService;

@Revision(value = {0, 1, 736, 46})
public final class AppComponent implements Dependencies {

    // These fields are public and non-final, so a caller can replace any of them after
    // construction, and the matching accessor below then returns the new value.
    public Core core;
    public ExecutorService executor;
    public Client client;
    public Store store;
    public Cache cache;
    public Options options;

    public Logger logger;
    public Codec codec;
    public Settings settings;

    // Copies each value once, so later changes to the Builder's fields do not reach a component
    // that was already built.
    private AppComponent(Builder builder) {
        this.core = Builder.getCore(builder);
        this.executor = Builder.getExecutor(builder);
        this.client = Builder.getClient(builder);
        this.store = Builder.getStore(builder);
        this.cache  = Builder.getCache(builder);
        this.options = Builder.getOptions(builder);
        this.logger = Builder.getLogger(builder);
        this.codec = Builder.getCodec(builder);
        this.settings = Builder.getSettings(builder);
    }

    @Override
    public Core core() {
        return this.core;
    }

    @Override
    public ExecutorService executor() {
        return this.executor;
    }

    @Override
    public Client client() {
        return this.client;
    }

    @Override
    public Store store() {
        return this.store;
    }

    @Override
    public Cache cache() {
        return this.cache;
    }

    @Override
    public Options options() {
        return this.options;
    }

    @Override
    public Codec codec() {
        return this.codec;
    }

    @Override
    public Settings settings() {
        return this.settings;
    }

    @Override
    public Logger logger() {
        return this.logger;
    }

    // A fresh Builder has every field null, so each accessor on the result returns null until its
    // field is assigned.
    public static AppComponent create() {
        return new Builder().build();
    }

    @Revision(value = {0, 1, 736, 205})
    public static class Builder {
        public Core core;
        public ExecutorService executor;
        public Client client;
        public Store store;
        public Cache cache;
        public Options options;

        public Logger logger;
        public Codec codec;
        public Settings settings;

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder() {
        }

        public Builder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setClient(Client client) {
            this.client = client;
            return this;
        }


        // Each call makes a new component, so one Builder can produce several components whose
        // fields start out holding the same references.
        public AppComponent build() {
            return new AppComponent(this);
        }

        // The constructor reads the Builder through these static getters, which take it as an
        // argument and return each field as it is, null included.
        public static Client getClient(Builder builder) {
            return builder.client;
        }

        public static ExecutorService getExecutor(Builder builder) {
            return builder.executor;
        }

        public static Core getCore(Builder b) {
            return b.core;
        }
        public static Store getStore(Builder b) {
            return b.store;
        }
        public static Cache getCache(Builder b) {
            return b.cache;
        }
        public static Options getOptions(Builder b) {
            return b.options;
        }

        public static Logger getLogger(Builder b) {
            return b.logger;
        }

        public static Codec getCodec(Builder b) {
            return b.codec;
        }

        public static Settings getSettings(Builder b) {
            return b.settings;
        }
    }
}
