package com.lorradex.mp;

import java.util.concurrent.ExecutorService;

/**
 * The parts a component hands to its users.
 */
public interface Dependencies {
    Core core();

    ExecutorService executor();

    Client client();

    Store store();

    Cache cache();

    Options options();

    Codec codec();

    Settings settings();

    Logger logger();
}
