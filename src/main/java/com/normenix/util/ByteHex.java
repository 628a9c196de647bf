package com.normenix.util;

/**
 * Converts bytes to hex text and back, two hex digits a byte.
 */
public class ByteHex
{
   private static final char[] DIGITS = "0123456789abcdef".toCharArray();

   /**
    * Converts bytes to hex text.
    * 
    * @param bytes The bytes.
    * @return The hex text, two digits a byte.
    */
   public static String convert(byte[] bytes)
   {
      StringBuilder hex = new StringBuilder(bytes.length * 2);
      for (byte b : bytes)
      {
         // The 0xf masks undo sign extension, so byte -1 gives "ff" and never a negative index.
         hex.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
      }
      return hex.toString();
   }

   /**
    * Converts hex text back to bytes.
    * 
    * @param hex The hex text, two digits a byte.
    * @return The bytes.
    */
   public static byte[] convert(String hex)
   {
      // An odd trailing digit is dropped, so "abc" gives the single byte 0xab. A pair that isn't
      // hex throws NumberFormatException.
      byte[] bytes = new byte[hex.length() / 2];
      for (int i = 0; i < bytes.length; i++)
      {
         bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
      }
      return bytes;
   }
}
