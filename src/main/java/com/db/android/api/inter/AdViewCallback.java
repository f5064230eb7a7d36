/*
 * Attach and detach notices, each passing the view whose state changed.
 */
package com.db.android.api.inter;

import android.view.View;

/**
 * Tells an ad view that it was attached to or detached from its place on screen.
 */
public interface AdViewCallback {
  void onViewAttached(View changedView);

  void onViewDetached(View changedView);
}
