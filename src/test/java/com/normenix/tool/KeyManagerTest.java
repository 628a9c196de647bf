/*
 * Checks that each KeyManager run appends one entry to the key file, and that the newest private
 * key signs text that the newest public key verifies.
 */
package com.normenix.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normenix.license.SignatureUtil;
import com.normenix.util.ByteHex;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Job 1: make a key pair.
 */
class KeyManagerTest
{
   /**
    * Counts entries by their '#' lines; a missing key file counts as 0, so the test also works on
    * a first run.
    */
   private static long entries() throws Exception
   {
      if (!Files.exists(TestFiles.KEY_FILE))
      {
         return 0;
      }
      return Files.readAllLines(TestFiles.KEY_FILE).stream()
         .filter(line -> line.startsWith("#")).count();
   }

   @Test
   void eachRunAppendsAnEntryWhoseKeysFormAPair() throws Exception
   {
      long before = entries();
      KeyManager.main(new String[0]);
      String firstPrivate = TestFiles.keys().getProperty("privateKey");
      KeyManager.main(new String[0]);

      assertEquals(before + 2, entries());
      String privateKey = TestFiles.keys().getProperty("privateKey");
      // Properties keeps the last value of a repeated key, so a changed key shows that the second
      // run's entry was written last.
      assertNotEquals(firstPrivate, privateKey, "the newest entry wins");
      // The stored private key is hex, decoded here to the PKCS#8 bytes that sign expects.
      String signature = SignatureUtil.sign("customer=Test", ByteHex.convert(privateKey));
      assertTrue(TestFiles.verifies("customer=Test", signature));
   }
}
