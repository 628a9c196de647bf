/*
 * Drives the license window through LicenseTool's accessors for its fields, buttons and output
 * area. Each test opens a new window after deleting any old license file, and disposes of it
 * afterwards. The expectations come from the fields file: one text field per line, then an expiry
 * field, with defaults taken from the file. A saved license must verify against the newest public
 * key in the key file, and an invalid expiry must be rejected without writing a file.
 */
package com.normenix.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 2 to 4: open the window, save a signed license, reset the form.
 */
class LicenseToolTest
{
   private LicenseTool tool;

   private JTextField[] fields;

   /**
    * The expiry field comes last, after one field for each line of the fields file.
    */
   private JTextField expiry;

   @BeforeAll
   static void prepare() throws Exception
   {
      TestFiles.prepare();
   }

   @BeforeEach
   void open() throws Exception
   {
      // Deleting the file stops a license saved by an earlier test from hiding a save that wrote
      // nothing.
      Files.deleteIfExists(TestFiles.LICENSE_FILE);
      tool = new LicenseTool();
      tool.setVisible(true);
      fields = LicenseTool.getFields(tool);
      expiry = fields[fields.length - 1];
   }

   @AfterEach
   void close()
   {
      tool.dispose();
   }

   private static List<String> fieldLines() throws Exception
   {
      return Files.readAllLines(TestFiles.FIELDS_FILE);
   }

   /**
    * Collects label texts depth-first in component order; a JLabel is matched before the Container
    * branch, so labels are not searched inside.
    */
   private static void labels(Container container, List<String> texts)
   {
      for (Component component : container.getComponents())
      {
         if (component instanceof JLabel)
         {
            texts.add(((JLabel) component).getText());
         }
         else if (component instanceof Container)
         {
            labels((Container) component, texts);
         }
      }
   }

   /**
    * Saves and returns the license file's lines, checking its signature.
    */
   private List<String> saveVerified() throws Exception
   {
      LicenseTool.getSaveButton(tool).doClick();
      String license = new String(Files.readAllBytes(TestFiles.LICENSE_FILE),
         StandardCharsets.UTF_8);
      // The signed text is everything before the last "signature=", so a field value that contains
      // that word cannot split the file too early.
      int signatureAt = license.lastIndexOf("signature=");
      assertTrue(TestFiles.verifies(license.substring(0, signatureAt),
         license.substring(signatureAt + "signature=".length()).trim()));
      // The lines that remain are the field lines, then the expiration line.
      return List.of(license.substring(0, signatureAt).split("\n"));
   }

   @Test
   void opensWithAFieldPerLineAndTheDefaultExpiry() throws Exception
   {
      List<String> lines = fieldLines();
      List<String> texts = new ArrayList<>();
      labels(tool.getContentPane(), texts);

      // The extra field is the expiry.
      assertEquals(lines.size() + 1, fields.length);
      for (int i = 0; i < lines.size(); i++)
      {
         // The limit of 2 keeps any '=' inside the default; "a=b=c" gives name "a" and default
         // "b=c".
         String[] nameDefault = lines.get(i).split("=", 2);
         // startsWith allows the label to add text after the field name.
         assertTrue(texts.get(i).startsWith(nameDefault[0]));
         assertEquals(nameDefault[1], fields[i].getText());
      }
      // The default expiry is today plus 30 days, in yyyy-mm-dd.
      assertEquals(LocalDate.now().plusDays(30).toString(), expiry.getText());
   }

   @Test
   void saveWritesASignedLicenseOfEveryFieldAndTheExpiry() throws Exception
   {
      fields[0].setText("Other Co");
      // 2028-02-29 is a real leap day, so it must be accepted.
      expiry.setText("2028-02-29");
      List<String> license = saveVerified();

      List<String> expected = new ArrayList<>(fieldLines());
      // Only the first field's value changes; every other line must keep its default.
      expected.set(0, expected.get(0).split("=")[0] + "=Other Co");
      assertEquals(expected, license.subList(0, expected.size()));
      // The expiration line comes right after the field lines.
      assertEquals("2028-02-29", license.get(expected.size()).split("=", 2)[1]);
   }

   @Test
   void blankExpiryStoresTheNoExpiryValue() throws Exception
   {
      // Whitespace only counts as blank; the test expects some value that is not blank to be
      // stored.
      expiry.setText(" ");
      List<String> license = saveVerified();

      String stored = license.get(license.size() - 1).split("=", 2)[1];
      assertFalse(stored.isBlank());
   }

   @Test
   void invalidExpiryIsEmptiedAndWritesNothing()
   {
      // "2027-02-30" is well formed but is no real day, since 2027 is not a leap year; "soon" is
      // no date at all.
      for (String invalid : new String[] {"2027-02-30", "soon"})
      {
         String output = LicenseTool.getOutputArea(tool).getText();
         expiry.setText(invalid);
         LicenseTool.getSaveButton(tool).doClick();

         assertEquals("", expiry.getText());
         assertNotEquals(output, LicenseTool.getOutputArea(tool).getText());
         assertFalse(Files.exists(TestFiles.LICENSE_FILE));
         // Clearing the output lets the next round detect its own message even if that message is
         // the same as this one.
         LicenseTool.getOutputArea(tool).setText("");
      }
   }

   @Test
   void resetRestoresDefaultsAndEmptiesExpiryAndOutput() throws Exception
   {
      fields[0].setText("Other Co");
      LicenseTool.getSaveButton(tool).doClick();
      // Saving first leaves text in the output area, so the empty check tests that Reset clears
      // it.
      LicenseTool.getResetButton(tool).doClick();

      assertEquals(fieldLines().get(0).split("=", 2)[1], fields[0].getText());
      assertEquals("", expiry.getText());
      assertEquals("", LicenseTool.getOutputArea(tool).getText());
   }
}
