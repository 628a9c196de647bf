package com.normenix.tool;

import com.normenix.license.License;
import com.normenix.license.SignatureUtil;
import com.normenix.util.ByteHex;
import com.normenix.util.DateParser;
import com.normenix.util.FileUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * This program prompts the user for license information and creates a signed
 * license.
 */
public class LicenseTool extends JFrame
{
   // Handlers
   private WindowListener closeListener = new CloseListener(this);

   // 30 days
   private static final long expiryOffsetMillis = 2592000000L;

   // Buttons
   private JButton saveButton;

   private JButton resetButton;

   private JButton exitButton;

   // Data
   private JTextField[] fields;

   private JTextArea outputArea;

   private byte[] signingKey;

   private License license;

   private String[] fieldNames;

   // Reset
   private Properties properties;

   public static int mode = 0;

   /**
    * Constructor.
    */
   public LicenseTool()
   {
      // Window title
      super(decrypt("S\u0004a \rl\u0008\"\u0011\u000cp\u0001"));

      // Load the field names and their default values.
      properties = new Properties();
      List<String> fields = new ArrayList<>();
      try 
      { 
         FileUtil fileUtil = new FileUtil(decrypt("y\u0004g)\u0007lCr7\u000co\u0008p1\nz\u001e"));
         fileUtil.read(fields, properties);
      }
      catch (Exception e) 
      {
         throw new RuntimeException(decrypt("\\\u000cl+\u000ckMp \u0002{Mv-\u0006?\u000bk \u000f{\u001e\"#\ns\u0008\"#\nz\u0001f6Mo\u001fm5\u0006m\u0019k \u00101"));
      }
      fieldNames = fields.toArray(new String[0]);

      // Load private key properties file.
      Properties keyProperties = new Properties();
      try
      {
         keyProperties.load(ClassLoader.getSystemResourceAsStream(decrypt("t\u0008{6Mo\u001fm5\u0006m\u0019k \u0010")));
      }
      catch (Exception e) 
      { 
         throw new RuntimeException(decrypt("\\\u000cl+\u000ckMn*\u0002{Mv-\u0006?\u0006g<Cy\u0004n Ct\u0008{6Mo\u001fm5\u0006m\u0019k \u0010%Mp0\r?&g<.~\u0003c\"\u0006mMd,\u0011l\u0019,"));
      }

      String signKey = keyProperties.getProperty(decrypt("o\u001fk3\u0002k\u0008I \u001a"));
      signingKey = ByteHex.convert(signKey);

      license = License.newLicense();

      setBackground(Color.lightGray);

      int width = 300, left = 500;

      if (fieldNames.length > 3)
      {
         width = 540;
         left = 300;
      }
      if (fieldNames.length > 7)
      {
         width = 800;
         left = 100;
      }
      setSize(width, 400);
      setLocation(left, 50);

      buildUi();    
   }

   /**
    * Create the license entry.
    * 
    * @throws Exception An error either signing or creating the license.
    */
   public void create() throws Exception
   {
      String signature = SignatureUtil.sign(license.format(), signingKey);
      license.setSignature(signature);
      license.create();
   }

