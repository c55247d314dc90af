/*
 * Splits the date part of a date-time string into year, month and day strings.
 */
package com.dalvilia.izzb.personal.Bean;

public class TimeDate {
     String year;
     String month;
     String day;



    public TimeDate(String date){
        if (date!=null&&!date.equals("")){
            // Null or empty input leaves all three null; otherwise "a-b-c rest" gives a, b and c.
            String templateDate =date.substring(0,date.indexOf(" "));
            String[] ss = templateDate.split("\\-");
            year = ss[0];
            month =ss[1];
            day =ss[2];
        }


    }



    public String getYear() {

        return year;
    }
    public String getMonth() {

        return month;
    }
    public String getDay() {

        return day;
    }
}
