package com.normenix.license;

import com.normenix.util.ByteHex;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs license text.
 */
public class SignatureUtil
{
   // The key algorithm, the one that KeyUtil makes keys of
   private static final String KEY_ALGORITHM = "RSA";

   /**
    * The verifier must use this same algorithm. Changing it breaks every signature already issued.
    */
   private static final String ALGORITHM = "SHA256withRSA";

   /**
    * Signs a text with a private key.
    * 
    * @param text The text to sign, taken as UTF-8.
    * @param privateKey The private key, PKCS#8 encoded.
    * @return The signature, hex.
    * @throws GeneralSecurityException The key is no valid private key.
    */
   public static String sign(String text, byte[] privateKey)
      throws GeneralSecurityException
   {
      // The key bytes must be PKCS#8, which is what getEncoded() gives for an RSA private key.
      PrivateKey key = KeyFactory.getInstance(KEY_ALGORITHM)
         .generatePrivate(new PKCS8EncodedKeySpec(privateKey));
      Signature signature = Signature.getInstance(ALGORITHM);
      signature.initSign(key);
      // The text is signed as UTF-8 bytes, the encoding License.create writes.
      signature.update(text.getBytes(StandardCharsets.UTF_8));
      return ByteHex.convert(signature.sign());
   }
}
