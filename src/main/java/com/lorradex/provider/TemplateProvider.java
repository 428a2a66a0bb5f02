/*
 * Subclasses return a template string from a Config, an extra int and a position.
 */
package com.lorradex.provider;

import com.lorradex.config.Config;

/**
 * 布局模板提供者
 */
public abstract class TemplateProvider {
    public abstract String provideTemplate(Config config, int extra, int position);
}
