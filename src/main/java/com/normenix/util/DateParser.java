package com.normenix.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * Gives the parts of a date, and reads yyyy-mm-dd dates.
 */
public class DateParser
{
   private final LocalDate day;

   /**
    * Constructor.
    * 
    * @param date The date, taken in this machine's time zone.
    */
   public DateParser(Date date)
   {
      // This uses the same zone as toUtilDate, so a date read there comes back here as the same
      // day.
      day = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
   }

   /**
    * @return The year, four digits.
    */
   public String getYear()
   {
      // The year is padded, so year 987 gives "0987".
      return String.format("%04d", day.getYear());
   }

   /**
    * @return The month, 01 to 12.
    */
   public String getMonth()
   {
      return String.format("%02d", day.getMonthValue());
   }

   /**
    * @return The day of the month, two digits.
    */
   public String getDayOfMonth()
   {
      return String.format("%02d", day.getDayOfMonth());
   }

   /**
    * Reads a yyyy-mm-dd date strictly.
    * 
    * @param text The date text.
    * @return The start of that day, or <code>null</code> if the text is no
    *         real date.
    */
   public static Date toUtilDate(String text)
   {
      try
      {
         // ISO parsing is strict: "2027-02-30" throws and gives null. A null text throws
         // NullPointerException, which is not caught.
         LocalDate parsed = LocalDate.parse(text);
         return Date.from(parsed.atStartOfDay(ZoneId.systemDefault()).toInstant());
      }
      catch (DateTimeParseException ex)
      {
         return null;
      }
   }
}
