package com.normenix.tool;

import com.normenix.util.ByteHex;
import com.normenix.util.security.KeyUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyPair;
import java.util.Date;

/**
 * This is a simple key creation tool. It creates a key pair and appends both
 * keys, hex encoded, to a file.
 */
public class KeyManager
{
   public static void create ()
   {
      KeyPair keyPair = KeyUtil.getKeyPair();
      byte[] publicEncoded = keyPair.getPublic().getEncoded();
      byte[] privateEncoded = keyPair.getPrivate().getEncoded();
      
      StringBuffer buffer = new StringBuffer(
            decrypt("\u001b}")
         )
         .append(new Date())
         .append(decrypt("2-<_\u000fQ>\u0002X\u001a\u0005"))
         .append(ByteHex.convert(publicEncoded))
         .append(decrypt("2-;T\u0015Y),v\u0006A`"))
         .append(ByteHex.convert(privateEncoded))
         .append(decrypt("2"));
      
      try
      {
         FileWriter writer = new FileWriter(decrypt("S80NMH/&M\u0006J) X\u0010"), true);
         writer.write(buffer.toString());
         writer.flush();
         writer.close();
      }
      catch (IOException ex)
      {
         ex.printStackTrace();
      }
   }
   
   /**
    * Takes no arguments and saves a new key pair.
    */
   public static void main (String[] args)
   {
      KeyManager.create();
   }

   private static String decrypt(String encString)
   {
      char[] chars = encString.toCharArray();
      int length = chars.length;
      int i = 0;
      // Each character is XORed with a key chosen by its position
      do
      {
         int key;
         switch (i % 5)
         {
            case 0: key = 56; break;
            case 1: key = 93; break;
            case 2: key = 73; break;
            case 3: key = 61; break;
            default: key = 99; break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      while (i < length);
      return new String(chars);
   }
}
