package model;

/**
 * One row of FestivalListFragment: the day of the month (icon text), the festival (HTML), the
 * weekday and the month name.
 */
public class FestivalItem {
    public String number, festival, day, month;

    public FestivalItem(String number, String festival, String day, String month) {
        this.number = number;
        this.festival = festival;
        this.day = day;
        this.month = month;
    }
}
