/*
 * Implements several unrelated callback interfaces in one class, using the int kind to pick which
 * library helper each call forwards to. provideSurface answers a SurfaceRequest with a throwaway
 * Surface backed by an offscreen SurfaceTexture. It then hands a kind-0 ReleaseCallback over,
 * which frees both objects once the request reports its result.
 */
package app.camera;

import util.Coroutines;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import java.util.List;

import data.Transformer;
import mapping.Mapper;
import objects.Reference;
import scan.SurfaceProvider;
import scan.SurfaceRequest;

public final class CompositeAdapter
    implements SurfaceProvider,
        DoubleFunction,
        Transformer,
        TextInclusionStrategy,
        VisualTransformation,
        Mapper {
  /**
   * Chooses the branch in invoke and isIncluded; the surface and filter methods ignore it.
   */
  public final int kind;

  public CompositeAdapter(int kind) {
    this.kind = kind;
  }

  /**
   * Building from a Reference always yields kind 2, which takes the default branch of each switch.
   */
  public CompositeAdapter(Reference reference) {
    this.kind = 2;
  }

  @Override
  public void provideSurface(SurfaceRequest request) {
    // The texture is sized to the requested resolution and detached from any GL context, so it
    // only acts as a buffer sink.
    SurfaceTexture dummyTexture = new SurfaceTexture(0);
    dummyTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
    dummyTexture.detachFromGLContext();
    Surface dummySurface = new Surface(dummyTexture);

    // The ReleaseCallback holds the surface and texture so both can be released when the result
    // event arrives.
    request.supplySurface(
        dummySurface,
        Coroutines.defaultExecutor(),
        new ReleaseCallback(0, dummySurface, dummyTexture));
  }

  @Override
  public double invoke(double a) {
    // Kind 3 maps to ColorSpaces.a and kind 4 to ColorSpaces.b; every other kind, including 2,
    // falls through to Rgb.h.
    switch (this.kind) {
      case 3:
        return ColorSpaces.a(a);
      case 4:
        return ColorSpaces.b(a);
      default:
        return Rgb.h(a);
    }
  }

  @Override
  public boolean isIncluded(Rect first, Rect second) {
    // Kind 7 maps to c and kind 8 to a; every other kind falls through to b.
    switch (this.kind) {
      case 7:
        return TextInclusionStrategy.Companion.c(first, second);
      case 8:
        return TextInclusionStrategy.Companion.a(first, second);
      default:
        return TextInclusionStrategy.Companion.b(first, second);
    }
  }

  @Override
  public TransformedText filter(AnnotatedString annotatedString) {
    return VisualTransformation.Companion.a(annotatedString);
  }

  @Override
  public Object apply(Object data) {
    List merged = (List) data;
    return null;
  }
}
