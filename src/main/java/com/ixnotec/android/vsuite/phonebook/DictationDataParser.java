/*
 * Turns a binary word-list buffer into the text of its first sentence. The layout is read
 * little-endian: a 16-bit word count, that many NUL-terminated strings, a 32-bit sentence count,
 * and a 32-bit word count for the first sentence. Each sentence word is a 16-bit, 1-based index
 * into the word list followed by 4 bytes that are skipped. The text encoding is UTF-8 when the
 * buffer contains the ASCII bytes "UTF-8", and Windows-1252 otherwise. mData, mPos and mEncoding
 * are shared by all the read methods and reset on each parse.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class DictationDataParser
{
  private static final String TAG = "DictationDataParser";
  private static final boolean DEBUG = false;

  private byte[] mData;
  private int mPos;
  private String mEncoding;

  private static class ParsingException extends Exception
  {

    public ParsingException(String msg)
    {
      super(msg);
    }

  }

  /**
   * Returns null when the format checks fail, including a word index outside the word list.
   */
  public String parse(byte[] data)
  {
    String result = null;

    try
    {
      // Hack, if we find "UTF-8" String, we assume we have an UTF-8 file
      // Otherwise we assume we have an Windows1252 file.
      if (isUtf8(data))
      {
        mEncoding = "UTF-8";
      }
      else
      {
        mEncoding = "Windows-1252";
      }

      result = doParse(data);
    }
    catch (ParsingException ex)
    {
      Log.e(TAG, "Parsing problem", ex);
    }

    return result;
  }

  /**
   * Reads the same header as doParse and returns the offset just past the last word string.
   */
  private int skipStringWords(byte[] data)  throws ParsingException
  {
    mData = data;
    mPos = 0;
    int numberOfWords = readWORD();

    if (numberOfWords <= 0)
    {
      throw new ParsingException("Invalid number of words in word list");
    }

    String[] words = new String[numberOfWords];
    for (int i = 0; i < numberOfWords; i++)
    {
      words[i] = readString();
    }

    return mPos;
  }


  private boolean isUtf8(byte[] data)
  {
    boolean result = false;
    int idx, len;

    idx = 0;
    len = data.length-5;
    logD("isUtf8(), data.length = " + data.length);
    // Scans forward one byte at a time for the five ASCII bytes U, T, F, -, 8. The first hit ends
    // the search.
    while (idx < len)
    {
      logD("isUtf8(), data[" + idx + "] = " + (int)data[idx]);
      logD("isUtf8(), bytes = " + (int)data[idx] + ", " + (int)data[idx+1] + ", " + (int)data[idx+2] + ", " + (int)data[idx+3] + ", " + (int)data[idx+4]);
      if (     data[idx]   == (byte)'U' &&
          (data[idx+1] == (byte)'T'
              && data[idx+2] == (byte)'F'
              && data[idx+3] == (byte)'-'
              && data[idx+4] == (byte)'8'))
      {
        result = true;
        break;
      }
      idx++;
    }

    logD("isUtf8(), result = " + result);
    return result;
  }

  private String doParse(byte[] data) throws ParsingException
  {
    mData = data;
    mPos = 0;
    int numberOfWords = readWORD();

    if (numberOfWords <= 0)
    {
      throw new ParsingException("Invalid number of words in word list");
    }

    String[] words = new String[numberOfWords];
    for (int i = 0; i < numberOfWords; i++)
    {
      words[i] = readString();
    }

    // Only the first sentence is read, even when the count is greater than one.
    int numberOfSentences = readDWORD();

    if (numberOfSentences <= 0)
    {
      throw new ParsingException("Invalid number of sentences");
    }

    StringBuilder sentence = new StringBuilder(200);

    int numberOfWordsInSentence = readDWORD();

    if (numberOfWordsInSentence <= 0)
    {
      throw new ParsingException("Invalid number of words in sentence");
    }

    for (int j = 0; j < numberOfWordsInSentence; j++)
    {
      // Indexes are 1-based, so 1 selects words[0].
      int wordId = readWORD() - 1;
      if (wordId < 0 || wordId >= numberOfWords)
      {
        throw new ParsingException("Invalid word index in sentence");
      }
      // This skip is not bounds-checked. Running past the end is only caught by the next readWORD.
      mPos += 4; // skip 4 bytes that we are not interested in

      if (j != 0)
      {
        sentence.append(' ');
      }

      sentence.append(words[wordId]);
    }

    return sentence.toString();
  }

  private int readWORD() throws ParsingException
  {
    if (mPos + 2 > mData.length)
    {
      throw new ParsingException("Unexpected end of data");
    }

    // Little-endian: the bytes 0x34, 0x12 give 0x1234. The short cast makes values of 0x8000 and
    // above negative, and the word-count check then rejects them.
    short val = (short)((mData[mPos + 1] & 0xff) << 8);
    val = (short)(val | (short)(mData[mPos + 0] & 0xff));
    mPos += 2;
    return val;
  }

  private int readDWORD() throws ParsingException
  {
    if (mPos + 4 > mData.length)
    {
      throw new ParsingException("Unexpected end of data");
    }

    // Little-endian: the bytes 01 00 00 00 give 1.
    int val = (mData[mPos + 3] & 0xff) << 24;
    val = val | (mData[mPos + 2] & 0xff) << 16;
    val = val | (mData[mPos + 1] & 0xff) << 8;
    val = val | mData[mPos + 0] & 0xff;
    mPos += 4;
    return val;
  }

  /**
   * Reads up to the next NUL and leaves mPos just past it. If the text contains a backslash, the
   * string is cut at the last one, so "a\b\c" yields "a\b". On an unsupported encoding it returns
   * an empty string.
   */
  private String readString() throws ParsingException
  {
    int start = mPos;
    int end = -1;

    while (mPos < mData.length)
    {
      if (mData[mPos] == 0)
      {
        if (end == -1)
        {
          end = mPos;
        }

        mPos++;
        String s = "";
        try
        {
          logD("readString(), mEncoding = " + mEncoding);
          s = new String(mData, start, end - start, mEncoding);
        }
        catch (UnsupportedEncodingException e)
        {
          Log.e(TAG, "readString() - unsupported encoding");
        }
        logD("readString() returning s = " + s);
        return s;
      }

      if (mData[mPos] == '\\')
      {
        end = mPos;
      }

      mPos++;
    }

    throw new ParsingException("Unexpected end of data");
  }

  /**
   * Empty body, so debug messages are discarded even though callers still build them.
   */
  private void logD(String msg)
  {
  }
}
