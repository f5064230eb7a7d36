package com.db.android.api.ui.factory;

/**
 * Configuration handed to an ad view when it is built.
 */
public class ViewConfig {
}
