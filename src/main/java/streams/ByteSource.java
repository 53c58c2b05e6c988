package streams;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

/**
 * An object that provides a sequence of bytes.
 */
public interface ByteSource extends Closeable {
  /**
   * Reads bytes from this source into {@code sink}.
   */
  long read(Buffer sink, long byteCount);

  /**
   * Closes this source.
   */
  @Override
  void close() throws IOException;
}