   /**
    * Build the application screen.
    */
   private void buildUi()
   {         
      Container c = getContentPane();
   
      // Specify buttons
      saveButton = new JButton(decrypt("L\u000ct ")); 
      resetButton = new JButton(decrypt("M\u0008q \u0017")); 
      exitButton = new JButton(decrypt("Z\u0015k1")); 

      // Specify text area
      outputArea = new JTextArea();
      outputArea.setText(decrypt("Z\u0003v \u0011?\u0019j Cs\u0004a \rl\u0008\"#\nz\u0001f6C~\u0003fe\u0013m\u0008q6CL\u000ct M"));
      outputArea.setEditable(false);
      
      fields = new JTextField[fieldNames.length + 1];
      
      // Prepare all text fields for input and properties for reset
      for (int i = 0; i < fieldNames.length; i++)
      {
         fields[i] = new JTextField(14);
   
         String fieldValue = properties.getProperty(fieldNames[i]);
         if (fieldValue != null)
         {
            fields[i].setText(fieldValue);
         }
      }
      fields[fieldNames.length] = new JTextField(14);
   
      JPanel fieldPanel = new JPanel();
      
      // Add feature label fields
      fieldPanel.setLayout(new GridLayout(4, 1));

      if(mode == 0)
      {
         for (int fieldIndex = 0; fieldIndex < fieldNames.length; fieldIndex++)
         {
            JPanel panel = new JPanel();
            panel.add(
                  new JLabel(fieldNames[fieldIndex]+ decrypt("%M"))
                  );    
            panel.add(fields[fieldIndex]);
            fieldPanel.add(panel);
         }
         
         JPanel expirationPanel = new JPanel();
         expirationPanel.add(
         new JLabel(decrypt("Z\u0015r,\u0011~\u0019k*\r%M"))
         );
         expirationPanel.add(fields[fieldNames.length]);
      
         // Default Expiration
         Date date = new Date(
            System.currentTimeMillis() + 
            expiryOffsetMillis);
         DateParser parser = new DateParser(date);
         
         StringBuffer dateString = new StringBuffer(10);
         dateString.append(parser.getYear())
            .append('-').append(parser.getMonth())
            .append('-').append(parser.getDayOfMonth()); 
         
         fields[fieldNames.length].setText(dateString.toString());

         fieldPanel.add(expirationPanel);
      
         JPanel buttonPanel = new JPanel();
      
         buttonPanel.add(saveButton);
         buttonPanel.add(resetButton);
         buttonPanel.add(exitButton);   
         
         // Add panels to container
         c.add(new JScrollPane(outputArea),
               decrypt("\\\u0008l1\u0006m"));
         c.add(buttonPanel, decrypt("L\u0002w1\u000b"));
         c.add(fieldPanel, decrypt("Q\u0002p1\u000b"));
         
         // Add action listeners
         ActionListener actionListener = new ButtonListener(this);
         saveButton.addActionListener(actionListener);
         exitButton.addActionListener(actionListener);
         resetButton.addActionListener(actionListener);
      
         addWindowListener(closeListener);
      }
   }

   /**
    * Indicates whether the given date is valid.
    * 
    * @param dateStr The date string.
    * @return boolean <code>true</code> if a valid date.
    */
   private boolean isValidDate(String dateStr)
   {
      if (DateParser.toUtilDate(dateStr) == null)
      { 
         return false;
      }
      return true;
   }

   /**
    * Start the license tool.
    * 
    * @param args Takes no arguments.
    */
   public static void main(String[] args) 
   {
      LicenseTool tool = new LicenseTool();
      tool.setVisible(true);    
   }

   // Accessors for the ButtonListener class.

   static JButton getSaveButton(LicenseTool licenseTool) 
   {
      return licenseTool.saveButton;
   }

   static String[] getFieldNames(LicenseTool licenseTool) 
   {
      return licenseTool.fieldNames;
   }

   static JTextField[] getFields(LicenseTool licenseTool) 
   {
      return licenseTool.fields;
   }

   static License getLicense(LicenseTool licenseTool) 
   {
      return licenseTool.license;
   }

   static boolean checkDate(LicenseTool licenseTool, String expDate) 
   {
      return licenseTool.isValidDate(expDate);
   }

   static JTextArea getOutputArea(LicenseTool licenseTool) 
   {
      return licenseTool.outputArea;
   }
   
   static JButton getResetButton(LicenseTool licenseTool) 
   {
      return licenseTool.resetButton;
   }

   static Properties getProperties(LicenseTool licenseTool) 
   {
      return licenseTool.properties;
   }

   static JButton getExitButton(LicenseTool licenseTool) 
   {
      return licenseTool.exitButton;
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
            case 0: key = 31; break;
            case 1: key = 109; break;
            case 2: key = 2; break;
            case 3: key = 69; break;
            default: key = 99; break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      while (i < length);
      return new String(chars);
   }
}
