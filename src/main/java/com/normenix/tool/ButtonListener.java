package com.normenix.tool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * This class listens for button clicks on the license utility screen.
 */
class ButtonListener implements ActionListener
{
   private final LicenseTool tool;
   
   ButtonListener(LicenseTool tool)
   {
      this.tool = tool;
   }
   
   public void actionPerformed(ActionEvent actionEvent)
   {
      if(LicenseTool.mode == 0)
      {
      /**
       * Save button.
       */
      if (actionEvent.getSource() == LicenseTool.getSaveButton(tool)) 
      {
         for (int i = 0; 
            i < LicenseTool.getFieldNames(tool).length; i++)
         {
            LicenseTool.getLicense(tool).setFeature(
               LicenseTool.getFieldNames(tool)[i], 
               LicenseTool.getFields(tool)[i].getText());
         }
         
         JTextField expirationField = LicenseTool.getFields(tool)[
            LicenseTool.getFieldNames(tool).length];
   
         // Check user provided license expiration
         String expDate = expirationField.getText();
         if ((expDate == null) || 
            (expDate.trim().length() == 0))
         {
            LicenseTool.getLicense(tool).setExpiration(decrypt("\u001aU<OX"));
         }
         else
         {
            if(!LicenseTool.checkDate(tool, expDate))
            {                  
               expirationField.setText("");
               LicenseTool.getOutputArea(tool).
                  setText(decrypt("=^<KF\u001dTjOR\u0004Y8K^\u001d_$\nN\u0015D/\u0010\n\u0001C/\nS\rI3\u0007G\u0019\u001d.N\u0006T_8\nF\u0011Q<O\n\u001dDjHF\u0015^!\nL\u001bBjDETU2ZC\u0006Q>CE\u001a\u001e"));
               return;
            }        
            LicenseTool.getLicense(tool).setExpiration(expDate);
         }
         
         try
         {
            tool.create();
         }
         catch (Exception e)
         {
            LicenseTool.getOutputArea(tool).setText(e.getMessage());
            return;
         }
   
         LicenseTool.getOutputArea(tool).setText(decrypt("8Y)OD\u0007UjYK\u0002U.\n^\u001b\u0010&CI\u0011^9O\u0004\u0018Y)\u0004"));
         } 
      else if (actionEvent.getSource() == LicenseTool.getResetButton(tool))
      { 
         for (int i = 0; i < LicenseTool.getFieldNames(tool).length; i++)
         {
            String fieldValue = 
               LicenseTool.getProperties(tool).getProperty(
                  LicenseTool.getFieldNames(tool)[i]);
            
            if (fieldValue != null)
            {
               LicenseTool.getFields(tool)[i].setText(fieldValue);
            } 
         }
         
         JTextField dateField = LicenseTool.getFields(tool)[
            LicenseTool.getFieldNames(tool).length];
         
         dateField.setText(""); 
         LicenseTool.getOutputArea(tool).setText("");
         }

         else if (actionEvent.getSource() == LicenseTool.getExitButton(tool))
         { 
            tool.dispose();
            System.exit(0);
         }          
      }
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
            case 0: key = 116; break;
            case 1: key = 48; break;
            case 2: key = 74; break;
            case 3: key = 42; break;
            default: key = 42; break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      while (i < length);
      return new String(chars);
   }
}
