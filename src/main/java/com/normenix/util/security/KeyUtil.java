package com.normenix.util.security;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * Makes signing key pairs.
 */
public class KeyUtil
{
   // The key algorithm, the one that SignatureUtil signs with
   private static final String ALGORITHM = "RSA";

   /**
    * 2048-bit RSA gives 256-byte signatures, which is 512 hex digits.
    */
   private static final int KEY_SIZE = 2048;

   /**
    * Makes a new key pair.
    * 
    * @return The new key pair.
    */
   public static KeyPair getKeyPair()
   {
      try
      {
         KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
         generator.initialize(KEY_SIZE);
         return generator.generateKeyPair();
      }
      catch (NoSuchAlgorithmException ex)
      {
         // Every Java platform must support RSA key pairs. The exception is rethrown unchecked so
         // callers need no catch.
         throw new IllegalStateException(ex);
      }
   }
}
