/*
 * Runtime exception for image analysis with message, cause or empty forms. The single-string
 * constructor calls toString, so a null message throws NullPointerException there.
 */
package app.core;

public final class ImageAnalysisException extends RuntimeException {
  public ImageAnalysisException(String detailMessage) {
    super(detailMessage.toString());
  }

  public ImageAnalysisException() {}

  public ImageAnalysisException(String detailMessage, int variant) {
    super(detailMessage);
  }

  public ImageAnalysisException(String detailMessage, Throwable cause) {
    super(detailMessage, cause);
  }

  public ImageAnalysisException(Throwable cause) {
    super(cause);
  }
}
