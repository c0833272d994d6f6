/*
 * Implements CameraInfo by forwarding both the state and the timestamp calls to the wrapped
 * CameraSource, adding no logic of its own.
 */
package app.camera;

import app.tasks.CameraSource;
import app.tasks.ImageMetadata;

import scan.CameraInfo;

/** Adapter that delegates to a wrapped CameraSource. */
public final class CameraInfoAdapter implements CameraInfo {
  public final CameraSource delegate;

  @Override
  public ImageMetadata getState() {
    return delegate.getState();
  }

  @Override
  public long getTimestamp() {
    return delegate.getTimestamp();
  }

  public CameraInfoAdapter(CameraSource delegate) {
    this.delegate = delegate;
  }
}
