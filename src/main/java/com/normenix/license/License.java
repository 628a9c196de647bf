package com.normenix.license;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A license: its features, its expiration and its signature.
 */
public class License
{
   // The license file, written in the working directory
   private static final String FILE_NAME = "license.lic";

   /**
    * A LinkedHashMap keeps the order in which names are first set, and setting a name again
    * replaces its value in place. This keeps the signed text in a stable line order.
    */
   private final Map<String, String> features = new LinkedHashMap<>();

   private String expiration;

   private String signature;

   private License()
   {
   }

   /**
    * @return A new, empty license.
    */
   public static License newLicense()
   {
      return new License();
   }

   /**
    * Sets a feature; features keep the order in which they are first set.
    * 
    * @param name The feature name.
    * @param value The feature value.
    */
   public void setFeature(String name, String value)
   {
      features.put(name, value);
   }

   /**
    * @param expiration The expiration date, or the no-expiry value.
    */
   public void setExpiration(String expiration)
   {
      this.expiration = expiration;
   }

   /**
    * @param signature The signature of {@link #format()}, hex.
    */
   public void setSignature(String signature)
   {
      this.signature = signature;
   }

   /**
    * Formats the license: a <code>name=value</code> line for each feature, in
    * order, then the expiration.
    * 
    * @return The text that is signed.
    */
   public String format()
   {
      StringBuilder text = new StringBuilder();
      for (Map.Entry<String, String> feature : features.entrySet())
      {
         text.append(feature.getKey()).append('=').append(feature.getValue())
            .append('\n');
      }
      // The expiration line always comes after every feature line. If no expiration was set, the
      // line reads expiration=null.
      return text.append("expiration=").append(expiration).append('\n')
         .toString();
   }

   /**
    * Writes the formatted license and its signature to the license file.
    * 
    * @throws IOException The file can't be written.
    */
   public void create() throws IOException
   {
      // This replaces any existing license file. UTF-8 matches the bytes that SignatureUtil signs,
      // so the file holds exactly the signed text.
      try (Writer writer = new OutputStreamWriter(
         new FileOutputStream(FILE_NAME), StandardCharsets.UTF_8))
      {
         writer.write(format());
         // The signature line is not part of the signed text, so a verifier must cut it off first.
         // format() ends with a newline, which puts this on its own line.
         writer.write("signature=" + signature + "\n");
      }
   }
}
