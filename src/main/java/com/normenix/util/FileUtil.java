package com.normenix.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * Reads a file of fields, one <code>name=default</code> a line.
 */
public class FileUtil
{
   private final String fileName;

   /**
    * Constructor.
    * 
    * @param fileName The name of the file to read.
    */
   public FileUtil(String fileName)
   {
      this.fileName = fileName;
   }

   /**
    * Reads the file. Lines without a name and an equals sign are passed over.
    * 
    * @param fields Receives the field names, in file order.
    * @param properties Receives each field's default, under its name.
    * @throws IOException The file can't be read.
    */
   public void read(List<String> fields, Properties properties) throws IOException
   {
      // FileReader decodes with the platform's default charset.
      try (BufferedReader reader = new BufferedReader(new FileReader(fileName)))
      {
         String line;
         while ((line = reader.readLine()) != null)
         {
            int equals = line.indexOf('=');
            // A line with no '=' or with nothing before it is skipped. The name and default are
            // trimmed, and a default may be empty. A repeated name is listed twice, and only its
            // last default is kept.
            if (equals > 0)
            {
               String name = line.substring(0, equals).trim();
               fields.add(name);
               properties.setProperty(name, line.substring(equals + 1).trim());
            }
         }
      }
   }
}
