/*
 * Runs a Consumer whose behaviour is chosen by kind, with value and releaseCallback holding the
 * objects that branch needs. Kind 0 releases a Surface and its SurfaceTexture. The other kinds
 * close a SurfaceKey and remove its Surface from a registry or holder, then detach that surface
 * from the shared config.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import callbacks.Consumer;
import camera.SurfaceConfig;
import camera.SurfaceKey;
import camera.SurfaceRegistry;
import checks.Checks;
import processing.SurfaceHolder;
import scan.CaptureResult2;
import scan.ResultEvent;

public final class ReleaseCallback
    implements Consumer {
  /**
   * 0 means surface plus texture; 1 means SurfaceRegistry plus SurfaceKey; any other value means
   * SurfaceHolder plus SurfaceKey.
   */
  public final int kind;
  public final Object value;
  public final Object releaseCallback;

  public ReleaseCallback(int kind, Object value, Object callback) {
    this.kind = kind;
    this.value = value;
    this.releaseCallback = callback;
  }

  @Override
  public final void accept(Object t) {
  switch (this.kind) {
    case 0:
      {
        // The surface is released before the texture that feeds it.
        ResultEvent event = (ResultEvent) t;
        ((Surface) this.value).release();
        ((SurfaceTexture) this.releaseCallback).release();
        return;
      }
    case 1:
      {
        CaptureResult2 result = (CaptureResult2) t;
        SurfaceRegistry registry = (SurfaceRegistry) this.value;
        SurfaceKey key = (SurfaceKey) this.releaseCallback;
        // The key is closed before the map lookup, so it is closed even when no surface is mapped
        // to it.
        key.close();
        Surface surface = (Surface) registry.surfaces.remove(key);
        // A null result means the key was never registered or was already removed, so a repeat
        // call skips the detach.
        if (surface != null) {
          SurfaceConfig config = registry.config;
          // The owner state and the guard are checked before detaching.
          Checks.checkState(config.owner, true);
          Checks.checkGuard(config.guard);
          config.detach(surface, true);
        }
        return;
      }
    default:
      {
        // Does the same as kind 1, but reads the map and config from a SurfaceHolder.
        CaptureResult2 result = (CaptureResult2) t;
        SurfaceHolder surfaceHolder = (SurfaceHolder) this.value;
        SurfaceKey key = (SurfaceKey) this.releaseCallback;
        key.close();
        Surface surface = (Surface) surfaceHolder.surfaces.remove(key);
        if (surface != null) {
          SurfaceConfig config = surfaceHolder.config;
          Checks.checkState(config.owner, true);
          Checks.checkGuard(config.guard);
          config.detach(surface, true);
        }
        return;
      }
  }
  }
}
