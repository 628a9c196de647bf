package com.normenix.tool;

import com.normenix.util.ByteHex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Properties;

/**
 * Test helper: the files the programs read, in the tests' working directory.
 */
final class TestFiles
{
   /**
    * Relative paths resolve against the working directory, as License's file name does.
    */
   static final Path KEY_FILE = Paths.get("keys.properties");

   static final Path FIELDS_FILE = Paths.get("fields.properties");

   static final Path LICENSE_FILE = Paths.get("license.lic");

   private TestFiles()
   {
   }

   /**
    * Copies the shipped fields file here and makes a key pair with KeyManager.
    */
   static void prepare() throws IOException
   {
      // The project.root property must be set. Without it, Paths.get throws NullPointerException.
      Files.copy(Paths.get(System.getProperty("project.root"), "fields.properties"),
         FIELDS_FILE, StandardCopyOption.REPLACE_EXISTING);
      // This ensures at least one key pair exists before any test signs or verifies.
      KeyManager.main(new String[0]);
   }

   /**
    * @return The key file's properties: the newest entry wins.
    */
   static Properties keys() throws IOException
   {
      Properties keys = new Properties();
      try (InputStream in = new FileInputStream(KEY_FILE.toFile()))
      {
         // For a repeated key, the value read last is kept.
         keys.load(in);
      }
      return keys;
   }

   /**
    * @return Whether the signature of the text verifies with the newest public key.
    */
   static boolean verifies(String text, String signatureHex) throws Exception
   {
      // The hex public key is X.509. Both algorithms must match SignatureUtil's RSA and
      // SHA256withRSA.
      PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
         new X509EncodedKeySpec(ByteHex.convert(keys().getProperty("publicKey"))));
      Signature signature = Signature.getInstance("SHA256withRSA");
      signature.initVerify(key);
      // UTF-8, the same as on the signing side.
      signature.update(text.getBytes(StandardCharsets.UTF_8));
      return signature.verify(ByteHex.convert(signatureHex));
   }
}
