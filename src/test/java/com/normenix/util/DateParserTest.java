package com.normenix.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The default expiry reads yyyy-mm-dd, and reads back as the same day.
 */
class DateParserTest
{
   @Test
   void partsArePaddedAndReadBack()
   {
      // A one-digit month and day test the padding. The same zone is used both ways, so the day
      // can't shift.
      DateParser parser = new DateParser(DateParser.toUtilDate("2027-03-05"));

      assertEquals("2027-03-05",
         parser.getYear() + "-" + parser.getMonth() + "-" + parser.getDayOfMonth());
   }
}
