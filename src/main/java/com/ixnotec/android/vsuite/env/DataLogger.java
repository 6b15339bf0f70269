/*
 * Writes text lines and hex dumps of ByteBuffer contents to a caller-supplied stream through a
 * buffered writer, using the platform default charset. Both log methods are synchronized on the
 * instance, so the lines of one call are not interleaved with another call's. Output can stay in
 * the buffer until close, which flushes and closes the underlying stream. Any IOException is
 * printed and swallowed, so callers never learn that a write failed.
 */
package com.ixnotec.android.vsuite.env;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;

/*
 * Simple utility class to simplify logging/dumping raw data to a stream.  Currently
 * it only handles strings and bytes.
 */
public class DataLogger {
    private OutputStreamWriter mOut;

    final static private String NEW_LINE =  "\n";
    /**
     * Four spaces placed before each hex dump row to set it off from the message line above.
     */
    final static private String INDENT   =  " " + " " + " " + " ";

	public DataLogger(OutputStream stream) {
	    mOut = new OutputStreamWriter(new BufferedOutputStream(stream));
	}

	public void close() {
	    if (mOut != null) {
	        try {
                mOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
	    }
	}

	synchronized public void log(String msg) {
        try {
            mOut.write(msg);
            mOut.write(NEW_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

	// Writes msg followed by a hex dump of the buffer up to its position.
	synchronized public void log(String msg, ByteBuffer buf ) {
	    try {
    	    mOut.write(msg);
    	    mOut.write(NEW_LINE);

            final int BASIC_LINE_LENGTH = 16;
            // Dumps bytes 0 through position-1, which is what has been written so far, and reads
            // with absolute get so the buffer's position is unchanged; for example, a buffer
            // holding 20 written bytes at position 20 gives two rows, one of 16 bytes and one of
            // 4.
            int count   = buf.position();
            char[] line1 = new char[(BASIC_LINE_LENGTH * 3)];   //two hex digits and a space per byte
            char[] line2 = new char[(BASIC_LINE_LENGTH + 1)];   //one printable character or DOT per byte, then newline
            // lp0 is advanced only inside the inner loop, one byte at a time, which moves the
            // outer loop on to the next row.
            for (int lp0 = 0; lp0 < count; ) {
                int lc  = 0;    //loop counter
                int lp1 = 0;    //line1's pointer
                int lp2 = 0;    //line2's pointer

                //print up to 16 bytes of data per line.
                while ((lp0 < count) && lc < BASIC_LINE_LENGTH) {
                    byte b  = buf.get(lp0++);   //current byte

                    //hex conversion
                    line1[lp1++] = Character.forDigit((b >> 4) & 0xF, BASIC_LINE_LENGTH);
                    line1[lp1++] = Character.forDigit((b & 0xF), BASIC_LINE_LENGTH);
                    line1[lp1++] = ' ';

                    //continue only if it is printable
                    line2[lp2++] = (b >= 32 && b <= 127) ? (char) b : '.';
                    lc++;
                }
                // Pads a short final row so the character column stays aligned, e.g. 4 bytes fill
                // 12 hex slots and the other 36 become spaces.
                while (lc < BASIC_LINE_LENGTH) {
                    //pad line1
                    line1[lp1++] = ' ';
                    line1[lp1++] = ' ';
                    line1[lp1++] = ' ';

                    //pad line2 with space
                    line2[lp2++] = ' ';
                    lc++;
                }
                //there must be a newline after line2
                line2[lp2++] = '\n';

                mOut.write(INDENT);
                mOut.write(line1);
                mOut.write(line2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
